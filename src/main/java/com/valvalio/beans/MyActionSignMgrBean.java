/*
 * One sign-up for an activity the user published, as listed for its organiser. Only enterFlag has
 * a setter, so after a sign-up is approved or rejected its state can be updated on the same
 * object.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 我发布的活动的报名人（getMyActivityEntersList）
 */
public class MyActionSignMgrBean implements Serializable {

    private String activityId;//活动id
    private String enterId;//报名id
    private String userId;//报名人id
    private String realName;//姓名
    private String headImgUrl;//头像
    private String authIcon;//认证图标
    private String enterDate;//报名时间
    /**
     * A String, so a missing state is null rather than a number; values outside 2 to 4 have no
     * meaning given here.
     */
    private String enterFlag;//报名状态 2待审核 3审核失败 4审核通过

    public String getActivityId() {
        return activityId;
    }

    public String getEnterId() {
        return enterId;
    }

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

    public String getEnterDate() {
        return enterDate;
    }

    public String getEnterFlag() {
        return enterFlag;
    }

    public void setEnterFlag(String enterFlag) {
        this.enterFlag = enterFlag;
    }
}
