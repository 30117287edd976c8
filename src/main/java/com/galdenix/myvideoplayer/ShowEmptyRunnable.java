/*
 * Swaps the history list for its empty layout, taking the fragment directly rather than through
 * its load task.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
    final HistoryFragment owner;

    ShowEmptyRunnable(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    @Override
    public void run() {
        owner.historyList.setVisibility(View.INVISIBLE);
        owner.emptyLayout.setVisibility(View.VISIBLE);
    }
}
