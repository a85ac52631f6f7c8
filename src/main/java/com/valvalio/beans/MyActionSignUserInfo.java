/*
 * The full sign-up record of one person for an activity: profile and contact, activity type, fee,
 * payment method, review state, and the sign-up and audit times. Every field is a read-only
 * String, so the state shown comes only from what was loaded.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 报名人的报名详情（getMyActivityEnter）
 */
public class MyActionSignUserInfo implements Serializable {

    private String headImgUrl;//头像
    private String realName;//姓名
    private String mobile;//手机号
    private String school;//学校
    private String sessional;//届别
    private String customerName;//公司
    private String position;//职位
    /**
     * Only type "30" (free) is named; other types have no meaning given here.
     */
    private String activityType;//活动类型 30免费
    /**
     * Text, not a number, so any arithmetic on the fee needs parsing first.
     */
    private String fee;//报名费用
    private String paymentType;//付款方式 1线上
    private String enterFlag;//报名状态 2待审核 3审核失败 4审核通过
    private String enterDate;//报名时间
    private String auditDate;//审核时间

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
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

    public String getActivityType() {
        return activityType;
    }

    public String getFee() {
        return fee;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getEnterFlag() {
        return enterFlag;
    }

    public String getEnterDate() {
        return enterDate;
    }

    public String getAuditDate() {
        return auditDate;
    }
}
