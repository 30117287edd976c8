/*
 * Runnable that sets the player's tapCount back to 0.
 */
package com.galdenix.myvideoplayer;

class PlayerResetFlagRunnable implements Runnable {

    final Activity_Player player;

    PlayerResetFlagRunnable(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void run() {
        player.tapCount = 0;
    }
}
