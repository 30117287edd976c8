/*
 * Runnable that hides the player overlay. The controls are hidden only while playRequested is set,
 * so they stay up while paused. The unlock button is hidden every time, and INVISIBLE keeps both
 * views' space in the layout.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class PlayerHideControlsRunnable implements Runnable {

    final Activity_Player player;

    PlayerHideControlsRunnable(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void run() {
        if (player.playRequested) {
            player.controlsLayout.setVisibility(View.INVISIBLE);
        }
        player.unlockButton.setVisibility(View.INVISIBLE);
    }
}
