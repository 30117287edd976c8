/*
 * Sets the music stream volume directly from the volume seek bar's progress.
 */
package com.galdenix.myvideoplayer;

import android.media.AudioManager;
import android.widget.SeekBar;

class PlayerVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final Activity_Player player;

    PlayerVolumeSeekListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used as the volume index with no scaling, so the bar's range is read as
        // volume steps; flags 0 shows no system volume UI and plays no sound.
        player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
