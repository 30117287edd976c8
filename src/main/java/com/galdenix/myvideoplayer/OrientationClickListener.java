/*
 * Flips the open player between sensor landscape and fixed portrait, using its portrait flag to
 * choose the direction. Moving to landscape also hides tipLayout.
 */
package com.galdenix.myvideoplayer;

import android.content.pm.ActivityInfo;
import android.view.View;

class OrientationClickListener implements View.OnClickListener {
    final Activity_OpenPlayer player;

    OrientationClickListener(Activity_OpenPlayer activity_OpenPlayer) {
        this.player = activity_OpenPlayer;
    }

    public void onClick(View view) {
        // Switches between landscape and portrait on each click, and portrait records which
        // one applies.
        if (this.player.portrait) {
            // 6 = sensor landscape
            this.player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            this.player.portrait = false;
            this.player.tipLayout.setVisibility(View.GONE);
            // The return skips the portrait branch below, so each click changes orientation only
            // once.
            return;
        }
        // Reached only when portrait is false. It fixes the screen to portrait whatever the sensor
        // reports.
        this.player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.player.portrait = true;
    }
}
