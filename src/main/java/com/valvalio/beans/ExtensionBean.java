/*
 * One alumnus in the extension list of an expert or company detail, with profile fields, icons and
 * a follow state. Only the follow state and an isFirst mark are writable, and the two checks below
 * compare mutualFlag with the constants.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 扩展信息中的一位校友（专家详情、企业详情的"扩展"列表）
 */
public class ExtensionBean implements Serializable {
    //操作:0:未关注 1:相互关注 2:只进行了关注
    public static final String EACH_FOLLOW = "1";
    /**
     * Only "1" and "2" have constants; any other value, null included, makes both checks below
     * return false.
     */
    public static final String FOLLOWED = "2";

    private String userId;
    private String headImgUrl;
    private String realName;
    private String school;
    private String sessional;
    private String customerName;
    private String position;
    private String authIcon;
    private String vipIcon;
    private String mutualFlag;
    /**
     * A plain boolean that defaults to false; nothing in this class sets it except the setter, so
     * a caller must mark it.
     */
    private boolean isFirst;

    public String getUserId() {
        return userId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getRealName() {
        return realName;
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

    public String getAuthIcon() {
        return authIcon;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public String getMutualFlag() {
        return mutualFlag;
    }

    public void setMutualFlag(String mutualFlag) {
        this.mutualFlag = mutualFlag;
    }

    /**
     * True only for a one-way follow ("2").
     */
    public boolean isFollowUser() {
        // Calling equals on the constant means a null flag does not throw; the check simply
        // returns false.
        return FOLLOWED.equals(mutualFlag);
    }

    /**
     * True only for a mutual follow ("1").
     */
    public boolean isEachFollow() {
        return EACH_FOLLOW.equals(mutualFlag);
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
