/*
 * Links a seek bar to screen brightness. Each progress change sets the window brightness and
 * stores it on the player. Releasing the bar writes the value to the system brightness setting.
 */
package com.galdenix.myvideoplayer;

import android.view.WindowManager;
import android.widget.SeekBar;

class OpenPlayerBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final Activity_OpenPlayer player;

    OpenPlayerBrightnessSeekListener(final Activity_OpenPlayer openPlayer) {
        this.player = openPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Divides by 100, so progress 60 gives 0.6 for the window's 0.0–1.0 brightness scale.
        player.screenBrightnessRaw = ((float)progress)/100;
        WindowManager.LayoutParams layoutParams = player.getWindow().getAttributes();
        layoutParams.screenBrightness = player.screenBrightnessRaw;
        // The changed attributes only take effect once they are set back on the window.
        player.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // System brightness uses 0–255, so 0.6 becomes (int)153.0, which is 153. Writing it needs
        // the WRITE_SETTINGS permission.
        android.provider.Settings.System.putInt(player.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, (int)(player.screenBrightnessRaw*255));

    }

}
