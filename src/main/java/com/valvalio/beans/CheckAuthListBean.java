/*
 * One referrer authentication awaiting an operator's review, with the applicant's photo, name,
 * school, sessional, phone, company and position, plus the review state and reason. Every field is
 * a read-only String, so this class gives no way to change the review state of an existing
 * instance.
 */
package com.valvalio.beans;

/**
 * A referrer authentication waiting for an operator (getRightUserRecommendList). recommendFlag:
 * "2" rejected (with reason), "3" approved, anything else not yet reviewed.
 */
public class CheckAuthListBean {
    private String id;
    private String createDate;
    private String headImgUrl;
    private String realName;
    private String school;
    private String sessional;
    private String mobile;
    private String customerName;
    private String position;
    /**
     * A String, so null or any value other than "2" and "3" falls into the not-yet-reviewed case.
     */
    private String recommendFlag;
    private String reason;

    public String getId() {
        return id;
    }

    public String getCreateDate() {
        return createDate;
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

    public String getMobile() {
        return mobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPosition() {
        return position;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public String getReason() {
        return reason;
    }
}
