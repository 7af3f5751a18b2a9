/*
 * Bean for an account's user type, given both as text and as a numeric id, and its bound phone
 * number.
 */
package com.nd.commplatform.inner.entry;

/**
 * 账号信息: 用户类型(文字与编号)和绑定的手机
 */
public class AccountInfo {
	private String userType;
	private String bindPhone;
	/**
	 * Nothing keeps this id in step with userType, since each is set on its own.
	 */
	private int userTypeId;

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public int getUserTypeId() {
		return userTypeId;
	}

	public void setUserTypeId(int userTypeId) {
		this.userTypeId = userTypeId;
	}
}
