package com.galdenix.myvideoplayer;

class DelayedRunnable implements Runnable {
    final VideoListFragment fragment;
    DelayedRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // Runs the adapter's notifyDataSetChanged() once the delay has passed.
        fragment.adapter.notifyDataSetChanged();
    }
}
