package com.galdenix.myvideoplayer;

/**
 * Adds one row the task read to the hidden-videos lists and refreshes the adapter, on the UI
 * thread; rows of a cancelled load are dropped.
 */
class NotifyAdapterRunnable implements Runnable {
    final HiddenVideosFragment.LoadVideosTask task;
    final com.galdenix.myvideoplayer.hidden.VideoItem item;
    final int id;

    NotifyAdapterRunnable(HiddenVideosFragment.LoadVideosTask loadVideosTask, com.galdenix.myvideoplayer.hidden.VideoItem item, int id) {
        task = loadVideosTask;
        this.item = item;
        this.id = id;
    }

    @Override
    public void run() {
        if (!task.isCancelled()) {
            task.owner.videoItems.add(item);
            task.owner.videoIds.add(id);
        }
        task.owner.adapter.notifyDataSetChanged();
    }
}
