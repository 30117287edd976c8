/*
 * Ends playback when the media finishes: pins the seek bar to the full duration, removes the
 * progress updater from the handler so it stops ticking, and pauses the player.
 */
package com.galdenix.myvideoplayer;

import android.media.MediaPlayer;
import android.util.Log;

class LinkPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final Activity_LinkPlayer player;

    LinkPlayerCompletionListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.playerSeekBar.setProgress(player.videoDuration);
        player.handler.removeCallbacks(player.progressUpdater);
        player.pausePlayback();
        Log.d("commpp", "completed");
    }
}
