/*
 * Checks the typed PIN against the fragment's savedPin on every edit. A match opens the hidden
 * list and hides the keyboard. A four-character mismatch shows an error. When input drops below
 * four characters, afterTextChanged restores the hint, which overwrites the error.
 */
package com.galdenix.myvideoplayer.hidden;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galdenix.myvideoplayer.Activity_Home;

class PinTextWatcher implements TextWatcher {
    final AuthenticateFragment fragment;

    PinTextWatcher(AuthenticateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String pin = fragment.pinInput.getText().toString().trim();
        // The comparison is made after trimming, so " 1234" matches a stored "1234".
        if (pin.equals(fragment.savedPin)) {
            ((Activity_Home) fragment.getActivity()).openHiddenList();

            View view = fragment.getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else if (pin.length() == 4) {
            fragment.infoText.setText("Invalid PIN");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after onTextChanged, so deleting a digit replaces "Invalid PIN" with the
        // default hint or with blank text.
        if (fragment.pinInput.getText().toString().trim().length() < 4) {
            fragment.infoText.setText(fragment.savedPin.equals("0000") ? "Default PIN: 0000" : "");
        }
    }
}
