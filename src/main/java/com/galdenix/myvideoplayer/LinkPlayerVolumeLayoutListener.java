/*
 * Derives the gesture scales from the volume and brightness layout's height after its first
 * layout, when that height is known, then unregisters itself so it runs only once.
 */
package com.galdenix.myvideoplayer;

import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

class LinkPlayerVolumeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Activity_LinkPlayer player;

    LinkPlayerVolumeLayoutListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }


    @Override
    public void onGlobalLayout() {
        player.screenHeight = player.volumeBrightnessLayout.getHeight();
        // Volume steps per pixel, e.g. a maximum volume of 15 over 1500 px gives 0.01.
        player.volumeScale = (float) player.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / player.screenHeight;
        // Brightness uses the same 0..100 range as LinkPlayerBrightnessSeekListener.
        player.brightnessScale = 100f / player.screenHeight;

        // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
        // deprecated name.
        if (Build.VERSION.SDK_INT < 16) {
            player.volumeBrightnessLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            player.volumeBrightnessLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        Log.d("volumee", "volProgress " + player.volumeScale);
    }
}
