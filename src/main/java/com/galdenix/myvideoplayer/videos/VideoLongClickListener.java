/*
 * Starts multi-selection on a long press: it replaces the selection list, turns selecting on,
 * starts the action mode and toggles the pressed row in as the first selection.
 */
package com.galdenix.myvideoplayer.videos;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;

class VideoLongClickListener implements View.OnLongClickListener
{
    final VideoAdapter adapter;
    final VideoAdapter.VideoViewHolder holder;

    VideoLongClickListener(VideoAdapter videoAdapter, VideoAdapter.VideoViewHolder holder)
    {
        this.adapter = videoAdapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v)
    {
        int currentPos = holder.getAdapterPosition();
        // Returns false on NO_POSITION, so the press is not consumed.
        if(currentPos==-1) return false;
        adapter.selectedVideos = new ArrayList<>();
        adapter.selecting = true;
        // Starts the selection action mode
        ((AppCompatActivity) v.getContext()).startSupportActionMode(adapter.actionModeCallback);
        if(adapter.selecting) holder.toggleSelection(currentPos);
        // Consuming the long press keeps the ordinary click listener from also firing.
        return true;
    }
}
