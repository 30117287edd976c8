/*
 * Shows the history list and hides its empty layout, reaching the fragment through the load task's
 * owner.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class ShowListRunnable implements Runnable {
    final HistoryFragment.LoadHistoryTask owner;

    ShowListRunnable(HistoryFragment.LoadHistoryTask loadHistoryTask) {
        owner = loadHistoryTask;
    }

    @Override
    public void run() {
        owner.owner.historyList.setVisibility(View.VISIBLE);
        owner.owner.emptyLayout.setVisibility(View.INVISIBLE);
    }
}
