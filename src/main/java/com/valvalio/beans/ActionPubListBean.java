/*
 * Carries one activity summary made of identifiers, display text, counts and money values, all
 * read and written through plain accessors with no checks, listeners or derived values. Amounts
 * such as deposit, fee, costFee and costIntegral are BigDecimal, while counts like concernNum,
 * bbsCount, enterNumber and totalNumber are Strings. The unread and pending counts and handleFlag
 * are ints that read 0 when never set.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No equals or hashCode is declared, so two instances are equal only when they are the same
 * object.
 */
public class ActionPubListBean implements Serializable{
    private String resourcesId;
    private String activityId;
    private String activityType;
    private String activityDate;
    private String activityCity;
    private String theme;
    private String activityImageUrl;
    /**
     * A String here, while ActionPubBean holds publishType as an int, so moving a value between
     * the two needs a conversion.
     */
    private String publishType;
    private String concernNum;
    private String depositRemark;
    /**
     * BigDecimal.equals also compares scale, so 1.0 and 1.00 differ; compareTo treats them as
     * equal.
     */
    private BigDecimal deposit;
    private String remark;
    private String createDate;
    private boolean needAuditing;

    private String bbsCount;
    private int noReadBbs;
    private int noAuditEnter;
    /**
     * A primitive int, so a missing value reads as 0, unlike the nullable Short handleFlag in
     * ActionPubBean.
     */
    private int handleFlag;
    private BigDecimal fee;
    private String details;
    private String enterNumber;
    private BigDecimal costFee;
    private BigDecimal costIntegral;
    /**
     * Held as text: Integer.parseInt throws NumberFormatException for null, empty or non-numeric
     * input, so check the value before parsing it.
     */
    private String totalNumber;

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public BigDecimal getCostFee() {
        return costFee;
    }

    public void setCostFee(BigDecimal costFee) {
        this.costFee = costFee;
    }

    public int getHandleFlag() {
        return handleFlag;
    }

    public void setHandleFlag(int handleFlag) {
        this.handleFlag = handleFlag;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public String getEnterNumber() {
        return enterNumber;
    }

    public void setEnterNumber(String enterNumber) {
        this.enterNumber = enterNumber;
    }

    public BigDecimal getCostIntegral() {
        return costIntegral;
    }

    public void setCostIntegral(BigDecimal costIntegral) {
        this.costIntegral = costIntegral;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }



    public String getBbsCount() {
        return bbsCount;
    }

    public void setBbsCount(String bbsCount) {
        this.bbsCount = bbsCount;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }


    public String getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(String resourcesId) {
        this.resourcesId = resourcesId;
    }

    public String getConcernNum() {
        return concernNum;
    }

    public void setConcernNum(String concernNum) {
        this.concernNum = concernNum;
    }

    public String getActivityCity() {
        return activityCity;
    }

    public void setActivityCity(String activityCity) {
        this.activityCity = activityCity;
    }

    public String getDepositRemark() {
        return depositRemark;
    }

    public void setDepositRemark(String depositRemark) {
        this.depositRemark = depositRemark;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * A boolean getter that uses the get prefix, while ActionPubBean uses isNeedAuditing;
     * java.beans introspection accepts either form for a boolean.
     */
    public boolean getNeedAuditing() {
        return needAuditing;
    }

    public void setNeedAuditing(boolean needAuditing) {
        this.needAuditing = needAuditing;
    }

    /**
     * Defaults to 0, so a count of zero cannot be told apart from one that was never set.
     */
    public int getNoReadBbs() {
        return noReadBbs;
    }

    public void setNoReadBbs(int noReadBbs) {
        this.noReadBbs = noReadBbs;
    }

    public int getNoAuditEnter() {
        return noAuditEnter;
    }

    public void setNoAuditEnter(int noAuditEnter) {
        this.noAuditEnter = noAuditEnter;
    }
}
