/*
 * When playback finishes, records the full duration as the watched time for the current video,
 * fills the seek bar, stops progress updates and moves on to the next video.
 */
package com.galdenix.myvideoplayer;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final Activity_Player player;

    PlayerCompletionListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // saveVideoTime runs only when updateVideoTime returns false. The stored time equals
        // videoDuration.
        if (!player.historyHelper.updateVideoTime(player.videoId, player.videoDuration)) {
            player.historyHelper.saveVideoTime(player.videoId, player.videoDuration);
        }
        player.progressSeekBar.setProgress(player.videoDuration);
        // Removing progressRunnable stops its scheduled updates before playNext runs.
        player.handler.removeCallbacks(player.progressRunnable);
        player.playNext();
        Log.d("commpp","completed");
    }
}
