package org.obrovo.lib_photopicker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the photo picker for a fragment. The picked paths come back to the fragment's
 * onActivityResult under request code REQUEST_CODE (4097), as an ArrayList<String> in the
 * "get_photos" extra. getInstance() hands out the one config with its options reset.
 */
public class PhotoPickerConfig {
    public static final int REQUEST_CODE = 4097;
    public static final String EXTRA_PHOTOS = "get_photos";

    static final String EXTRA_MAX_COUNT = "maxCount";
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";

    /**
     * One shared instance: its options hold until the next getInstance resets them.
     */
    private static final PhotoPickerConfig INSTANCE = new PhotoPickerConfig();

    private int maxCount;
    private int aspectX;
    private int aspectY;

    private PhotoPickerConfig() {
    }

    /**
     * The reset means options from an earlier start never carry over. Set options after calling
     * this.
     */
    public static PhotoPickerConfig getInstance() {
        INSTANCE.maxCount = 9;
        INSTANCE.aspectX = 0;
        INSTANCE.aspectY = 0;
        return INSTANCE;
    }

    public PhotoPickerConfig setMaxCount(int maxCount) {
        // The picker raises values below 1 to 1.
        this.maxCount = maxCount;
        return this;
    }

    /** A single picked photo is then cropped to x:y before it is returned. */
    public PhotoPickerConfig setAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    /**
     * activity only serves as the Intent's context. The result goes to the fragment because the
     * fragment starts the picker.
     */
    public void start(Fragment fragment, Activity activity) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_ASPECT_X, aspectX);
        intent.putExtra(EXTRA_ASPECT_Y, aspectY);
        intent.putExtra("showGif", false);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
