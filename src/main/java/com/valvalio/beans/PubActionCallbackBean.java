/*
 * Carries the data of a just-published activity for the page shown after a successful publish. It
 * holds identifiers, the location both as region keys and as display names, two coordinate pairs,
 * timing, fees and head counts, description sections, labels and payee account details. Everything
 * is held as received through plain getters and setters; no value is derived or checked. The
 * nested ActivityDescBean holds one description section, and a list of them forms activityDesc.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/*发布成功页面显示所需bean*/
@SuppressWarnings("serial") public class PubActionCallbackBean implements Serializable {
    /**
     * activityId and userId are strings, so no numeric parsing happens anywhere in this class.
     */
    private String      activityId;        //活动id
    private String      userId;            //发布人userId
    /**
     * An int here, while ActivityDescBean.imageKey is a String; moving a key between the two needs
     * an explicit conversion by the caller.
     */
    private int         imageKey;     //图片key
    /**
     * The two coordinate pairs are stored side by side as strings; nothing here converts one pair
     * into the other, so readers must pick the pair that matches the map they draw on.
     */
    private String      amapLat;  //高德地图纬度
    private String      amapLng; //高德地图经度
    private String      baiduLat;  //百度地图纬度
    private String      baiduLng; //百度地图经度

    private String      activityImageUrl;  //活动图片地址
    private String      fee;        //费用
    private String      details;       //详情
    /**
     * The key fields (holdProvince, holdCity, holdDistrict) and the name fields that follow are
     * independent, so setting a key does not update its display name or the other way round.
     */
    private String      holdCity;      //城市key
    private String      holdDistrict;  //区县key
    private String      holdProvince;  //省key
    private String      holdProvinceName;    //省名称
    private String      holdCityName;    //市名称
    private String      holdDistrictName;  //区县名称
    private String      theme;             //主题
    /**
     * Separate from holdCity and holdCityName, and not kept in sync with either.
     */
    private String      activityCity;  //城市
    /**
     * Start and end are long values, unlike createDate, which is a string. Nothing here checks
     * that the start comes before the end, and both read 0 until set.
     */
    private long        holdStartDate; //开始时间
    private long        holdEndDate;   //结束时间
    /**
     * The field is spelled holdPalce, so its accessors are getHoldPalce and setHoldPalce.
     */
    private String      holdPalce;     //举办地点
    /**
     * enterNumber and totalNumber are counts held as text and never parsed here.
     */
    private String      enterNumber;   //已报名人数
    private String      createDate;   //创建时间
    private String      totalNumber;       //活动人数
    /**
     * A raw code string; this class has no isHelp-style helpers for it.
     */
    private String      publishType;     //发贴类型
    private String      activityType;  //活动类型
    private String      paymentType;  //交易类型
    //活动描述字段列表
    private List<ActivityDescBean> activityDesc;
    private List<RecommendLabelBean> label;       //标签
    /**
     * Typed as RecommendLabelBean just like label, so the two lists share an element type.
     */
    private List<RecommendLabelBean> resourcesId;       //资源

    /**
     * accountName, accountBank and account hold the payee details as plain strings, with no format
     * checks.
     */
    private String      accountName;           //帳戶訊息-戶名
    private String      accountBank;           //帳戶訊息-開戶銀行
    private String      account;           //帳戶訊息
    /**
     * A primitive boolean, so it reads false until set to true.
     */
    private boolean     needAuditing;           //是否需要审核 true:需要 false:不需要
    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getAmapLat() {
        return amapLat;
    }

    public void setAmapLat(String amapLat) {
        this.amapLat = amapLat;
    }

    public String getHoldProvince() {
        return holdProvince;
    }

    public void setHoldProvince(String holdProvince) {
        this.holdProvince = holdProvince;
    }

    public int getImageKey() {
        return imageKey;
    }

    public void setImageKey(int imageKey) {
        this.imageKey = imageKey;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public String getAmapLng() {
        return amapLng;
    }

    public void setAmapLng(String amapLng) {
        this.amapLng = amapLng;
    }

    public String getBaiduLat() {
        return baiduLat;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getHoldEndDate() {
        return holdEndDate;
    }

    public void setHoldEndDate(long holdEndDate) {
        this.holdEndDate = holdEndDate;
    }

    public String getActivityCity() {
        return activityCity;
    }

    public void setActivityCity(String activityCity) {
        this.activityCity = activityCity;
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

    public long getHoldStartDate() {
        return holdStartDate;
    }

    public void setHoldStartDate(long holdStartDate) {
        this.holdStartDate = holdStartDate;
    }

    public String getBaiduLng() {
        return baiduLng;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEnterNumber() {
        return enterNumber;
    }

    public void setEnterNumber(String enterNumber) {
        this.enterNumber = enterNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public List<ActivityDescBean> getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(List<ActivityDescBean> activityDesc) {
        this.activityDesc = activityDesc;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<RecommendLabelBean> label) {
        this.label = label;
    }

    public List<RecommendLabelBean> getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(List<RecommendLabelBean> resourcesId) {
        this.resourcesId = resourcesId;
    }

    public String getHoldProvinceName() {
        return holdProvinceName;
    }

    public void setHoldProvinceName(String holdProvinceName) {
        this.holdProvinceName = holdProvinceName;
    }

    public String getHoldCityName() {
        return holdCityName;
    }

    public void setHoldCityName(String holdCityName) {
        this.holdCityName = holdCityName;
    }

    public String getHoldDistrictName() {
        return holdDistrictName;
    }

    public void setHoldDistrictName(String holdDistrictName) {
        this.holdDistrictName = holdDistrictName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * getNeedAuditing and isNeedAuditing both return the same field, so either accessor name reads
     * the same value.
     */
    public boolean getNeedAuditing() {
        return needAuditing;
    }

    public boolean isNeedAuditing() {
        return needAuditing;
    }

    public void setNeedAuditing(boolean needAuditing) {
        this.needAuditing = needAuditing;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /*活动描述Bean*/
    public static class ActivityDescBean implements Serializable{
        /**
         * An int id that reads 0 until set.
         */
        private int    textId;
        /**
         * imageUrl, image and imageKey are three separate image fields; the class does not derive
         * any of them from another.
         */
        private String imageUrl;
        private String title;
        /**
         * This field shares the name activityDesc with the outer list, but here it is the text of
         * a single section.
         */
        private String activityDesc;
        private String image;
        private String imageKey;
        public int getTextId() {
            return textId;
        }

        public void setTextId(int textId) {
            this.textId = textId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getImageKey() {
            return imageKey;
        }

        public void setImageKey(String imageKey) {
            this.imageKey = imageKey;
        }
    }
}
