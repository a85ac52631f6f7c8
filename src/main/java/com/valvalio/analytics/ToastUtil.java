/*
 * Sends the given string to the Umeng MobclickAgent analytics library as an event ID, using the
 * application context; it displays nothing on screen.
 */
package com.valvalio.analytics;

import com.valvalio.EMApplication;
import com.umeng.analytics.MobclickAgent;

public class ToastUtil {
    public static void showToast(String content) {
        MobclickAgent.onEvent(EMApplication.getAppContext(), content);
    }
}
