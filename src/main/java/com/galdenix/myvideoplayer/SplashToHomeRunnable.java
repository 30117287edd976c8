/*
 * Opens Activity_Home from the splash activity and finishes the splash, so Back does not return to
 * it.
 */
package com.galdenix.myvideoplayer;

import android.content.Intent;

class SplashToHomeRunnable implements Runnable {

    final splash splashActivity;

    SplashToHomeRunnable(com.galdenix.myvideoplayer.splash splash) {
        splashActivity = splash;
    }

    @Override
    public void run() {
        splashActivity.startActivity(new Intent(splashActivity, Activity_Home.class));
        splashActivity.finish();
    }
}
