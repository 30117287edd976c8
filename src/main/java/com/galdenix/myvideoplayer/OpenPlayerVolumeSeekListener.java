/*
 * Sets the music stream volume from the seek bar on every progress change, whether the user or
 * code made it.
 */
package com.galdenix.myvideoplayer;

import android.media.AudioManager;
import android.widget.SeekBar;

class OpenPlayerVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final Activity_OpenPlayer player;

    OpenPlayerVolumeSeekListener(final Activity_OpenPlayer openPlayer) {
        this.player = openPlayer;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress is passed as the raw volume index. Flag 0 means no system volume panel or sound
        // accompanies the change.
        player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

    }
}
