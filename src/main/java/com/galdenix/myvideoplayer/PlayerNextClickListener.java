/*
 * Click handler that delegates to the player's playNext.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class PlayerNextClickListener implements View.OnClickListener {

    final Activity_Player player;

    PlayerNextClickListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onClick(View view) {
        player.playNext();
    }
}
