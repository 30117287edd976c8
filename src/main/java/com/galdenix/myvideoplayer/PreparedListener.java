/*
 * Runs when the video is prepared for Activity_OpenPlayer. It stores the MediaPlayer and sets up
 * the seek bar and duration label. It then either resumes playback or starts the tracker and
 * playback and immediately calls pausePlayback.
 */
package com.galdenix.myvideoplayer;

import android.media.MediaPlayer;
import android.view.View;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final Activity_OpenPlayer player;
    PreparedListener(Activity_OpenPlayer player) {
        this.player = player;
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.mediaPlayer = mediaPlayer;
        player.videoDuration = player.mediaPlayer.getDuration();
        player.playerSeekBar.setMax(player.videoDuration);
        player.playerSeekBar.setProgress(player.mediaPlayer.getCurrentPosition());
        player.durationText.setText(player.formatTime(player.mediaPlayer.getCurrentPosition())+" / "+player.formatTime(player.videoDuration));
        // Integer milliseconds per screen pixel: 120,000 ms over 1,080 px gives 111.
        player.seekScale = player.videoDuration/player.screenWidth;

        if(player.isResumable) {
            player.resumePlayback();
        } else {
            if (player.mediaPlayer != null) {
                // Removing before posting keeps one progressTask chain.
                player.handler.removeCallbacks(player.progressTask);
                player.handler.postDelayed(player.progressTask, 0);
                player.playButton.setVisibility(View.INVISIBLE);
                player.pauseButton.setVisibility(View.VISIBLE);
                if (!player.mediaPlayer.isPlaying()) {
                    player.mediaPlayer.start();
                }
                player.pausePlayback();
            }
        }
    }
}
