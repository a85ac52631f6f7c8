package com.valvalio.beans;

import java.util.Map;

/**
 * The result map of PayTask.payV2: resultStatus "9000" is paid, "8000" pending, "4000" failed,
 * "6001" cancelled, "6002" network error.
 */
public class AliPayResult {
    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves the status null, and so does a map without "resultStatus".
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
