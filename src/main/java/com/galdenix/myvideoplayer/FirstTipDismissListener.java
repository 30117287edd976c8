/*
 * Handles a click on the first-run tip by saving firstTipDone as true in the player's preferences
 * with a synchronous commit, then removing the tip layout from view.
 */
package com.galdenix.myvideoplayer;

import android.content.SharedPreferences;
import android.view.View;

class FirstTipDismissListener implements View.OnClickListener {
    final Activity_OpenPlayer player;

    FirstTipDismissListener(Activity_OpenPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = this.player.prefs.edit();
        editor.putBoolean("firstTipDone", true);
        editor.commit();
        this.player.tipLayout.setVisibility(View.GONE);
    }
}
