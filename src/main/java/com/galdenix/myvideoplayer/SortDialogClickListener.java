/*
 * Saves the chosen sort option in the fragment's preferences. It re-sorts only when the choice
 * differs from the stored one, then closes the dialog.
 */
package com.galdenix.myvideoplayer;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class SortDialogClickListener implements DialogInterface.OnClickListener {
    final VideoListFragment fragment;

    SortDialogClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // 3 is the default when nothing is stored yet, so choosing option 3 the first time skips
        // sorting.
        int previousValue = fragment.sortPrefs.getInt("sortBy", 3);
        SharedPreferences.Editor edit = fragment.sortPrefs.edit();
        edit.putInt("sortBy", which);
        // commit writes before it returns, so the stored value is updated before sortVideos runs.
        edit.commit();
        if (which != previousValue) {
            fragment.sortVideos();
        }
        fragment.sortDialog.dismiss();
    }
}
