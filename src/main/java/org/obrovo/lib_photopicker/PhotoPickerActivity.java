/*
 * Builds the whole screen in code: a title bar with the done button, a three-column photo grid, an
 * album bar at the bottom, and a PhotoGroupLayout added on top of all of them as the album panel.
 * AlbumManager delivers the albums to a listener, which fills the panel and shows the first album
 * in the grid. Taps on cells tick or untick paths in selected, whose order numbers the marks.
 * onDone then cancels, hands the single photo to UCrop, or returns the paths. onActivityResult
 * completes the crop path. The AlbumManager listener is removed in onDestroy.
 */
package org.obrovo.lib_photopicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.obrovo.lib_photopicker.album.AlbumManager;
import org.obrovo.lib_photopicker.model.Album;
import org.obrovo.lib_photopicker.model.Photo;
import org.obrovo.lib_photopicker.widget.PhotoGroupLayout;

/**
 * The picker screen PhotoPickerConfig opens: a grid of the photos of one album (all photos at
 * first; the bottom bar opens the album panel), where up to maxCount are ticked. "完成" answers
 * RESULT_OK with the ticked paths under "get_photos"; with a crop ratio set, one ticked photo is
 * cropped first. Leaving without a choice answers RESULT_CANCELED.
 */
public class PhotoPickerActivity extends FragmentActivity {
    /**
     * Used both for the grid's span count and to size each cell to a third of the screen width.
     */
    private static final int COLUMNS = 3;
    /**
     * Identifies the UCrop result in onActivityResult.
     */
    private static final int REQUEST_CROP = 1;

    private final List<Photo> photos = new ArrayList<>();
    /**
     * Ticked paths in tick order; the position of a path in this list plus 1 is the number shown
     * on its mark.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int aspectX;
    private int aspectY;
    private Button btnDone;
    private TextView tvAlbum;
    private RecyclerView.Adapter gridAdapter;
    private PhotoGroupLayout groupLayout;
    /**
     * Whether the album panel is expanded; togglePanel flips it and the back key reads it.
     */
    private boolean panelOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 9, and zero or a negative value is raised to 1.
        maxCount = Math.max(1, getIntent().getIntExtra(PhotoPickerConfig.EXTRA_MAX_COUNT, 9));
        // A missing extra gives 0, which means no crop; both aspectX and aspectY must be above 0
        // to crop.
        aspectX = getIntent().getIntExtra(PhotoPickerConfig.EXTRA_ASPECT_X, 0);
        aspectY = getIntent().getIntExtra(PhotoPickerConfig.EXTRA_ASPECT_Y, 0);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        FrameLayout root = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnDone = new Button(this);
        btnDone.setOnClickListener(v -> onDone());
        titleBar.addView(btnDone);
        content.addView(titleBar);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        gridAdapter = new PhotoAdapter();
        grid.setAdapter(gridAdapter);
        // Height 0 with weight 1 lets the grid fill the space between the title bar and the album
        // bar.
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tvAlbum = new TextView(this);
        tvAlbum.setText(R.string.__pk_all_photos);
        tvAlbum.setPadding(padding, padding, padding, padding);
        tvAlbum.setBackgroundColor(0xCC000000);
        tvAlbum.setTextColor(Color.WHITE);
        tvAlbum.setOnClickListener(v -> togglePanel());
        content.addView(tvAlbum);
        root.addView(content);
        groupLayout = new PhotoGroupLayout(this);
        // Added after the content, so the panel draws above the grid.
        root.addView(groupLayout);
        setContentView(root);

        // Picking an album in the panel shows its photos and closes the panel.
        groupLayout.setOnSelectedChangedListener(() -> {
            showAlbum(groupLayout.getSelectedAlbum());
            togglePanel();
        });
        // The listener is registered before load is called. An empty album list clears the grid
        // and leaves the album bar's text as it was.
        AlbumManager.getInstance().setListener(albums -> {
            groupLayout.setData(albums);
            showAlbum(albums.isEmpty() ? null : albums.get(0));
        });
        AlbumManager.getInstance().load(this);
        // Gives the initial label, for example "完成(0/9)", with the button disabled.
        updateDone();
    }

    private void togglePanel() {
        if (panelOpen) {
            groupLayout.collapse();
        } else {
            groupLayout.expand();
        }
        // The flag is flipped after the panel call, so it reflects the state just requested.
        panelOpen = !panelOpen;
    }

    private void showAlbum(Album album) {
        // The grid is cleared first, so a null album leaves it empty and keeps the old album name.
        photos.clear();
        if (album != null) {
            photos.addAll(album.getPhotos());
            tvAlbum.setText(album.getName());
        }
        gridAdapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        // A path that is already ticked is unticked, and the tap ends there.
        if (selected.remove(path)) {
            return;
        }
        // With a maximum of one, a new tap replaces the earlier choice instead of being refused.
        if (maxCount == 1) {
            selected.clear();
        }
        // At the maximum, new paths are ignored. For example, with maxCount 3 and three paths
        // ticked, a fourth tap changes nothing.
        if (selected.size() < maxCount) {
            selected.add(path);
        }
    }

    private void updateDone() {
        // Locale.ROOT keeps the digits ASCII. For example, 2 ticked out of 9 reads "完成(2/9)".
        btnDone.setText(String.format(Locale.ROOT, "完成(%d/%d)", selected.size(), maxCount));
        btnDone.setEnabled(!selected.isEmpty());
    }

    private void onDone() {
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (aspectX > 0 && aspectY > 0 && selected.size() == 1) {
            File source = new File(selected.get(0));
            // The output goes to the cache directory as crop_ plus the source name. For example,
            // IMG_1.jpg becomes crop_IMG_1.jpg, so a later crop of a photo with the same name
            // reuses that file.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "crop_" + source.getName()));
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(90);
            UCrop.of(Uri.fromFile(source), destination)
                    .withAspectRatio(aspectX, aspectY)
                    .withOptions(options)
                    .start(this, REQUEST_CROP);
        } else {
            finishWith(selected);
        }
    }

    private void finishWith(ArrayList<String> paths) {
        // The Serializable cast selects the putExtra overload that keeps the ArrayList, which the
        // caller reads under get_photos.
        setResult(RESULT_OK, new Intent().putExtra(PhotoPickerConfig.EXTRA_PHOTOS, (Serializable) paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the crop is cancelled or fails, the picker stays open with its selection kept.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Uri output = UCrop.getOutput(data);
            if (output != null && output.getPath() != null) {
                ArrayList<String> cropped = new ArrayList<>();
                cropped.add(output.getPath());
                // Returns the cropped copy's path, not the original photo's path.
                finishWith(cropped);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open panel; only a press with the panel closed leaves the
        // screen.
        if (panelOpen) {
            togglePanel();
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unhooks the listener from the AlbumManager singleton, so it no longer holds this
        // activity or calls into it.
        AlbumManager.getInstance().setListener(null);
        super.onDestroy();
    }

    /** One cell per photo: the thumbnail and a mark with its place in the selection. */
    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Square cells a third of the screen wide. For example, 1080px gives 360px cells with
            // a 90px mark.
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // The 2px padding on each side leaves a 4px gap between neighbouring thumbnails.
            cell.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Color.WHITE);
            cell.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used to
            // create it.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            // The children are found by their addView order: 0 is the image and 1 is the mark.
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            final String path = photos.get(position).getPath();
            Glide.with(PhotoPickerActivity.this).load(new File(path)).into(image);
            int index = selected.indexOf(path);
            // A ticked photo shows its 1-based place in the selection; an unticked one shows no
            // text.
            mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            mark.setBackgroundColor(index >= 0 ? 0xFF51D367 : 0x66000000);
            cell.setContentDescription(path);
            cell.setOnClickListener(v -> {
                toggle(path);
                updateDone();
                // Every cell is redrawn, because unticking one photo renumbers those ticked after
                // it.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
