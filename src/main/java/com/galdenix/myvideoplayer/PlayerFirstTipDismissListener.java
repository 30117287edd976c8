/*
 * Click handler that records "firstTipDone" as true in the player's preferences, then hides the
 * tip layout.
 */
package com.galdenix.myvideoplayer;

import android.content.SharedPreferences;
import android.view.View;

class PlayerFirstTipDismissListener implements View.OnClickListener {

    final Activity_Player player;

    PlayerFirstTipDismissListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putBoolean("firstTipDone", true);
        // commit writes synchronously, so the flag is stored before the tip disappears.
        editor.commit();
        player.tipLayout.setVisibility(View.GONE);
    }
}
