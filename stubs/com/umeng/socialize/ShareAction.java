// Stand-in for the Umeng social SDK's ShareAction (not served by the registry): no share client is installed on this device, so every share ends in onError and nothing is sent.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private Object media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        media = min;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /** Shares to the chosen platform: reported as not installed. */
    public void share() {
        Log.d(TAG, "share " + media + " to " + platform + ": not installed");
        if (callback != null) {
            callback.onError(platform, new IllegalStateException(platform + " is not installed"));
        }
    }

    /** Opens the share board for the display list: no platform is installed, so none is offered. */
    public void open() {
        Log.d(TAG, "share board " + Arrays.toString(displayList) + " for " + media + ": no platform installed");
    }
}
