/*
 * Models one activity card on the home recommendation list, together with its sign-up, payment and
 * fee details. Most members are plain accessors, but the money getters getFee, getCostFee,
 * getDeposit and getEnterFee clean their value on read by stripping commas and writing the cleaned
 * string back into the field. getEnterFee switches to the deposit when activityType is "50", and
 * getDeposit turns a missing deposit into "0". Code fields become values through small helpers:
 * isNew compares to 1, getEnterRangeCode parses enterRange, and isShowMsgCount tests
 * activityMsgsCount.
 */
package com.valvalio.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/*首页推荐Bean*/
@SuppressWarnings("serial") public class RecomActionBean implements Serializable{
    private int                 activityMsgsCount; //活动评论数
    /**
     * Its boolean accessors are isFirst and setFirst, without an "Is" prefix in the setter.
     */
    private boolean             isFirst;
    /**
     * The isShowMsgCount() method does not read this field; it derives its answer from
     * activityMsgsCount.
     */
    private boolean             isShowMsgCount;//是否展示'活动回复个数'的浮层
    private String              activityId;             //活动id
    private String              activityCity;           //活动城市
    private String              activityDate;           //开始时间
    private String              activityLongDate;       //活动日期
    private String              theme;                  //活动主题
    private String              activityImageUrl;       //活动图片地址
    /**
     * Stored as an int; isNew() treats only 1 as true, so 0, 2 or an unset value all give false.
     */
    private int                 isNew;                  //判断活动是否有变更
    /**
     * May arrive with commas; getFee removes them when it is read.
     */
    private String              fee;                    //费用
    private String              activityType;           //活动类型
    private String              publishType;            //发贴类型
    /**
     * Cleaned the same way as fee, but by getCostFee.
     */
    private String              costFee;                //活动费用金额

    private String              activityFlag;           //活动状态
    private String              returnReason;           //退还金额原因
    private String              isEntered;              //是否已经报名
    private String              isEnd;                  //活动是否已结束
    private String              isPayed;                //是否已支付
    /**
     * A numeric code held as text; getEnterRangeCode parses it.
     */
    private String              enterRange;             //活动参与范围Code
    private String              enterRangeTips;         //活动参与范围Desc
    private String              costIntegral;           //所需的积分数
    private String              enterFee;               //报名费用
    private String              totalNumber;            //活动人数
    private String              details;                //详情
    private String              h5ShareUrl;             //h5分享页面
    private String              isConcern;              //是否已收藏
    private List<RecommendLabelBean> labelList;         //标签

    /**
     * getDeposit replaces null with "0" and strips commas, storing the result back into this
     * field.
     */
    private String              deposit;                //保证金
    private String              depositRemark;          //保证金说明
    private String              remark;                 //其他说明
    private List<ActionOtherFeeBean> scheduleCostList;  //其他费用list


    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityCity() {
        return activityCity;
    }

    public void setActivityCity(String activityCity) {
        this.activityCity = activityCity;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    /**
     * A plain flag read, not derived from any other field.
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * The cleaned string is written back into the field, so this getter changes state. For example
     * "1,200.00" becomes "1200.00", and later reads find no comma. null passes through as null.
     */
    public String getFee() {
        if(fee != null && fee.contains(",")) fee = fee.replace(",", "");
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getIsEntered() {
        return isEntered;
    }

    public void setIsEntered(String isEntered) {
        this.isEntered = isEntered;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getIsPayed() {
        return isPayed;
    }

    public void setIsPayed(String isPayed) {
        this.isPayed = isPayed;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    /**
     * replaceAll takes a regex, but "," has no special meaning in one, so it behaves like the
     * plain replace used in getFee: "3,500" becomes "3500", stored back into the field.
     */
    public String getCostFee() {
        if (costFee != null && costFee.contains(",")) {
            costFee = costFee.replaceAll(",", "");
        }
        return costFee;
    }

    public void setCostFee(String costFee) {
        this.costFee = costFee;
    }

    public String getCostIntegral() {
        return costIntegral;
    }

    public void setCostIntegral(String costIntegral) {
        this.costIntegral = costIntegral;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityLongDate() {
        return activityLongDate;
    }

    public void setActivityLongDate(String activityLongDate) {
        this.activityLongDate = activityLongDate;
    }

    public String getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public String getEnterRange() {
        return enterRange;
    }

    public void setEnterRange(String enterRange) {
        this.enterRange = enterRange;
    }

    /**
     * TextUtils.isEmpty covers null and "", and both give 0; "2" gives 2. There is no catch, so a
     * non-numeric value such as "a" makes parseInt throw NumberFormatException to the caller.
     */
    public int getEnterRangeCode(){
        if(TextUtils.isEmpty(enterRange)) return 0;
        else return Integer.parseInt(enterRange);
    }

    public String getEnterRangeTips() {
        return enterRangeTips;
    }

    public void setEnterRangeTips(String enterRangeTips) {
        this.enterRangeTips = enterRangeTips;
    }

    public int getActivityMsgsCount() {
        return activityMsgsCount;
    }

    public void setActivityMsgsCount(int activityMsgsCount) {
        this.activityMsgsCount = activityMsgsCount;
    }

    /**
     * True only when isNew is exactly 1.
     */
    public boolean isNew() {
        return isNew == 1;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Computed on each call from activityMsgsCount: 3 gives true, while 0 or a negative count
     * gives false.
     */
    public boolean isShowMsgCount() {
        return activityMsgsCount > 0;
    }

    /**
     * A missing deposit becomes "0" and is stored, so after the first read it is never null.
     * "2,000" becomes "2000". The comma check runs only in the non-null branch, so the null case
     * can't fail here.
     */
    public String getDeposit() {
        if (deposit == null) {
            deposit = "0";
        } else if (deposit.contains(",")) {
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

    /**
     * When activityType is "50", enterFee is ignored and left unchanged. For example, deposit
     * "2,000" and enterFee "300" give "2000". Otherwise enterFee has its commas stripped and
     * stored back; unlike the deposit, a null enterFee stays null.
     */
    public String getEnterFee() {
        // 活动类型为"50"时报名费用取保证金
        if("50".equals(activityType)) return getDeposit();
        if(enterFee != null && enterFee.contains(",")) enterFee = enterFee.replaceAll(",", "");
        return enterFee;
    }

    public void setEnterFee(String enterFee) {
        this.enterFee = enterFee;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public void setH5ShareUrl(String h5ShareUrl) {
        this.h5ShareUrl = h5ShareUrl;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public List<RecommendLabelBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<RecommendLabelBean> labelList) {
        this.labelList = labelList;
    }
}
