/*
 * Sorts video items by title in natural ascending order. For strings that order is case-sensitive,
 * so uppercase titles come before lowercase ones.
 */
package com.galdenix.myvideoplayer;

import java.util.Comparator;

class TitleComparator implements Comparator<com.galdenix.myvideoplayer.videos.VideoItem> {
    final VideoListFragment fragment;

    TitleComparator(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public int compare(com.galdenix.myvideoplayer.videos.VideoItem videoItem, com.galdenix.myvideoplayer.videos.VideoItem videoItem2) {
        return videoItem.getTitle().compareTo(videoItem2.getTitle());
    }
}
