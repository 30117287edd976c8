package com.galdenix.myvideoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.helpdesk.videoplayerhd.R;

public class ActivityTest extends android.support.v7.app.AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        Intent intent = getIntent();
        Uri data = intent.getData();

        if(data != null) {
            // getEncodedPath can return null, for example on an opaque URI, which logs as "null".
            String path = data.getEncodedPath();

            Log.d("hello", String.valueOf(path));
        }
    }
}
