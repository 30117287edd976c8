/*
 * Shows a transparent, untitled waiting dialog from the fb_int layout and starts loading an
 * interstitial ad whose placement id comes from a string resource. The dialog and the ad live in
 * static fields so InterstitialAdCallback can close the dialog and show the ad once loading
 * finishes.
 */
package com.galdenix.myvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.helpdesk.videoplayerhd.R;

public class InterstitialAdHelper {
    /**
     * Overwritten on every call, so only the most recent dialog and ad can be reached here.
     */
    static Dialog dialog;
    @SuppressLint("StaticFieldLeak")
    static InterstitialAd interstitialAd;

    public static void showInterstitialAd(Activity activity) {
        // A failure while building the dialog is only logged, and the ad still loads.
        try {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.fb_int);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

        } catch (Exception e){
            e.printStackTrace();
        }

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // The ad this call replaces is released first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_interstial_ad));

        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdCallback());
    }
}
