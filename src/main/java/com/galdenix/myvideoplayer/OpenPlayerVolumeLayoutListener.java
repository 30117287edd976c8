/*
 * One-shot layout callback for the open player. After the volume/brightness panel is laid out, it
 * turns the panel height into volume steps and brightness units per pixel of vertical travel, then
 * unregisters itself. Example: a stream maximum of 15 and a height of 1500 give 0.01 volume steps
 * per pixel, and 100 / 1500 gives about 0.067 brightness units per pixel.
 */
package com.galdenix.myvideoplayer;

import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

class OpenPlayerVolumeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Activity_OpenPlayer player;

    OpenPlayerVolumeLayoutListener(Activity_OpenPlayer activityOpenPlayer) {
        player = activityOpenPlayer;
    }

    @Override
    public void onGlobalLayout() {

        // getHeight reports the real size only after layout, which is when this callback runs.
        player.screenHeight = player.volBrightLayout.getHeight();
        // The float cast keeps the fraction; a height of 0 yields Infinity rather than an
        // exception.
        player.volumeSensitivity = (float) player.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / player.screenHeight ;
        player.brightnessSensitivity = 100f / player.screenHeight ;


        // Below API 16 the removal method has the older name; both calls detach this listener so
        // it runs once.
        if (Build.VERSION.SDK_INT < 16) {
            player.volBrightLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            player.volBrightLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        Log.d("volumee" , "volProgress "+ player.volumeSensitivity);
    }
}
