/*
 * Holds one titled section of listed-capital entries: bigTitle plus a list of nested ListBean
 * items. ListBean is a static nested class, so items exist without an outer instance. Display
 * values such as returnRate and fundSize are kept as ready-made strings. The layout booleans
 * isFirst, isBottom and isShowBottomLoad stay false until their setters run.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 上市资本
 */
public class HomeRecommendsCapitalBean implements Serializable {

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
	 * Serializable like its container, so a HomeRecommendsCapitalBean with a filled list can be
	 * serialized.
	 */
	public static class ListBean implements Serializable {
		/**
		 * id : 61
		 * title : 公募基金
		 * imageUrl : http://avatar.sz.bcebos.com/...
		 * resourceDesc : 天弘中证高端装备细分60/40指数（LOF）A/C
		 * returnRate : 125倍
		 * fundSize : 1.7亿元
		 * categoryTitle : 私募股权投资基金
		 * isFirst : false
		 * isBottom:false
		 */

		private String id;
		private String title;
		/**
		 * A list of ImageUrlBean despite the singular name, so one entry can carry several images.
		 */
		private List<ImageUrlBean> imageUrl;
		private String resourceDesc;
		/**
		 * returnRate and fundSize are stored exactly as received, with their unit text, as in the
		 * sample values above. Nothing here parses them as numbers.
		 */
		private String returnRate;
		private String fundSize;
		private String categoryTitle;
		/**
		 * The getter is isFirst() and the setter is setFirst(boolean), so the bean property name
		 * is first rather than isFirst.
		 */
		private boolean isFirst;
		private boolean isBottom;
		private String msgsCount;
		private List<RecommendLabelBean> label;
		/**
		 * A third layout flag beside isFirst and isBottom, also false by default.
		 */
		private boolean isShowBottomLoad;
		private String shortDate;


		/**
		 * Kept as a string code, as in the sample values of the sibling resource bean.
		 */
		private String isConcern;
		private String h5ShareUrl;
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

		public List<ImageUrlBean> getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(List<ImageUrlBean> imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getResourceDesc() {
			return resourceDesc;
		}

		public void setResourceDesc(String resourceDesc) {
			this.resourceDesc = resourceDesc;
		}

		public String getReturnRate() {
			return returnRate;
		}

		public void setReturnRate(String returnRate) {
			this.returnRate = returnRate;
		}

		public String getFundSize() {
			return fundSize;
		}

		public void setFundSize(String fundSize) {
			this.fundSize = fundSize;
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

		public String getIsConcern() {
			return isConcern;
		}

		public void setIsConcern(String isConcern) {
			this.isConcern = isConcern;
		}

		public boolean isShowBottomLoad() {
			return isShowBottomLoad;
		}

		public void setShowBottomLoad(boolean showBottomLoad) {
			isShowBottomLoad = showBottomLoad;
		}

		public String getH5ShareUrl() {
			return h5ShareUrl;
		}

		public void setH5ShareUrl(String h5ShareUrl) {
			this.h5ShareUrl = h5ShareUrl;
		}

		public String getShortDate() {
			return shortDate;
		}

		public void setShortDate(String shortDate) {
			this.shortDate = shortDate;
		}
	}
}
