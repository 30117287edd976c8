/*
 * Click handler that delegates to the player's resumePlayback.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class PlayerPlayClickListener implements View.OnClickListener {

    final Activity_Player player;

    PlayerPlayClickListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onClick(View view) {
        player.resumePlayback();
    }
}
