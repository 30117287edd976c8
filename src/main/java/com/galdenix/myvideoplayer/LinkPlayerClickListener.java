package com.galdenix.myvideoplayer;

import android.view.View;

/**
 * Pauses link playback on click.
 */
class LinkPlayerClickListener implements View.OnClickListener {
    final Activity_LinkPlayer player;

    LinkPlayerClickListener(Activity_LinkPlayer activity_LinkPlayer) {
        player = activity_LinkPlayer;
    }

    public void onClick(View view) {
        player.pausePlayback();
    }
}
