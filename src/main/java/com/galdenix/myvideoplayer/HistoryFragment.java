/*
 * Loads the history list from the database and keeps it on screen. onCreate makes dbHelper, and
 * onCreateView passes the videos and videoIds lists to HistoryAdapter. Each onResume starts a
 * LoadHistoryTask. The task clears both lists, then reads rows on a worker thread and posts each
 * row's update to the UI thread. The clear-all option empties the stored history and both lists,
 * posts the refresh and empty-view runnables, and asks Activity_Home to reload its videos.
 */
package com.galdenix.myvideoplayer;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.galdenix.myvideoplayer.history.HistoryAdapter;
import com.galdenix.myvideoplayer.history.HistoryItem;
import com.helpdesk.videoplayerhd.R;

import java.util.ArrayList;

/**
 * Shows playback history in a list, reloading it from the database each time onResume runs and
 * cancelling any load still running.
 */
public class HistoryFragment extends Fragment {

    public HistoryAdapter adapter;
    View rootView;

    RecyclerView historyList;
    LinearLayout emptyLayout;

    DatabaseHelper dbHelper;

    /**
     * Passed to the adapter in onCreateView. It is cleared before every load and on clear-all.
     */
    ArrayList<HistoryItem> videos = new ArrayList<>();
    /**
     * Video IDs kept beside videos and always cleared together with them.
     */
    ArrayList<Integer> videoIds = new ArrayList<>();
    /**
     * The latest load, kept so that onResume and onDestroy can cancel it.
     */
    LoadHistoryTask loadTask;

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(true) also interrupts the worker thread if the task is still running.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPreExecute clears the lists, so every resume rebuilds them from scratch. Any earlier
        // load is cancelled before the new one starts.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadHistoryTask();
        loadTask.execute("");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Created here because onCreate runs before onResume, which starts the first load that
        // queries it.
        dbHelper = new DatabaseHelper(getActivity());
        setHasOptionsMenu(true);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
       // attachToRoot is false because the fragment manager adds the returned view to the
       // container itself.
       rootView = inflater.inflate(R.layout.fragment_history, viewGroup,false);

       historyList = (RecyclerView) rootView.findViewById(R.id.recyclerView_historyList);
       historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
       historyList.setHasFixedSize(true);
       // Keeps up to 20 off-screen item views bound, so scrolling back to them skips rebinding.
       historyList.setItemViewCacheSize(20);
       historyList.setDrawingCacheEnabled(true);
       historyList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
       // Built before onResume, so the adapter exists when the first load's onPreExecute notifies
       // it.
       adapter = new HistoryAdapter(videos, videoIds, getActivity() , historyList);
       historyList.setAdapter(adapter);

       emptyLayout = (LinearLayout) rootView.findViewById(R.id.linlay_null);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.frag_history_item_options, menu);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.options_clearallHistory:
                dbHelper.emptyHistory();
                videos.clear();
                videoIds.clear();
                // Menu callbacks run on the UI thread, so runOnUiThread runs these two runnables
                // at once and in order.
                getActivity().runOnUiThread(new RefreshAdapterRunnable(this));
                getActivity().runOnUiThread(new ShowEmptyRunnable(this));
                ((Activity_Home) getActivity()).loadVideos();
                // Returning true marks the item as handled, so it is not passed on.
                return true;
        }

        // Other items go to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Loads history rows in the background; the adapter lists are changed only on the UI thread.
     */
    class LoadHistoryTask extends AsyncTask<String, Void, String> {

        // Enclosing fragment, read by the UI-thread runnables
        final HistoryFragment owner = HistoryFragment.this;

        @Override
        public void onPreExecute() {
            // Runs on the UI thread, so the lists can be emptied and the adapter notified before
            // the background read starts.
            videos.clear();
            videoIds.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public String doInBackground(String... strings) {
            // This runs on a worker thread. Every change to the shown lists is therefore posted
            // through runOnUiThread instead of being made here.
            Cursor historyCursor = dbHelper.getHistory();
            // With rows present, ShowListRunnable is posted before reading. With none, only
            // ShowEmptyHistoryTaskRunnable is posted.
            if (historyCursor.getCount() != 0) {
                getActivity().runOnUiThread(new ShowListRunnable(this));

                // A fresh cursor sits before its first row. The do-while reads at least one row
                // because getCount was nonzero.
                historyCursor.moveToFirst();
                do {
                    int id = historyCursor.getInt(historyCursor.getColumnIndex("video_id"));
                    HistoryItem item = new HistoryItem(
                            id,
                            historyCursor.getString(historyCursor.getColumnIndex("title")),
                            historyCursor.getString(historyCursor.getColumnIndex("thumb")),
                            historyCursor.getString(historyCursor.getColumnIndex("date"))
                    );

                    // Posts one add and adapter refresh per row, so rows appear as they are read.
                    getActivity().runOnUiThread(new NotifyAdapterTaskRunnable(this, item, id));
                } while (historyCursor.moveToNext());
            } else {
                getActivity().runOnUiThread(new ShowEmptyHistoryTaskRunnable(this));
            }
            // Closed after all rows are read. The HistoryItem objects built from it are separate
            // and do not need it.
            if (historyCursor != null)
                historyCursor.close();

            // This string goes to onPostExecute, which does nothing with it.
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {

        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

    }

}
