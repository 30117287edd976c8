/*
 * Resumes playback when its view is clicked, leaving all the work to the player's resumePlayback.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class LinkPlayerPlayClickListener implements View.OnClickListener{
    final Activity_LinkPlayer player;

    LinkPlayerPlayClickListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }


    @Override
    public void onClick(View view) {
        player.resumePlayback();
    }
}
