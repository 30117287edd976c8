/*
 * Runnable that hides the skip overlays and the dark cover, shows the controls, and schedules
 * hideControlsRunnable 3000 ms later.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class PlayerResetControlsRunnable implements Runnable {

    final Activity_Player player;

    PlayerResetControlsRunnable(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void run() {
        player.backSkipLayout.setVisibility(View.INVISIBLE);
        player.nextSkipLayout.setVisibility(View.INVISIBLE);
        player.darkCoverView.setVisibility(View.INVISIBLE);
        player.controlsLayout.setVisibility(View.VISIBLE);
        // Dropping any pending hide first restarts the 3000 ms countdown from now.
        player.handler.removeCallbacks(player.hideControlsRunnable);
        player.handler.postDelayed(player.hideControlsRunnable, 3000);
    }
}
