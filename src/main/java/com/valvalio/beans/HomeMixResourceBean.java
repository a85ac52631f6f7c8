/*
 * Flat bean for one mixed home-feed item. It can describe a resource, capital, expert or customer
 * entry, and TYPE_RES through TYPE_CUSTOMER give the codes "1" to "4". The fields for every kind
 * sit side by side, and the class never checks which ones suit a given item. Fields the source
 * leaves out keep Java defaults: null for strings and lists, 0 for ints, false for first. toString
 * prints most fields, which helps when logging feed items.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class HomeMixResourceBean implements Serializable {

	/**
	 * String codes, so compare them with equals. == would fail for equal strings that are not the
	 * same instance.
	 */
	public static final String TYPE_RES = "1";
	public static final String TYPE_CAPITAL = "2";
	public static final String TYPE_EXPERT = "3";
	public static final String TYPE_CUSTOMER = "4";
	private String date;
	private List<RecommendLabelBean> labelList;
	private String title;
	private String resourceDesc;
	/**
	 * Unlike the string msgsCount in the other beans, these counters are ints, so an absent value
	 * reads as 0 and not null.
	 */
	private int msgsCount;
	private int readNum;
	private String isConcern;
	private String imageUrl;
	private String h5ShareUrl;
	private String id;
	/**
	 * date, shortDate and createDate are three independent strings; setting one never fills the
	 * others.
	 */
	private String shortDate;
	private String createDate;
	private String expertHonor;//名师高见
	private String expertName;
	private String introduce;
	private String expertArea;

	private String customerName;
	private String customerImgUrl;
	/**
	 * Read through isShowType(), which returns this int and not a boolean.
	 */
	private int showType;
	private String shareDetail;
	private String detail;
	/**
	 * Set through setFirst and read through isFirst. It stays false until set.
	 */
	private boolean first;


	private String bigType;
	private String realName;
	private String describe;
	private List<ImageUrlBean> imageUrlList;
	private String userId;
	/**
	 * headImageUrl and headImgUrl are separate fields; setting one leaves the other unchanged, so
	 * callers must read whichever one was filled.
	 */
	private String headImageUrl;
	private String headImgUrl;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResourceDesc() {
		return resourceDesc;
	}

	public void setResourceDesc(String resourceDesc) {
		this.resourceDesc = resourceDesc;
	}

	public int getMsgsCount() {
		return msgsCount;
	}

	public void setMsgsCount(int msgsCount) {
		this.msgsCount = msgsCount;
	}

	public int getReadNum() {
		return readNum;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public String getIsConcern() {
		return isConcern;
	}

	public void setIsConcern(String isConcern) {
		this.isConcern = isConcern;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getH5ShareUrl() {
		return h5ShareUrl;
	}

	public void setH5ShareUrl(String h5ShareUrl) {
		this.h5ShareUrl = h5ShareUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShortDate() {
		return shortDate;
	}

	public void setShortDate(String shortDate) {
		this.shortDate = shortDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getExpertHonor() {
		return expertHonor;
	}

	public void setExpertHonor(String expertHonor) {
		this.expertHonor = expertHonor;
	}

	public String getExpertName() {
		return expertName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getExpertArea() {
		return expertArea;
	}

	public void setExpertArea(String expertArea) {
		this.expertArea = expertArea;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerImgUrl() {
		return customerImgUrl;
	}

	public void setCustomerImgUrl(String customerImgUrl) {
		this.customerImgUrl = customerImgUrl;
	}

	public int isShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getShareDetail() {
		return shareDetail;
	}

	public void setShareDetail(String shareDetail) {
		this.shareDetail = shareDetail;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		// Quoted fields print as title='null' when null, and unquoted ones such as isConcern print
		// as null. labelList appears under the key "label". Fields declared after first (bigType,
		// realName, describe, imageUrlList, userId and both head image URLs), and first itself,
		// are not printed.
		return "HomeMixResourceBean{" +
				"date='" + date + '\'' +
				", label=" + labelList +
				", title='" + title + '\'' +
				", resourceDesc='" + resourceDesc + '\'' +
				", msgsCount=" + msgsCount +
				", readNum=" + readNum +
				", isConcern=" + isConcern +
				", imageUrl=" + imageUrl +
				", h5ShareUrl='" + h5ShareUrl + '\'' +
				", id='" + id + '\'' +
				", shortDate='" + shortDate + '\'' +
				", createDate='" + createDate + '\'' +
				", expertHonor='" + expertHonor + '\'' +
				", expertName='" + expertName + '\'' +
				", introduce='" + introduce + '\'' +
				", expertArea='" + expertArea + '\'' +
				", customerName='" + customerName + '\'' +
				", customerImgUrl='" + customerImgUrl + '\'' +
				", showType=" + showType +
				", shareDetail='" + shareDetail + '\'' +
				", detail='" + detail + '\'' +
				'}';
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public boolean isFirst() {
		return first;
	}


	public String getBigType() {
		return bigType;
	}

	public void setBigType(String bigType) {
		this.bigType = bigType;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public List<RecommendLabelBean> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<RecommendLabelBean> labelList) {
		this.labelList = labelList;
	}

	public List<ImageUrlBean> getImageUrlList() {
		return imageUrlList;
	}

	public void setImageUrlList(List<ImageUrlBean> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
}
