/*
 * Saves the typed PIN when it is exactly four characters after trimming, and turns on the
 * "hid_pin_enable" flag. It then returns to the hidden list whether or not anything was saved.
 */
package com.galdenix.myvideoplayer.hidden;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.galdenix.myvideoplayer.Activity_Home;

class ContinuePinClickListener implements View.OnClickListener {
    final  ChangePinFragment fragment;

    ContinuePinClickListener(ChangePinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String newPin = fragment.pinInput.getText().toString().trim();
        // For example, "12" or "12345" is ignored without a toast, and the old PIN stays.
        if (newPin.length() == 4) {
            SharedPreferences.Editor editor = fragment.prefs.edit();
            editor.putString("hid_pin", newPin);
            editor.putBoolean("hid_pin_enable", true);
            // commit writes synchronously, so the new PIN is stored before navigation.
            editor.commit();
            Toast.makeText(fragment.getActivity(), "PIN Changed", Toast.LENGTH_SHORT).show();
        }
        ((Activity_Home) fragment.getActivity()).openHiddenList();
    }
}
