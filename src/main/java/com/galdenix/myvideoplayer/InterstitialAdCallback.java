/*
 * Reacts to the interstitial load result, which it reads through InterstitialAdHelper's static
 * fields: on load it closes the waiting dialog and shows the ad, and on error it only closes the
 * dialog.
 */
package com.galdenix.myvideoplayer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialAdCallback implements InterstitialAdListener {

    @Override
    public void onInterstitialDismissed(Ad ad) {}

    @Override
    public void onAdLoaded(Ad ad) {
        InterstitialAdHelper.dialog.cancel();
        InterstitialAdHelper.interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        InterstitialAdHelper.dialog.cancel();
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onInterstitialDisplayed(Ad ad) {}
}
