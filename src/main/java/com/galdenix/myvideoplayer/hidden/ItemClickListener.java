/*
 * Reads the adapter's selectionMode and videoIds at the moment of the tap. It either marks the
 * tapped row or starts the player with the row index and the shared id list.
 */
package com.galdenix.myvideoplayer.hidden;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdenix.myvideoplayer.Activity_Player;

/*
 * Setup click listener
 * If selectionMode on, select the item
 * Else play the item
 *
 */
class ItemClickListener implements View.OnClickListener {
    final HiddenAdapter adapter;
    final HiddenAdapter.ItemViewHolder holder;

    ItemClickListener(HiddenAdapter adapter, HiddenAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so rows shifted by an unhide still map to the right
        // index.
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        if (adapter.selectionMode) {
            holder.selectItem(position);
        } else {
            Intent intent = new Intent(v.getContext(), Activity_Player.class);
            // The player receives an index into videoIds, so videoIds must stay aligned with
            // videos for the right video to open.
            intent.putExtra("video", position);
            intent.putIntegerArrayListExtra("array", adapter.videoIds);
            // SINGLE_TOP reuses the player if it is already at the top of the task instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            v.getContext().startActivity(intent);
        }
    }
}
