/*
 * Forwards each click on its view to the player activity's pausePlayback, holding that activity
 * for the listener's lifetime.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class PlayerPauseClickListener implements View.OnClickListener {

    final Activity_Player player;

    PlayerPauseClickListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onClick(View view) {
        player.pausePlayback();
    }
}
