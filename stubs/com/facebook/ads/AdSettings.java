// Stand-in for the ad network SDK, which is not served here: no ads are fetched or shown.
package com.facebook.ads;

/** Test-device registration; the stand-in has no server to tell. */
public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
