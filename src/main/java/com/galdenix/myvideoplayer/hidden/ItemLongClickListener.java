package com.galdenix.myvideoplayer.hidden;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
 * Setup long click listener
 * Start the action mode with the options menu
 *
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final HiddenAdapter adapter;
    final HiddenAdapter.ItemViewHolder holder;

    ItemLongClickListener(HiddenAdapter adapter, HiddenAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // NO_POSITION means the holder no longer has an adapter position, for example during removal.
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return false;

        ((AppCompatActivity) v.getContext()).startSupportActionMode(adapter.actionCallback);


        // selectionMode is set by the action-mode creation callback, so the first pressed item is
        // selected right away.
        if (adapter.selectionMode)
            holder.selectItem(position);

        return true;
    }
}
