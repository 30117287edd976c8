package com.galdenix.myvideoplayer;

/**
 * Refreshes the history adapter on the UI thread.
 */
class NotifyAdapterTaskRunnable implements Runnable {
    final HistoryFragment.LoadHistoryTask owner;

    NotifyAdapterTaskRunnable(HistoryFragment.LoadHistoryTask loadHistoryTask) {
        owner = loadHistoryTask;
    }

    @Override
    public void run() {
        owner.owner.adapter.notifyDataSetChanged();
    }
}
