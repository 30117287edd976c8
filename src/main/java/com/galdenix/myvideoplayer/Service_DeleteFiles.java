/*
 * Deletes a batch of videos handed over by start intent: MediaStore ids in "ids" and matching file
 * paths in "datas". A background AsyncTask tries each path first through the stored document-tree
 * grant, walking the tree segment by segment, and falls back to a java.io.File delete when the
 * tree gives no match. Only files actually removed get their MediaStore row deleted and their id
 * added to deletedIds. At the end the list is sent as a local "com.broadcast.delete" broadcast and
 * the service stops itself. While one batch runs, new start commands only show a toast.
 */
package com.galdenix.myvideoplayer;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.provider.DocumentFile;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Service_DeleteFiles extends Service {

    /**
     * ids and dataPaths are parallel lists: index h of each describes the same video.
     */
    ArrayList<Integer> ids = new ArrayList<>();
    ArrayList<String> dataPaths = new ArrayList<>();
    /**
     * Ids whose file was removed, sent in the completion broadcast.
     */
    ArrayList<Integer> deletedIds = new ArrayList<>();
    Context context ;
    /**
     * Set when a batch starts; while it is true, the extras of further start commands are ignored.
     */
    boolean deleting = false;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for DocumentFile and LocalBroadcastManager calls made from the background task.
        this.context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(deleting){
            Toast.makeText(this, "Some files are being deleted, please wait.", Toast.LENGTH_SHORT).show();
        }else {
            deleting = true;
            // The two lists must have the same length, because the loop indexes both with
            // ids.size().
            ids = intent.getIntegerArrayListExtra("ids");
            dataPaths = intent.getStringArrayListExtra("datas");
            // The work runs on the AsyncTask background thread; onPostExecute stops the service
            // back on the main thread.
            new DeleteFilesTask().execute();
        }

        // If the process is killed mid-batch, the restart hands the same batch back, not a null
        // intent; files already gone are skipped.
        return START_REDELIVER_INTENT;
    }

    private class DeleteFilesTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {

            // Reads the stored tree URI grant; an empty value means none has been stored.
            SharedPreferences prefs = getSharedPreferences("sdPermissionURI", MODE_PRIVATE);
            Uri treeUri = Uri.parse(prefs.getString("uri",""));

            for (int h = 0; h < ids.size(); h++) {
                // Resolution starts again from the tree root for every path; with no grant the
                // plain file delete below is tried.
                DocumentFile rootDocument = treeUri.toString().isEmpty() ? null : DocumentFile.fromTreeUri(context, treeUri);
                // Example: "/storage/sdcard1/Movies/a.mp4" splits into "", "storage", "sdcard1",
                // "Movies", "a.mp4", so the walk below looks up Movies and then a.mp4.
                String[] parts = dataPaths.get(h).split("\\/");
                // walk down the granted tree, skipping the leading storage volume segments
                for (int i = 3; i < parts.length; i++) {
                    if(rootDocument!=null){
                        // findFile returns null for a missing name, and that null carries through
                        // the remaining segments.
                        rootDocument = rootDocument.findFile(parts[i]);
                    }
                }
                if (rootDocument == null) {
                    Log.d("deleting..", "external file does not exists or no permission " + h);

                    // Direct file deletion for paths the tree could not resolve.
                    File file = new File(dataPaths.get(h));
                    if(file.exists()) {
                        if (!file.delete()) {
                            Log.d("deleting..", "could not delete a internal file " + h);
                            // Clearing the stored URI affects later runs only; this loop keeps
                            // using the treeUri parsed above.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("uri", "");
                            editor.commit();
                            // Skipped items are neither reported in the broadcast nor removed from
                            // MediaStore.
                            continue;
                        } else {
                            deletedIds.add(ids.get(h));
                            Log.d("deleting..", "deleted a internal file " + h);
                        }
                    }else{
                        // A path that no longer exists is skipped without touching MediaStore.
                        continue;
                    }

                } else {
                    if (rootDocument.delete()){
                        SharedPreferences.Editor editor = prefs.edit();
                        // After a successful tree delete, the same tree URI is written back.
                        editor.putString("uri", treeUri.toString());
                        editor.commit();
                        deletedIds.add(ids.get(h));
                        Log.d("deleting..", "deleted an external file " + h);
                    }else{
                        continue;
                    }
                }
                // Reached only after a successful delete by either route.
                ContentResolver contentResolver = getContentResolver();
                // The ids are rows of the Video collection.
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ids.get(h));
                contentResolver.delete(contentUri, null, null);
            }

            Intent broadcastIntent = new Intent("com.broadcast.delete");
            // The ArrayList of Integer goes through putExtra's Serializable overload.
            broadcastIntent.putExtra("deletedIDs", deletedIds);
            // Delivered through the local broadcast manager, so only receivers registered in this
            // app get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);

            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            stopSelf();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

}
