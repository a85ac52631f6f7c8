/*
 * Holds one titled section of recommended resources: bigTitle plus a list of static nested
 * ListBean items. Each item carries string codes such as isConcern and resourceType, a message
 * count kept as a string, and id/content label pairs in RecommendLabelBean. isFirst, isBottom and
 * isShowBottomLoad default to false and change only through their setters. All members are plain
 * accessors, so no value is checked or converted.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐资源
 */
public class HomeRecommendsResourceBean implements Serializable {

	private String bigTitle;
	private List<ListBean> list;

	public String getBigTitle() {
		return bigTitle;
	}

	public void setBigTitle(String bigTitle) {
		this.bigTitle = bigTitle;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	/**
	 * This class implements Serializable, so the enclosing bean can be serialized with a
	 * non-empty list.
	 */
	public static class ListBean implements Serializable {
		/**
		 * id : 3
		 * title : 自动化-编码天才不一定能学好！
		 * resourceDesc : 资源描述见分享链接
		 * isConcern : 2
		 * resourceType : 1
		 * categoryTitle : 资源
		 * isFirst : false
		 * isBottom : false
		 * msgsCount : 0
		 * label : [{"id":"20","content":"互联网"},{"id":"33","content":"自动化"},{"id":"36","content":"论坛"},{"id":"58","content":"活动"},{"id":"73","content":"增值"},{"id":"80","content":"赚钱"}]
		 * date : 2017-03-14 18:17:59
		 * isShowBottomLoad : false
		 */

		private String id;
		private String title;
		private String resourceDesc;
		private String isConcern;
		/**
		 * A string code; the sample shows "1". This class never interprets it.
		 */
		private String resourceType;
		private String categoryTitle;
		/**
		 * The getter is isFirst() and the setter is setFirst(boolean), so the bean property name
		 * is first. isBottom and isShowBottomLoad follow the same pattern.
		 */
		private boolean isFirst;
		private String h5ShareUrl;
		private boolean isBottom;
		/**
		 * A string even though the sample is the number 0, so callers parse it before doing any
		 * arithmetic.
		 */
		private String msgsCount;
		/**
		 * Holds a full timestamp string. shortDate is a separate field and is never derived from
		 * this one.
		 */
		private String date;
		private boolean isShowBottomLoad;
		private String shortDate;
		/**
		 * A list of ImageUrlBean despite the singular name. It stays null until set.
		 */
		private List<ImageUrlBean> imageUrl;
		/**
		 * Each element matches one id/content pair in the sample label array above, such as id
		 * "20".
		 */
		private List<RecommendLabelBean> label;


		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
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

		public String getIsConcern() {
			return isConcern;
		}

		public void setIsConcern(String isConcern) {
			this.isConcern = isConcern;
		}

		public String getResourceType() {
			return resourceType;
		}

		public void setResourceType(String resourceType) {
			this.resourceType = resourceType;
		}

		public String getCategoryTitle() {
			return categoryTitle;
		}

		public void setCategoryTitle(String categoryTitle) {
			this.categoryTitle = categoryTitle;
		}

		public boolean isFirst() {
			return isFirst;
		}

		public void setFirst(boolean first) {
			isFirst = first;
		}

		public String getH5ShareUrl() {
			return h5ShareUrl;
		}

		public void setH5ShareUrl(String h5ShareUrl) {
			this.h5ShareUrl = h5ShareUrl;
		}

		public List<ImageUrlBean> getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(List<ImageUrlBean> imageUrl) {
			this.imageUrl = imageUrl;
		}

		public boolean isBottom() {
			return isBottom;
		}

		public void setBottom(boolean bottom) {
			isBottom = bottom;
		}

		public String getMsgsCount() {
			return msgsCount;
		}

		public void setMsgsCount(String msgsCount) {
			this.msgsCount = msgsCount;
		}

		public List<RecommendLabelBean> getLabel() {
			return label;
		}

		public void setLabel(List<RecommendLabelBean> label) {
			this.label = label;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public boolean isShowBottomLoad() {
			return isShowBottomLoad;
		}

		public void setShowBottomLoad(boolean showBottomLoad) {
			isShowBottomLoad = showBottomLoad;
		}

		public String getShortDate() {
			return shortDate;
		}

		public void setShortDate(String shortDate) {
			this.shortDate = shortDate;
		}
	}
}
