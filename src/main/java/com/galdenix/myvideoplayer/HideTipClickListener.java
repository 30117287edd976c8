/*
 * Dismisses the tip on click: saves firstTipDone as true in the player's preferences with a
 * synchronous commit, then removes the tip layout from the screen.
 */
package com.galdenix.myvideoplayer;

import android.content.SharedPreferences;
import android.view.View;

class HideTipClickListener implements View.OnClickListener {
    final Activity_LinkPlayer player;

    HideTipClickListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor edit = player.prefs.edit();
        edit.putBoolean("firstTipDone", true);
        edit.commit();
        player.tipLayout.setVisibility(View.GONE);
    }
}
