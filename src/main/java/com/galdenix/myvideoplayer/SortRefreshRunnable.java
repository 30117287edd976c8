package com.galdenix.myvideoplayer;

/**
 * Holds only the fragment, so the adapter is read when this runs, not when it is built.
 */
class SortRefreshRunnable implements Runnable {
    final VideoListFragment fragment;
    SortRefreshRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // Shows the list in its new order once sortVideos has rebuilt it.
        fragment.adapter.notifyDataSetChanged();
    }
}
