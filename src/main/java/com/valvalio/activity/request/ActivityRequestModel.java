/*
 * Holds an activity's form values as strings, except the two times, which are boxed Long. No
 * setter checks its input, and fromBean fills only the fields that the returned bean also has.
 */
package com.valvalio.activity.request;

import com.valvalio.beans.PersonalRollbackBean;

/**
 * The fields of a personal or platform activity sent by setPersonalActivity; fromBean starts it
 * from an activity sent back for changes, so that its id and the fields the form leaves alone go
 * out again.
 */
public class ActivityRequestModel {

    /**
     * There is no setter for the id, so only fromBean sets it and a model made with new carries a
     * null id.
     */
    private String activityId;//活动id，修改时有
    private String activityImage;//封面图片标识
    private String theme;//活动主题
    /**
     * Boxed so that an unset time stays null; the setters take a primitive long, so once a time is
     * set it cannot be cleared back to null.
     */
    private Long holdStartDate;//开始时间
    private Long holdEndDate;//结束时间
    private String fee;//费用
    private String totalNumber;//活动人数
    /**
     * activityType, image, label and resourcesId are never copied by fromBean and stay null until
     * their setters run.
     */
    private String activityType;//收费类型
    private String holdProvince;//省
    private String holdCity;//市
    private String holdDistrict;//区
    private String holdPalce;//详细地址
    private String activityDesc;//活动描述
    /**
     * image and label hold JSON text built by the caller; this class never parses them.
     */
    private String image;//图片列表 JSON
    private String label;//标签 JSON
    private String publishType;//发布类型 2个人 3平台
    private String resourcesId;//资源类型 JSON

    /**
     * Copies field by field. The id, fee and count become text through String.valueOf, so their
     * form follows the type of the bean's getters.
     */
    public static ActivityRequestModel fromBean(PersonalRollbackBean bean) {
        ActivityRequestModel model = new ActivityRequestModel();
        model.activityId = String.valueOf(bean.getActivityId());
        model.activityImage = bean.getActivityImage();
        model.theme = bean.getTheme();
        // The times are passed on exactly as the bean gives them, with no conversion.
        model.holdStartDate = bean.getHoldStartDate();
        model.holdEndDate = bean.getHoldEndDate();
        model.fee = String.valueOf(bean.getFee());
        model.totalNumber = String.valueOf(bean.getTotalNumber());
        model.holdProvince = bean.getHoldProvince();
        model.holdCity = bean.getHoldCity();
        model.holdDistrict = bean.getHoldDistrict();
        model.holdPalce = bean.getHoldPalce();
        model.activityDesc = bean.getActivityDesc();
        // publishType is taken from the bean unchanged, so an edited activity keeps the kind it
        // was published as.
        model.publishType = bean.getPublishType();
        return model;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * May return null; unboxing the result into a long then throws NullPointerException.
     */
    public Long getHoldStartDate() {
        return holdStartDate;
    }

    public void setHoldStartDate(long holdStartDate) {
        this.holdStartDate = holdStartDate;
    }

    public Long getHoldEndDate() {
        return holdEndDate;
    }

    public void setHoldEndDate(long holdEndDate) {
        this.holdEndDate = holdEndDate;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getHoldProvince() {
        return holdProvince;
    }

    public void setHoldProvince(String holdProvince) {
        this.holdProvince = holdProvince;
    }

    public String getHoldCity() {
        return holdCity;
    }

    public void setHoldCity(String holdCity) {
        this.holdCity = holdCity;
    }

    public String getHoldDistrict() {
        return holdDistrict;
    }

    public void setHoldDistrict(String holdDistrict) {
        this.holdDistrict = holdDistrict;
    }

    public String getHoldPalce() {
        return holdPalce;
    }

    public void setHoldPalce(String holdPalce) {
        this.holdPalce = holdPalce;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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
}
