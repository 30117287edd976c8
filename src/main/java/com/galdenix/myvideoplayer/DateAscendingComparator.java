package com.galdenix.myvideoplayer;

import java.util.Comparator;

class DateAscendingComparator implements Comparator<com.galdenix.myvideoplayer.videos.VideoItem> {
    final VideoListFragment fragment;

    DateAscendingComparator(VideoListFragment videoTreeFrag) {
        fragment = videoTreeFrag;
    }

    public int compare(com.galdenix.myvideoplayer.videos.VideoItem videoItem, com.galdenix.myvideoplayer.videos.VideoItem videoItem2) {
        // Items without a path sort after those with one, in either argument order.
        return (videoItem2.getPath() == null || videoItem.getPath() == null) ? Boolean.compare(videoItem.getPath() == null, videoItem2.getPath() == null) : videoItem.getPath().compareTo(videoItem2.getPath());
    }
}
