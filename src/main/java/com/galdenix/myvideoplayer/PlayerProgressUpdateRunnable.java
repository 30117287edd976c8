/*
 * Runnable that shows one position, fixed at construction, on the seek bar and as "elapsed /
 * total" text through the player's formatTime.
 */
package com.galdenix.myvideoplayer;

class PlayerProgressUpdateRunnable implements Runnable {

    final Activity_Player player;
    final int position;

    PlayerProgressUpdateRunnable(Activity_Player activityPlayer, int integer) {
        player = activityPlayer;
        position = integer;
    }

    @Override
    public void run() {
        player.progressSeekBar.setProgress(position);
        player.durationText.setText(player.formatTime(position)+" / "+ player.formatTime(player.videoDuration));
    }
}
