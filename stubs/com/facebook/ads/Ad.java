// Stand-in for the ad network SDK, which is not served here: no ads are fetched or shown.
package com.facebook.ads;

/** An ad unit that a listener hears about. */
public interface Ad {
}
