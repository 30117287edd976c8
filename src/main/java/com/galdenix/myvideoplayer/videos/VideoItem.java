package com.galdenix.myvideoplayer.videos;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serializable, though the Bitmap field is not, so serializing an item with a thumbnail fails.
 */
public class VideoItem implements Serializable
{
    int id;
    String resolution;
    String path;
    String title;
    String duration;
    String folder;
    String uri;
    Bitmap thumbnail;
    /**
     * An empty string here makes the adapter show the stored thumbnail bitmap instead of loading
     * the URL.
     */
    String thumbnailUrl;
    /**
     * Set as the card background, so it is a color value rather than a resource id.
     */
    int cardColor;
    int sourceId;
    int size;

    public VideoItem(int id, String resolution, int size, int sourceId, String title, String path, String uri, Bitmap thumbnail, String duration, int cardColor, String thumbnailUrl, String folder)
    {
        this.id = id;
        this.resolution = resolution;
        this.size = size;
        this.sourceId = sourceId;
        this.title = title;
        this.path = path;
        this.uri = uri;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.cardColor = cardColor;
        this.thumbnailUrl = thumbnailUrl;
        this.folder = folder;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setCardColor(int cardColor) {
        this.cardColor = cardColor;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getCardColor() {
        return cardColor;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getFolder()
    {
        return folder;
    }

    public String getResolution()
    {
        return resolution;
    }

    public String getTitle() {
        return title;
    }
}
