/*
 * Click handler that resumes the open player through its resumePlayback method.
 */
package com.galdenix.myvideoplayer;

import android.view.View;

class OpenPlayerPlayClickListener implements View.OnClickListener {

    final Activity_OpenPlayer player;

    OpenPlayerPlayClickListener(Activity_OpenPlayer activityOpenPlayer) {
        player = activityOpenPlayer;
    }

    @Override
    public void onClick(View view) {
        player.resumePlayback();
    }
}
