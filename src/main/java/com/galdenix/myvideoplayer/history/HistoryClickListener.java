/*
 * Opens the player when a history card is tapped, passing the row's current adapter position as
 * "video" and the adapter's videoIds list as "array".
 */
package com.galdenix.myvideoplayer.history;

import android.content.Intent;
import android.view.View;

import com.galdenix.myvideoplayer.Activity_Player;

class HistoryClickListener implements View.OnClickListener
{
    final HistoryAdapter.HistoryViewHolder holder;
    final HistoryAdapter adapter;

    HistoryClickListener(HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        int currentPos = holder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, for example while the row is being removed, so the tap
        // is ignored.
        if(currentPos==-1) return;
        Intent intent = new Intent(v.getContext(), Activity_Player.class);
        intent.putExtra("video",currentPos);
        intent.putIntegerArrayListExtra("array",adapter.videoIds);
        // If a player activity is already on top of the task, it gets the new intent instead of a
        // second instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        v.getContext().startActivity(intent);
    }
}
