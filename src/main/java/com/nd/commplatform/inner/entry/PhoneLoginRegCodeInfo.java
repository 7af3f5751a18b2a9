/*
 * Holds what a phone-login verification code request returns: the code message, the number of
 * sends left, the mobile type, the user type and the user name. Values are stored as set, with no
 * checks.
 */
package com.nd.commplatform.inner.entry;

public class PhoneLoginRegCodeInfo {
	// 验证码信息
	private String verifyCodeMessage;

	// 剩余发送次数
	private int messageLeft;

	// 手机类型, isRegisterUser() 以 mobileType=8 判断
	private int mobileType;
	
	//用户类型
	private int userType;
	
	//用户名称
	private String userName;
	
	public String getVerifyCodeMessage() {
		return verifyCodeMessage;
	}

	public void setVerifyCodeMessage(String verifyCodeMessage) {
		this.verifyCodeMessage = verifyCodeMessage;
	}

	public int getMessageLeft() {
		return messageLeft;
	}

	public void setMessageLeft(int messageLeft) {
		this.messageLeft = messageLeft;
	}

	public int getMobileType() {
		return mobileType;
	}

	public void setMobileType(int mobileType) {
		this.mobileType = mobileType;
	}

	/**
	 * Since mobileType defaults to 0, a new instance reports false until setMobileType(8) is
	 * called.
	 */
	public boolean isRegisterUser() {
		return mobileType == 8;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	

}
