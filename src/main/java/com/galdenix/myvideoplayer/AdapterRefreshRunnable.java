/*
 * Tells the fragment's list adapter that all its data changed, for posting onto the UI thread.
 */
package com.galdenix.myvideoplayer;

class AdapterRefreshRunnable implements Runnable {
    final VideoListFragment fragment;

    AdapterRefreshRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
