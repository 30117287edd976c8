/*
 * Sets the music stream volume straight from the seek bar position, so the bar's range must match
 * the stream's volume index range; flag 0 shows no system volume panel.
 */
package com.galdenix.myvideoplayer;

import android.media.AudioManager;
import android.widget.SeekBar;

class LinkPlayerVolumeSeekListener implements SeekBar.OnSeekBarChangeListener{
    final Activity_LinkPlayer player;

    LinkPlayerVolumeSeekListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        player. audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
