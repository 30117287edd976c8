package com.galdenix.myvideoplayer;

import android.view.View;

/**
 * Hides controls only while playing; the unlock button is always hidden.
 */
class HideControlsRunnable2 implements Runnable {
    final Activity_LinkPlayer player;

    HideControlsRunnable2(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void run() {
        if (player.isPlaying)
            player.controlsLayout.setVisibility(View.INVISIBLE);
        player.unlockButton.setVisibility(View.INVISIBLE);
    }
}
