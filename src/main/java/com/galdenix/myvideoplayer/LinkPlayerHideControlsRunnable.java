/*
 * Auto-hides the on-screen controls: the controls layout is hidden only while playing, but the
 * unlock button is hidden either way.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class LinkPlayerHideControlsRunnable implements Runnable {
    final Activity_LinkPlayer player;

    LinkPlayerHideControlsRunnable(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void run() {
        if (player.isPlaying)
            player.controlsLayout.setVisibility(View.INVISIBLE);
        player.unlockButton.setVisibility(View.INVISIBLE);
    }
}
