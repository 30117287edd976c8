/*
 * A value object for one video row, with every field set by a single constructor. The adapter
 * reads title, duration, size text, thumbnail URL or bitmap, and card colour. The action mode
 * reads id, title, thumbnail URL and date. Only cardColor, thumbnail and thumbnailUrl can change
 * after construction. With no equals override, two items are equal only when they are the same
 * instance.
 */
package com.galdenix.myvideoplayer.videos;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VideoItem implements Serializable
{
    /**
     * Passed on to the hidden-video store when the item is hidden.
     */
    int id;
    /**
     * Display text for the row, kept apart from the numeric size.
     */
    String sizeText;
    String dateTaken;
    String title;
    String duration;
    String mimeType;
    String data;
    /**
     * Shown only when thumbnailUrl is the empty string.
     */
    Bitmap thumbnail;
    String thumbnailUrl;
    /**
     * A colour int passed straight to the card's setCardBackgroundColor.
     */
    int cardColor;
    int sourceId;
    int size;

    /**
     * Parameter order differs from field order: size follows sizeText, and sourceId comes before
     * title.
     */
    public VideoItem(int id, String sizeText, int size, int sourceId, String title, String dateTaken, String data, Bitmap thumbnail, String duration, int cardColor, String thumbnailUrl, String mimeType)
    {
        this.id = id;
        this.sizeText = sizeText;
        this.size = size;
        this.sourceId = sourceId;
        this.title = title;
        this.dateTaken = dateTaken;
        this.data = data;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.cardColor = cardColor;
        this.thumbnailUrl = thumbnailUrl;
        this.mimeType = mimeType;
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

    public String getData() {
        return data;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public String getSizeText()
    {
        return sizeText;
    }

    public String getTitle() {
        return title;
    }
}
