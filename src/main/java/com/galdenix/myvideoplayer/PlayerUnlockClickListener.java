/*
 * Unlock button handler: when locked, it clears locked, hides the unlock button, shows the
 * controls and schedules them to hide after 3000 ms. Clicks while unlocked do nothing.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class PlayerUnlockClickListener implements View.OnClickListener {

    final Activity_Player player;

    PlayerUnlockClickListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onClick(View view) {
        if(player.locked){
            player.locked = false;
            player.unlockButton.setVisibility(View.INVISIBLE);
            player.controlsLayout.setVisibility(View.GONE);
            player.controlsLayout.setVisibility(View.VISIBLE);
            // Removing any pending hide first keeps only one scheduled.
            player.handler.removeCallbacks(player.hideControlsRunnable);
            player.handler.postDelayed(player.hideControlsRunnable, 3000);
        }
    }

}
