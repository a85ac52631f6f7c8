/*
 * Holds the data of one business card as a plain Serializable bean: many private fields, each with
 * a getter that returns the stored value and a setter that replaces it, with no checks or
 * conversions in between. Most values, counts and flags included, are Strings that stay null until
 * set, while userImpressionCount and userImpressionNum are ints that start at 0. The nested
 * ProductBean holds one product entry and carries the only logic in the file, isValid.
 */
package com.valvalio.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each list held here must be a
 * serializable List with serializable elements, or writeObject throws NotSerializableException.
 */
public class BusinessCardBean implements Serializable{

    /**
     * These first five fields are declared apart from the rest but behave the same way: plain
     * String slots that are null until their setter runs.
     */
    private String customerAddress;
    private String customerCulturalConstruction;
    private String customerVision;
    /**
     * fansCount and fansNum (further down) are separate fields; setting one never updates the
     * other, so a reader sees only what was passed to the matching setter.
     */
    private String fansCount;
    /**
     * customerMobile and mobile, like customerEmail and email, are independent fields.
     * mobileShowFlag is just another String here, and nothing in this class hides mobile based on
     * it.
     */
    private String customerMobile;


    /**
     * productDesc : 介绍
     * productUrl : url
     * productName : name
     */

    private List<ProductBean> product;
    private String headImgUrl;
    private String customerName;
    private String position;
    private String customerIntroduction;
    private String customerEmail;
    private String sessional;
    private String school;
    private String customerImgUrl;
    private String authentication;
    private String realName;
    private String industry;
    private String leavingCount;
    private String contactsCount;
    /**
     * isMyself, isConcern, upvoteFlag and mutualFlag are raw String flags with no helper here that
     * turns them into booleans, unlike CapitalResourceDetailsBean, which compares its mutualFlag
     * against constants.
     */
    private String isMyself;
    private String vipIcon;
    private String authIcon;
    private String h5ShareUrl;
    private String isConcern;
    private String mobile;
    private String mobileShowFlag;
    private String email;
    private String customerWebsite;
    private String customerIntroductionImgUrl;
    private List<UserImpressionBean> userImpression;
    private String fansNum;
    private String upvoteNum;
    private String hotNum;
    private List<RecommendLabelBean> label;
    /**
     * userImpressionCount and userImpressionNum are ints, so a value that was never set reads as 0
     * rather than null, and a reader cannot tell unset apart from zero.
     */
    private int userImpressionCount;
    private String upvoteFlag;
    private int userImpressionNum;
    private String mutualFlag;
    private List<PlatformPublishBean> cooperationResources;//合作资源
    private List<PlatformPublishBean> cooperationDemands;//合作需求

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }


    public String getCustomerIntroduction() {
        return customerIntroduction;
    }

    public void setCustomerIntroduction(String customerIntroduction) {
        this.customerIntroduction = customerIntroduction;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getSessional() {
        return sessional;
    }

    public void setSessional(String sessional) {
        this.sessional = sessional;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerImgUrl() {
        return customerImgUrl;
    }

    public void setCustomerImgUrl(String customerImgUrl) {
        this.customerImgUrl = customerImgUrl;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerVision() {
        return customerVision;
    }

    public void setCustomerVision(String customerVision) {
        this.customerVision = customerVision;
    }

    public String getCustomerCulturalConstruction() {
        return customerCulturalConstruction;
    }

    public void setCustomerCulturalConstruction(String customerCulturalConstruction) {
        this.customerCulturalConstruction = customerCulturalConstruction;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getLeavingCount() {
        return leavingCount;
    }

    public void setLeavingCount(String leavingCount) {
        this.leavingCount = leavingCount;
    }

    public String getContactsCount() {
        return contactsCount;
    }

    public void setContactsCount(String contactsCount) {
        this.contactsCount = contactsCount;
    }

    public String getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(String isMyself) {
        this.isMyself = isMyself;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    /**
     * Passing null clears the list; later getProduct calls then return null, not an empty list.
     */
    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public void setH5ShareUrl(String h5ShareUrl) {
        this.h5ShareUrl = h5ShareUrl;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileShowFlag() {
        return mobileShowFlag;
    }

    public void setMobileShowFlag(String mobileShowFlag) {
        this.mobileShowFlag = mobileShowFlag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCustomerWebsite() {
        return customerWebsite;
    }

    public void setCustomerWebsite(String customerWebsite) {
        this.customerWebsite = customerWebsite;
    }

    public String getCustomerIntroductionImgUrl() {
        return customerIntroductionImgUrl;
    }

    public void setCustomerIntroductionImgUrl(String customerIntroductionImgUrl) {
        this.customerIntroductionImgUrl = customerIntroductionImgUrl;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getUpvoteNum() {
        return upvoteNum;
    }

    public void setUpvoteNum(String upvoteNum) {
        this.upvoteNum = upvoteNum;
    }

    public String getHotNum() {
        return hotNum;
    }

    public void setHotNum(String hotNum) {
        this.hotNum = hotNum;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<RecommendLabelBean> label) {
        this.label = label;
    }

    public List<UserImpressionBean> getUserImpression() {
        return userImpression;
    }

    /**
     * Like the other list setters, this keeps the caller's list itself; nothing here keeps
     * userImpressionCount or userImpressionNum in step with its size.
     */
    public void setUserImpression(List<UserImpressionBean> userImpression) {
        this.userImpression = userImpression;
    }

    public int getUserImpressionCount() {
        return userImpressionCount;
    }

    public void setUserImpressionCount(int userImpressionCount) {
        this.userImpressionCount = userImpressionCount;
    }


    public String getUpvoteFlag() {
        return upvoteFlag;
    }

    public void setUpvoteFlag(String upvoteFlag) {
        this.upvoteFlag = upvoteFlag;
    }

    public int getUserImpressionNum() {
        return userImpressionNum;
    }

    public void setUserImpressionNum(int userImpressionNum) {
        this.userImpressionNum = userImpressionNum;
    }

    public String getMutualFlag() {
        return mutualFlag;
    }

    public void setMutualFlag(String mutualFlag) {
        this.mutualFlag = mutualFlag;
    }


    /**
     * A different type from CompanyDetailsBean.ProductBean: this one keeps productId as a String
     * and adds productKey, and it is the element type that CompanyProductBean lists.
     */
    public static class ProductBean implements Serializable {
        private String productDesc;
        private String productUrl;
        private String productName;
        private String productId;
        private String productKey;

        /**
         * 有效数据
         */
        public boolean isValid() {
            // TextUtils.isEmpty is true for null or a zero-length string, so an entry is valid
            // only when description, name and url are all non-null and non-empty; productId and
            // productKey are not checked. Example: name "A", url "u" and desc "" give false, while
            // a desc of a single space passes, because whitespace is not trimmed.
            return !TextUtils.isEmpty(productDesc) && !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productUrl);
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }


        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }
    }

    /**
     * Both cooperation lists share the element type PlatformPublishBean and are stored by
     * reference, with null meaning the value was never set.
     */
    public List<PlatformPublishBean> getCooperationResources() {
        return cooperationResources;
    }

    public void setCooperationResources(List<PlatformPublishBean> cooperationResources) {
        this.cooperationResources = cooperationResources;
    }

    public List<PlatformPublishBean> getCooperationDemands() {
        return cooperationDemands;
    }

    public void setCooperationDemands(List<PlatformPublishBean> cooperationDemands) {
        this.cooperationDemands = cooperationDemands;
    }
}
