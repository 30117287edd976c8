/*
 * Holds one history entry, set once in the constructor, and exposes only its title and image URL
 * through getters.
 */
package com.galdenix.myvideoplayer.history;

public class HistoryItem
{
    long id;
    String imageUrl;
    String title;
    String subtitle;

    public HistoryItem(long id, String title, String imageUrl, String subtitle)
    {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }
}
