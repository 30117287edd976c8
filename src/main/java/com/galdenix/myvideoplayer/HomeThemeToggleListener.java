/*
 * On click, flips the stored "theme" preference, swaps the button icon and relaunches the app from
 * its launch intent so the new theme is used. The preference is read with a default of true, so
 * the first click on a fresh install stores false. The icon follows the value from before the
 * flip: true shows ic_dark and false shows ic_light.
 */
package com.galdenix.myvideoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;

import com.helpdesk.videoplayerhd.R;

class HomeThemeToggleListener implements View.OnClickListener {

    final Activity_Home home;
    final ImageButton button;

    HomeThemeToggleListener(Activity_Home activityHome, ImageButton imageButton) {
        home = activityHome;
        button = imageButton;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        if(home.prefs.getBoolean("theme",true)){
            button.setImageResource(R.drawable.ic_dark);
        }else {
            button.setImageResource(R.drawable.ic_light);
        }
        SharedPreferences.Editor editor = home.prefs.edit();
        // Negates the current value, read with the same default of true as above.
        editor.putBoolean("theme",!home.prefs.getBoolean("theme",true));
        // commit writes synchronously, so the flipped value is stored before the activity finishes
        // and the app starts again.
        editor.commit();
        // restart the app so the new theme is applied
        Context c = home.getBaseContext();
        Intent i = c.getPackageManager()
                .getLaunchIntentForPackage( home.getBaseContext().getPackageName() );
        // CLEAR_TOP closes any activities stacked above the launch activity if it is already in
        // the task.
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.finish();
        home.startActivity(i);
    }
}
