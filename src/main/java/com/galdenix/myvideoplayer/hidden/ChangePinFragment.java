package com.galdenix.myvideoplayer.hidden;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.helpdesk.videoplayerhd.R;

/**
 * Screen for setting a new hidden-list PIN using the same "hid_pin" preference as
 * AuthenticateFragment.
 */
public class ChangePinFragment extends android.support.v4.app.k {
    View rootView;
    SharedPreferences prefs;
    EditText pinInput;
    TextView infoText;
    Button continueButton;
    Button cancelButton;
    String savedPin;

    // Hide the keyboard when the fragment pauses
    @Override
    public void M() {
        // Hides the keyboard on pause.
        View view = d().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) d().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.M();
    }

    @Override
    public void N() {
        super.N();
    }

    // Create the fragment view
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_changepin, container, false);

        pinInput = (EditText) rootView.findViewById(R.id.et_pin);
        infoText = (TextView) rootView.findViewById(R.id.tv_info);
        continueButton = (Button) rootView.findViewById(R.id.btn_continue);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

        // The listeners read pinInput and prefs through this fragment, so both must be set before
        // any click.
        continueButton.setOnClickListener(new ContinuePinClickListener(this));
        cancelButton.setOnClickListener(new CancelPinClickListener(this));
        // The text watcher gets this fragment, whose fields are all set above.
        pinInput.addTextChangedListener(new ChangePinTextWatcher(this));

        return rootView;
    }

    // Load the saved PIN
    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        prefs = d().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Defaults to "0000" when no PIN has been stored.
        savedPin = prefs.getString("hid_pin", "0000");
    }
}
