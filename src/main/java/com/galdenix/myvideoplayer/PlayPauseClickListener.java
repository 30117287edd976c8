package com.galdenix.myvideoplayer;

import android.view.View;

/**
 * Every click calls resumePlayback; pausing happens elsewhere.
 */
class PlayPauseClickListener implements View.OnClickListener{
    final Activity_LinkPlayer player;

    PlayPauseClickListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }


    @Override
    public void onClick(View view) {
        player.resumePlayback();
    }
}
