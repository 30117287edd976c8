/*
 * Returns to the hidden list without saving anything. It casts the host activity to Activity_Home,
 * so any other host throws ClassCastException.
 */
package com.galdenix.myvideoplayer.hidden;

import android.view.View;

import com.galdenix.myvideoplayer.Activity_Home;

class CancelPinClickListener implements View.OnClickListener {
    final ChangePinFragment fragment;

    CancelPinClickListener(ChangePinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((Activity_Home) fragment.getActivity()).openHiddenList();
    }
}
