package com.galdenix.myvideoplayer.hidden;

/**
 * Model class to display a single Video item
 * Store values for a single video item that are displayed on Recyclerview
 */

public class VideoItem {
    long id;
    String path;
    int duration;
    int resolution;
    String title;
    String folder;
    String dateAdded;
    String dateModified;
    String thumb;

    public VideoItem(long id, String path, int duration, int resolution, String title, String folder, String dateAdded, String dateModified, String thumb) {
        this.id = id;
        this.path = path;
        this.duration = duration;
        this.resolution = resolution;
        this.title = title;
        this.folder = folder;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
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
