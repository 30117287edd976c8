/*
 * Runs once the media is prepared: records the player and its duration, sizes the seek bar and the
 * time text to that duration, and derives seekScale. A player marked as playing resumes. Otherwise
 * the progress updater is restarted, and the player is started and then passed to pausePlayback.
 */
package com.galdenix.myvideoplayer;

import android.media.MediaPlayer;
import android.view.View;

class LinkPlayerPreparedListener implements MediaPlayer.OnPreparedListener{
    final Activity_LinkPlayer player;

    LinkPlayerPreparedListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        player.mediaPlayer = mp;

        player.videoDuration = player.mediaPlayer.getDuration();

        player.playerSeekBar.setMax (player.videoDuration);
        player.playerSeekBar.setProgress(player.mediaPlayer.getCurrentPosition());
        player.durationText.setText(player.formatTime(player.mediaPlayer.getCurrentPosition()) + " / " + player.formatTime(player.videoDuration));

        // Milliseconds of video per pixel of screen width, e.g. 120000 ms over 1080 px is about
        // 111.
        player.seekScale = player.videoDuration / player.screenWidth;

        if (player.isPlaying)
            player.resumePlayback();
        else if (player.mediaPlayer != null){
            player.handler.removeCallbacks(player.progressUpdater);
            player.handler.postDelayed(player.progressUpdater, 0);
            player.playButton.setVisibility(View.INVISIBLE);
            player.pauseButton.setVisibility(View.VISIBLE);

            if (!player.mediaPlayer.isPlaying())
            player.mediaPlayer.start();
            player.pausePlayback();
        }

    }
}
