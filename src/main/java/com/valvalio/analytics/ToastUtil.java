package com.valvalio.analytics;

import com.valvalio.EMApplication;
import com.umeng.a.c_2;

public class ToastUtil {
    /**
     * Uses the application-wide context, so callers do not need to pass one.
     */
    public static void showToast(String content) {
        c_2.c(EMApplication.getAppContext(), content);
    }
}
