/*
 * Carries one playback position to the UI thread. There it moves the seek bar and sets the text to
 * the position over the total duration, both formatted by formatTime.
 */
package com.galdenix.myvideoplayer;

class ProgressUpdateRunnable implements Runnable {
    final Activity_OpenPlayer player;
    final int position;

    ProgressUpdateRunnable(Activity_OpenPlayer activity_OpenPlayer, int progress) {
        this.player = activity_OpenPlayer;
        this.position = progress;
    }

    public void run() {
        this.player.playerSeekBar.setProgress(this.position);
        this.player.durationText.setText(this.player.formatTime(this.position) + " / " + this.player.formatTime(this.player.videoDuration));
    }
}
