/*
 * Holds one message on an activity's board together with its author's profile fields, as plain
 * text fields with getters and setters and no derived values. ActionDetailsBean keeps a list of
 * these in bbses, and both types are Serializable.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class ActionLeaveWordBean implements Serializable {

	private String BbsDate;// 回复时间
	private String userId;// 回复人Id
	private String customerName;// 回复人IM名
	private String content;// 回复内容
	private String vipIcon;
	private String realName;// 报名者真实名
	private String headImgUrl;// 报名者头像
	private String school;// 报名者学校
	private String authIcon;//  报名者权限图标
	private String position;// 报名者职位
	private String sessional;// 报名者届数
	private String bbsId;// 回复Id
	private String authentication;// 申请加V是否申请中
	//回复数量
	private String bbsReplyNum;
	/**
	 * The reply count is kept twice, as text in bbsReplyNum and as an int here; the two setters
	 * are independent, so nothing keeps the values in step.
	 */
	private int  bbsCounts;

	/**
	 * This defaults to false, and its read accessor is getPreviewModel rather than an is-style
	 * name.
	 */
	private boolean previewModel;

	public String getBbsReplyNum() {
		return bbsReplyNum;
	}

	public void setBbsReplyNum(String bbsReplyNum) {
		this.bbsReplyNum = bbsReplyNum;
	}

    public String getBbsDate() {
        return BbsDate;
    }

    /**
     * The field is spelled BbsDate with a capital B, so the assignment needs no this.; the
     * parameter name differs from it only in case.
     */
    public void setBbsDate(String bbsDate) {
        BbsDate = bbsDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getVipIcon() {
		return vipIcon;
	}
	public void setVipIcon(String vipIcon) {
		this.vipIcon = vipIcon;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getAuthIcon() {
		return authIcon;
	}
	public void setAuthIcon(String authIcon) {
		this.authIcon = authIcon;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getSessional() {
		return sessional;
	}
	public void setSessional(String sessional) {
		this.sessional = sessional;
	}
	public String getBbsId() {
		return bbsId;
	}
	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}
	public String getAuthentication() {
		return authentication;
	}
	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public int getBbsCounts() {
		return bbsCounts;
	}

	public void setBbsCounts(int bbsCounts) {
		this.bbsCounts = bbsCounts;
	}

	public void setPreviewModel(boolean previewModel) {
		this.previewModel = previewModel;
	}

	public boolean getPreviewModel(){
		return previewModel;
	}



}
