package com.galdenix.myvideoplayer;

/**
 * Adds one loaded row to the history lists and refreshes the adapter, on the UI thread; rows of a
 * cancelled load are dropped.
 */
class NotifyAdapterTaskRunnable implements Runnable {
    final HistoryFragment.LoadHistoryTask owner;
    final com.galdenix.myvideoplayer.history.HistoryItem item;
    final int id;

    NotifyAdapterTaskRunnable(HistoryFragment.LoadHistoryTask loadHistoryTask, com.galdenix.myvideoplayer.history.HistoryItem item, int id) {
        owner = loadHistoryTask;
        this.item = item;
        this.id = id;
    }

    @Override
    public void run() {
        if (!owner.isCancelled()) {
            owner.owner.videos.add(item);
            // videoIds is kept index-aligned with videos, with one id added per item.
            owner.owner.videoIds.add(id);
        }
        owner.owner.adapter.notifyDataSetChanged();
    }
}
