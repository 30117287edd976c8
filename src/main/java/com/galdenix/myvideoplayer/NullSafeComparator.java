package com.galdenix.myvideoplayer;

import java.util.Comparator;

class NullSafeComparator implements Comparator<com.galdenix.myvideoplayer.videos.VideoItem> {
    final VideoListFragment fragment;

    NullSafeComparator(VideoListFragment videoTreeFrag) {
        fragment = videoTreeFrag;
    }

    public int compare(com.galdenix.myvideoplayer.videos.VideoItem videoItem, com.galdenix.myvideoplayer.videos.VideoItem videoItem2) {
        // If either path is null the result is 1 for either argument order, which breaks the
        // Comparator contract.
        return (videoItem2.getPath() == null || videoItem.getPath() == null) ? 1 : videoItem.getPath().compareTo(videoItem2.getPath());
    }
}
