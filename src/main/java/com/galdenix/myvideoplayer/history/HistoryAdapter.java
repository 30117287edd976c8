/*
 * Binds history entries into cards in a RecyclerView, each showing the entry's title and a
 * thumbnail that Glide loads from the entry's image URL. The constructor resolves a theme
 * placeholder drawable once, and every bind reuses it while images load. onCreateViewHolder
 * inflates row_history, the holder looks up its three views, and onBindViewHolder fills them and
 * attaches a HistoryClickListener. That listener reads the adapter's videoIds list when a card is
 * tapped, so items and videoIds are kept as the very lists the caller passed in.
 */
package com.galdenix.myvideoplayer.history;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.helpdesk.videoplayerhd.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>
{
    public ArrayList<HistoryItem> items = new ArrayList<>();
    RecyclerView recyclerView;
    private Context context;
    /**
     * Never read here; HistoryClickListener hands this whole list to the player together with the
     * tapped row's position.
     */
    ArrayList<Integer> videoIds = new ArrayList<>();
    RequestManager glide;
    int placeholderResId;

    public HistoryAdapter(ArrayList<HistoryItem> items, ArrayList<Integer> videoIds, Context context, RecyclerView recyclerView)
    {
        this.context = context;
        this.items = items;
        this.videoIds = videoIds;
        this.recyclerView = recyclerView;
        glide = Glide.with(context);
        // Placeholder image is taken from the current theme
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[] {R.attr.iconPlaceholder});
        // Falls back to 0 when the current theme does not define iconPlaceholder.
        placeholderResId = attributes.getResourceId(0,0);
        // Releases the TypedArray; the resource id has already been copied out, so nothing reads
        // the array after this.
        attributes.recycle();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position)
    {
        final HistoryItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // A fresh listener per bind, holding the holder rather than the position, so a tap reports
        // the row's index at click time.
        holder.card.setOnClickListener(new HistoryClickListener(this,holder));
        DrawableTypeRequest<String> request = glide.load(item.getImageUrl());
        request.placeholder(placeholderResId);
        // RESULT keeps only the decoded, resized image in Glide's disk cache, not the source file.
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT);
        request.into(holder.thumbnail);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history,parent,false);
        return new HistoryViewHolder(v);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder
    {
        CardView card;
        ImageView thumbnail;
        TextView title;

        public HistoryViewHolder(View view)
        {
            super(view);
            thumbnail = view.findViewById(R.id.imgView_thumb);
            title = view.findViewById(R.id.tv_title);
            card = view.findViewById(R.id.cardView_itemHistory);
        }
    }
}
