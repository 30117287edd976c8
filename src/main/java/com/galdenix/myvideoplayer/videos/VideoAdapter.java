/*
 * Shows the video library as cards and holds the multi-selection state. Rows are inflated from
 * row_videos. Binding fills in title, duration, size text and card colour, plus a thumbnail from
 * either a stored bitmap or a Glide-loaded URL, then attaches click and long-click listeners. A
 * long click starts an action mode through actionModeCallback; while selecting is true, taps go to
 * the holder's toggleSelection instead of opening the player. Each row's check icon is recomputed
 * on every bind from selectedVideos, so every selection change ends with notifyDataSetChanged.
 */
package com.galdenix.myvideoplayer.videos;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.view.ActionMode;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.galdenix.myvideoplayer.VideoListFragment;
import com.helpdesk.videoplayerhd.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder>
{
    public ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * True from action mode creation until its destruction; VideoClickListener chooses between
     * toggling and playing on this flag.
     */
    boolean selecting = false;
    /**
     * Uses contains and remove, and VideoItem does not override equals, so membership means being
     * the same instance that is held in videos.
     */
    ArrayList<VideoItem> selectedVideos = new ArrayList<>();
    Context context;
    RecyclerView recyclerView;
    /**
     * Sent to the player together with the tapped position; the adapter itself never indexes it.
     */
    public ArrayList<Integer> videoIds = new ArrayList<>();
    /**
     * A single callback per adapter, reused each time a long press starts a new action mode.
     */
    ActionMode.Callback actionModeCallback = new VideoActionModeCallback(this);
    /**
     * Null until onCreateActionMode first runs; finishing the mode does not clear it.
     */
    ActionMode actionMode;
    /**
     * Opened once per adapter; only the hide action uses it, to store hidden videos and remove
     * history rows.
     */
    DatabaseHelper hiddenVideoStore;
    /**
     * Receives the share, remove and delete requests made from the action mode.
     */
    VideoListFragment selectionHandler;
    RequestManager glide;


    public VideoAdapter(ArrayList<VideoItem> videos, ArrayList<Integer> videoIds, Context context, RecyclerView recyclerView,VideoListFragment selectionHandler)
    {
        this.context = context;
        this.videos = videos;
        this.videoIds = videoIds;
        this.recyclerView = recyclerView;
        hiddenVideoStore = new DatabaseHelper(context);
        this.selectionHandler = selectionHandler;
        glide = Glide.with(context);
    }

    @Override
    public int getItemCount()
    {
        return videos.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_videos,parent,false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position)
    {
        // Reads the bound position, which the check state below uses too.
        final VideoItem videoItem = videos.get(position);
        holder.title.setText(videoItem.getTitle());
        holder.duration.setText(videoItem.getDuration());
        holder.sizeText.setText(videoItem.getSizeText());
        // Videos without a thumbnail URL use the stored bitmap
        if(videoItem.getThumbnailUrl().equals(""))
        {
            // An empty URL selects the bitmap stored on the item instead of a Glide load.
            holder.thumbnail.setImageBitmap(videoItem.getThumbnail());
        }
        else
        {
            DrawableTypeRequest<String> request = glide.load(videoItem.getThumbnailUrl());
            // Only the decoded, resized result is kept in Glide's disk cache.
            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT);
            request.into(holder.thumbnail);
        }
        holder.card.setCardBackgroundColor(videoItem.getCardColor());
        holder.card.setOnClickListener(new VideoClickListener(this,holder));
        // The result of this lookup is not used
        for(int i=0; i<selectedVideos.size(); i++)
        {
            if(selectedVideos.get(i).getId()==videoItem.getId())
            {
                int matched = 1;
                break;
            }
        }
        holder.card.setOnLongClickListener(new VideoLongClickListener(this,holder));
        // Both branches set the icon, because a recycled holder would otherwise keep a check from
        // the row it showed before.
        if(selectedVideos.contains(videos.get(position)))
        {
            holder.checkIcon.setBackgroundResource(R.drawable.ic_check_circle);
        }
        else
        {
            holder.checkIcon.setBackgroundResource(R.drawable.ic_uncheck_circle);
        }

    }
    public class VideoViewHolder extends RecyclerView.ViewHolder
    {
        CardView card;
        ImageView thumbnail;
        TextView title;
        TextView sizeText;
        TextView duration;
        ImageView checkIcon;

        public VideoViewHolder(View vw)
        {
            super(vw);
            thumbnail = vw.findViewById(R.id.imgView_thumb);
            title = vw.findViewById(R.id.tv_title);
            sizeText = vw.findViewById(R.id.tv_resolution);
            duration = vw.findViewById(R.id.tv_duration);
            card = vw.findViewById(R.id.cardView_itemVideo);
            checkIcon = vw.findViewById(R.id.imgView_check);
        }
        /**
         * Adds the item at position, or removes it if already selected. It then sets the action
         * mode title to the count, or finishes the mode when the count reaches zero. This relies
         * on actionMode being set, which onCreateActionMode does before the long press makes the
         * first toggle. For example, with two selected, tapping one leaves "1  Selected"; tapping
         * the last one finishes the mode.
         */
        public void toggleSelection(int position)
        {
            final VideoAdapter adapter = VideoAdapter.this;
            ActionMode mode = adapter.actionMode;
            if(adapter.selectedVideos.contains(adapter.videos.get(position)))
            {
                adapter.selectedVideos.remove(adapter.videos.get(position));
            }
            else
            {
                adapter.selectedVideos.add(adapter.videos.get(position));
            }
            // Ends the action mode once nothing is selected
            if(adapter.selectedVideos.size() > 0)
            {
                mode.setTitle(adapter.selectedVideos.size()+"  Selected");
            }
            else
            {
                mode.finish();
            }
            // Rebinds all rows so each check icon matches the new selection.
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Does nothing if no action mode has ever been created.
     */
    public void finishActionMode()
    {
        if(actionMode!=null)actionMode.finish();
    }
}
