package com.galdenix.myvideoplayer;

/**
 * Refreshes one list position on the UI thread after its thumbnail and color are set.
 */
class ItemUpdateRunnable implements Runnable {
    final VideoListFragment.LoadVideosTask task;
    final int position;

    ItemUpdateRunnable(VideoListFragment.LoadVideosTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void run() {
        this.task.fragment.adapter.notifyItemChanged(this.position);
    }
}
