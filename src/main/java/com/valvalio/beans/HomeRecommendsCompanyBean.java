/*
 * Holds a section title and a list of CompanyListBean entries for a company recommendation block,
 * with plain accessors only.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 好学企业，原创专栏
 */
public class HomeRecommendsCompanyBean implements Serializable {

	private String bigTitle;
	private List<CompanyListBean> list;

	public String getBigTitle() {
		return bigTitle;
	}

	public void setBigTitle(String bigTitle) {
		this.bigTitle = bigTitle;
	}

	public List<CompanyListBean> getList() {
		return list;
	}

	public void setList(List<CompanyListBean> list) {
		this.list = list;
	}

}
