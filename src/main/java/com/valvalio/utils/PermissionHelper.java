/*
 * Requests camera and external storage read and write permissions with RxPermissions. Only when
 * the request reports success does it open the image choice dialog wired to the caller's listener;
 * otherwise it shows a refusal toast.
 */
package com.valvalio.utils;

import android.Manifest.permission;
import android.support.v4.app.FragmentActivity;

import com.valvalio.dialog.ChoiceImageDialogFragment;
import com.valvalio.weight.ToastUtils;

public class PermissionHelper {

    public static void requestCameraPermission(FragmentActivity activity,
                                               ChoiceImageDialogFragment.OnImageChoiceListener listener) {
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(permission.CAMERA,
                        permission.WRITE_EXTERNAL_STORAGE,
                        permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    // RxPermissions emits a single true only when every listed permission is
                    // granted, so one refusal blocks the dialog.
                    if (aBoolean) {
                        showChoiceDialog(activity, listener);
                    } else {
                        ToastUtils.show("用户拒绝授权");
                    }
                });
    }

    private static void showChoiceDialog(FragmentActivity activity,
                                         ChoiceImageDialogFragment.OnImageChoiceListener listener) {
        ChoiceImageDialogFragment dialog = ChoiceImageDialogFragment.Companion.newInstance();
        dialog.setOnImageChoiceListener(listener);
        // Shown through the activity's support fragment manager under the tag "choice".
        dialog.show(activity.getSupportFragmentManager(), "choice");
    }
}
