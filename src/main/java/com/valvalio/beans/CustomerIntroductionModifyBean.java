/*
 * Carries a single customer introduction image URL with one getter and one setter, and can be
 * written with standard Java serialization.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 请求服务接口bean
 */
public class CustomerIntroductionModifyBean implements Serializable {

	private String customerIntroductionImgUrl;

	public String getCustomerIntroductionImgUrl() {
		return customerIntroductionImgUrl;
	}

	public void setCustomerIntroductionImgUrl(String customerIntroductionImgUrl) {
		this.customerIntroductionImgUrl = customerIntroductionImgUrl;
	}
}
