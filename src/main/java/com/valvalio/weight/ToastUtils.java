package com.valvalio.weight;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valvalio.EMApplication;

/**
 * 短提示: shows a Toast on the application context, from any thread.
 */
public class ToastUtils {

    public static void show(String text) {
        // A Toast is shown from the main thread, so calls from other threads are posted to the
        // main looper and show later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        Toast.makeText(EMApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
