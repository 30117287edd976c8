package com.galdenix.myvideoplayer;

/**
 * Posted from the load task so that adding a row, sorting and the adapter refresh run on the UI
 * thread; rows of a cancelled load are dropped.
 */
class ThumbnailRefreshRunnable implements Runnable {
    final VideoListFragment.LoadVideosTask task;
    final com.galdenix.myvideoplayer.videos.VideoItem item;

    ThumbnailRefreshRunnable(VideoListFragment.LoadVideosTask task, com.galdenix.myvideoplayer.videos.VideoItem item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {
        if (!this.task.isCancelled()) {
            this.task.fragment.videos.add(this.item);
            this.task.fragment.sortVideos();
        }
        this.task.fragment.adapter.notifyDataSetChanged();
    }
}
