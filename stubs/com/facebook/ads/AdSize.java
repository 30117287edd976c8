// Stand-in for the ad network SDK, which is not served here: no ads are fetched or shown.
package com.facebook.ads;

/** Banner sizes. */
public enum AdSize {
    BANNER_HEIGHT_50
}
