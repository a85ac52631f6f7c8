/*
 * Builds each album row in code: a 60dp square cover, the name taking all the width left over, and
 * the photo count. The highlighted row is held as an index that starts at 0. A tap stores the
 * row's current adapter position, redraws every row so that the old highlight clears, and then
 * passes the index to the listener.
 */
package org.obrovo.lib_photopicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import org.obrovo.lib_photopicker.model.Album;

/**
 * Rows of the album panel: cover, name and photo count. A tap marks the album as selected and
 * reports its position.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupHolder> {
    private Context context;
    private List<Album> albums;
    /**
     * Index of the highlighted album. It starts at 0, so the first album is highlighted before any
     * tap.
     */
    private int selected;
    private OnAlbumClickListener listener;

    public GroupAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts dp to px. At density 2.0, the 10dp padding becomes 20px and the 60dp cover
        // becomes 120px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        int cover = (int) (60 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivCover = new ImageView(context);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(ivCover, new LinearLayout.LayoutParams(cover, cover));
        TextView tvName = new TextView(context);
        // The single-argument setTextSize takes sp.
        tvName.setTextSize(15);
        tvName.setPadding(padding, 0, padding, 0);
        // Width 0 with weight 1 gives the name all the width the cover and count leave, which
        // pushes the count to the right edge.
        row.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView tvCount = new TextView(context);
        tvCount.setTextSize(13);
        row.addView(tvCount);
        return new GroupHolder(row, ivCover, tvName, tvCount);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        Album album = albums.get(position);
        holder.tvName.setText(album.getName());
        // The count is the album's photo number followed by 张. For example, 12 photos show as
        // "12张".
        holder.tvCount.setText(album.getPhotos().size() + "张");
        // An album without a cover path gets no Glide load.
        if (album.getCoverPath() != null) {
            Glide.with(context).load(new File(album.getCoverPath())).into(holder.ivCover);
        }
        holder.itemView.setSelected(position == selected);
        // Both colours are set on every bind, so a recycled row loses a highlight it showed
        // before.
        holder.itemView.setBackgroundColor(position == selected ? 0xFFEEEEEE : 0xFFFFFFFF);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at tap time rather than the bound position, because rows
            // may have shifted since they were bound.
            selected = holder.getAdapterPosition();
            // Redraws every row so that both the old and the new selected row repaint.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onAlbumClick(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null album list counts as empty.
        return albums == null ? 0 : albums.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;
        final TextView tvCount;

        GroupHolder(View itemView, ImageView ivCover, TextView tvName, TextView tvCount) {
            super(itemView);
            this.ivCover = ivCover;
            this.tvName = tvName;
            this.tvCount = tvCount;
        }
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int position);
    }
}
