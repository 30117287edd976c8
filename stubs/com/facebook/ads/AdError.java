// Stand-in for the ad network SDK, which is not served here: no ads are fetched or shown.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
}
