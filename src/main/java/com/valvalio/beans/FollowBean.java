/*
 * Holds only the mutualFlag string from a follow response, with a plain getter and setter.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 服务 -> 关注
 */
public class FollowBean implements Serializable {

	private String mutualFlag;

	public String getMutualFlag() {
		return mutualFlag;
	}

	public void setMutualFlag(String mutualFlag) {
		this.mutualFlag = mutualFlag;
	}
}
