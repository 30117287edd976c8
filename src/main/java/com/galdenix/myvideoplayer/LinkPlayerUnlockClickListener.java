/*
 * Unlocks the player screen on click when it is locked: clears the flag, hides the unlock button,
 * shows the controls and schedules hideControlsTask.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class LinkPlayerUnlockClickListener implements View.OnClickListener {
    final Activity_LinkPlayer player;

    LinkPlayerUnlockClickListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void onClick(View view) {
        if (player.locked) {
            player.locked = false;
            player.unlockButton.setVisibility(View.INVISIBLE);
            player.controlsLayout.setVisibility(View.GONE);
            player.controlsLayout.setVisibility(View.VISIBLE);
            // Removing before posting leaves only one pending hide, so the controls disappear 3000
            // ms after the latest unlock.
            player.handler.removeCallbacks(player.hideControlsTask);
            player.handler.postDelayed(player.hideControlsTask, 3000);
        }
    }
}
