package com.galdenix.myvideoplayer.hidden;

import android.view.Menu;
import android.view.MenuItem;

import com.helpdesk.videoplayerhd.R;

/**
 * Action-mode callback for multi-select in the hidden list; it writes the adapter's selection
 * state directly.
 */
class ActionCallback implements android.support.v7.view.ActionMode.Callback {
    final HiddenAdapter adapter;

    ActionCallback(HiddenAdapter adapter) {
        this.adapter = adapter;
    }

    // Action mode created: enter selection mode and show the options menu
    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        adapter.actionMode = mode;
        adapter.selectionMode = true;
        // Menu is inflated only at creation; the prepare step returns false, meaning no refresh.
        adapter.actionMode.getMenuInflater().inflate(R.menu.frag_hidden_item_options, menu);
        return true;
    }

    // Action mode prepared
    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        return false;
    }

    // Action item clicked
    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {

        switch (item.getItemId()) {
            case R.id.options_unhide:
                for (int i = 0; i < adapter.selectedVideos.size(); i++) {
                    // Removes the item from the adapter lists and from table_hidden, which makes it
                    // visible again.
                    adapter.videos.remove(adapter.selectedVideos.get(i));
                    adapter.videoIds.remove(Integer.valueOf((int) adapter.selectedVideos.get(i).getId()));
                    adapter.dbHelper.removeHidden(adapter.selectedVideos.get(i).getId());
                }

                // Switches to the empty view once the last hidden video is gone.
                if (adapter.videos.size() == 0)
                    adapter.listener.showEmptyView();

                // Finishing the mode triggers the destroy callback, which clears the selection and
                // refreshes.
                mode.finish();
                return true;
            default:
                mode.finish();
                return true;
        }

    }

    // Action mode destroyed: leave selection mode and refresh the list
    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        // Runs on every exit from action mode, so the selection never outlives it.
        adapter.selectionMode = false;
        adapter.selectedVideos.clear();
        adapter.notifyDataSetChanged();
    }
}
