/*
 * Shows the PIN entry screen for the hidden list. onCreate reads the stored PIN from the "prefs"
 * file, and onCreateView wires a PinTextWatcher that compares each edit against it. onCreate runs
 * before onCreateView in the fragment lifecycle, which the hint line relies on because savedPin
 * must already be set.
 */
package com.galdenix.myvideoplayer.hidden;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.helpdesk.videoplayerhd.R;

public class AuthenticateFragment extends android.support.v4.app.Fragment {
    View rootView;
    String savedPin;
    SharedPreferences prefs;
    EditText pinInput;
    TextView infoText;


    // Hide the keyboard when the fragment pauses
    @Override
    public void onPause() {
        // Hides the soft keyboard so it does not stay open over the next screen; it is skipped
        // when nothing has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Create the fragment view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_authenticate, container, false);

        pinInput = (EditText) rootView.findViewById(R.id.et_pin);
        infoText = (TextView) rootView.findViewById(R.id.tv_info);
        // The hint is shown only while the stored PIN is still the default value.
        infoText.setText(savedPin.equals("0000") ? "Default PIN: 0000" : "");
        pinInput.addTextChangedListener(new PinTextWatcher(this));

        return rootView;
    }

    // Load the saved PIN
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The default applies until ContinuePinClickListener saves a PIN under "hid_pin".
        savedPin = prefs.getString("hid_pin", "0000");
    }
}
