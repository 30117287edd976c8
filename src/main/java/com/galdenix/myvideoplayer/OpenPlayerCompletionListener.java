package com.galdenix.myvideoplayer;

import android.media.MediaPlayer;
import android.util.Log;

// OnCompletionListener calls when video playback successfully completes.
class OpenPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final Activity_OpenPlayer activity;

    OpenPlayerCompletionListener(Activity_OpenPlayer playerActivity) {
        activity = playerActivity;
    }

    /**
     * Runs at the end of playback. The bar is set to the stored duration because the last progress
     * update may fall short of it.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        // Sets the seek bar to the video's duration.
        activity.playerSeekBar.setProgress(activity.videoDuration);

        // Stop calling current media duration to update seekBar.
        activity.handler.removeCallbacks(activity.progressTask);

        // Call to function to update initial playback state.
        activity. pausePlayback();

        // The removal above must run before the pause, or the progress task could keep moving the
        // bar after completion.
        Log.d("commpp", "completed");
    }
}
