/*
 * Lets the user scrub through playback. A drag stops progress updates, pauses, seeks and updates
 * the time text. Releasing the bar resumes playback only if the player is resumable.
 */
package com.galdenix.myvideoplayer;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_OpenPlayer player;

    ProgressSeekListener(Activity_OpenPlayer activity_OpenPlayer) {
        player = activity_OpenPlayer;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls, such as ProgressUpdateRunnable's, are ignored so they
        // cause no seek.
        if (fromUser) {
            // Stops pending progress updates from moving the bar away from the dragged position.
            player.handler.removeCallbacks(player.progressTask);
            player.seekStartPosition = progress;
            if (player.mediaPlayer != null) {
                player.mediaPlayer.pause();
                player.mediaPlayer.seekTo(progress);
                player.durationText.setText(player.formatTime(player.mediaPlayer.getCurrentPosition()) + " / " + player.formatTime(player.videoDuration));
            }
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player.isResumable) {
            player.resumePlayback();
        }
    }
}
