package com.galdenix.myvideoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Handles the broadcast listing deleted ids and removes those items from the fragment's lists.
 */
class DeleteResultReceiver extends BroadcastReceiver {
    final VideoListFragment fragment;

    DeleteResultReceiver(VideoListFragment videoTreeFrag) {
        fragment = videoTreeFrag;
    }

    public void onReceive(Context context, Intent intent) {
        ArrayList integerArrayListExtra = intent.getIntegerArrayListExtra("deletedIDs");
        // Reports none deleted, all selected deleted, or a partial result from the returned count.
        Toast.makeText(context, integerArrayListExtra.size() == 0 ? "No files were deleted." : integerArrayListExtra.size() == fragment.selectedVideos.size() ? "Successfully deleted." : "Some files could not be deleted.", 0).show();
        Log.d("deleting..", fragment.selectedVideos.size() + ", " + integerArrayListExtra.size());
        // Compares every selected video with every returned id.
        for (int i = 0; i < fragment.selectedVideos.size(); i++) {
            for (int i2 = 0; i2 < integerArrayListExtra.size(); i2++) {
                if (fragment.selectedVideos.get(i).getId() == ((Integer) integerArrayListExtra.get(i2)).intValue()) {
                    // The index is taken before removal, because sortedIds is index-aligned with
                    // videos.
                    int indexOf = fragment.videos.indexOf(fragment.selectedVideos.get(i));
                    fragment.videos.remove(fragment.selectedVideos.get(i));
                    fragment.sortedIds.remove(indexOf);
                    // Posts one refresh per removed item.
                    fragment.getActivity().runOnUiThread(new ReceiverRefreshRunnable(this));
                }
            }
        }
    }
}
