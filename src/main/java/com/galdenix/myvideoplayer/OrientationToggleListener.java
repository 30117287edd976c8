/*
 * Toggles the requested orientation between portrait and landscape on click, tracking the current
 * one in the player's portrait flag instead of reading the configuration; switching to landscape
 * also hides the tip layout.
 */
package com.galdenix.myvideoplayer;

import android.content.pm.ActivityInfo;
import android.view.View;

class OrientationToggleListener implements View.OnClickListener {
    final Activity_LinkPlayer player;

    OrientationToggleListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void onClick(View view) {
        if (player.portrait) {
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.portrait = false;
            player.tipLayout.setVisibility(View.GONE);
        } else {
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.portrait = true;
        }
    }
}
