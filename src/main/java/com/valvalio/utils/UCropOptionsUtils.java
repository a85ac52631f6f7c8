package com.valvalio.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.yalantis.ucrop.UCrop;

public class UCropOptionsUtils {

    /**
     * Crop settings shared by the avatar and picture crops: JPEG output at quality 90, no bottom
     * controls.
     */
    public static UCrop.Options getOptions(Context context) {
        // A new Options on each call, so a caller can change its copy without affecting other
        // crops.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(true);
        return options;
    }
}
