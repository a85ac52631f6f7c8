package com.valvalio.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class UserModel {
    @Id(autoincrement = true)
    private Long id;
    private String authentication;
    private String userId;
    private String countryCode;
    private String integral;
    private String invitationUrl;
    private String industry;
    private String headImgUrl;
    private String hasMessage;
    private String customerName;
    private String mobile;
    private String position;
    private String realName;
    private String school;
    private String sessional;
    private String vipCode;
    private String vipName;
    private String vipIcon;
    private String authIcon;
    private String email;
    private String recommendAuthenticationFlag;
    private String appPermission;
    private String operationFlag;
    @Generated(hash = 2062159223)
    public UserModel(Long id, String authentication, String userId, String countryCode,
            String integral, String invitationUrl, String industry, String headImgUrl,
            String hasMessage, String customerName, String mobile, String position, String realName,
            String school, String sessional, String vipCode, String vipName, String vipIcon,
            String authIcon, String email, String recommendAuthenticationFlag, String appPermission,
            String operationFlag) {
        this.id = id;
        this.authentication = authentication;
        this.userId = userId;
        this.countryCode = countryCode;
        this.integral = integral;
        this.invitationUrl = invitationUrl;
        this.industry = industry;
        this.headImgUrl = headImgUrl;
        this.hasMessage = hasMessage;
        this.customerName = customerName;
        this.mobile = mobile;
        this.position = position;
        this.realName = realName;
        this.school = school;
        this.sessional = sessional;
        this.vipCode = vipCode;
        this.vipName = vipName;
        this.vipIcon = vipIcon;
        this.authIcon = authIcon;
        this.email = email;
        this.recommendAuthenticationFlag = recommendAuthenticationFlag;
        this.appPermission = appPermission;
        this.operationFlag = operationFlag;
    }
    @Generated(hash = 1011732312)
    public UserModel() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getAuthentication() {
        return this.authentication;
    }
    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getCountryCode() {
        return this.countryCode;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public String getIntegral() {
        return this.integral;
    }
    public void setIntegral(String integral) {
        this.integral = integral;
    }
    public String getInvitationUrl() {
        return this.invitationUrl;
    }
    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }
    public String getIndustry() {
        return this.industry;
    }
    public void setIndustry(String industry) {
        this.industry = industry;
    }
    public String getHeadImgUrl() {
        return this.headImgUrl;
    }
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
    public String getHasMessage() {
        return this.hasMessage;
    }
    public void setHasMessage(String hasMessage) {
        this.hasMessage = hasMessage;
    }
    public String getCustomerName() {
        return this.customerName;
    }
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    public String getMobile() {
        return this.mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getPosition() {
        return this.position;
    }
    public void setPosition(String position) {
        this.position = position;
    }
    public String getRealName() {
        return this.realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getSchool() {
        return this.school;
    }
    public void setSchool(String school) {
        this.school = school;
    }
    public String getSessional() {
        return this.sessional;
    }
    public void setSessional(String sessional) {
        this.sessional = sessional;
    }
    public String getVipCode() {
        return this.vipCode;
    }
    public void setVipCode(String vipCode) {
        this.vipCode = vipCode;
    }
    public String getVipName() {
        return this.vipName;
    }
    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
    public String getVipIcon() {
        return this.vipIcon;
    }
    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }
    public String getAuthIcon() {
        return this.authIcon;
    }
    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }
    public String getEmail() {
        return this.email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getRecommendAuthenticationFlag() {
        return this.recommendAuthenticationFlag;
    }
    public void setRecommendAuthenticationFlag(String recommendAuthenticationFlag) {
        this.recommendAuthenticationFlag = recommendAuthenticationFlag;
    }
    public String getAppPermission() {
        return this.appPermission;
    }
    public void setAppPermission(String appPermission) {
        this.appPermission = appPermission;
    }
    public String getOperationFlag() {
        return this.operationFlag;
    }
    public void setOperationFlag(String operationFlag) {
        this.operationFlag = operationFlag;
    }
}
