package com.galdenix.myvideoplayer;

import android.view.View;

/**
 * Shows the empty layout for LoadHistoryTask when there is no history.
 */
class ShowEmptyTaskRunnable2 implements Runnable {
    final HistoryFragment.LoadHistoryTask owner;

    ShowEmptyTaskRunnable2(HistoryFragment.LoadHistoryTask loadHistoryTask) {
        owner = loadHistoryTask;
    }

    @Override
    public void run() {
        owner.owner.historyList.setVisibility(View.INVISIBLE);
        owner.owner.emptyLayout.setVisibility(View.VISIBLE);
    }
}
