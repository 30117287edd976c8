// Stand-in for the ad network SDK, which is not served here: no ads are fetched or shown.
package com.facebook.ads;

/** Hears what becomes of an interstitial. */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    /**
     * Unlike the real SDK, these four are declared here, not inherited from AdListener.
     */
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
