/*
 * Dialog button handler whose click only dismisses the dialog it came from; the home activity
 * passed in is stored and not used by onClick.
 */
package com.galdenix.myvideoplayer;

import android.content.DialogInterface;

class HomeDismissDialogListener implements DialogInterface.OnClickListener {

    final Activity_Home home;

    HomeDismissDialogListener(Activity_Home activityHome) {
        home = activityHome;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
