/*
 * Click handler that pauses the open player through its pausePlayback method.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class OpenPlayerPauseClickListener implements View.OnClickListener {

    final Activity_OpenPlayer player;

    OpenPlayerPauseClickListener(Activity_OpenPlayer activityOpenPlayer) {
        player = activityOpenPlayer;
    }

    @Override
    public void onClick(View view) {
        player.pausePlayback();
    }
}
