/*
 * Toggles the player's requested orientation between sensor landscape and portrait, and uses the
 * portrait field to record which was last requested.
 */
package com.galdenix.myvideoplayer;

import android.content.pm.ActivityInfo;
import android.view.View;

class PlayerOrientationToggleListener implements View.OnClickListener {

    final Activity_Player player;

    PlayerOrientationToggleListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onClick(View view) {
        if(player.portrait){
            // SENSOR_LANDSCAPE allows either landscape rotation.
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            player.portrait=false;
            // Only the switch to landscape hides the tip; going back to portrait does not show it
            // again.
            player.tipLayout.setVisibility(View.GONE);
        }else{
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.portrait=true;
        }
    }
}
