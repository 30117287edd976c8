/*
 * Refreshes the history adapter; it must run on the UI thread, like any adapter notification.
 */
package com.galdenix.myvideoplayer;

class RefreshAdapterRunnable implements Runnable {
    final HistoryFragment owner;

    RefreshAdapterRunnable(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
