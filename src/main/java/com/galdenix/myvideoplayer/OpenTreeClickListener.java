/*
 * Dialog click handler that opens the system folder picker from the video list fragment. The
 * chosen tree comes back in the fragment's onActivityResult with request code 42.
 */
package com.galdenix.myvideoplayer;

import android.content.DialogInterface;
import android.content.Intent;

class OpenTreeClickListener implements DialogInterface.OnClickListener {
    final VideoListFragment fragment;

    OpenTreeClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        fragment.startActivityForResult(intent, 42);
    }
}
