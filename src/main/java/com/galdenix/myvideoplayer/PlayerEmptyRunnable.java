/*
 * Runnable whose run does nothing; it only holds the player it was built with.
 */
package com.galdenix.myvideoplayer;

class PlayerEmptyRunnable implements Runnable{

    final Activity_Player player;

    PlayerEmptyRunnable(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void run() {
    }

}
