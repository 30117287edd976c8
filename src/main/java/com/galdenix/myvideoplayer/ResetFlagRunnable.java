/*
 * Sets the player's tapCount back to zero when run, wherever it is posted.
 */
package com.galdenix.myvideoplayer;

class ResetFlagRunnable implements Runnable {
    final Activity_OpenPlayer player;

    ResetFlagRunnable(Activity_OpenPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.tapCount = 0;
    }
}
