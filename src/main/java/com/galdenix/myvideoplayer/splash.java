package com.galdenix.myvideoplayer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: hands over to the home screen once it has started.
 */
public class splash extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting runs the handover after onCreate returns, not during the creation of this
        // activity.
        new Handler().post(new SplashToHomeRunnable(this));
    }
}
