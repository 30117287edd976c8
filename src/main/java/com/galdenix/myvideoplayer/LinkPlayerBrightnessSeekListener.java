/*
 * Applies the brightness seek bar to this window as it moves, and writes the chosen level to the
 * system brightness setting once the drag ends.
 */
package com.galdenix.myvideoplayer;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

class LinkPlayerBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener{
    final Activity_LinkPlayer player;

    LinkPlayerBrightnessSeekListener(Activity_LinkPlayer linkPlayer) {
        player = linkPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is read as a percentage, e.g. 40 becomes 0.4f, and is kept on the player for
        // the later system write.
        player.originalBrightness = progress/100f;
        WindowManager.LayoutParams lp = player.getWindow().getAttributes();
        lp.screenBrightness = player.originalBrightness;
        player.getWindow().setAttributes(lp);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The system setting ranges from 0 to 255, so a stored 0.4 writes (int) 102.
        Settings.System.putInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) (255 * player.originalBrightness));


    }

}
