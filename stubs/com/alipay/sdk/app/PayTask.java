// Stand-in for the Alipay SDK's PayTask (not served by the registry): no payment happens here; payV2 answers "6001" (cancelled, unpaid) unless a test's own call to setResultStatus said otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The user left the payment: nothing was paid. */
    private static final String UNPAID = "6001";

    private static String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer ("9000" = paid). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        // Stays empty even for "9000", where the SDK returns the payment's result here.
        result.put("result", "");
        result.put("memo", UNPAID.equals(resultStatus) ? "用户取消" : "");
        return result;
    }
}
