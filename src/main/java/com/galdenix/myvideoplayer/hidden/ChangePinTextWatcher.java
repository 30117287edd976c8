package com.galdenix.myvideoplayer.hidden;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the user, as the new PIN is typed, whether it has the 4 characters that continue saves.
 */
class ChangePinTextWatcher implements TextWatcher {
    final ChangePinFragment fragment;

    ChangePinTextWatcher(ChangePinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is counted after trimming, so surrounding spaces never complete a PIN. An empty
        // field shows the message too.
        boolean complete = fragment.pinInput.getText().toString().trim().length() == 4;
        fragment.infoText.setText(complete ? "" : "The PIN must have 4 characters");
    }
}
