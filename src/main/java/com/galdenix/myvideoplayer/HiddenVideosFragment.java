/*
 * Shows the videos listed in the app's hidden-videos table as a grid, and refills the grid from a
 * background task each time the fragment resumes. LoadVideosTask reads each hidden row, looks the
 * video up in the MediaStore by id, and formats its size and duration. It then hands the finished
 * VideoItem to a runnable that appends it on the UI thread. videoItems and videoIds are the same
 * lists the HiddenAdapter was built with, so they change only on the UI thread and each change is
 * followed by notifyDataSetChanged. The options menu changes or removes the PIN kept in the
 * "prefs" preferences.
 */
package com.galdenix.myvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import android.support.v4.util.ArrayMap;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.galdenix.myvideoplayer.hidden.HiddenAdapter;
import com.galdenix.myvideoplayer.hidden.VideoItem;
import com.helpdesk.videoplayerhd.R;

public class HiddenVideosFragment extends android.support.v4.app.Fragment {
    HiddenAdapter adapter;
    DatabaseHelper helper;
    View rootView;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    /**
     * Preferences file "prefs", which holds the hid_pin and hid_pin_enable keys read and written
     * by the options menu.
     */
    SharedPreferences prefs;
    /**
     * Current load task: replaced on every resume, and cancelled both before replacement and on
     * destroy.
     */
    LoadVideosTask loadTask;

    GridLayoutManager gridLayoutManager;
    private RecyclerView.LayoutManager itemLayoutManager;
    GridLayoutManager layoutManager;


    /**
     * Columns fetched for each MediaStore lookup; values are read by column name through
     * ColumnIndexCache, so their order here does not matter.
     */
    String[] projection = new String[] {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DATA};

    /**
     * Parallel lists shared with the adapter: entry i of videoIds is the MediaStore id of entry i
     * of videoItems, because NotifyAdapterRunnable appends to both together.
     */
    ArrayList<Integer> videoIds = new ArrayList<>();
    ArrayList<VideoItem> videoItems = new ArrayList<>();

    /**
     * Rebuilds a name-to-int map from the JSON object stored under "My_map" in the "MyVariables"
     * preferences; an absent key parses the empty object and yields an empty map.
     */
    private ArrayMap<String, Integer> loadHiddenMap() {
        ArrayMap<String, Integer> outputMap = new ArrayMap<>();
        SharedPreferences pSharedPref = getActivity().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        if (pSharedPref != null){
            try{
                JSONObject jsonObj = new JSONObject(pSharedPref.getString("My_map", new JSONObject().toString()));
                Iterator<String> keysItr = jsonObj.keys();
                while(keysItr.hasNext()) {
                    String key = keysItr.next();
                    // A value that is not an Integer throws here; the catch ends the reading, and
                    // entries already put stay in the returned map.
                    int value = (Integer) jsonObj.get(key);
                    outputMap.put(key, value);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return outputMap;
    }

    /**
     * Memoizes column positions by name: the first lookup of a name asks the cursor, later lookups
     * return the stored number whatever cursor is passed, and a column the cursor lacks is stored
     * as -1.
     */
    public class ColumnIndexCache {
        private ArrayMap<String, Integer> columnIndices = new ArrayMap<>();
        public int getColumnIndex(Cursor cursor, String columnName){
            if (!columnIndices.containsKey(columnName))
                columnIndices.put(columnName, cursor.getColumnIndex(columnName));
            return columnIndices.get(columnName);
        }
    }
    /**
     * Reads the rows off the UI thread and posts every list and view change back to the UI thread.
     */
    class LoadVideosTask extends AsyncTask<String, Void, String>{

        // Enclosing fragment, read by the UI-thread runnables
        final HiddenVideosFragment owner = HiddenVideosFragment.this;

        private LoadVideosTask() {}

        LoadVideosTask(HiddenVideosFragment fragment, PlayerCallback marker) {
            this();
        }

        @Override
        public void onPreExecute(){
            // The shared lists are cleared on the UI thread, where the adapter reads them.
            videoItems.clear();
            videoIds.clear();
            // Notifying right after the clear keeps the adapter from holding positions past the
            // now-empty lists.
            adapter.notifyDataSetChanged();
        }

        @Override
        public String doInBackground(String... args){

            // Rows of the hidden table; the loop reads their video_id, title, thumb and
            // created_date columns.
            Cursor cr = helper.getHiddenVideos();
            if (cr.getCount() != 0){
                // The grid is made visible before any row is read, so items show up as they
                // arrive; the empty view is used only when the table has no rows.
                getActivity().runOnUiThread(new ShowVideoListRunnable(this));

                cr.moveToFirst();
                do {


                    int video_id = cr.getInt(cr.getColumnIndex("video_id"));
                    String title = cr.getString(cr.getColumnIndex("title"));
                    String thumb = cr.getString(cr.getColumnIndex("thumb"));
                    String created = cr.getString(cr.getColumnIndex("created_date"));

                    // A fresh cache for each row is seeded from loadHiddenMap, so any column name
                    // that is also a key in that stored map yields the stored number instead of
                    // the cursor's own index.
                    ColumnIndexCache cache = new ColumnIndexCache();
                    cache.columnIndices = loadHiddenMap();
                    // Looks the video up by its MediaStore id; a video no longer in the MediaStore
                    // gives an empty cursor and is skipped without touching the lists.
                    Cursor videoCursor = getActivity().getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            MediaStore.Video.Media._ID + " = " + video_id,
                            null,
                            null);


                        if (videoCursor.getCount() != 0) {
                            videoCursor.moveToFirst();
                            int i_id = videoCursor.getInt(cache.getColumnIndex(videoCursor, MediaStore.Video.Media._ID));
                            long i_size = videoCursor.getLong(cache.getColumnIndex(videoCursor, MediaStore.Video.Media.SIZE));
                            String date = videoCursor.getString(cache.getColumnIndex(videoCursor, MediaStore.Video.VideoColumns.DATE_TAKEN));
                            String name = videoCursor.getString(cache.getColumnIndex(videoCursor, MediaStore.Video.Media.TITLE));
                            String mimeType = videoCursor.getString(cache.getColumnIndex(videoCursor, MediaStore.Video.VideoColumns.MIME_TYPE));
                            String duration = videoCursor.getString(cache.getColumnIndex(videoCursor, MediaStore.Video.VideoColumns.DURATION));
                            String location = videoCursor.getString(cache.getColumnIndex(videoCursor, MediaStore.Video.VideoColumns.DATA));

                            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

                            Log.d("vvideoos", "" + duration);
                            // A null or blank duration counts as zero, which formats as 00:00:00.
                            if (duration == null || duration.trim().equals(""))
                                duration = "0";

                            // Splits milliseconds into clock fields, with hours wrapping at 24;
                            // for example 3725000 ms gives 3725 s, so 01:02:05.
                            int millis = Integer.parseInt(duration);
                            int seconds = (millis / 1000) % 60;
                            int minutes = (millis / (1000 * 60)) % 60;
                            int hours = (millis / (1000 * 60 * 60)) % 24;
                            duration = "";
                            duration += String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
                            String strSize = formatSize(i_size);

                            // The display name is the MediaStore title plus the extension mapped
                            // from the MIME type, e.g. title clip with video/mp4 gives clip.mp4;
                            // the thumb comes from the hidden-table row.
                            VideoItem item = new VideoItem(i_id, strSize, 0, 0, name + "." + ext, date, location, duration, thumb);
                            // Each row is added and the adapter notified on the UI thread, so
                            // items appear one by one.
                            getActivity().runOnUiThread(new NotifyAdapterRunnable(this, item, i_id));
                        }
                        // Closed inside the loop, so each row's lookup releases its cursor before
                        // the next query opens one.
                        videoCursor.close();

                }while (cr.moveToNext());
            }
            else {
                getActivity().runOnUiThread(new ShowEmptyTaskRunnable(this));

            }
            cr.close();
            return "Executed";
        }

        @Override
        public void onPostExecute(String result){

        }

        @Override
        public void onProgressUpdate(Void... values){

        }
    }

    @Override
    public void onDestroy(){
        // Cancelling with interruption stops the background read; runnables it already posted
        // check isCancelled and drop their rows.
        if (this.loadTask != null)
            this.loadTask.cancel(true);
        adapter.finishActionMode();
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
        // An AsyncTask runs only once, so each resume cancels the running task and builds a new
        // one; the views the task touches already exist here because onCreateView runs before
        // onResume.
        if (this.loadTask != null)
            this.loadTask.cancel(true);
        this.loadTask = new LoadVideosTask(this, null);
        loadTask.execute("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        helper = new DatabaseHelper(getActivity());
        setHasOptionsMenu(true);
        this.loadTask = new LoadVideosTask(this, null);
        prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_hidden, container, false);

            // The column count comes from VideoListFragment.calculateColumnCount;
            // gridLayoutManager, itemLayoutManager and layoutManager all refer to this one
            // manager.
            gridLayoutManager = new GridLayoutManager(getActivity(), VideoListFragment.calculateColumnCount(getActivity()));
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_hiddenList);
            itemLayoutManager = gridLayoutManager;

            layoutManager = gridLayoutManager;

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        // Keeps up to 20 off-screen item views, so scrolling back to them does not need a rebind.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        // The adapter holds the same list objects the load task fills, which is why those lists
        // are cleared and appended to rather than reassigned.
        adapter = new HiddenAdapter(videoItems, videoIds, getActivity(), recyclerView, this);
        recyclerView.setAdapter(adapter);

        // The layout the empty-view runnables show in place of the grid.
        emptyView = (LinearLayout) rootView.findViewById(R.id.linlay_null);
        return rootView;
    }


    /**
     * Binary units with no decimals: 1536 gives 2 KB.
     */
    public static String formatSize(long v) {
        String formattedSize = null;
        // Each threshold is a power of 1024 and each unit divides by its own lower bound, e.g.
        // 5242880 bytes is 5 × 1048576 and reported in MB; negative sizes take this first branch
        // because it has no lower bound.
        if (v < 1024) formattedSize = VideoListFragment.formatDouble((double) v) + " BYTE";
        else if (v >= 1024 && v < 1048576) formattedSize = VideoListFragment.formatDouble((double) v / 1024) + " KB";
        else if (v >= 1048576 && v < 1073741824) formattedSize = VideoListFragment.formatDouble((double) v / 1048576) + " MB";
        else if (v >= 1073741824 && v < 1099511627776l) formattedSize = VideoListFragment.formatDouble((double) v / 1073741824 ) + " GB";
        else if (v >= 1099511627776l && v < 1125899906842624l) formattedSize = VideoListFragment.formatDouble((double) v / 1099511627776l) + " TB";
        else if (v >= 1125899906842624l && v < 1152921504606846976l) formattedSize = VideoListFragment.formatDouble((double) v / 1125899906842624l) + " PB";
        else if (v >= 1152921504606846976l) formattedSize = VideoListFragment.formatDouble((double) v / 1152921504606846976l) + " EB";
        else formattedSize = "???";
        return formattedSize;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.frag_hidden, menu);

        // The PIN lock counts as enabled when the key is absent; when it is disabled, the remove
        // item is hidden and the change item is retitled Set PIN.
        if (prefs.getBoolean("hid_pin_enable", true) == false){
            MenuItem removePinItem = menu.findItem(R.id.option_removePIN);
            removePinItem.setVisible(false);
            MenuItem setPinItem = menu.findItem(R.id.option_changePIN);
            setPinItem.setTitle("Set PIN");
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        // Opening the PIN screen is left to Activity_Home, so this fragment must be hosted by that
        // activity.
        if (id == R.id.option_changePIN){
            ((Activity_Home)getActivity()).openChangePin();
            return true;
        }
        else if (id == R.id.option_removePIN){
            SharedPreferences.Editor editor = prefs.edit();
            // commit writes synchronously, so the new values are stored before the menu is
            // rebuilt.
            editor.putString("hid_pin", "0000");
            editor.putBoolean("hid_pin_enable", false);
            editor.commit();
            Toast.makeText(getActivity(), "PIN Lock removed", Toast.LENGTH_SHORT).show();
            // Rebuilds the menu so onCreateOptionsMenu sees hid_pin_enable as false and hides the
            // remove item.
            getActivity().invalidateOptionsMenu();
            return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts to the UI thread, so it can be called from any thread; it swaps the grid for the empty
     * view the same way ShowEmptyTaskRunnable does.
     */
    public void showEmptyView(){
        getActivity().runOnUiThread(
                new ShowEmptyViewRunnable(this));
    }
}
