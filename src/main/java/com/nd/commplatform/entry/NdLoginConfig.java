/*
 * Holds the input for one login attempt: user name, password, verification code, save-password and
 * auto-login flags, and a third-party platform type and id. setUserName and setVerifyCode trim
 * their input, while the password is stored exactly as given. isValid requires a non-null,
 * non-empty user name and password.
 */
package com.nd.commplatform.entry;

import android.text.TextUtils;

/**
 * 登陆帐号密码
 * 
 */
public class NdLoginConfig {

	/**
	 * 账号
	 */
	private String mUserName;

	/**
	 * 密码
	 */
	private String mPassword;

	/**
	 * 验证码
	 */
	private String mVerifyCode;

	/**
	 * 是否保存密码
	 */
	private boolean mSavePassword = false;

	/**
	 * 是否自动登陆
	 */
	private boolean mAutoLogin = false;

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		// Trims surrounding whitespace, so "  bob " is stored as "bob"; null stays null, and a
		// name of only spaces becomes "", which then fails isValid.
		mUserName = (null != userName) ? userName.trim() : userName;
	}

	public String getPassword() {
		return mPassword;
	}

	/**
	 * Not trimmed, so leading or trailing spaces become part of the password.
	 */
	public void setPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	public boolean isSavePassword() {
		return mSavePassword;
	}

	public void setSavePassword(boolean mSavePassword) {
		this.mSavePassword = mSavePassword;
	}

	public boolean isAutoLogin() {
		return mAutoLogin;
	}

	public void setAutoLogin(boolean mAutoLogin) {
		this.mAutoLogin = mAutoLogin;
	}

	public boolean isValid() {
		// Example: user name "a" with password "" gives false, and a password of " " gives true,
		// because it is not empty.
		return (mUserName != null && mPassword != null && !mUserName
				.equals("") && !mPassword.equals("")) ? true : false;
	}

	/**
	 * 设置验证码
	 * 
	 * @param verifyCode
	 */
	public void setVerifyCode(String verifyCode) {
		/**
		 * Trim
		 */
		mVerifyCode = (!TextUtils.isEmpty(verifyCode)) ? verifyCode.trim()
				: verifyCode;
	}

	/**
	 * 获取验证码
	 * 
	 * @return
	 */
	public String getVerifyCode() {
		// Returns the code as trimmed by setVerifyCode; null or "" is stored unchanged, and
		// whitespace-only input becomes "".
		return mVerifyCode;
	}

	/**
	 * Defaults to 0 and is stored without checks, like mThirdPlatformId below.
	 */
	private int mThirdPlatformType;

	public int getThirdPlatformType() {
		return mThirdPlatformType;
	}

	public void setThirdPlatformType(int type) {
		this.mThirdPlatformType = type;
	}

	private String mThirdPlatformId;

	public String getThirdPlatformId() {
		return mThirdPlatformId;
	}

	public void setThirdPlatformId(String id) {
		this.mThirdPlatformId = id;
	}

    
}
