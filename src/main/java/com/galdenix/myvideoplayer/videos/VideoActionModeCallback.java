/*
 * Drives the contextual action bar used to act on several videos selected in a VideoAdapter.
 * Creating the mode stores it on the adapter, turns selecting on and empties selectedVideos. Each
 * menu action works on that list through the adapter's fragment and database helper, then finishes
 * the mode. Destroying the mode turns selection off, clears the list and rebinds every row. The
 * callback reads and writes the adapter's package-private fields directly, so this state is shared
 * with VideoLongClickListener, VideoClickListener and the view holder's toggleSelection.
 */
package com.galdenix.myvideoplayer.videos;

import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import android.support.v7.view.ActionMode;

import com.galdenix.myvideoplayer.Activity_Home;
import com.helpdesk.videoplayerhd.R;

class VideoActionModeCallback implements ActionMode.Callback
{
    final VideoAdapter adapter;

    VideoActionModeCallback(VideoAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, Menu menu)
    {
        adapter.actionMode = mode;
        adapter.selecting = true;
        adapter.selectedVideos.clear();
        adapter.actionMode.getMenuInflater().inflate(R.menu.frag_lib_item_options, menu);
        // Sharing is hidden from Android N on, deleting on KitKat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            menu.setGroupVisible(R.id.shareGroup,false);
        }
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH)
        {
            menu.setGroupVisible(R.id.deleteGroup,false);
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false tells the framework the menu was not changed, so nothing is redrawn.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.options_share)
        {
            // Zero or one selected passes false and two or more pass true; for example, three
            // selected videos call shareVideos(true, list).
            if(adapter.selectedVideos.size()<=1)
                adapter.selectionHandler.shareVideos(false, adapter.selectedVideos);
            else
                adapter.selectionHandler.shareVideos(true,adapter.selectedVideos);

            // Finishing runs onDestroyActionMode, which clears selectedVideos and resets the check
            // icons.
            mode.finish();
            return true;
        }
        else
        if (id == R.id.options_hide)
        {
            ((Activity_Home) adapter.context).showHideDialog();
            // For each selected video, it is removed from the fragment's list, stored as hidden
            // with its id, title, thumbnail URL and date, and dropped from history; the home list
            // reloads inside the loop, so n videos trigger n reloads.
            for(int i=0; i<adapter.selectedVideos.size(); i++)
            {
                adapter.selectionHandler.removeVideo(adapter.selectedVideos.get(i));
                adapter.hiddenVideoStore.insertHidden(adapter.selectedVideos.get(i).getId(),adapter.selectedVideos.get(i).getTitle(),adapter.selectedVideos.get(i).getThumbnailUrl(), adapter.selectedVideos.get(i).getDateTaken());
                adapter.hiddenVideoStore.removeHistory(adapter.selectedVideos.get(i).getId());
                ((Activity_Home) adapter.context).loadVideos();
            }
            mode.finish();
            return true;
        }
        else
        if (id == R.id.options_delete)
        {
            adapter.selectionHandler.deleteFiles(adapter.selectedVideos);
            mode.finish();
            return true;
        }
        else
        {
            // Any other menu item only closes the mode.
            mode.finish();
            return true;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        adapter.selecting = false;
        adapter.selectedVideos.clear();
        // Rebinding every row is what turns all check icons back to unchecked, since
        // onBindViewHolder derives them from selectedVideos.
        adapter.notifyDataSetChanged();
    }
}
