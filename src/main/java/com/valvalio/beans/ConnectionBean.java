package com.valvalio.beans;

import java.io.Serializable;

/**
 * 人脉：我关注的用户. mutualFlag: 0 未关注、1 互相关注、2 关注他人、3 被关注.
 */
public class ConnectionBean implements Serializable {
    private String userId;
    private String realName;
    private String headImgUrl;
    private String school;
    private String sessional;
    private String customerName;
    private String position;
    private String authIcon;
    private String vipIcon;
    private String mutualFlag;

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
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

    public boolean isFollowEachOther() {
        return "1".equals(mutualFlag);
    }

    public boolean isFollowUser() {
        return "2".equals(mutualFlag);
    }
}
