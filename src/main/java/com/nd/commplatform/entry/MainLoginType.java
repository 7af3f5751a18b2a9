package com.nd.commplatform.entry;

/**
 * 主登陆界面类型
 * 
 * 
 */
public class MainLoginType {
	/**
	 * 主登陆界面为账号登陆，快速登陆
	 */
	public static final int MAIN_TYPE_ACCOUNT = 0;
	/**
	 * 主登陆界面只有手机绑定登陆
	 */
	public static final int MAIN_TYPE_PHONE = 1;
	/**
	 * 主登陆界面为快速登陆
	 */
	public static final int MAIN_TYPE_FAST = 2;
}
