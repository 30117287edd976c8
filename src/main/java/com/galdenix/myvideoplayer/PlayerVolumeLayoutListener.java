/*
 * One-shot layout callback for the player. Once the volume/brightness panel has been laid out, it
 * derives volume steps and brightness units per pixel of the panel height, then detaches itself.
 * Example: a stream maximum of 15 over 1200 pixels gives 0.0125 steps per pixel, and 100 / 1200
 * gives about 0.083 brightness units.
 */
package com.galdenix.myvideoplayer;

import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

class PlayerVolumeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Activity_Player player;

    PlayerVolumeLayoutListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onGlobalLayout() {

        player.screenHeight = player.volumeBrightPanel.getHeight();
        // Float division; a zero height gives Infinity, not an exception.
        player.volumeSensitivity = (float) player.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / player.screenHeight ;
        player.brightnessSensitivity = 100f / player.screenHeight ;


        // Both branches detach this listener; below API 16 the method has its older name.
        if (Build.VERSION.SDK_INT < 16) {
            player.volumeBrightPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            player.volumeBrightPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        Log.d("volumee" , "volProgress "+ player.volumeSensitivity);
    }
}
