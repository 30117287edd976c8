/*
 * Shows the screen for choosing a new PIN. Its fields are package-visible because the continue
 * listener, the cancel listener and the text watcher read pinInput, prefs and infoText directly
 * from this fragment. Continue saves through ContinuePinClickListener and cancel returns to the
 * hidden list; both navigate through Activity_Home.
 */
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

public class ChangePinFragment extends android.support.v4.app.Fragment {
    View rootView;
    SharedPreferences prefs;
    EditText pinInput;
    TextView infoText;
    Button continueButton;
    Button cancelButton;
    String savedPin;

    // Hide the keyboard when the fragment pauses
    @Override
    public void onPause() {
        // Hides the keyboard on pause, as AuthenticateFragment does, so it does not remain over
        // the hidden list.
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

        rootView = inflater.inflate(R.layout.fragment_changepin, container, false);

        pinInput = (EditText) rootView.findViewById(R.id.et_pin);
        infoText = (TextView) rootView.findViewById(R.id.tv_info);
        continueButton = (Button) rootView.findViewById(R.id.btn_continue);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

        // Each listener holds this fragment and reads its fields when clicked, not when created.
        continueButton.setOnClickListener(new ContinuePinClickListener(this));
        cancelButton.setOnClickListener(new CancelPinClickListener(this));
        pinInput.addTextChangedListener(new ChangePinTextWatcher(this));

        return rootView;
    }

    // Load the saved PIN
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the same preferences file and key as AuthenticateFragment, so a PIN saved here
        // is the one checked at entry.
        prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        savedPin = prefs.getString("hid_pin", "0000");
    }
}
