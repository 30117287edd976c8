/*
 * Pauses playback in the given link player activity on every click of its view.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class LinkPlayerPauseClickListener implements View.OnClickListener {
    final Activity_LinkPlayer player;

    LinkPlayerPauseClickListener(Activity_LinkPlayer activity_LinkPlayer) {
        player = activity_LinkPlayer;
    }

    public void onClick(View view) {
        player.pausePlayback();
    }
}
