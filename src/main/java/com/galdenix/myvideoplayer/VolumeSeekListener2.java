package com.galdenix.myvideoplayer;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener2 implements SeekBar.OnSeekBarChangeListener {

    final Activity_OpenPlayer player;

    VolumeSeekListener2(final Activity_OpenPlayer openPlayer) {
        this.player = openPlayer;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        final int nMed = AudioManager.STREAM_MUSIC;

        // Flags 0 means no system volume UI is shown.
        player.audioManager.setStreamVolume(nMed, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

    }
}
