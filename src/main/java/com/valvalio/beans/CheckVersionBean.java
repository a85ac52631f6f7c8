package com.valvalio.beans;

import java.io.Serializable;

/**
 * The newest version of the app (checkAppVersion).
 */
public class CheckVersionBean implements Serializable {
    /**
     * This is an int so it can be compared numerically with the installed versionCode.
     */
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * 更新说明
     */
    private String detail;
    /**
     * 1: the update is forced and the prompt cannot be closed.
     */
    private int forceFlag;
    /**
     * 下载地址
     */
    private String download;

    public String getDetail() {
        return detail;
    }

    public int getForceFlag() {
        return forceFlag;
    }

    public String getDownload() {
        return download;
    }
}
