/*
 * Holds the data for one activity's detail screen: plain fields with getters and setters, plus a
 * few values derived on read. The money getters getCostFee, getFee, getDeposit and getEnterFee
 * remove commas and save the result back into the field, so after the first call the field no
 * longer holds the raw text. getEnterFee takes its value from getDeposit when activityType is
 * "50". getScheduleCostString builds one display line from the ActionOtherFeeBean items. The
 * nested RecommendBean and HoldUserBean carry recommended activities and the host user, and all
 * three types are Serializable.
 */
package com.valvalio.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ActionDetailsBean implements Serializable{
	private String holdPalce;
	private String costFee;
	private String totalNumber;
	private String enterNumber;
	private String activityDate;
	private String activityId;
	private HoldUserBean holdUser;
	private String activityImageUrl;
	/**
	 * These flags are kept as strings, and no getter here turns them into booleans, so callers
	 * compare the text themselves.
	 */
	private String isEnd;
	private String isInterested;
	private String commentCount;
	private int readNum;

	// 原价
	private String fee;
	private String isConcern;
	private String returnReason;
	// 兴趣Id
	private int interestId;
	private String theme;
	private String details;
	private String createUser;
	private String h5ShareUrl;
	/**
	 * The field name starts with a capital letter; getIsPayed and setIsPayed are the accessors
	 * that reach it.
	 */
	private String IsPayed;
	private String isEntered;
	private String createDate;
	/**
	 * There are two coordinate pairs, each stored as text with its own getter and setter; nothing
	 * here parses them or converts one pair into the other.
	 */
	private String baiduLat;
	private String baiduLng;
	private String amapLat;
	private String amapLng;
	//是否完成报名 1：完成
	private String activityFlag;
	//报名范围
	private String enterRange;
	private String enterRangeTips;
	//报名用户
	private List<ActionEnterUserBean> showEnterUsers;
	/**
	 * This count is held as an int, apart from the bbses list, and nothing here keeps it equal to
	 * the size of that list.
	 */
	private int bbsNum;
	private List<ActionLeaveWordBean> bbses;

	//线上活动才有值，线下活动没值！！
	private String deposit;
	private String depositRemark;
	private String remark;
	private List<ActionOtherFeeBean> scheduleCostList;

	private String activityCity;
	/**
	 * Appends every item of scheduleCostList after the fixed prefix as category, cost and unit
	 * with no spaces between them, and puts the separator between items. The list must be
	 * non-null, and an empty list gives only the prefix. For example, the items (Meal, "1,200",
	 * yuan) and (Bus, "30", yuan) give prefix + "Meal1200yuan、Bus30yuan", because getCost strips
	 * the comma and also rewrites each item's stored cost.
	 */
	public String getScheduleCostString() {
		StringBuilder builder = new StringBuilder("需另外支付：");
		for(int i = 0; i < scheduleCostList.size(); i++) {
			ActionOtherFeeBean bean = scheduleCostList.get(i);
			builder.append(bean.getCostCategoty());
			builder.append(bean.getCost().toString());
			builder.append(bean.getCostUnit());
			// Comparing with size-1 keeps the separator off the last entry, so a single item gets
			// no separator at all.
			if(i < scheduleCostList.size()-1) {
				builder.append("、");
			}
		}
		return builder.toString();

	}

	/**
	 * Returns true when depositRemark is neither null nor empty, as tested by TextUtils.isEmpty;
	 * isShowRemark applies the same test to remark.
	 */
	public boolean isShowDepositRemark() {
		return !TextUtils.isEmpty(depositRemark);
	}

	public boolean isShowRemark() {
		return !TextUtils.isEmpty(remark);
	}

	private List<RecommendLabelBean> label;

	public int getReadNum() {
		return readNum;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public String getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	private String enterFee;
	private String publishType;

	public String getIsEntered() {
		return isEntered;
	}
	public void setIsEntered(String isEntered) {
		this.isEntered = isEntered;
	}
	/**
	 * Removes every comma and stores the result back in costFee, so "2,500" becomes "2500" both in
	 * the return value and in the field, and later calls find no comma. costFee must be non-null,
	 * because contains is called on it directly.
	 */
	public String getCostFee() {
		if(costFee.contains(","))
			costFee = costFee.replaceAll(",", "");
		return costFee;
	}
	public void setCostFee(String costFee) {
		this.costFee = costFee;
	}
	public String getEnterNumber() {
		return enterNumber;
	}
	public void setEnterNumber(String enterNumber) {
		this.enterNumber = enterNumber;
	}
	/**
	 * Uses the same comma stripping and write-back as getCostFee, applied to fee, which must be
	 * non-null.
	 */
	public String getFee() {
		if(fee.contains(","))
			fee = fee.replaceAll(",", "");
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public HoldUserBean getHoldUser() {
		return holdUser;
	}
	public void setHoldUser(HoldUserBean holdUser) {
		this.holdUser = holdUser;
	}
	public String getActivityImageUrl() {
		return activityImageUrl;
	}
	public void setActivityImageUrl(String activityImageUrl) {
		this.activityImageUrl = activityImageUrl;
	}
	public String getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}
	public String getIsInterested() {
		return isInterested;
	}
	public void setIsInterested(String isInterested) {
		this.isInterested = isInterested;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getActivityDate() {
		return activityDate;
	}
	public void setActivityDate(String activityDate) {
		this.activityDate = activityDate;
	}
	public String getHoldPalce() {
		return holdPalce;
	}
	public void setHoldPalce(String holdPalce) {
		this.holdPalce = holdPalce;
	}
	public String getIsConcern() {
		return isConcern;
	}
	public void setIsConcern(String isConcern) {
		this.isConcern = isConcern;
	}
	public String getReturnReason() {
		return returnReason;
	}
	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}
	public int getInterestId() {
		return interestId;
	}
	public void setInterestId(int interestId) {
		this.interestId = interestId;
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
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public List<RecommendBean> getRecommend() {
		return recommend;
	}
	public void setRecommend(List<RecommendBean> recommend) {
		this.recommend = recommend;
	}
	public String getH5ShareUrl() {
		return h5ShareUrl;
	}
	public void setH5ShareUrl(String h5ShareUrl) {
		this.h5ShareUrl = h5ShareUrl;
	}
	public String getIsPayed() {
		return IsPayed;
	}
	public void setIsPayed(String IsPayed) {
		this.IsPayed = IsPayed;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getBaiduLat() {
		return baiduLat;
	}
	public void setBaiduLat(String baiduLat) {
		this.baiduLat = baiduLat;
	}
	public String getBaiduLng() {
		return baiduLng;
	}
	public void setBaiduLng(String baiduLng) {
		this.baiduLng = baiduLng;
	}
	public String getAmapLat() {
		return amapLat;
	}
	public void setAmapLat(String amapLat) {
		this.amapLat = amapLat;
	}
	public String getAmapLng() {
		return amapLng;
	}
	public void setAmapLng(String amapLng) {
		this.amapLng = amapLng;
	}
	public List<RecommendLabelBean> getLabel() {
		return label;
	}
	public void setLabel(List<RecommendLabelBean> label) {
		this.label = label;
	}
	public String getPublishType() {
		return publishType;
	}
	public void setPublishType(String publishType) {
		this.publishType = publishType;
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
	public List<MsgBean> getMsgs() {
		return msgs;
	}
	public void setMsgs(List<MsgBean> msgs) {
		this.msgs = msgs;
	}
	public String getMsgsCount() {
		return msgsCount;
	}
	public void setMsgsCount(String msgsCount) {
		this.msgsCount = msgsCount;
	}
	public String getQrJson() {
		return qrJson;
	}
	public void setQrJson(String qrJson) {
		this.qrJson = qrJson;
	}
	public String getActivityFlag() {
		return activityFlag;
	}
	public void setActivityFlag(String activityFlag) {
		this.activityFlag = activityFlag;
	}
	public String getEnterRange() {
		return enterRange;
	}
	public void setEnterRange(String enterRange) {
		this.enterRange = enterRange;
	}

	public String getEnterRangeTips() {
		return enterRangeTips;
	}

	public void setEnterRangeTips(String enterRangeTips) {
		this.enterRangeTips = enterRangeTips;
	}

	/**
	 * Turns enterRange into an int: null or "" gives 0, and "2" gives 2. Any other non-numeric
	 * text, including text with surrounding spaces, makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getEnterRangeCode() {
		return TextUtils.isEmpty(enterRange)?0:Integer.parseInt(enterRange);
	}

	public List<ActionEnterUserBean> getShowEnterUsers() {
		return showEnterUsers;
	}
	public void setShowEnterUsers(List<ActionEnterUserBean> showEnterUsers) {
		this.showEnterUsers = showEnterUsers;
	}

	public int getBbsNum() {
		return bbsNum;
	}

	public void setBbsNum(int bbsNum) {
		this.bbsNum = bbsNum;
	}

	public List<ActionLeaveWordBean> getBbses() {
		return bbses;
	}

	public void setBbses(List<ActionLeaveWordBean> bbses) {
		this.bbses = bbses;
	}

	/**
	 * Unlike the other money getters, this one accepts null: a missing deposit becomes "0", which
	 * is stored in the field so later calls also return "0". Otherwise commas are removed and
	 * written back, so "1,000" becomes "1000".
	 */
	public String getDeposit() {
		if(deposit == null) {
			deposit = "0";
		} else {
			if(deposit.contains(",")) {
				deposit = deposit.replaceAll(",", "");
			}
		}
		return deposit;
	}

	public void setDeposit(String deposit) {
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

	public List<ActionOtherFeeBean> getScheduleCostList() {
		return scheduleCostList;
	}

	public void setScheduleCostList(List<ActionOtherFeeBean> scheduleCostList) {
		this.scheduleCostList = scheduleCostList;
	}

	public String getActivityCity() {
		return activityCity;
	}

	public void setActivityCity(String activityCity) {
		this.activityCity = activityCity;
	}

	/**
	 * When activityType equals "50", the result comes from getDeposit, so it is "0" if no deposit
	 * was set, and enterFee is never read. For any other type, including a null activityType,
	 * enterFee must be non-null; its commas are stripped and saved back as in getCostFee.
	 */
	public String getEnterFee() {
		//线上活动返回是deposit
        if("50".equals(activityType)) {
			return getDeposit();
        }
		if(enterFee.contains(","))
			enterFee = enterFee.replaceAll(",", "");
		return enterFee;
	}

	public void setEnterFee(String enterFee) {
		this.enterFee = enterFee;
	}

	/**
	 * These fields are declared after the methods that use them; Java resolves fields by class and
	 * not by position, so this order has no effect.
	 */
	private String costIntegral;//积分
	private String activityType;//活动类型 50-线上活动
	private List<MsgBean> msgs;//通知列表
	private String msgsCount;//通知数量
	private String qrJson;

	private List<RecommendBean> recommend;


	/**
	 * One recommended activity. Like the outer bean it is Serializable.
	 */
	public static class RecommendBean implements Serializable {
		/**
		 * This is the plain fee text; unlike the outer getFee, this getter returns any commas
		 * unchanged.
		 */
		private String fee;
		public String getFee() {
			return fee;
		}
		public void setFee(String fee) {
			this.fee = fee;
		}
		private String activityImageUrl;
		private String activityId;
		private String activityDate;
		private String activityCity;
		private String theme;
		private List<RecommendLabelBean> label;
		public String getActivityImageUrl() {
			return activityImageUrl;
		}
		public void setActivityImageUrl(String activityImageUrl) {
			this.activityImageUrl = activityImageUrl;
		}
		public String getActivityId() {
			return activityId;
		}
		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}
		public String getActivityDate() {
			return activityDate;
		}
		public void setActivityDate(String activityDate) {
			this.activityDate = activityDate;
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
		public List<RecommendLabelBean> getLabel() {
			return label;
		}
		public void setLabel(List<RecommendLabelBean> label) {
			this.label = label;
		}

		/**
		 * These flags default to false and change only through setFirst and setBottom; nothing in
		 * this class derives them from an item's place in a list.
		 */
		private boolean isFirst;

		public boolean isFirst() {
			return isFirst;
		}

		public void setFirst(boolean isFirst) {
			this.isFirst = isFirst;
		}

		private boolean isBottom;

		public boolean isBottom() {
			return isBottom;
		}

		public void setBottom(boolean isBottom) {
			this.isBottom = isBottom;
		}

		/**
		 * Here isEntered is an int, while the outer bean keeps its own isEntered as a String, so
		 * the two are read differently.
		 */
		private int isEntered;

		public int getIsEntered() {
			return isEntered;
		}

		public void setIsEntered(int isEntered) {
			this.isEntered = isEntered;
		}

		private int recommendCount;

		public int getRecommendCount() {
			return recommendCount;
		}

		public void setRecommendCount(int recommendCount) {
			this.recommendCount = recommendCount;
		}
	}

	public static class HoldUserBean implements Serializable {
		/**
		 * These are the values mutualFlag is compared with. isFollowUser tests FOLLOWED and
		 * isEachFollow tests EACH_FOLLOW; NOT_FOLLOW, any other text, or null makes both return
		 * false, because equals is called on the constant.
		 */
		public static final String EACH_FOLLOW = "1";
		public static final String FOLLOWED = "2";
		public static final String NOT_FOLLOW = "0";

		private int activityCount;// TA的活动
		private String realName;// 用户真实名
		private String headImgUrl;// 用户头像
		private String mutualFlag;// 关注关系
		private String authIcon;// 权限图标
		private int fansCount;// 关注他的人数
		private String userId;// 用户Id
		private String authentication;// 申请加V是否申请中
		private String vipIcon;
		private String activityId;// 活动Id

		//预览标记
        private boolean  preview;

		public boolean isFollowUser() {
			return FOLLOWED.equals(mutualFlag);
		}

		public boolean isEachFollow() {
			return EACH_FOLLOW.equals(mutualFlag);
		}

		public int getActivityCount() {
			return activityCount;
		}

		public void setActivityCount(int activityCount) {
			this.activityCount = activityCount;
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

		public String getMutualFlag() {
			return mutualFlag;
		}

		public void setMutualFlag(String mutualFlag) {
			this.mutualFlag = mutualFlag;
		}

		public String getAuthIcon() {
			return authIcon;
		}

		public void setAuthIcon(String authIcon) {
			this.authIcon = authIcon;
		}

		public int getFansCount() {
			return fansCount;
		}

		public void setFansCount(int fansCount) {
			this.fansCount = fansCount;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getAuthentication() {
			return authentication;
		}

		public void setAuthentication(String authentication) {
			this.authentication = authentication;
		}

		public String getVipIcon() {
			return vipIcon;
		}

		public void setVipIcon(String vipIcon) {
			this.vipIcon = vipIcon;
		}

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		public void setPreview(boolean preview){
			this.preview = preview;
		}

		public boolean isPreview(){
			return  preview;
		}
	}
}
