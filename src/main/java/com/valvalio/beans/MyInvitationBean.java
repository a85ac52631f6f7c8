/*
 * One user that the current user invited, with the same profile fields as the ranking rows plus
 * phone and the invitation date. Every field is a read-only String, userId included, so ids here
 * are text and not ints as in MessageListBean.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * A user the current user invited, with the date of the invitation.
 */
public class MyInvitationBean implements Serializable {
    private String userId;
    private String realName;
    private String headImgUrl;
    private String authIcon;
    private String vipIcon;
    private String school;
    private String sessional;
    private String customerName;
    private String position;
    private String mobile;
    /**
     * Preformatted text; this class keeps no timestamp to sort by.
     */
    private String date;

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public String getSchool() {
        return school;
    }

    public String getSessional() {
        return sessional;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPosition() {
        return position;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDate() {
        return date;
    }
}
