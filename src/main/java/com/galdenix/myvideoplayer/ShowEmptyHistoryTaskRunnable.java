/*
 * Hides the history list and shows its empty layout, reaching the fragment through the load task's
 * owner; INVISIBLE keeps the list's space in the layout.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class ShowEmptyHistoryTaskRunnable implements Runnable {
    final HistoryFragment.LoadHistoryTask owner;

    ShowEmptyHistoryTaskRunnable(HistoryFragment.LoadHistoryTask loadHistoryTask) {
        owner = loadHistoryTask;
    }

    @Override
    public void run() {
        owner.owner.historyList.setVisibility(View.INVISIBLE);
        owner.owner.emptyLayout.setVisibility(View.VISIBLE);
    }
}
