/*
 * Swaps the hidden-videos grid for its empty view through the load task's owner; doInBackground
 * posts it when the hidden table has no rows.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class ShowEmptyTaskRunnable implements Runnable {
    final HiddenVideosFragment.LoadVideosTask task;

    ShowEmptyTaskRunnable(HiddenVideosFragment.LoadVideosTask loadVideosTask) {
        task = loadVideosTask;
    }

    @Override
    public void run() {
        task.owner.recyclerView.setVisibility(View.INVISIBLE);
        task.owner.emptyView.setVisibility(View.VISIBLE);
    }
}
