/*
 * Holds a recommender review state as a string code plus a reason text. The three constants give
 * the codes "1", "2" and "3" that recommendFlag holds; nothing enforces them, so any string or
 * null can be stored.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class RecommendAuthBean implements Serializable {
    public static final String AUTH_ING = "1";//审核中
    public static final String AUTH_FAILURE = "2";//审核失败

    public static final String AUTH_SUCCESS = "3";//审核通过
    /**
     * 认证标识
     */
    private String recommendFlag;
    /**
     * 原因
     */
    private String reason;

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
