/*
 * Handles taps on video cards: during selection a tap toggles that row, otherwise it opens the
 * player with the tapped position as "video" and the adapter's videoIds as "array".
 */
package com.galdenix.myvideoplayer.videos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.galdenix.myvideoplayer.Activity_Player;

class VideoClickListener implements View.OnClickListener
{
    final VideoAdapter.VideoViewHolder holder;
    final VideoAdapter adapter;

    VideoClickListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v)
    {
        // The position is read at click time, not captured at bind, so rows shifted since binding
        // still report their current index.
        int currentPos = holder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, for example while the row is being removed; the tap is
        // ignored.
        if(currentPos==-1) return;
        if(adapter.selecting)
        {
            holder.toggleSelection(currentPos);
        }
        else
        {
            Intent intent = new Intent(v.getContext(), Activity_Player.class);
            intent.putExtra("video",currentPos);
            intent.putIntegerArrayListExtra("array",adapter.videoIds);
            // An existing player on top of the task receives this intent instead of a new one
            // being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            v.getContext().startActivity(intent);
        }
    }
}
