/*
 * Holds the details of one activity as a flat Serializable object: theme, description, images,
 * labels, location, start and end times, capacity, fee, a handle status and linked resources.
 * Location is kept as three code-and-name pairs for province, city and district. Numeric fields
 * are primitives, so an unset activityId, count, fee or time reads as 0 rather than null, while
 * every String and list field reads as null until set.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class PersonalRollbackBean implements Serializable{

    /**
     * These status codes are Strings, so comparing them with a String such as handleFlag needs
     * equals, not ==.
     */
    public static final String WAITING="1";
    public static final String FAILURE="2";
    public static final String SUCCESS="3";

    /**
     * This is an int, whereas MyActionBean.ListBean stores activityId as a String, so moving an id
     * between the two needs conversion.
     */
    private int activityId;
    /**
     * Each place level has a code field and a separate name field; the setters do not keep them in
     * step, so both must be set together.
     */
    private String holdCity;
    private String holdCityName;
    private String holdProvince;
    private String holdProvinceName;
    private String holdDistrict;
    private String holdDistrictName;
    private String activityDesc;
    /**
     * activityImage and activityImageUrl are two separate strings with separate accessors; nothing
     * here derives one from the other.
     */
    private String activityImage;
    private String activityImageUrl;
    private String theme;
    /**
     * Images here use ImgListBean, not the ImageUrlBean used by the beans in MyHelpBean and
     * MyResourceBean.
     */
    private List<ImgListBean> image;
    private List<RecommendLabelBean> label;
    /**
     * Times are primitive longs with no unit stated here; an unset time is 0.
     */
    private long holdStartDate;
    private long holdEndDate;
    /**
     * The accessors follow the field spelling, getHoldPalce() and setHoldPalce(), so any
     * name-based mapping must use that spelling.
     */
    private String holdPalce;
    private int totalNumber;
    /**
     * An int with no unit given; it defaults to 0 when never set.
     */
    private int fee;
    private String handleFlag;
    private String publishType;
    /**
     * Holds ActivityResourceBean elements; the list reference passed to the setter is stored and
     * returned as is.
     */
    private List<ActivityResourceBean> resourcesId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public long getHoldEndDate() {
        return holdEndDate;
    }

    public void setHoldEndDate(long holdEndDate) {
        this.holdEndDate = holdEndDate;
    }

    public String getHoldPalce() {
        return holdPalce;
    }

    public void setHoldPalce(String holdPalce) {
        this.holdPalce = holdPalce;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public long getHoldStartDate() {
        return holdStartDate;
    }

    public void setHoldStartDate(long holdStartDate) {
        this.holdStartDate = holdStartDate;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<RecommendLabelBean> label) {
        this.label = label;
    }

    public String getHoldCity() {
        return holdCity;
    }

    public void setHoldCity(String holdCity) {
        this.holdCity = holdCity;
    }

    public String getHoldCityName() {
        return holdCityName;
    }

    public void setHoldCityName(String holdCityName) {
        this.holdCityName = holdCityName;
    }

    public String getHoldProvince() {
        return holdProvince;
    }

    public void setHoldProvince(String holdProvince) {
        this.holdProvince = holdProvince;
    }

    public String getHoldProvinceName() {
        return holdProvinceName;
    }

    public void setHoldProvinceName(String holdProvinceName) {
        this.holdProvinceName = holdProvinceName;
    }

    public String getHoldDistrict() {
        return holdDistrict;
    }

    public void setHoldDistrict(String holdDistrict) {
        this.holdDistrict = holdDistrict;
    }

    public String getHoldDistrictName() {
        return holdDistrictName;
    }

    public void setHoldDistrictName(String holdDistrictName) {
        this.holdDistrictName = holdDistrictName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public List<ImgListBean> getImage() {
        return image;
    }

    public void setImage(List<ImgListBean> image) {
        this.image = image;
    }

    public String getHandleFlag() {
        return handleFlag;
    }

    public void setHandleFlag(String handleFlag) {
        this.handleFlag = handleFlag;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public List<ActivityResourceBean> getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(List<ActivityResourceBean> resourcesId) {
        this.resourcesId = resourcesId;
    }
}
