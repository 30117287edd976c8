/*
 * Self-reposting progress loop for the player. Each tick reads the current position, passes it to
 * updateProgress and reposts progressRunnable 5 ms later while the position is before the end.
 * Once the position reaches the duration, no repost happens and the loop ends. Ticks are counted
 * so the position is saved to history from time to time.
 */
package com.galdenix.myvideoplayer;

import android.util.Log;

class PlayerProgressTracker implements Runnable {

    final Activity_Player player;

    PlayerProgressTracker(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void run() {
        // Any exception in a tick is caught and dropped; if it is thrown before the repost, this
        // run schedules no further tick.
        try {
            if (player.mediaPlayer != null) {
                player.playbackPosition = player.mediaPlayer.getCurrentPosition();

                if(player.mediaPlayer.getCurrentPosition()<player.mediaPlayer.getDuration()) {
                    player.updateProgress(player.mediaPlayer.getCurrentPosition());
                    // Removing before posting keeps exactly one tick pending.
                    player.handler.removeCallbacks(player.progressRunnable);
                    player.handler.postDelayed(player.progressRunnable, 5);
                    // Example: a save happens on the 451st tick, and with a 5 ms minimum delay
                    // that is at least about 2.25 s between saves.
                    player.ticksSinceSave++;

                    // periodically store the playback position
                    if (player.ticksSinceSave > 450) {
                        // Positions of one minute or less are stored as 0, so a video watched for
                        // under a minute starts from the beginning next time.
                        if (player.playbackPosition > 60000) {
                            // An update is tried first, and a false return leads to saveVideoTime
                            // storing the row instead.
                            if (!player.historyHelper.updateVideoTime(player.videoId, player.playbackPosition)) {
                                player.historyHelper.saveVideoTime(player.videoId, player.playbackPosition);
                            }
                            Log.d("saveedd", "saved brp");
                        } else {
                            if (!player.historyHelper.updateVideoTime(player.videoId, 0)) {
                                player.historyHelper.saveVideoTime(player.videoId, 0);
                            }
                        }
                        // The counter restarts, so the next save comes another 451 ticks later.
                        player.ticksSinceSave = 0;
                    }

                }

            }
        } catch (Exception e) {

        }
    }
}
