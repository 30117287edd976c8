/*
 * Seek bar handler for the player. Dragging only sets seekBarTracking; progress changes during the
 * drag do nothing. On release, it stops the progress loop, records and seeks to the released
 * position, refreshes the time text, and resumes only if playRequested is set, so a paused video
 * stays paused at the new spot.
 */
package com.galdenix.myvideoplayer;

import android.util.Log;
import android.widget.SeekBar;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final Activity_Player player;

    PlayerSeekBarListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        player.seekBarTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        player.seekBarTracking = false;
        int progress = player.progressSeekBar.getProgress();
        Log.d("loggsda", "changed");

        // Stops progressRunnable so it cannot overwrite the new position before playback resumes.
        player.handler.removeCallbacks(player.progressRunnable);
        player.playbackPosition = progress;

        if (player.mediaPlayer != null) {
            // isPlaying throws IllegalStateException when the player is in an unusable state; the
            // pause is then skipped and the seek is still attempted.
            try {
                if (player.mediaPlayer.isPlaying()) {
                    player.mediaPlayer.pause();
                }
            } catch (IllegalStateException e) { }

            player.mediaPlayer.seekTo(progress);
            player.durationText.setText(player.formatTime(player.mediaPlayer.getCurrentPosition())+" / "+ player.formatTime(player.videoDuration));

            if (player.playRequested) {
                player.resumePlayback();
            }
        }
    }
}
