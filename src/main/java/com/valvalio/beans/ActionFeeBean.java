/*
 * Collects the fee settings chosen while publishing an activity. Every value except the review
 * flag is kept as text and set field by field through setters, and nothing here checks the values
 * against the listed codes.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 发布活动的费用设置：免费(30)或收费(10)，收款方式(1支付宝 2银行卡)和账户，报名是否需要审核
 */
public class ActionFeeBean implements Serializable {

    /**
     * The type is stored as its text code, not a number, so any comparison has to match the exact
     * string, such as "30" for free.
     */
    private String activityType;//活动类型 10收费 30免费
    private String paymentType;//收款方式 1支付宝 2银行卡
    /**
     * The fee is kept as entered: nothing here parses it or checks its range, and it stays null if
     * never set, as for a free activity.
     */
    private String fee;//费用
    private String account;//收款账号
    private String accountName;//开户名
    private String accountBank;//开户行
    /**
     * This is a primitive boolean, so an instance whose flag is never set means sign-ups need no
     * review.
     */
    private boolean needAuditing;//报名是否需要审核

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public boolean isNeedAuditing() {
        return needAuditing;
    }

    public void setNeedAuditing(boolean needAuditing) {
        this.needAuditing = needAuditing;
    }
}
