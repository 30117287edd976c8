/*
 * Runs when the player's MediaPlayer finishes preparing and picks the start position: a position
 * kept across a pause, a resume point read from history, or the beginning. It stores the player
 * and duration, sizes the seek bar to the duration in milliseconds, refreshes the time text and
 * title, and sets seekSensitivity from duration and screen width. It then either resumes playback
 * or starts and immediately pauses, leaving the video paused at the chosen position.
 */
package com.galdenix.myvideoplayer;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final Activity_Player player;

    PlayerPreparedListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // The prepared instance becomes the one the other handlers use through player.mediaPlayer.
        player.mediaPlayer = mp;
        player.videoDuration = player.mediaPlayer.getDuration();
        // The start defaults to the beginning; the branches below move it only when a saved
        // position applies.
        player.mediaPlayer.seekTo(0);
        player.progressSeekBar.setMax(player.videoDuration);

        // The kept position is used once, because the flag is cleared right after the seek.
        if (player.paused) {
            player.mediaPlayer.seekTo(player.playbackPosition);
            player.paused = false;
        } else if (!player.skipping) {
            Cursor cursor = player.historyHelper.getVideoTime(player.videoId);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                player.resumePosition = cursor.getInt(cursor.getColumnIndex("seek"));
            }
            cursor.close();
            // Example: for a 300000 ms video, a saved 295000 falls in the last 10000 ms and
            // restarts at 0, while 200000 is resumed and the toast is shown.
            if (player.resumePosition != 0) {
                // near the end: start over instead of resuming
                if (player.resumePosition >= (player.videoDuration - 10000)) {
                    player.mediaPlayer.seekTo(0);
                } else {
                    player.mediaPlayer.seekTo(player.resumePosition);
                    player.playbackPosition=player.resumePosition;
                    Toast.makeText(player, "Video has been resumed.", Toast.LENGTH_SHORT).show();
                }
            }
        }

        player.progressSeekBar.setProgress(player.mediaPlayer.getCurrentPosition());
        player.durationText.setText(player.formatTime(player.mediaPlayer.getCurrentPosition())+" / "+ player.formatTime(player.videoDuration));

        player.titleText.setText(player.videoTitle);
        // Example: 120000 ms over a 1080-pixel width gives about 111 ms of video per pixel.
        player.seekSensitivity = player.videoDuration / player.screenWidth ;
        if (player.playRequested) {
            player.resumePlayback();
        } else {
            if (player.mediaPlayer != null) {
                // Removing before posting leaves a single progress loop running.
                player.handler.removeCallbacks(player.progressRunnable);
                player.handler.postDelayed(player.progressRunnable, 0);
                player.playButton.setVisibility(View.INVISIBLE);
                player.pauseButton.setVisibility(View.GONE);
                player.pauseButton.setVisibility(View.VISIBLE);

                // The player is started before pausePlayback, so the pause happens from a started
                // state.
                if (!player.mediaPlayer.isPlaying()) {
                    player.mediaPlayer.start();
                }
                player.pausePlayback();
            }
        }
    }
}
