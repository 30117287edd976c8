/*
 * Sorts video items by date taken, earliest first. Items with no date come after dated ones, and
 * two undated items compare equal.
 */
package com.galdenix.myvideoplayer;

import java.util.Comparator;

class DateAscendingComparator implements Comparator<com.galdenix.myvideoplayer.videos.VideoItem> {
    final VideoListFragment fragment;

    DateAscendingComparator(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Boolean.compare puts false before true. If only the first item has a null date, it returns 1
     * and that item sorts later.
     */
    public int compare(com.galdenix.myvideoplayer.videos.VideoItem videoItem, com.galdenix.myvideoplayer.videos.VideoItem videoItem2) {
        // Items without a path sort after those with one, in either argument order.
        return (videoItem2.getDateTaken() == null || videoItem.getDateTaken() == null) ? Boolean.compare(videoItem.getDateTaken() == null, videoItem2.getDateTaken() == null) : videoItem.getDateTaken().compareTo(videoItem2.getDateTaken());
    }
}
