/*
 * Polls the media player to move the seek bar: each run records the current position, posts it,
 * and reschedules itself 5 ms later until the position reaches the duration.
 */
package com.galdenix.myvideoplayer;

class ProgressTickRunnable implements Runnable {
    final Activity_LinkPlayer player;

    ProgressTickRunnable(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void run() {
        // Any exception is swallowed with no repost, which ends the polling loop.
        try {
            if (player.mediaPlayer != null){
                player.seekStartPosition = player.mediaPlayer.getCurrentPosition();
                if (player.mediaPlayer.getCurrentPosition() < player.mediaPlayer.getDuration()){
                    player.postProgress(player.mediaPlayer.getCurrentPosition());
                    player.handler.removeCallbacks(player.progressUpdater);
                    player.handler.postDelayed(player.progressUpdater, 5);
                }
            }
        } catch (Exception e){}
    }
}
