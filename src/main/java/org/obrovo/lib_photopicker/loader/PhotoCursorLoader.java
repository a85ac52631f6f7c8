/*
 * Runs the query through the support CursorLoader, which delivers the cursor through the loader
 * callbacks. Each row carries what is needed to group images into albums: the id, the bucket id
 * and name, the path, the size and the date added.
 */
package org.obrovo.lib_photopicker.loader;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * Queries the media store for JPEG and PNG images (and GIFs when asked), newest first, with the
 * columns AlbumLoader reads.
 */
public class PhotoCursorLoader extends CursorLoader {
    /**
     * Column order does not matter to the selection; the projection only limits which columns the
     * cursor carries.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.Media.DATE_ADDED
    };

    public PhotoCursorLoader(Context context, boolean showGif) {
        // The selection has two MIME placeholders, or three with showGif, and the argument array
        // has the same count (2 or 3), so every ? has its value.
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                        + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : ""),
                showGif ? new String[]{"image/jpeg", "image/png", "image/gif"}
                        : new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
