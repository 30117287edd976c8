/*
 * Click handler that delegates to the player's playPrevious.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class PlayerPreviousClickListener implements View.OnClickListener {

    final Activity_Player player;

    PlayerPreviousClickListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onClick(View view) {
        player.playPrevious();
    }
}
