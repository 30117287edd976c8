/*
 * Shows the hidden-videos grid and hides its empty view; doInBackground posts it before reading
 * rows, so items appear as they are added.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class ShowVideoListRunnable implements Runnable {

    final HiddenVideosFragment.LoadVideosTask task;

    ShowVideoListRunnable(HiddenVideosFragment.LoadVideosTask loadVideosTask) {
        task = loadVideosTask;
    }

    @Override
    public void run() {
        task.owner.recyclerView.setVisibility(View.VISIBLE);
        task.owner.emptyView.setVisibility(View.INVISIBLE);
    }
}
