/*
 * Holds one reply to a message: the replier's name, avatar, icons and auth level, the text or
 * audio content, the replied-to person and a date, all as Strings. Next to that payload it keeps
 * client-only booleans for audio playback, spacing and showing a delete option, all false until
 * their setters are called.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class MsgReplyDataBean implements Serializable{
	private String realName; //评论人
	private String headImgUrl;
	private String audio;
	private String audioSize;//音频数据大小
	/**
	 * Playback state kept on the client, so a list can tell which reply's audio is currently
	 * playing.
	 */
	private boolean isAudioPlay;
	private String authIcon;
	private String vipIcon;
	private String userId;
	private String content;
	/**
	 * Links the reply back to the message it belongs to.
	 */
	private String msgsId;
	private String replyedRealName;
	private String replyedUserId;
	private String replyId;
	private String date;
	private String authentication;


	/**
	 * The spacing and delete flags are layout state set by the client, not received data; all
	 * default to false.
	 */
	private boolean isShowSpace;
	private boolean isShowBottomSpace;

	private boolean isShowDel;
	private boolean showMsgSpace;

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

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getReplyedRealName() {
		return replyedRealName;
	}

	public void setReplyedRealName(String replyedRealName) {
		this.replyedRealName = replyedRealName;
	}

	public String getReplyedUserId() {
		return replyedUserId;
	}

	public void setReplyedUserId(String replyedUserId) {
		this.replyedUserId = replyedUserId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isShowSpace() {
		return isShowSpace;
	}

	public void setShowSpace(boolean showSpace) {
		isShowSpace = showSpace;
	}

	public boolean isShowBottomSpace() {
		return isShowBottomSpace;
	}

	public void setShowBottomSpace(boolean showBottomSpace) {
		isShowBottomSpace = showBottomSpace;
	}

	public String getMsgsId() {
		return msgsId;
	}

	public void setMsgsId(String msgsId) {
		this.msgsId = msgsId;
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

	/**
	 * As in MsgBean, only the exact level "3" counts as authenticated; null or any other value
	 * gives false.
	 */
	public boolean isAuthed(){
		return "3".equals(authentication);
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isShowDel() {
		return isShowDel;
	}

	public void setShowDel(boolean showDel) {
		isShowDel = showDel;
	}

	public boolean isShowMsgSpace() {
		return showMsgSpace;
	}

	public void setShowMsgSpace(boolean showMsgSpace) {
		this.showMsgSpace = showMsgSpace;
	}
}
