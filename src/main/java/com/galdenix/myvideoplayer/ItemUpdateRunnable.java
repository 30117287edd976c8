package com.galdenix.myvideoplayer;

/**
 * Refreshes one list position on the UI thread after its thumbnail and color are set.
 */
class ItemUpdateRunnable implements Runnable {
    final VideoListFragment.LoadVideosTask task;
    final com.galdenix.myvideoplayer.videos.VideoItem item;

    ItemUpdateRunnable(VideoListFragment.LoadVideosTask task, com.galdenix.myvideoplayer.videos.VideoItem item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {
        // A deleted item is no longer in the list and needs no refresh.
        int position = this.task.fragment.videos.indexOf(this.item);
        if (position >= 0) {
            this.task.fragment.adapter.notifyItemChanged(position);
        }
    }
}
