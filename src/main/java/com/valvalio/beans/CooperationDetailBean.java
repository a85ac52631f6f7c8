/*
 * Holds one cooperation post from the cooperation interface: who posted it, its text, images,
 * comments, tags and several string-coded status flags. Most members are plain accessors. The
 * boolean helpers isHelp, isResource, isFollowUser, isEachFollow, isAuthed and isSolved each
 * compare one flag against a fixed code, so callers never handle raw codes. Each comparison calls
 * equals on the constant or literal, so a null flag yields false instead of throwing. ConcernUser
 * is a non-static inner class, so each instance is tied to an enclosing CooperationDetailBean.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 合作接口 -> 全球合作/资源交换
 */
public class CooperationDetailBean implements Serializable {

	private String cooperationId;  // 合作id
	private String date;  // 时间
	private String type;  // 合作类型
	private String userId;  // 用户id
	private String customerName;  // 企业名称
	private String isMyself;  // 1,是自己；2，不是自己
	private String describe;  // 内容描述，企业名后描述如（经过找同学/拉到了赞助商）
	private String msgsCount;  // 留言数量
	/**
	 * Read only through isHelp and isResource. A code other than "1" or "2", or null, makes both
	 * return false.
	 */
	private String publishType;  // 发布类型 1: 求助:2:资源
	/**
	 * Stays null until setMsgs runs, so readers must check for null before iterating.
	 */
	private List<MsgBean> msgs;  // 评论内容
	private List<ImageUrlBean> imgList;  // 展示图片
	private String h5ShareUrl;  // 分享链接
	private String school;  // 学校
	private String sessional;  // 届
	private String position;  // 职位

	private String realName;  // 真实姓名
	private String isConcern;  // 是否关注1:未登录，2：未关注，3：已经关注
	private String authentication;  // 认证状态 0:未认证，1:认证中，2；认证失败，3：认证成功
	private String authIcon;   // 认证图标
	private String vipIcon;   // 会员图标
	private String headImgUrl;  // 头像

	/**
	 * Same RecommendLabelBean type the home recommendation beans use for their label lists.
	 */
	private List<RecommendLabelBean> label;  // 标签
	private String urgentFlag;  // 1:普通合作，2：紧急合作
	private String solveFlag;  // 1，未解决，2，已解决
	private String topFlag;  // 1，普通推荐， 2，推荐
	/**
	 * Tested by isFollowUser and isEachFollow using the public constants below. "0" (NOT_FOLLOW)
	 * or null makes both return false.
	 */
	private String mutualFlag;//1、1，互相关注，2，单方面关注；
	/**
	 * Kept as a string, so any count must be parsed by the caller.
	 */
	private String helpCount;//求助中若有人响应，显示响应个数，否则不显示;
	/**
	 * Elements are instances of the inner ConcernUser class.
	 */
	private List<ConcernUser> concernUserImage;
	/**
	 * Private codes for publishType, read only by isHelp and isResource.
	 */
	private static final String HELP = "1";
	private static final String RESOURCE = "2";

	// 不关注
	public static final String NOT_FOLLOW = "0";
	// 互相关注
	public static final String EACH_FOLLOW = "1";
	// 单向关注
	public static final String FOLLOWED = "2";

	public boolean isHelp() {
		// For example, publishType "1" gives true, while "2", "3" or null give false.
		return HELP.equals(publishType);
	}
	public boolean isResource() {
		return RESOURCE.equals(publishType);
	}
	/**
	 * 单向关注，显示已关注
     */
	public boolean isFollowUser(){
		// True only for "2", the one-way code. A mutual "1" returns false here and true in
		// isEachFollow, so at most one of the two is true.
		if (FOLLOWED.equals(mutualFlag)){
			return true;
		}
		return false;
	}
	/**
	 * 互相关注，显示相关关注
     */
	public boolean isEachFollow(){
		// True only for "1". For example, mutualFlag "2" returns false here.
		if (EACH_FOLLOW.equals(mutualFlag)){
			return true;
		}
		return false;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getIsMyself() {
		return isMyself;
	}

	public void setIsMyself(String isMyself) {
		this.isMyself = isMyself;
	}

	public String getMsgsCount() {
		return msgsCount;
	}

	public void setMsgsCount(String msgsCount) {
		this.msgsCount = msgsCount;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getCooperationId() {
		return cooperationId;
	}

	public void setCooperationId(String cooperationId) {
		this.cooperationId = cooperationId;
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

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public List<MsgBean> getMsgs() {
		return msgs;
	}

	public void setMsgs(List<MsgBean> msgs) {
		this.msgs = msgs;
	}

	public List<ImageUrlBean> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImageUrlBean> imgList) {
		this.imgList = imgList;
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

	public String getIsConcern() {
		return isConcern;
	}

	public void setIsConcern(String isConcern) {
		this.isConcern = isConcern;
	}

	public String getH5ShowUrl() {
		return h5ShowUrl;
	}

	public void setH5ShowUrl(String h5ShowUrl) {
		this.h5ShowUrl = h5ShowUrl;
	}

	/**
	 * Declared after its accessors. Field position in the class has no effect on access.
	 */
	private String h5ShowUrl;  // 显示网页链接

	public String getH5ShareUrl() {
		return h5ShareUrl;
	}

	public void setH5ShareUrl(String h5ShareUrl) {
		this.h5ShareUrl = h5ShareUrl;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}
	public boolean isAuthed() {
		// Only code "3" (success) counts as authed. "1" (in progress) and "2" (failed) both give
		// false. This is the same code as GetAuthenticationBean.CERTIFICATION_FULFILLMENT.
		return "3".equals(authentication);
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

	public boolean isSolved(){
		// Only "2" counts as solved. "1" and null give false.
		return "2".equals(solveFlag);
	}

	public String getTopFlag() {
		return topFlag;
	}

	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}

	public String getSolveFlag() {
		return solveFlag;
	}

	public void setSolveFlag(String solveFlag) {
		this.solveFlag = solveFlag;
	}

	public String getUrgentFlag() {
		return urgentFlag;
	}

	public void setUrgentFlag(String urgentFlag) {
		this.urgentFlag = urgentFlag;
	}

	public List<RecommendLabelBean> getLabel() {
		return label;
	}

	public void setLabel(List<RecommendLabelBean> label) {
		this.label = label;
	}

	public String getMutualFlag() {
		return mutualFlag;
	}

	public void setMutualFlag(String mutualFlag) {
		this.mutualFlag = mutualFlag;
	}

	public String getPublishType() {
		return publishType;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public String getHelpCount() {
		return helpCount;
	}

	public void setHelpCount(String helpCount) {
		this.helpCount = helpCount;
	}

	public List<ConcernUser> getConcernUserImage() {
		return concernUserImage;
	}

	public void setConcernUserImage(List<ConcernUser> concernUserImage) {
		this.concernUserImage = concernUserImage;
	}
	/**
	 * Because it is not static, it can only be created through an existing CooperationDetailBean
	 * instance.
	 */
	public class ConcernUser implements Serializable{
		private String userId;
		private String userName;
		private String headImage;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getHeadImage() {
			return headImage;
		}

		public void setHeadImage(String headImage) {
			this.headImage = headImage;
		}
	}
}
