package com.valvalio.beans;

import java.io.Serializable;

/**
 * What a scanned QR code stands for (checkScanQRCode).
 */
public class ScanQrCodeResultBean implements Serializable {
    /**
     * The kind of code: TYPE_ACTIVITY_SIGN is an activity's sign-in code; any other value is a
     * code from outside the app.
     */
    public static final String TYPE_ACTIVITY_SIGN = "1";

    /**
     * type is a String. Compare it as TYPE_ACTIVITY_SIGN.equals(type), which is false for a null
     * type.
     */
    private String type;
    private String activityId;

    public String getType() {
        return type;
    }

    public String getActivityId() {
        return activityId;
    }
}
