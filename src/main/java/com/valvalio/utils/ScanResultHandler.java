package com.valvalio.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valvalio.api.AppApi;
import com.valvalio.beans.ScanQrCodeResultBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.action.activitys.ActionScanResultActivity;
import com.valvalio.uis.action.activitys.OutterScanResultActivity;

import org.chris.zxing.library.CaptureActivity;

/**
 * Takes the scanner's result: the scanned text is checked by the server (checkScanQRCode); an
 * activity's sign-in code opens the activity's sign-in screen, any other code shows its text.
 */
public class ScanResultHandler {

    private Activity activity;

    public ScanResultHandler(Activity activity) {
        this.activity = activity;
    }

    public void handle(Intent data) {
        // data must not be null; a missing or empty result string does nothing.
        String content = data.getStringExtra(CaptureActivity.RESULT_STRING);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        AppApi.scanQrCode(content, new EmbaSubscriber<ScanQrCodeResultBean>() {
            @Override
            public void onNext(ScanQrCodeResultBean result) {
                // A null result, or any type other than an activity sign-in, falls back to showing
                // the scanned text.
                if (result != null && ScanQrCodeResultBean.TYPE_ACTIVITY_SIGN.equals(result.getType())) {
                    ActionScanResultActivity.start(activity, result.getActivityId());
                } else {
                    // content is the scanned text from handle(), not anything the server returned.
                    OutterScanResultActivity.start(activity, content);
                }
            }
        });
    }
}
