/*
 * Holds a user's profile: names, images, contact data, company, school, membership, points and
 * status codes. Most values are strings, and every setter stores its input unchanged. Two methods
 * derive typed values from those strings: isAuthentication reads the authentication code, and
 * getVipCodeInt turns vipCode into an int.
 */
package com.valvalio.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 用户个人信息
 */

public class UserInformationBean implements Serializable {

    private String recommendDesc;
    /**
     * Points amount kept as a string; this class never parses it.
     */
    private String integral;
    private String realName;
    private String headImgUrl;
    /**
     * Stored as a string code, not a boolean; isAuthentication interprets it.
     */
    private String authentication;
    private String customerImgUrl;
    private String hasMessage;
    /**
     * Kept apart from mobile; this class never joins the two.
     */
    private String countryCode;
    private String userId;
    private String mobile;
    private String position;
    private String customerName;
    private String sessional;
    private String vipName;
    private String vipCode;

    /**
     * May be null; the setter stores the given list reference as is.
     */
    private List<AppPermission> appPermission;

    /**
     * These are the same strings as the constants in RecommendAuthBean, so values can be compared
     * against those constants.
     */
    private String recommendAuthenticationFlag;//推荐员认证状态 1审核中 2审核失败 3审核通过

    private String authIcon;
    private String vipIcon;//vip图标
    private String authRightFlag;//认证权益 1 没有  2 有
    private String email;//邮箱
    private String operationFlag;

    private String invitationUrl;

    private String industry;
    private String school;

    public String getOperationFlag() {
        return operationFlag;
    }

    public void setOperationFlag(String operationFlag) {
        this.operationFlag = operationFlag;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(String hasMessage) {
        this.hasMessage = hasMessage;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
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

    public String getSessional() {
        return sessional;
    }

    public void setSessional(String sessional) {
        this.sessional = sessional;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }


    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    /**
     * True only when authentication is exactly "3"; "1", "2", null or any other value gives false.
     */
    public boolean isAuthentication() {
        return "3".equals(authentication);
    }

    public String getCustomerImgUrl() {
        return customerImgUrl;
    }

    public void setCustomerImgUrl(String customerImgUrl) {
        this.customerImgUrl = customerImgUrl;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * Raw string that getVipCodeInt converts.
     */
    public String getVipCode() {
        return vipCode;
    }

    /**
     * Returns 0 when TextUtils.isEmpty says vipCode is null or of zero length; otherwise parses it
     * as a decimal int, so "2" gives 2. A value with spaces or letters, such as " 2" or "v2", or
     * one beyond the int range throws NumberFormatException, which is not caught here.
     */
    public int getVipCodeInt() {
        if (TextUtils.isEmpty(vipCode))
            return 0;
        return Integer.parseInt(vipCode);
    }

    public void setVipCode(String vipCode) {
        this.vipCode = vipCode;
    }

    public List<AppPermission> getAppPermission() {
        return appPermission;
    }

    public void setAppPermission(List<AppPermission> appPermission) {
        this.appPermission = appPermission;
    }

    public String getRecommendAuthenticationFlag() {
        return recommendAuthenticationFlag;
    }

    public void setRecommendAuthenticationFlag(String recommendAuthenticationFlag) {
        this.recommendAuthenticationFlag = recommendAuthenticationFlag;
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

    /**
     * Returns the raw code; per the field's note "1" means none and "2" means present, and this
     * class offers no boolean helper for it.
     */
    public String getAuthRightFlag() {
        return authRightFlag;
    }

    public void setAuthRightFlag(String authRightFlag) {
        this.authRightFlag = authRightFlag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
