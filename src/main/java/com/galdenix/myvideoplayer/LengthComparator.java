/*
 * Sorts video items by duration, largest first. The arguments are swapped in compareTo, so the
 * second item's duration is compared against the first's. A null duration on the second item would
 * throw.
 */
package com.galdenix.myvideoplayer;

import java.util.Comparator;

class LengthComparator implements Comparator<com.galdenix.myvideoplayer.videos.VideoItem> {
    final VideoListFragment fragment;

    LengthComparator(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public int compare(com.galdenix.myvideoplayer.videos.VideoItem videoItem, com.galdenix.myvideoplayer.videos.VideoItem videoItem2) {
        return videoItem2.getDuration().compareTo(videoItem.getDuration());
    }
}
