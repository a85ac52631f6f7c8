/*
 * Holds the signed payment fields as strings, exactly as received, for building the WeChat
 * request. The getters are read-only.
 */
package com.valvalio.beans;

import com.google.gson.annotations.SerializedName;

/**
 * The signed WeChat order the server returns for "wxpay/apppay"; its fields go into a PayReq.
 */
public class WechatPayResult {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is "package", a Java keyword, so the field takes another name and Gson maps it
     * back by this annotation.
     */
    @SerializedName("package")
    private String packages;
    private String nonceStr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
