/*
 * Undoes the lock. When locked, a click clears isLocked, hides the unlock button, shows the
 * controls and restarts their hide timer.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class OpenPlayerUnlockClickListener implements View.OnClickListener {
    final Activity_OpenPlayer player;

    OpenPlayerUnlockClickListener(Activity_OpenPlayer activity_OpenPlayer) {
        this.player = activity_OpenPlayer;
    }

    public void onClick(View view) {
        if (this.player.isLocked) {
            this.player.isLocked = false;
            this.player.unlockButton.setVisibility(View.INVISIBLE);
            this.player.controlsLayout.setVisibility(View.GONE);
            this.player.controlsLayout.setVisibility(View.VISIBLE);
            // Any pending hide task is removed first, so only one stays scheduled. The controls
            // then stay visible for the full 3000 ms from this click.
            this.player.handler.removeCallbacks(this.player.hideControlsTask);
            this.player.handler.postDelayed(this.player.hideControlsTask, 3000);
        }
    }
}
