/*
 * Shows the device's media store videos as a grid and handles sorting, sharing and deleting them.
 * onCreateView builds the adapter over the fragment's videos and sortedIds lists; loadDatabaseIds
 * then reads hidden and history ids from the database, and checkPermissionAndLoad starts
 * LoadVideosTask once storage permission is held. The task reads each media store row off the UI
 * thread and posts every visible item to the UI thread, where it is added and the list is
 * re-sorted. It then fills in thumbnails and card colors and posts per-item refreshes. After
 * loading, stored hidden and history ids of videos no longer on the device are removed from the
 * database, and deletion goes either through the files directly below API 21 or through
 * Service_DeleteFiles.
 */
package com.galdenix.myvideoplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import androidx.palette.graphics.Palette;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.galdenix.myvideoplayer.videos.VideoAdapter;
import com.galdenix.myvideoplayer.videos.VideoItem;
import com.helpdesk.videoplayerhd.R;

/**
 * Lists device videos from the media store, omitting hidden ones, and keeps
 * sortedIds in the same order as videos.
 */
public class VideoListFragment extends Fragment {
   /**
    * DeleteResultReceiver is given this fragment and only receives intents with the
    * com.broadcast.delete action.
    */
   private BroadcastReceiver deleteReceiver = new DeleteResultReceiver(this);
   DatabaseHelper databaseHelper;
   VideoAdapter adapter;
   AlertDialog sortDialog;
   GridLayoutManager gridManager;
   /**
    * Holds the same instance as gridManager once onCreateView runs; onConfigurationChanged
    * installs a fresh manager on the view without updating either field.
    */
   GridLayoutManager manager;
   LoadVideosTask loadTask;
   RecyclerView recyclerView;
   /**
    * Set by the load task to its media store query, and closed by it after the thumbnail pass or
    * when the query has no rows.
    */
   Cursor cursor;
   SharedPreferences sortPrefs;
   ArrayList<VideoItem> videos;
   /**
    * Each sort rebuilds it from the video ids, and each removal drops the entry at the removed
    * video's index, so positions match videos.
    */
   ArrayList<Integer> sortedIds;
   /**
    * Snapshot of the videos passed to deleteFiles, read again in onActivityResult after the
    * storage grant returns.
    */
   ArrayList<VideoItem> selectedVideos;
   /**
    * Every id the load read from the media store, hidden ones included, so onPostExecute only
    * drops database entries for videos that are gone.
    */
   ArrayList<Integer> videoIds = new ArrayList<Integer>();
   ArrayList<Integer> hiddenIds = new ArrayList<Integer>();
   ArrayList<Integer> historyIds = new ArrayList<Integer>();
   /**
    * Projection for the video query; a cursor's column indexes follow this order, and the load
    * caches those indexes by name.
    */
   String[] columns = new String[]{"_id", "title", "datetaken", "mime_type", "duration", "_size", "_data"};
   public static String[] dataProjection = new String[]{"_data"};
   View rootView;

   /**
    * Writes the column index map as a JSON object string under My_map in the MyVariables
    * preferences; the old key is removed and committed before the new value is written and
    * committed again.
    */
   private void saveMap(ArrayMap<String, Integer> map) {
      SharedPreferences preferences = this.getActivity().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
      if(preferences != null) {
         String json = (new JSONObject(map)).toString();
         SharedPreferences.Editor editor = preferences.edit();
         editor.remove("My_map").commit();
         editor.putString("My_map", json);
         editor.commit();
      }

   }

   /**
    * One column per 115 density-independent pixels of screen width, truncated; e.g. 1080 px at
    * density 3.0 is 360 dp, and 360 / 115 = 3.13 gives 3 columns.
    */
   public static int calculateColumnCount(Context context) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      return (int)(metrics.widthPixels / metrics.density / 115.0F);
   }

   /**
    * A missing My_map key parses as an empty JSON object, so the map starts empty; any parse or
    * cast failure is logged and returns the entries added so far.
    */
   private ArrayMap<String, Integer> loadMap() {
      ArrayMap<String, Integer> map = new ArrayMap<String, Integer>();
      SharedPreferences preferences = this.getActivity().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
      if(preferences != null) {
         try {
            JSONObject json = new JSONObject(preferences.getString("My_map", (new JSONObject()).toString()));
            Iterator<String> keys = json.keys();

            while(keys.hasNext()) {
               String key = keys.next();
               map.put(key, (Integer) json.get(key));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return map;
   }

   @Override
   public void onDestroy() {
      // Cancelling lets queued ThumbnailRefreshRunnables see isCancelled and skip adding rows; the
      // adapter's action mode is ended before the fragment goes.
      this.loadTask.cancel(true);
      this.adapter.finishActionMode();
      super.onDestroy();
   }

   @Override
   public void onPause() {
      // Pairs with the registration in onResume so the delete receiver is only active between those
      // two calls.
      LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.deleteReceiver);
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.deleteReceiver, new IntentFilter("com.broadcast.delete"));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_mylibrary, container, false);
      // The column count is fixed here from the current width; onConfigurationChanged recomputes
      // it.
      this.gridManager = new GridLayoutManager(this.getActivity(), calculateColumnCount(this.getActivity()));
      this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recyclerView_videosList);
      this.manager = this.gridManager;
      this.recyclerView.setLayoutManager(this.gridManager);
      this.recyclerView.setItemAnimator(new DefaultItemAnimator());
      // Keeps up to 20 off-screen item views so scrolling back to them does not rebind them.
      this.recyclerView.setItemViewCacheSize(20);
      this.recyclerView.setDrawingCacheEnabled(true);
      this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
      // The adapter is handed the fragment's own videos and sortedIds lists, which the load task
      // and removals later change in place before notifying it.
      this.adapter = new VideoAdapter(this.videos, this.sortedIds, this.getActivity(), this.recyclerView, this);
      this.recyclerView.setAdapter(this.adapter);
      // A fresh task is created for each view because an AsyncTask can run only once. It and the
      // adapter must exist before loadDatabaseIds reaches execute, since onPreExecute notifies the
      // adapter.
      this.loadTask = new LoadVideosTask();
      this.loadDatabaseIds();
      return this.rootView;
   }

   // Request 42: the storage access grant; the granted URI is stored and the pending deletion is started.
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The tree URI is saved so later deletions skip the directory picker.
      if(requestCode == 42 && resultCode == Activity.RESULT_OK) {
         Uri treeUri = data.getData();
         SharedPreferences.Editor editor = this.getActivity().getSharedPreferences("sdPermissionURI", Context.MODE_PRIVATE).edit();
         editor.putString("uri", treeUri.toString());
         editor.commit();
         Toast.makeText(this.getActivity(), "Deleting... Please wait.", Toast.LENGTH_SHORT).show();
         Intent serviceIntent = new Intent(this.getActivity(), Service_DeleteFiles.class);
         ArrayList<Integer> ids = new ArrayList<Integer>();
         ArrayList<String> paths = new ArrayList<String>();

         // ids and paths are built as parallel lists, entry i of each from the same selected
         // video; adding at index i is the same as appending, since the list grows by one each
         // pass.
         for(int i = 0; i < this.selectedVideos.size(); ++i) {
            ids.add(i, this.selectedVideos.get(i).getId());
            paths.add(this.selectedVideos.get(i).getData());
         }

         serviceIntent.putIntegerArrayListExtra("ids", ids);
         serviceIntent.putStringArrayListExtra("datas", paths);
         this.getActivity().startService(serviceIntent);
      }

   }

   // Request 597: storage permissions needed to list the videos.
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // 597 is the code passed by checkPermissionAndLoad; only the first result is checked, which
      // belongs to READ_EXTERNAL_STORAGE, the first permission requested.
      if(requestCode == 597) {
         // The status check keeps a second execute from throwing while the task runs.
         if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(this.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
               this.loadTask.execute("");
            }

            Log.d("execute", "executedd3");
         } else {
            Toast.makeText(this.getActivity(), "Permission was not granted. :(", Toast.LENGTH_SHORT).show();
         }
      }

   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.activity_home, menu);
      super.onCreateOptionsMenu(menu, inflater);
   }

   /**
    * Creates the lists up front so the adapter built in onCreateView receives non-null lists.
    */
   public VideoListFragment() {
      this.videos = new ArrayList<VideoItem>();
      this.sortedIds = new ArrayList<Integer>();
      this.selectedVideos = new ArrayList<VideoItem>();
   }

   /**
    * The index is taken before removal so the matching sortedIds entry goes too; the refresh goes
    * through runOnUiThread, so a call from another thread still updates the view on the UI thread.
    */
   public void removeVideo(VideoItem video) {
      int index = this.videos.indexOf(video);
      this.videos.remove(video);
      this.sortedIds.remove(index);
      this.getActivity().runOnUiThread(new FragmentRefreshRunnable(this));
   }

   public void deleteFiles(ArrayList<VideoItem> videosToDelete) {
      // Copied so later changes to the caller's list do not change what onActivityResult deletes.
      this.selectedVideos = new ArrayList<VideoItem>(videosToDelete);
      int sdkVersion = Build.VERSION.SDK_INT;
      // Below API 21, which has no storage tree grant, files are deleted directly here; each
      // success also removes the media store row and the list entry, keeping sortedIds aligned.
      if(sdkVersion < 21) {
         int deletedCount = 0;

         for(int i = 0; i < this.selectedVideos.size(); ++i) {
            File file = new File(this.selectedVideos.get(i).getData());
            if(!file.exists()) {
               Log.d("loggg", "nooo existsssss");
            } else if(file.delete()) {
               ++deletedCount;
               Log.d("loggg", "deleted");
               int index = this.videos.indexOf(this.selectedVideos.get(i));
               this.videos.remove(this.selectedVideos.get(i));
               this.sortedIds.remove(index);
               // The media store row is deleted by the video's id so the next query no longer
               // lists the file.
               Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.selectedVideos.get(i).getId());
               this.getActivity().getContentResolver().delete(uri, null, null);
               this.getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
            } else {
               Log.d("loggg", "nooo fak");
            }
         }

         // E.g. three selected with two deleted gives deletedCount 2, neither 0 nor 3, so the
         // partial message; a missing file counts as not deleted.
         String message;
         if(deletedCount == 0) {
            message = "No files were deleted.";
         } else if(deletedCount == this.selectedVideos.size()) {
            message = "Successfully deleted.";
         } else {
            message = "Some files could not be deleted.";
         }

         Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT).show();
      } else {
         SharedPreferences permissionPrefs = this.getActivity().getSharedPreferences("sdPermissionURI", Context.MODE_PRIVATE);
         // An empty stored URI means no grant yet. The dialog's OK button is handled by
         // OpenTreeClickListener, and the method returns without deleting, leaving selectedVideos
         // for onActivityResult.
         if(permissionPrefs.getString("uri", "").length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle("Please choose the root directory of your external storage (e.g: usbcard1) on the following screen to grand the app write permission.");
            builder.setMessage("Beginning with Android 5.0 Lollipop, it may not be possible to remove or rename files on external storage without granting write permission to the app due to change of Android security policy.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new OpenTreeClickListener(this));
            builder.create().show();
            return;
         }

         Toast.makeText(this.getActivity(), "Deleting... Please wait.", Toast.LENGTH_SHORT).show();
         // The service receives ids and paths in matching order, built the same way as in
         // onActivityResult.
         Intent serviceIntent = new Intent(this.getActivity(), Service_DeleteFiles.class);
         ArrayList<Integer> ids = new ArrayList<Integer>();
         ArrayList<String> paths = new ArrayList<String>();

         for(int i = 0; i < this.selectedVideos.size(); ++i) {
            ids.add(i, this.selectedVideos.get(i).getId());
            paths.add(this.selectedVideos.get(i).getData());
         }

         serviceIntent.putIntegerArrayListExtra("ids", ids);
         serviceIntent.putStringArrayListExtra("datas", paths);
         this.getActivity().startService(serviceIntent);
      }

   }

   public void shareVideos(boolean multiple, ArrayList<VideoItem> items) {
      Intent intent = new Intent();

      if(multiple) {
         ArrayList<Uri> uris = new ArrayList<Uri>();
         for(int i = 0; i < items.size(); ++i) {
            uris.add(Uri.fromFile(new File(items.get(i).getData())));
         }

         intent.setAction("android.intent.action.SEND_MULTIPLE");
         intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
         intent.setType("video/*");
         intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
         this.startActivity(Intent.createChooser(intent, "Share"));
         return;
      }

      intent.setAction("android.intent.action.SEND");
      intent.setType(items.get(0).getMimeType());
      intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(items.get(0).getData())));
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.getActivity().startActivity(Intent.createChooser(intent, "Share"));
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled;
      // Only the sort action is handled here; any other item goes to the superclass.
      if(item.getItemId() == R.id.action_sort) {
         this.showSortDialog();
         handled = true;
      } else {
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   public void checkPermissionAndLoad() {
      Log.d("execute", "calledd");
      // Below API 23 permissions are granted at install, so the task starts at once. From API 23
      // on, both storage permissions must be held; otherwise they are requested under code 597,
      // and loading waits for onRequestPermissionsResult.
      if(Build.VERSION.SDK_INT < 23) {
         this.loadTask.execute("");
         Log.d("execute", "executedd2");
         return;
      } else if(ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 597);
         return;
      }

      this.loadTask.execute("");
      Log.d("execute", "executedd1");
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.databaseHelper = new DatabaseHelper(this.getActivity());
      // sortingPrefs holds the sortBy choice read by showSortDialog and sortVideos.
      this.sortPrefs = this.getActivity().getSharedPreferences("sortingPrefs", Context.MODE_PRIVATE);
      // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
      this.setHasOptionsMenu(true);
   }

   /**
    * Collects the hidden and history ids before loading, so the load can skip hidden videos and the
    * post-load cleanup can compare against what is on the device.
    */
   public void loadDatabaseIds() {
      this.hiddenIds.clear();
      Cursor hiddenCursor = this.databaseHelper.getHiddenVideos();
      // The do-while body reads the current row before any test, so an empty cursor has to be
      // skipped here.
      if(hiddenCursor.getCount() != 0) {
         hiddenCursor.moveToFirst();

         do {
            this.hiddenIds.add(hiddenCursor.getInt(hiddenCursor.getColumnIndex("video_id")));
         } while(hiddenCursor.moveToNext());
      }

      hiddenCursor.close();

      this.historyIds.clear();
      Cursor historyCursor = this.databaseHelper.getHistory();
      if(historyCursor.getCount() != 0) {
         historyCursor.moveToFirst();

         do {
            this.historyIds.add(historyCursor.getInt(historyCursor.getColumnIndex("video_id")));
         } while(historyCursor.moveToNext());
      }

      historyCursor.close();
      // Loading starts only after both id lists are filled, since the task checks hiddenIds for
      // each row and onPostExecute prunes both lists.
      this.checkPermissionAndLoad();
   }

   public void showSortDialog() {
      CharSequence[] options = new CharSequence[]{"Title", "Length", "Date added(Ascending)", "Date added(Descending)"};
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
      builder.setTitle("Sort by");
      // The saved choice, default 3, is preselected, and SortDialogClickListener handles the pick;
      // option positions 0 to 3 are the same values sortVideos maps to comparators.
      builder.setSingleChoiceItems(options, this.sortPrefs.getInt("sortBy", 3), new SortDialogClickListener(this));
      this.sortDialog = builder.create();
      this.sortDialog.show();
   }

   /**
    * Sorts by the saved sortBy: 0 title, 1 length, 2 date ascending, 3 (the default) date
    * descending. Any other value keeps the current order but still rebuilds sortedIds, and an
    * empty list is left untouched with no refresh posted.
    */
   public void sortVideos() {
      if(this.videos.size() != 0) {
         int sortBy = this.sortPrefs.getInt("sortBy", 3);
         if(sortBy == 0) {
            Collections.sort(this.videos, new TitleComparator(this));
         } else if(sortBy == 1) {
            Collections.sort(this.videos, new LengthComparator(this));
         } else if(sortBy == 2) {
            Collections.sort(this.videos, new DateAscendingComparator(this));
         } else if(sortBy == 3) {
            Collections.sort(this.videos, new DateDescendingComparator(this));
         }

         this.sortedIds.clear();

         for(int i = 0; i < this.videos.size(); ++i) {
            this.sortedIds.add(this.videos.get(i).getId());
         }

         // runOnUiThread runs the refresh at once when already on the UI thread, as when
         // ThumbnailRefreshRunnable calls this method.
         this.getActivity().runOnUiThread(new SortRefreshRunnable(this));
      }

   }

   /**
    * Binary units with no decimals, e.g. 1536 bytes gives "2 KB" and 5,242,880 gives "5 MB".
    */
   public static String formatSize(long size) {
      String result;
      if(size < 1024L) {
         result = (new StringBuilder()).append(formatDouble(size)).append(" BYTE").toString();
      } else {
         StringBuilder builder;
         String unit;
         if(size >= 1024L && size < 1048576L) {
            // KB covers 1024 up to 1,048,575 bytes; e.g. 2560 / 1024 = 2.5, which formatDouble
            // turns into "2 KB".
            builder = (new StringBuilder()).append(formatDouble(size / 1024.0D));
            unit = " KB";
         } else if(size >= 1048576L && size < 1073741824L) {
            builder = (new StringBuilder()).append(formatDouble(size / 1048576.0D));
            unit = " MB";
         } else if(size >= 1073741824L && size < 1099511627776L) {
            builder = (new StringBuilder()).append(formatDouble(size / 1.073741824E9D));
            unit = " GB";
         } else if(size >= 1099511627776L && size < 1125899906842624L) {
            builder = (new StringBuilder()).append(formatDouble(size / 1.099511627776E12D));
            unit = " TB";
         } else if(size >= 1125899906842624L && size < 1152921504606846976L) {
            builder = (new StringBuilder()).append(formatDouble(size / 1.125899906842624E15D));
            unit = " PB";
         } else {
            if(size < 1152921504606846976L) {
               return "???";
            }

            builder = (new StringBuilder()).append(formatDouble(size / 1.152921504606846976E18D));
            unit = " EB";
         }

         result = builder.append(unit).toString();
      }

      return result;
   }

   public static String formatDouble(double value) {
      // The "#" pattern keeps no fraction digits and rounds with DecimalFormat's default half-even
      // mode, so 1.5 gives "2" and 2.5 also gives "2".
      return (new DecimalFormat("#")).format(value);
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // A new grid manager with a column count recomputed for the new width; the gridManager and
      // manager fields still point at the old one.
      this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), calculateColumnCount(this.getActivity())));
      if(this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }

   }

   // Caches cursor column indexes by column name.
   public class ColumnIndexCache {
      /**
       * Replaced wholesale by the load task with the map saved by the previous run, and saved back
       * after the load.
       */
      private ArrayMap<String, Integer> columnIndexes = new ArrayMap<String, Integer>();

      /**
       * Looks up a column's index only the first time its name is seen, then returns the cached
       * value without checking it against the given cursor.
       */
      public int getColumnIndex(Cursor cursor, String column) {
         if(!this.columnIndexes.containsKey(column)) {
            this.columnIndexes.put(column, cursor.getColumnIndex(column));
         }

         return this.columnIndexes.get(column);
      }

      public void clear() {
         this.columnIndexes.clear();
      }
   }

   /**
    * onPreExecute empties the shown lists on the UI thread, and doInBackground reads rows and then
    * thumbnails off it, posting each UI change as a runnable. onPostExecute then prunes database
    * ids of videos that are gone.
    */
   class LoadVideosTask extends AsyncTask<String, Void, String> {
      // Lets the UI runnables reach the fragment.
      final VideoListFragment fragment = VideoListFragment.this;
      // The items this load read, for the thumbnail pass; the shown list changes on the UI thread.
      final ArrayList<VideoItem> loaded = new ArrayList<VideoItem>();

      @Override
      public void onPreExecute() {
         VideoListFragment.this.videos.clear();
         VideoListFragment.this.sortedIds.clear();
         VideoListFragment.this.adapter.notifyDataSetChanged();
      }

      @Override
      public String doInBackground(String... params) {
         // The datetaken DESC order only sets the order in which rows are posted; each posted row
         // is re-sorted by the saved choice.
         VideoListFragment.this.cursor = VideoListFragment.this.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoListFragment.this.columns, null, null, "datetaken DESC");
         Cursor videoCursor = VideoListFragment.this.cursor;
         // moveToFirst is false on an empty result, which skips the do-while whose body reads a
         // row first.
         if(videoCursor != null && videoCursor.moveToFirst()) {
            ColumnIndexCache indexCache = new ColumnIndexCache();
            indexCache.columnIndexes = VideoListFragment.this.loadMap();
            Log.d("kkkk", "" + indexCache.columnIndexes.size());

            do {
               Cursor current = VideoListFragment.this.cursor;
               // Every id is recorded in videoIds before the hidden check, so hidden videos still
               // count as present in onPostExecute.
               int id = current.getInt(indexCache.getColumnIndex(current, "_id"));
               VideoListFragment.this.videoIds.add(id);
               if(VideoListFragment.this.hiddenIds.contains(id)) {
                  Log.d("executeddd", "chaina sir");
               } else {
                  long size = current.getLong(indexCache.getColumnIndex(current, "_size"));
                  String dateTaken = current.getString(indexCache.getColumnIndex(current, "datetaken"));
                  String title = current.getString(indexCache.getColumnIndex(current, "title"));
                  String mimeType = current.getString(indexCache.getColumnIndex(current, "mime_type"));
                  String duration = current.getString(indexCache.getColumnIndex(current, "duration"));
                  String data = current.getString(indexCache.getColumnIndex(current, "_data"));
                  // The displayed name is the title plus the extension MimeTypeMap gives for the
                  // row's MIME type.
                  String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                  Log.d("vvideoos", "" + duration);
                  String durationValue = "0";
                  // A null or blank duration counts as 0 ms, giving "00:00:00".
                  if(duration != null && !duration.trim().equals("")) {
                     durationValue = duration;
                  }

                  // E.g. 3,725,000 ms gives hours 3725000 / 3600000 = 1, minutes 62 % 60 = 2 and
                  // seconds 3725 % 60 = 5, so "01:02:05"; hours are taken modulo 24.
                  int millis = Integer.parseInt(durationValue);
                  int seconds = millis / 1000 % 60;
                  int minutes = millis / 60000 % 60;
                  String formattedDuration = String.format("%02d", millis / 3600000 % 24) + ":"
                        + String.format("%02d", minutes) + ":"
                        + String.format("%02d", seconds);
                  String sizeText = VideoListFragment.formatSize(size);
                  // The thumbnail starts null and the card color starts at the same default used
                  // by the color pass below, until the second loop fills them in.
                  VideoItem item = new VideoItem(id, sizeText, 0, 0, title + "." + extension, dateTaken,
                        data, null, formattedDuration, 13158600, "", mimeType);
                  this.loaded.add(item);
                  // The row is added on the UI thread and sorted there after every insert, which
                  // keeps the displayed list ordered while loading, at the cost of a full sort per row.
                  VideoListFragment.this.getActivity().runOnUiThread(new ThumbnailRefreshRunnable(this, item));
               }
            } while(VideoListFragment.this.cursor.moveToNext());

            // Thumbnails are fetched only after every row has been posted, so the list fills
            // before any image decoding starts.
            for(int i = 0; i < this.loaded.size(); ++i) {
               // Looks for a stored thumbnail file first; if none exists one is generated.
               Cursor thumbCursor = VideoListFragment.this.getActivity().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, VideoListFragment.dataProjection, "video_id = " + this.loaded.get(i).getId(), null, null);
               String thumbPath;
               // A thumbnail row gives its stored path; no cursor or no row gives the empty
               // string, which selects generation below.
               if(thumbCursor != null && thumbCursor.moveToFirst()) {
                  thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex("_data"));
               } else {
                  thumbPath = "";
               }

               if(thumbCursor != null) {
                  thumbCursor.close();
               }

               Bitmap thumbnail;
               if(thumbPath.equals("")) {
                  thumbnail = MediaStore.Video.Thumbnails.getThumbnail(VideoListFragment.this.getActivity().getContentResolver(), this.loaded.get(i).getId(), MediaStore.Video.Thumbnails.MINI_KIND, null);
               } else {
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  // inSampleSize 16 decodes at one sixteenth of the width and height, 1/256 of the
                  // pixels.
                  options.inSampleSize = 16;
                  thumbnail = BitmapFactory.decodeFile(thumbPath, options);
               }

               // Picks the first palette color that differs from the primary color.
               int color = 13158600;
               // Colors are only computed for a usable bitmap; otherwise the item keeps the
               // default card color.
               if(thumbnail != null && !thumbnail.isRecycled()) {
                  Palette palette = Palette.from(thumbnail).generate();
                  // Each swatch getter returns this default when the palette lacks that swatch, so
                  // a value equal to it means the swatch is absent.
                  int defaultColor = ContextCompat.getColor(VideoListFragment.this.getActivity(), R.color.colorPrimary);
                  int fourthChoice = palette.getDarkMutedColor(defaultColor);
                  int thirdChoice = palette.getLightMutedColor(defaultColor);
                  int firstChoice = palette.getVibrantColor(defaultColor);
                  int secondChoice = palette.getMutedColor(defaultColor);
                  int fifthChoice = palette.getDarkVibrantColor(defaultColor);
                  color = palette.getLightVibrantColor(defaultColor);
                  // The vibrant swatch wins if it differs from the default; otherwise light vibrant
                  // is kept unless it equals the default, in which case muted, light muted, dark
                  // muted and dark vibrant are tried in that order.
                  if(firstChoice != defaultColor) {
                     color = firstChoice;
                  } else if(color == defaultColor) {
                     if(secondChoice != defaultColor) {
                        color = secondChoice;
                     } else if(thirdChoice != defaultColor) {
                        color = thirdChoice;
                     } else if(fourthChoice != defaultColor) {
                        color = fourthChoice;
                     } else if(fifthChoice != defaultColor) {
                        color = fifthChoice;
                     } else {
                        color = defaultColor;
                     }
                  }
               }

               // An empty string is stored as the URL when the image was generated rather than
               // read from a stored file.
               this.loaded.get(i).setThumbnailUrl(thumbPath);
               this.loaded.get(i).setThumbnail(thumbnail);
               this.loaded.get(i).setCardColor(color);
               // Each item is refreshed at its position in the shown list when the refresh runs, so
               // a sort or a deletion meanwhile does not move it.
               VideoListFragment.this.getActivity().runOnUiThread(new ItemUpdateRunnable(this, this.loaded.get(i)));
            }

            // The column indexes are written back so the next load starts with them.
            VideoListFragment.this.saveMap(indexCache.columnIndexes);
            indexCache.clear();
            if(VideoListFragment.this.cursor != null) {
               VideoListFragment.this.cursor.close();
            }
         } else if(videoCursor != null) {
            // A cursor with no rows is closed here.
            videoCursor.close();
         }

         Log.d("vvideoos", "" + VideoListFragment.this.videos.size());
         return "Executed";
      }

      @Override
      public void onProgressUpdate(Void... values) {
      }

      // Drops stored ids of videos that are no longer on the device.
      @Override
      public void onPostExecute(String result) {
         // E.g. hiddenIds {5, 9} and videoIds {5, 7} leave {9}, so only id 9 is passed to
         // removeHidden.
         VideoListFragment.this.hiddenIds.removeAll(VideoListFragment.this.videoIds);
         VideoListFragment.this.historyIds.removeAll(VideoListFragment.this.videoIds);

         for(int i = 0; i < VideoListFragment.this.hiddenIds.size(); ++i) {
            VideoListFragment.this.databaseHelper.removeHidden(VideoListFragment.this.hiddenIds.get(i));
         }

         for(int i = 0; i < VideoListFragment.this.historyIds.size(); ++i) {
            VideoListFragment.this.databaseHelper.removeHistory(VideoListFragment.this.historyIds.get(i));
         }

      }
   }
}
