/*
 * Builds an intent for the photo picker library's preview activity and starts it from the given
 * activity.
 */
package com.valvalio.utils;

import android.support.v4.app.FragmentActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreviewLauncher {

    /**
     * 预览图片
     * @param activity
     * @param previewpicList
     * @param position
     */
    public static void previewPhotos(final FragmentActivity activity, final ArrayList<String> previewpicList, int position) {
        BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(activity)
                .saveImgDir((File) null);

        // A single item uses the one-photo preview and ignores position. With more items, position
        // selects the photo shown first. An empty list sets neither, and the intent is still
        // started.
        if (previewpicList.size() == 1) {
            builder.previewPhoto(previewpicList.get(0));
        } else if (previewpicList.size() > 1) {
            builder.previewPhotos(previewpicList)
                    .currentPosition(position);
        }

        activity.startActivity(builder.build());

    }
}
