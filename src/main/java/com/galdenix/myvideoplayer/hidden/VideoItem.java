package com.galdenix.myvideoplayer.hidden;

/**
 * Model class to display a single Video item
 * Store values for a single video item that are displayed on Recyclerview
 */

public class VideoItem {
    long id;
    String sizeText;
    int duration;
    int resolution;
    String title;
    String dateTaken;
    String data;
    String durationText;
    String thumb;

    public VideoItem(long id, String sizeText, int duration, int resolution, String title, String dateTaken, String data, String durationText, String thumb) {
        this.id = id;
        this.sizeText = sizeText;
        this.duration = duration;
        this.resolution = resolution;
        this.title = title;
        this.dateTaken = dateTaken;
        this.data = data;
        this.durationText = durationText;
        this.thumb = thumb;
    }

    /**
     * Used for matching selected items, so two items with the same id count as the same video.
     */
    public long getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
