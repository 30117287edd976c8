/*
 * Handles a broadcast that lists the deleted video IDs. It shows a toast with the outcome. Then,
 * for each selected video whose ID is in the list, it removes that video from the fragment's
 * videos and removes the same position from sortedIds. After each removal it posts an adapter
 * refresh to the UI thread.
 */
package com.galdenix.myvideoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

class DeleteResultReceiver extends BroadcastReceiver {
    final VideoListFragment fragment;

    DeleteResultReceiver(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        ArrayList<Integer> deletedIds = intent.getIntegerArrayListExtra("deletedIDs");
        // The toast depends on counts. Zero deleted IDs means nothing was deleted. A count equal
        // to the selection size means success. Anything else, for example 3 selected and 2
        // deleted, gives the partial message.
        Toast.makeText(context, deletedIds.size() == 0 ? "No files were deleted." : deletedIds.size() == fragment.selectedVideos.size() ? "Successfully deleted." : "Some files could not be deleted.", Toast.LENGTH_SHORT).show();
        Log.d("deleting..", fragment.selectedVideos.size() + ", " + deletedIds.size());
        for (int i = 0; i < fragment.selectedVideos.size(); i++) {
            for (int j = 0; j < deletedIds.size(); j++) {
                if (fragment.selectedVideos.get(i).getId() == deletedIds.get(j)) {
                    // The index is read before the removal, so sortedIds loses the entry at the
                    // same position and stays aligned with videos.
                    int indexOf = fragment.videos.indexOf(fragment.selectedVideos.get(i));
                    fragment.videos.remove(fragment.selectedVideos.get(i));
                    fragment.sortedIds.remove(indexOf);
                    // One refresh is posted for each removed item, not one at the end.
                    fragment.getActivity().runOnUiThread(new ReceiverRefreshRunnable(this));
                }
            }
        }
    }
}
