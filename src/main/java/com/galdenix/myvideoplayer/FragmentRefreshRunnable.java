/*
 * Tells the given fragment's adapter that its data changed, so posted runs redraw the list.
 */
package com.galdenix.myvideoplayer;

class FragmentRefreshRunnable implements Runnable {
    final VideoListFragment fragment;

    FragmentRefreshRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
