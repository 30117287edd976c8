/*
 * Applies the brightness seek bar to the player window and to the system setting. Each progress
 * change sets the window's screenBrightness to progress / 100 so the screen follows the drag. On
 * release, the same value is scaled to 0..255 and written to SCREEN_BRIGHTNESS. Example: progress
 * 50 gives 0.5 for the window and (int)(0.5 * 255) = 127 for the system.
 */
package com.galdenix.myvideoplayer;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

class PlayerBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final Activity_Player player;

    PlayerBrightnessSeekListener(Activity_Player activityPlayer) {
        player = activityPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Kept on the player so onStopTrackingTouch can store the last value; fromUser is not
        // checked, so programmatic changes apply too.
        player.initialBrightness = progress / 100f;

        // The attributes are read, changed and set back, because changing the returned object
        // alone does not update the window.
        WindowManager.LayoutParams layoutParams = player.getWindow().getAttributes();
        layoutParams.screenBrightness = player.initialBrightness;
        player.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Settings.System.putInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                (int) (player.initialBrightness * 255));
    }
}
