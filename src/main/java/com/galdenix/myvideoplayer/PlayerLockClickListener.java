/*
 * Lock button handler: if not yet locked, it sets locked, shows the unlock button and hides the
 * controls. Clicks while locked do nothing.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class PlayerLockClickListener implements View.OnClickListener {

    final Activity_Player player;

    PlayerLockClickListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onClick(View view) {
        if(!player.locked){
            player.locked = true;
            player.unlockButton.setVisibility(View.GONE);
            player.unlockButton.setVisibility(View.VISIBLE);
            player.controlsLayout.setVisibility(View.INVISIBLE);
        }
    }
}
