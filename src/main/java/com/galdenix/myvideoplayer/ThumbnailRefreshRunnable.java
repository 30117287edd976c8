package com.galdenix.myvideoplayer;

/**
 * Posted from the load task so the adapter refresh runs on the UI thread.
 */
class ThumbnailRefreshRunnable implements Runnable {
    final VideoListFragment.LoadVideosTask task;

    ThumbnailRefreshRunnable(VideoListFragment.LoadVideosTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.adapter.notifyDataSetChanged();
    }
}
