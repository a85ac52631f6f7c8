package com.valvalio.utils;

import android.Manifest.permission;
import android.support.v4.app.FragmentActivity;

import com.valvalio.dialog.ChoiceImageDialog;
import com.valvalio.weight.ToastUtils;

public class PermissionHelper {

    /**
     * The choice dialog opens only when all three permissions are granted; any refusal shows a
     * toast.
     */
    public static void requestCameraPermission(FragmentActivity activity,
                                               ChoiceImageDialog.OnImageChoiceListener listener) {
        new com.g.a.d_2(activity)
                .c(permission.CAMERA,
                        permission.WRITE_EXTERNAL_STORAGE,
                        permission.READ_EXTERNAL_STORAGE)
                .g(aBoolean -> {
                    if (aBoolean) {
                        showChoiceDialog(activity, listener);
                    } else {
                        ToastUtils.show("用户拒绝授权");
                    }
                });
    }

    private static void showChoiceDialog(FragmentActivity activity,
                                         ChoiceImageDialog.OnImageChoiceListener listener) {
        ChoiceImageDialog dialog = ChoiceImageDialog.FACTORY.clearViewCache();
        dialog.setChoiceListener(listener);
        // The tag "choice" identifies this dialog in the fragment manager.
        dialog.show(activity.getSupportFragmentManager(), "choice");
    }
}
