/*
 * Represents one posted message in a feed: author details, text, audio, images, counts and reply
 * list, as Strings received as data. Several methods derive display decisions from these Strings
 * by comparing them with fixed literals, such as publish type, like state, auth level and audio
 * presence. Others supply fallbacks, such as a zero like count, an empty thumbnail or the message
 * ID standing in for the board ID. The boolean fields are client-side view state, changed only
 * through their setters.
 */
package com.valvalio.beans;

import android.text.TextUtils;

import com.valvalio.utils.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.List;

public class MsgBean implements Serializable{

	private static final String HELP = "1";
	private static final String RESOURCE = "2";

	private String msgsId;
	private String customerName;
	private String content;
	private String school;
	private String vipIcon;
	private String position;
	private String upvoteNum;//点赞数量
	/**
	 * A value of "1" means liked (see isLike); together with upvoteNum it also decides isShowLike.
	 */
	private String upvoteFlag;
	private String sessional;
	/**
	 * A value of "3" makes isAuthed return true.
	 */
	private String authentication;
	private String authIcon;
	private String userId;
	private String realName;
	private String headImgUrl; // 若为非必有值，使用isEmpty
	/**
	 * Any non-empty audio value makes isShowAudio return true.
	 */
	private String audio;
	private String audioSize;//音频数据大小
	private String adoptFlag;
	private String msgLabel;
	private String privateFlag;
	/**
	 * Compared with "1" for help and "2" for resource; any other value, including null, is
	 * neither.
	 */
	private String publishType;
	private String msgsDate;
	private String rewardNum;//打赏数量
	private List<ImageUrlBean> imgList;//若为非必有值，使用isEmpty
	/**
	 * May be null; replyCount treats null as zero replies.
	 */
	private List<MsgReplyDataBean> replyData;

	private String cooperationId;// 合作活动的ID,进入合作活动会用到

	private String activityId;
	private String helpMessageCount;// 求助消息数量统计
	private String isMyself;//是否是当前用户自己的
	private String bbsId;// 为空时使用msgsId
	private String BbsDate;
	private String bbsReplyNum;
	private String integralNum;//客户一次动态的积分
	private String integralTips;//积分tip内容

	private boolean isShowSpace;

	//以下为手机端自己根据需要建立的成员
	private boolean isAudioPlay;
	private boolean isShowAlbum;

	private boolean isLastest;

	private boolean isShowLike;

	/**
	 * Starts true, so replies show unless setShowReply(false) is called.
	 */
	private boolean isShowReply = true;//是否显示回复内容

	/**
	 * Putting the literal first means a null publishType just gives false instead of throwing.
	 */
	public boolean isHelp() {
		return "1".equals(publishType);
	}

	public boolean isResource() {
		return "2".equals(publishType);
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

	public String getAdoptFlag() {
		return adoptFlag;
	}

	public void setAdoptFlag(String adoptFlag) {
		this.adoptFlag = adoptFlag;
	}

	public String getMsgsId() {
		return msgsId;
	}

	public void setMsgsId(String msgsId) {
		this.msgsId = msgsId;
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

	public List<MsgReplyDataBean> getReplyData() {
		return replyData;
	}

	public void setReplyData(List<MsgReplyDataBean> replyData) {
		this.replyData = replyData;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getHelpMessageCount() {
		return helpMessageCount;
	}

	public void setHelpMessageCount(String helpMessageCount) {
		this.helpMessageCount = helpMessageCount;
	}

	/**
	 * Uses TextUtils.isEmpty, so both null and "" count as no audio.
	 */
	public boolean isShowAudio() {
		return !TextUtils.isEmpty(audio);
	}

	public boolean isShowSpace() {
		return isShowSpace;
	}

	public void setShowSpace(boolean showSpace) {
		isShowSpace = showSpace;
	}

	/**
	 * Only the exact string "1" counts as liked; "true", "Y" or null give false.
	 */
	public boolean isLike() {
		return "1".equals(upvoteFlag);
	}

	public String getUpvoteNum() {
		return upvoteNum;
	}

	/**
	 * Parses upvoteNum as an int and falls back to 0 on any NumberFormatException. For example,
	 * "12" gives 12, while null, "", " 5" or "3000000000" (too large for an int) each print a
	 * stack trace and give 0.
	 */
	public int getUpvoteNumInt(){
		int i = 0;
		try {
			i = Integer.parseInt(upvoteNum);
		} catch (NumberFormatException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return i;
	}

	public void setUpvoteNum(String upvoteNum) {
		this.upvoteNum = upvoteNum;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAudioSize() {
		return audioSize;
	}

	public void setAudioSize(String audioSize) {
		this.audioSize = audioSize;
	}

	public boolean isAudioPlay() {
		return isAudioPlay;
	}

	public void setAudioPlay(boolean audioPlay) {
		isAudioPlay = audioPlay;
	}

	public String getUpvoteFlag() {
		return upvoteFlag;
	}

	public void setUpvoteFlag(String upvoteFlag) {
		this.upvoteFlag = upvoteFlag;
	}

	public String getMsgLabel() {
		return msgLabel;
	}

	public void setMsgLabel(String msgLabel) {
		this.msgLabel = msgLabel;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	/**
	 * Only the exact level "3" counts as authenticated; other levels or null give false.
	 */
	public boolean isAuthed(){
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

	public String getMsgsDate() {
		return msgsDate;
	}

	public void setMsgsDate(String msgsDate) {
		this.msgsDate = msgsDate;
	}

	public String getRewardNum() {
		return rewardNum;
	}

	public void setRewardNum(String rewardNum) {
		this.rewardNum = rewardNum;
	}

	public List<ImageUrlBean> getImgList() {
		return imgList;
	}

	/**
	 * 仅使用第一张图的缩略图，若有
	 */

	public String firstImage() {

		// When CollectionUtils.isEmpty reports no images, this returns an empty string instead of
		// null. Otherwise it returns element 0's thumbnail URL, which can still be null if that
		// image never had one set.
		if(CollectionUtils.isEmpty(imgList)) {
			return "";
		} else {
			return imgList.get(0).getImglimurl();
		}
	}

	public void setImgList(List<ImageUrlBean> imgList) {
		this.imgList = imgList;
	}

	public boolean isShowAlbum() {
		return isShowAlbum;
	}

	public void setShowAlbum(boolean showAlbum) {
		isShowAlbum = showAlbum;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public boolean isLastest() {
		return isLastest;
	}

	public void setLastest(boolean lastest) {
		isLastest = lastest;
	}

	public String getPublishType() {
		return publishType;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public String getPrivateFlag() {
		return privateFlag;
	}

	public void setPrivateFlag(String privateFlag) {
		this.privateFlag = privateFlag;
	}

	public String getIsMyself() {
		return isMyself;
	}

	/**
	 * A null reply list counts as 0, so callers need no null check. For example, a list of 3
	 * replies gives 3.
	 */
	public int replyCount(){
		return getReplyData() != null?getReplyData().size():0;
	}


	public void setIsMyself(String isMyself) {
		this.isMyself = isMyself;
	}

	public String getBbsId() {
		// Falls back when bbsId is null or "". For example, bbsId "" with msgsId "42" returns
		// "42"; if both are unset, the result is msgsId's value, possibly null.
		if(TextUtils.isEmpty(bbsId)) {
			return msgsId;
		}
		return bbsId;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}

	public String getBbsDate() {
		return BbsDate;
	}

	public void setBbsDate(String bbsDate) {
		BbsDate = bbsDate;
	}

	public String getBbsReplyNum() {
		return bbsReplyNum;
	}

	public void setBbsReplyNum(String bbsReplyNum) {
		this.bbsReplyNum = bbsReplyNum;
	}


	public String getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(String integralNum) {
		this.integralNum = integralNum;
	}

	public String getIntegralTips() {
		return integralTips;
	}

	public void setIntegralTips(String integralTips) {
		this.integralTips = integralTips;
	}

	public String getCooperationId() {
		return cooperationId;
	}

	public void setCooperationId(String cooperationId) {
		this.cooperationId = cooperationId;
	}

	public boolean isShowLike(){
		// Returns false only when both upvoteFlag and upvoteNum are null. If either one is set,
		// even to "", the like area counts as shown.
		return upvoteFlag == null && upvoteNum == null?false:true;
	}

	public boolean isShowReply() {
		return isShowReply;
	}

	public void setShowReply(boolean showReply) {
		isShowReply = showReply;
	}
}
