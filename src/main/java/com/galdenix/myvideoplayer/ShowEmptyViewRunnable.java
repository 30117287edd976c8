/*
 * Swaps the hidden-videos grid for its empty view given the fragment itself; showEmptyView posts
 * it to the UI thread.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class ShowEmptyViewRunnable implements Runnable {
    final HiddenVideosFragment fragment;

    ShowEmptyViewRunnable(HiddenVideosFragment hiddenVideosFragment) {
        fragment = hiddenVideosFragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.setVisibility(View.INVISIBLE);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
