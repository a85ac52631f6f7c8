/*
 * Read-only record of a user's sponsorship of one activity. It has no setters or constructor
 * arguments, so its values come only from the loaded data.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 我对某活动的赞助（getActivitySponsor）
 */
public class ActionSponsorBean implements Serializable {

    private String sponsorId;//赞助id
    private String sponsorType;//赞助类型
    private String content;//赞助内容
    /**
     * The status is text, so code that checks for the failed state must compare it with the string
     * "3".
     */
    private String handleFlag;//审核状态 3审核失败

    public String getSponsorId() {
        return sponsorId;
    }

    public String getSponsorType() {
        return sponsorType;
    }

    public String getContent() {
        return content;
    }

    public String getHandleFlag() {
        return handleFlag;
    }

    /**
     * The text leaves out content and shows only the id, type and status.
     */
    @Override
    public String toString() {
        return "ActionSponsorBean{sponsorId=" + sponsorId + ", sponsorType=" + sponsorType
                + ", handleFlag=" + handleFlag + "}";
    }
}
