/*
 * Clears the player's tap counter, so the next tap counts from zero.
 */
package com.galdenix.myvideoplayer;

class ResetCounterRunnable implements Runnable {
    final Activity_LinkPlayer player;

    ResetCounterRunnable(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void run() {
        player.tapCount = 0;
    }
}
