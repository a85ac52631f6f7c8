/*
 * Holds the details of one of the user's activities as a serializable bean of mostly plain
 * accessors. The fee getters getCostFee, getFee, getDeposit and getEnterFee remove every comma
 * from their text and write the result back into the field. So the first read changes what later
 * reads, and any serialization, see. getEnterFee branches on activityType: for "50" it returns the
 * deposit through getDeposit and never reads enterFee. Each of these getters calls contains on the
 * field it reads, so that field must be non-null when the getter runs.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 我的活动二维码详情
 */
public class ActionSignQrCodeBean implements Serializable {
    private String activityType;//活动类型	10线下 20线上
    private String fee;//活动费用
    private String costFee;//介绍价格
    private String costIntegral;//易优币
    /**
     * Kept as comma-formatted text so getDeposit can strip separators; any arithmetic needs a
     * separate parse of the returned string.
     */
    private String deposit;//合作定金
    private String depositRemark;//合作定金说明
    private String activityDate;//线下活动开始日期
    private String activityLongDate;//线上活动/长期线下活动日期
    private String holdDistrict;//区
    private String createDate;//发布日期
    private String details;//活动描述
    private List<ActionOtherFeeBean> scheduleCostList;//线上活动其他费用
    private int holdCity;//举办城市
    private int holdProvince;//举办省
    private String holdPalce;//举办地点	线上活动：线上分享
    private String enterFee;//参与费用
    private String theme;//活动主题
    private String publishType;//发布类型 1普通活动 2 产品推广
    private int readNum;//浏览人气数
    private String remark;//参与须知
    private String totalNumber;//总个数
    private String enterNumber;//报名人数
    private List<RecommendLabelBean> label;//报名意向标签

    private String activityImageUrl;//活动宣传图URL

    private String activityCity;//活动举办城市
    //报名状态：
// 0是未报名、1是已报名、2是未通过、3是价格不符、
    private String enterFlag;
//活动状态 0待审核 1审核通过、2被驳回、3被终止、4历史记录

    private String activityFlag;
//投递状态：0是未投递、1是已投递、2是未通过、3是筛选中

    private String signFlag;

    private String userId;
//活动ID

    private String activityId;

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getCostFee() {
        // Example: "1,200.00" becomes "1200.00" and is stored that way, so the contains check is
        // false on every later call. The comma is a literal in the replaceAll pattern, so it needs
        // no escaping. A null costFee throws NullPointerException at the contains call.
        if (costFee.contains(",")) {
            costFee = costFee.replaceAll(",", "");
        }
        return costFee;
    }

    public void setCostFee(String costFee) {
        this.costFee = costFee;
    }

    public int getHoldProvince() {
        return holdProvince;
    }

    public void setHoldProvince(int holdProvince) {
        this.holdProvince = holdProvince;
    }

    public String getEnterNumber() {
        return enterNumber;
    }

    public void setEnterNumber(String enterNumber) {
        this.enterNumber = enterNumber;
    }

    public String getFee() {
        // Same comma stripping and write-back as getCostFee, applied to fee; a null fee throws
        // NullPointerException.
        if (fee.contains(",")) {
            fee = fee.replaceAll(",", "");
        }
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getCostIntegral() {
        return costIntegral;
    }

    public void setCostIntegral(String costIntegral) {
        this.costIntegral = costIntegral;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHoldCity() {
        return holdCity;
    }

    public void setHoldCity(int holdCity) {
        this.holdCity = holdCity;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getHoldDistrict() {
        return holdDistrict;
    }

    public void setHoldDistrict(String holdDistrict) {
        this.holdDistrict = holdDistrict;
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

    public String getHoldPalce() {
        return holdPalce;
    }

    public void setHoldPalce(String holdPalce) {
        this.holdPalce = holdPalce;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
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

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<RecommendLabelBean> label) {
        this.label = label;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public String getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public String getEnterFlag() {
        return enterFlag;
    }

    public void setEnterFlag(String enterFlag) {
        this.enterFlag = enterFlag;
    }

    public String getActivityLongDate() {
        return activityLongDate;
    }

    public void setActivityLongDate(String activityLongDate) {
        this.activityLongDate = activityLongDate;
    }

    public String getDeposit() {
        // Same stripping and write-back for deposit. It is also reached from getEnterFee when
        // activityType is "50", so deposit must be set on that path.
        if (deposit.contains(",")) {
            deposit = deposit.replaceAll(",", "");
        }
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDepositRemark() {
        return depositRemark;
    }

    public void setDepositRemark(String depositRemark) {
        this.depositRemark = depositRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ActionOtherFeeBean> getScheduleCostList() {
        return scheduleCostList;
    }

    public void setScheduleCostList(List<ActionOtherFeeBean> scheduleCostList) {
        this.scheduleCostList = scheduleCostList;
    }

    public String getActivityCity() {
        return activityCity;
    }

    public void setActivityCity(String activityCity) {
        this.activityCity = activityCity;
    }

    public String getEnterFee() {
        // With activityType "50" the enterFee field may be null, since only deposit is read; for
        // example, deposit "2,000" returns "2000". Any other type, null included, reads enterFee.
        if ("50".equals(activityType)) {
            return getDeposit();
        } else {
            // Strips and stores back like the other fee getters: "3,500" is returned and kept as
            // "3500".
            if (enterFee.contains(",")) {
                enterFee = enterFee.replaceAll(",", "");
            }
            return enterFee;
        }
    }

    public void setEnterFee(String enterFee) {
        this.enterFee = enterFee;
    }
}
