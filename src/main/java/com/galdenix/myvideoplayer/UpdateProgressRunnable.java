/*
 * Displays one playback position on the seek bar and in the elapsed / total time text.
 */
package com.galdenix.myvideoplayer;

class UpdateProgressRunnable implements Runnable {
    final int progress;
    final Activity_LinkPlayer player;

    UpdateProgressRunnable(Activity_LinkPlayer linkPlayer, int i) {
        player = linkPlayer;
        progress = i;
    }

    @Override
    public void run() {
        // The position is fixed when the runnable is built, so a late run shows that moment rather
        // than the current one.
        player.playerSeekBar.setProgress(progress);
        // videoDuration holds the media duration in ms, set in LinkPlayerPreparedListener.
        player.durationText.setText(player.formatTime(progress) + " / " + player.formatTime(player.videoDuration));
    }
}
