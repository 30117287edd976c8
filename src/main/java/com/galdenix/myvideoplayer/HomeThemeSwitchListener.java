/*
 * Passes a compound button's checked state to the home activity's setDarkTheme: true when checked,
 * false otherwise.
 */
package com.galdenix.myvideoplayer;

import android.widget.CompoundButton;

class HomeThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final Activity_Home home;

    HomeThemeSwitchListener(Activity_Home activityHome) {
        home = activityHome;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the state from the button itself, which matches the isChecked argument of this
        // callback.
        if(buttonView.isChecked()){
            home.setDarkTheme(true);
        }else{
            home.setDarkTheme(false);
        }
    }
}
