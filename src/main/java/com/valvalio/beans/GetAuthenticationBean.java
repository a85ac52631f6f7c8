/*
 * Reports a user's authentication state as a string code, together with a result string.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 获得认证状态接口
 */
public class GetAuthenticationBean implements Serializable {

	private String authentication;// 认证状态  0:未认证，1：认证中，2：认证失败，3：认证成功
	/**
	 * The four public codes run from "0" (uncertified) to "3" (success).
	 * CooperationDetailBean.isAuthed tests the same "3".
	 */
	public static final String UNCERTIFICATED = "0";
	public static final String AUTHENTICATING = "1";
	public static final String AUTHENTICATION_FAILURE = "2";
	public static final String CERTIFICATION_FULFILLMENT = "3";
	private String result;// 认证结果

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
