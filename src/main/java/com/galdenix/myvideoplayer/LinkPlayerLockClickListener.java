/*
 * Locks the player screen: the first click sets locked, shows the unlock button and hides the
 * controls; clicks while already locked do nothing.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class LinkPlayerLockClickListener implements View.OnClickListener {
    final Activity_LinkPlayer player;

    LinkPlayerLockClickListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void onClick(View view) {
        if (!player.locked) {
            player.locked = true;
            player.unlockButton.setVisibility(View.VISIBLE);
            player.controlsLayout.setVisibility(View.INVISIBLE);
        }
    }
}
