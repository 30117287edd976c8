/*
 * Seek bar handler for the link player. While the user drags, it stops progressUpdater, pauses,
 * seeks the media player to each new position and refreshes the elapsed / total text. On release,
 * playback resumes only if the activity's isPlaying flag is set.
 */
package com.galdenix.myvideoplayer;

import android.widget.SeekBar;

class LinkPlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final Activity_LinkPlayer player;

    LinkPlayerSeekBarListener(Activity_LinkPlayer activityLinkPlayer) {
        player = activityLinkPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls arrive with fromUser false, so they never cause a seek
        // here.
        if (fromUser) {
            // Keeps the periodic updater from moving the thumb while the user is dragging it.
            player.handler.removeCallbacks(player.progressUpdater);
            player.seekStartPosition = progress;

            // Dragging before a media player exists only records seekStartPosition.
            if (player.mediaPlayer != null) {
                player.mediaPlayer.pause();
                player.mediaPlayer.seekTo(progress);
                player.durationText.setText(player.formatTime(player.mediaPlayer.getCurrentPosition())+" / "+ player.formatTime(player.videoDuration));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // isPlaying is the activity's own flag, not a MediaPlayer query, so a video paused before
        // the drag stays paused after it.
        if (player.isPlaying) {
            player.resumePlayback();
        }
    }
}
