/*
 * Pairs one SuccessCaseBean with a list of PlatformPublishBean so both can travel as a single
 * object. Unlike the neighbouring beans, it does not implement Serializable.
 */
package com.valvalio.beans;

import java.util.List;

/**
 * 用于获取E帮忙首页列表的bean（包含 顶部resourceBean数据和底部webview）
 */
public class HelpListAndSuccessCaseMerge {

	private SuccessCaseBean successCaseBean;
	private List<PlatformPublishBean> platformPublishBeans;

	public HelpListAndSuccessCaseMerge(SuccessCaseBean successCaseBean, List<PlatformPublishBean> platformPublishBeans) {
		this.successCaseBean = successCaseBean;
		this.platformPublishBeans = platformPublishBeans;
	}

	/**
	 * Leaves both fields null, so callers must set them or check for null before reading.
	 */
	public HelpListAndSuccessCaseMerge() {
	}

	public SuccessCaseBean getSuccessCaseBean() {
		return successCaseBean;
	}

	public void setSuccessCaseBean(SuccessCaseBean successCaseBean) {
		this.successCaseBean = successCaseBean;
	}

	public List<PlatformPublishBean> getPlatformPublishBeans() {
		return platformPublishBeans;
	}

	public void setPlatformPublishBeans(List<PlatformPublishBean> platformPublishBeans) {
		this.platformPublishBeans = platformPublishBeans;
	}
}
