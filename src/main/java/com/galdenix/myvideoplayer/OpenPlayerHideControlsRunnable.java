/*
 * Hides the player's on-screen controls when run: the controls layout only while isResumable is
 * set, and the unlock button every time, both as INVISIBLE.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class OpenPlayerHideControlsRunnable implements Runnable {
    final Activity_OpenPlayer player;

    OpenPlayerHideControlsRunnable(Activity_OpenPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (this.player.isResumable) {
            this.player.controlsLayout.setVisibility(View.INVISIBLE);
        }

        this.player.unlockButton.setVisibility(View.INVISIBLE);
    }
}
