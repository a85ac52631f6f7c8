/*
 * Carries the parameters of an activity sign-up intention as a serializable bean, mostly plain
 * accessors over text fields. Two derived getters turn stored text into numbers: getCostFeeDouble
 * picks fee or costFee by activityType, and getCostIntegralLong parses costIntegral. Both return 0
 * instead of throwing when the text is null or not numeric. getDepositDouble converts the
 * BigDecimal deposit with no such fallback.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 报名意向 （活动报名带参数）
 */
public class ActionSignIntentParams implements Serializable {
    private String fee;//活动费用 或 产品推广费用
    private String activityId;//	活动ID
    private String activityCity; //活动举办城市的id
    private String costFee;//活动费用
    private String costIntegral;//活动易优币
    private String activityType;//活动类型	10线下 20线上
    private BigDecimal deposit;//合作定金
    private String depositRemark;//合作定金说明
    private String activityImageUrl;//活动宣传图URL
    private String remark;//参与须知
    private String theme;//线上 分享主题
    private String activityDate;//活动日期

    private List<ActionOtherFeeBean> scheduleCostList;//线上活动 其他费用
    private int totalNum;//报名总人数
    private List<RecommendLabelBean> label;//报名意向标签
    private String publishType;//线下活动发布类型，1是普通发布，2是发布产品

    /**
     * Example: activityType "10" with fee "99.5" gives 99.5. activityType "20" with costFee
     * "1,200" fails to parse and gives 0, because no separators are stripped. A null costFee makes
     * parseDouble throw NullPointerException, which is also caught. A null activityType takes the
     * costFee branch, since equals is called on the literal.
     */
    public double getCostFeeDouble() {
        double cost = 0;
        try {
            if ("10".equals(activityType)) {// 线下活动取 fee，其余取 costFee
                cost = Double.parseDouble(getFee());
            } else {
                cost = Double.parseDouble(getCostFee());
            }
        } catch (NumberFormatException e) {
            cost = 0;
        } catch (NullPointerException e) {
            cost = 0;
        }
        return cost;
    }

    /**
     * Long.parseLong throws NumberFormatException for null as well as for "" or "1.5", so all of
     * these give 0 and only that exception needs catching; "300" gives 300.
     */
    public long getCostIntegralLong() {
        long cost;
        try {
            cost = Long.parseLong(getCostIntegral());
        } catch (NumberFormatException e) {
            cost = 0;
        }
        return cost;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<RecommendLabelBean> label) {
        this.label = label;
    }

    public String getCostFee() {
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

    public BigDecimal getDeposit() {
        return deposit;
    }

    /**
     * deposit must be non-null here, and doubleValue can round amounts that need more digits than
     * a double holds.
     */
    public double getDepositDouble() {
        return deposit.doubleValue();
    }

    public void setDeposit(BigDecimal deposit) {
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

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public List<ActionOtherFeeBean> getScheduleCostList() {
        return scheduleCostList;
    }

    public void setScheduleCostList(List<ActionOtherFeeBean> scheduleCostList) {
        this.scheduleCostList = scheduleCostList;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public String getActivityCity() {
        return activityCity;
    }

    public void setActivityCity(String activityCity) {
        this.activityCity = activityCity;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }
}
