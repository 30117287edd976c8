package com.galdenix.myvideoplayer;

import java.util.Comparator;

import com.galdenix.myvideoplayer.videos.VideoItem;

// Normal: A-Z
// Reverse: Z-A
class DateDescendingComparator implements Comparator<VideoItem> {
    final VideoListFragment owner;

    DateDescendingComparator(VideoListFragment listFragment) {
        owner = listFragment;
    }

    /**
     * Newest date first. Items lacking a date go last in both this and the ascending order.
     */
    @Override
    public int compare(VideoItem firstItem, VideoItem secondItem) {
        // Both paths must be set to compare them.
        if (secondItem.getDateTaken() != null && firstItem.getDateTaken() != null) {
            // The arguments are swapped to get Z-A order.
            return secondItem.getDateTaken().compareTo(firstItem.getDateTaken());
        }

        // Items without a path sort last, in either argument order.
        return Boolean.compare(firstItem.getDateTaken() == null, secondItem.getDateTaken() == null);
    }
}
