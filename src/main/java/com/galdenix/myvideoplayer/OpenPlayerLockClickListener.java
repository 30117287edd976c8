/*
 * Locks the open player's controls. When unlocked, a click sets isLocked, shows the unlock button
 * and hides the controls layout. Clicks while locked do nothing.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class OpenPlayerLockClickListener implements View.OnClickListener {
    final Activity_OpenPlayer player;

    OpenPlayerLockClickListener(Activity_OpenPlayer activity_OpenPlayer) {
        this.player = activity_OpenPlayer;
    }

    public void onClick(View view) {
        if (!this.player.isLocked) {
            this.player.isLocked = true;
            this.player.unlockButton.setVisibility(View.VISIBLE);
            this.player.controlsLayout.setVisibility(View.INVISIBLE);
        }
    }
}
