/*
 * Backs the RecyclerView of hidden videos. The videos and videoIds lists come from the caller and
 * are kept by reference, so removals here change the caller's lists too. A long press starts
 * action mode through ActionCallback, which sets actionMode and selectionMode. Later taps add rows
 * to selectedVideos via selectItem. Unhide removes rows from both lists and from the database.
 * Destroying the action mode clears the selection and rebinds all rows.
 */
package com.galdenix.myvideoplayer.hidden;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.galdenix.myvideoplayer.HiddenVideosFragment;
import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.helpdesk.videoplayerhd.R;

import java.util.ArrayList;

public class HiddenAdapter extends RecyclerView.Adapter<HiddenAdapter.ItemViewHolder> {
    /**
     * The callback holds this adapter and writes actionMode and selectionMode back into it.
     */
    android.support.v7.view.ActionMode.Callback actionCallback = new ActionCallback(this);
    RequestManager imageLoader;
    int placeholderRes;
    /**
     * True only between the callback's create and destroy; ItemClickListener reads it to choose
     * between selecting and playing.
     */
    boolean selectionMode = false;
    android.support.v7.view.ActionMode actionMode;
    /**
     * Parallel to videos by index; it is passed to the player, and unhide removes from both.
     */
    public ArrayList<Integer> videoIds = new ArrayList<>();
    public ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * Membership is checked by id during bind and selection, while unhide removes entries from
     * videos by object.
     */
    ArrayList<VideoItem> selectedVideos = new ArrayList<>();
    RecyclerView recyclerView;
    DatabaseHelper dbHelper;
    private Context context;
    HiddenVideosFragment listener;

    public HiddenAdapter(ArrayList<VideoItem> videos, ArrayList<Integer> videoIds, Context context, RecyclerView recyclerView, HiddenVideosFragment listener) {
        this.context = context;
        this.videos = videos;
        this.recyclerView = recyclerView;
        this.dbHelper = new DatabaseHelper(context);
        this.listener = listener;
        this.videoIds = videoIds;
        // Glide requests are tied to this context's lifecycle.
        this.imageLoader = Glide.with(context);


        int[] attrs = new int[]{R.attr.iconPlaceholder};
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        // Resolves to 0 when the theme does not define the attribute.
        this.placeholderRes = ta.getResourceId(0, 0);
        ta.recycle();
    }

    // Create view holder
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hidden, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    // Bind view holder
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final VideoItem video = videos.get(position);

        holder.titleView.setText(video.getTitle());

        //load thumb
        DrawableTypeRequest<String> request = imageLoader.load(video.getThumb());
        request.placeholder(placeholderRes);
        // RESULT caches only the resized image on disk, not the source.
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT);
        request.into(holder.thumbnail);

        // Linear scan of the selection, so each bind costs one pass over selectedVideos.
        int state = 0;
        for (int i = 0; i < selectedVideos.size(); i++) {
            if (selectedVideos.get(i).getId() == videos.get(position).getId()) {
                state = 1;
                break;
            }
        }
        // The check mark follows the selection, so recycled rows keep it on a refresh.
        holder.checkView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);

        // New listeners are attached on every bind; they look up the position at click time
        // through the holder.
        holder.cardView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        holder.cardView.setOnClickListener(new ItemClickListener(this, holder));
    }

    // Item count
    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView titleView;
        ImageView thumbnail;
        ImageView checkView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgView_thumb);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            cardView = (CardView) itemView.findViewById(R.id.cardView_itemVideo);
            checkView = (ImageView) itemView.findViewById(R.id.imgView_check);
        }

        /**
         * Only adds to the selection and never removes; tapping a selected row leaves it selected.
         * The position must be a valid index into videos.
         */
        public void selectItem(int position) {

            int state = 0;

            Log.d("logbrolog", position + "");

            for (int i = 0; i < selectedVideos.size(); i++) {
                if (selectedVideos.get(i).getId() == videos.get(position).getId()) {
                    state = 1;
                    break;
                }

            }

            // Adds the item only when it is not selected yet, so a repeated tap keeps the count.
            if (state == 0)
                selectedVideos.add(videos.get(position));
            checkView.setVisibility(View.VISIBLE);

            Log.d("logbrolog", position + " Nonono");

            // With two of five rows selected, the title reads "2/5". actionMode must be non-null,
            // which holds only while selection mode is on.
            actionMode.setTitle(selectedVideos.size() + "/" + videos.size());
        }
    }


    public void finishActionMode() {
        // Null until action mode first starts. Finishing it triggers onDestroyActionMode, which
        // clears the selection.
        if (actionMode != null)
            actionMode.finish();
    }
}
