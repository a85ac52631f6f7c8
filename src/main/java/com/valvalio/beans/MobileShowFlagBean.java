/*
 * Holds a customer's phone-privacy flag as one String; this class does not check it against Y or
 * N.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * description:客户关于电话的隐私设置
 * flag：	Y，显示联系方式 	N,隐藏联系方式
 *
 */

public class MobileShowFlagBean implements Serializable{
	private String mobileShowFlag;

	public String getMobileShowFlag() {
		return mobileShowFlag;
	}

	public void setMobileShowFlag(String mobileShowFlag) {
		this.mobileShowFlag = mobileShowFlag;
	}
}
