/*
 * Queries image rows through the support LoaderManager and groups them into albums by bucket id.
 * load packs the showGif flag into a Bundle, and initLoader creates a PhotoCursorLoader from it.
 * When the cursor arrives, buildAlbums walks every row, drops rows whose size is below 1, and adds
 * each photo to its bucket's album and to a synthetic all-photos album. The all-photos album is
 * placed first, and the finished list goes to the caller's callback.
 */
package org.obrovo.lib_photopicker.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import com.valvalio.R;
import org.obrovo.lib_photopicker.model.Album;

public class AlbumLoader {
    /**
     * One id serves every load; initLoader reuses an existing loader with this id in the same
     * activity, and in that case the new Bundle is ignored.
     */
    static final int LOADER_ID = 0;

    private static void startLoader(FragmentActivity activity, Bundle arg, AlbumCallback callback) {
        activity.getSupportLoaderManager().initLoader(LOADER_ID, arg, new AlbumLoaderCallbacks(activity, callback));
    }

    public static void load(FragmentActivity activity, boolean showGif, AlbumCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showGif", showGif);
        startLoader(activity, bundle, callback);
    }

    private static class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        private Context context;
        private AlbumCallback callback;

        AlbumLoaderCallbacks(Context context, AlbumCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
            // Falls back to false when the loader is created without arguments.
            boolean showGif = false;
            if (args != null) {
                showGif = args.getBoolean("showGif", false);
            }
            return new PhotoCursorLoader(context, showGif);
        }

        public void buildAlbums(@NonNull Loader<Cursor> loader, Cursor cursor) {
            // A null cursor ends the build without calling back, so no callback fires for that
            // delivery.
            if (cursor == null) return;
            List<Album> albums = new ArrayList<>();
            Album all = new Album();
            all.setName(context.getString(R.string.__pk_all_photos));
            all.setBucketId("ALL");
            // Rewinds before the loop because the same cursor may be delivered again after earlier
            // reads left it at the end.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String uri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                int size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                // Rows with a size of 0 or less are left out of both their bucket album and the
                // all-photos album.
                if (size < 1) continue;
                Album temp = new Album();
                temp.setBucketId(bucketId);
                temp.setName(bucketName);
                // The lookup relies on Album's equals; a probe album with only bucket id and name
                // is built for each row and stored only when it starts a new bucket.
                int index = albums.indexOf(temp);
                if (index == -1) {
                    // The first row seen for a bucket supplies its cover and date, so the cover
                    // follows the cursor's row order.
                    temp.setCoverPath(uri);
                    temp.addPhoto(id, uri);
                    long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                    temp.setDateAdded(date);
                    albums.add(temp);
                } else {
                    temp = albums.get(albums.indexOf(temp));
                    temp.addPhoto(id, uri);
                }
                all.addPhoto(id, uri);
            }
            if (all.getPhotoPaths().size()>0)
                all.setCoverPath((String) all.getPhotoPaths().get(0));
            // Inserted at index 0 even when it holds no photos, so every delivered list has at
            // least one album. For rows a in bucket 1, b in bucket 2 and c in bucket 1, the result
            // is All(a,b,c), bucket 1(a,c), bucket 2(b).
            albums.add(0, all);

            if (this.callback != null)
                this.callback.onAlbumsLoaded(albums);
        }

        @Override
        public void onLoadFinished(@NonNull Loader loader, Object data) {
            // The raw LoaderCallbacks type delivers data as Object, so it is cast here; anything
            // other than a Cursor would throw ClassCastException.
            buildAlbums(loader, (Cursor) data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader loader) {

        }
    }

    public interface AlbumCallback {
        void onAlbumsLoaded(List<Album> albums);
    }
}
