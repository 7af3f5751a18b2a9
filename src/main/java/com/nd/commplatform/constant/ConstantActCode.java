/*
 * Lists the short act codes that name each server operation; a request class passes its code both
 * to the URL lookup and to the request header, as UnbindPhoneAct does with 0x3c, which matches
 * ACT_UNBIND_PHONE. The codes are not unique: 0x67 is shared by ACT_MODIFY_PAY_PWD_BIND_PHONE and
 * ACT_GET_BALANCE, and 0x6c by ACT_GET_ACCOUNT_SERVER_LIST and ACT_GET_ORDER_STATUS. Both names in
 * each pair reach the same server operation, and a switch over these constants cannot list both as
 * separate cases.
 */
package com.nd.commplatform.constant;

public class ConstantActCode {
	// 初始化Session
	public final static short ACT_INIT_SESSION = 0x01;
	public final static short ACT_62 = 0x11;
	public final static short ACT_THIRD_LOGIN_PLATFORM_LIST = 0x2e;
	public final static short ACT_LOGIN_BY_THIRD_PLATFORM = 0x2f;
	public final static short ACT_GET_USER_INFO = 0x0b;
	/**
	 * 登录老接口
	 */
	public final static short ACT_LOGIN_OLD = 0x02;
	// 注册
	public final static short ACT_REGISTER = 0x03;
	/**
	 * 通过手持电话获取注册的帐号
	 */
	public final static short ACT_GET_REGISTER_ACCOUNT = 0x07;
	/**
	 * 设置手持电话，完成注册
	 */
	public final static short ACT_SET_PHONE_NUMBER = 0x06;
	/**
	 * 注册修改密码
	 */
	public final static short ACT_MODIFY_PASSWORD = 0x05;
	// 添加绑定手机号，解绑手机号查看绑定状态
	public final static short ACT_GET_BIND_INFO = 0x37;
	// 发送绑定短信
	public final static short ACT_SEND_BIND_SMS = 0x38;
	// 发送解绑短信
	public final static short ACT_SEND_UNBIND_SMS = 0x39;
	// 绑定手机号码
	public final static short ACT_BIND_PHONE = 0x3b;
	// 解绑手机号码
	public final static short ACT_UNBIND_PHONE = 0x3c;
	// 获取绑定帐号
	public final static short ACT_GET_BIND_PHONE_ACCOUNT = 0x3f;
	// 删除登录痕迹
	public final static short ACT_DELETE_LOGIN_RECORD = 0x12;

	/**
	 * Declaration order does not follow the numbers: 0x31 comes before 0x30 here, and 0x47 appears
	 * before 0x46 further down.
	 */
	public final static short ACT_GET_ID_CARD_INFO = 0x31;
	public final static short ACT_AUTO_LOGIN_BY_THIRD_PLATFORM = 0x30;
	public final static short ACT_ACCOUNT_SECURITY = 0x40;
	public final static short ACT_LOGIN_NEW = 0x41;
	public final static short ACT_PHONE_LOGIN_REGISTER_VERIFY_CODE = 0x42;
	public final static short ACT_PHONE_LOGIN_REGISTER_ACTION = 0x43;
	public final static short ACT_SEND_FIND_PASSWORD_VERIFY_CODE = 0x44;
	public final static short ACT_MODIFY_PHONE_PASSWORD = 0x45;
	public final static short ACT_PHONE_REGISTER = 0x47;
	public final static short ACT_SEND_REGISTER_VERIFY_CODE = 0x46;
	public final static short ACT_CONFIRM_FIND_PASSWORD_VERIFY_CODE = 0x48;
	public final static short ACT_CONFIRM_REGISTER_VERIFY_CODE = 0x49;
	public final static short ACT_CONFIRM_FIND_PASSWORD_IMG_VERIFY_CODE = 0x4a;
	
	/**
	 * The modify-phone flow uses send/check pairs, 0x4b/0x4c for the old number and 0x4d/0x4e for
	 * the new one, and 0x50/0x51 repeat the pattern for cancelling.
	 */
	public final static short ACT_MODIFY_PHONE_OLD_SEND_VERIFY_CODE = 0x4b;
	public final static short ACT_MODIFY_PHONE_OLD_CHECK_VERIFY_CODE = 0x4c;
	public final static short ACT_MODIFY_PHONE_NEW_SEND_VERIFY_CODE = 0x4d;
	public final static short ACT_MODIFY_PHONE_NEW_CHECK_VERIFY_CODE = 0x4e;
	public final static short ACT_GET_BIND_PHONE_STATE_CODE = 0x4f;
	public final static short ACT_CANCEL_MODIFY_PHONE_SEND_VERIFY_CODE = 0x50;
	public final static short ACT_CANCEL_MODIFY_PHONE_CHECK_VERIFY_CODE = 0x51;
	public final static short ACT_GET_ACCOUNT_INFO = 0x52;

	//guest
	public final static short ACT_GUEST_LOGIN = 0x5a;
	//account list
	public final static short ACT_GET_ACCOUNT_LIST = 0x5c;
	
	//logout
	public final static short ACT_LOGOUT = 0x64;
	
	//modify pay password
	public final static short ACT_MODIFY_PAY_PASSWORD_VERIFY_CODE = 0x65;
	
	//modify pay password with phone
	public final static short ACT_MODIFY_PAY_PWD_WITH_PHONE = 0x66;
	//modify pay password bind phone
	public final static short ACT_MODIFY_PAY_PWD_BIND_PHONE = 0x67;
	//第三方账号校验
	public final static short ACT_USER_AUTH_BY_THIRD_PLATFORM = 0x68;
	
	// 余额查询
	public final static short ACT_GET_BALANCE = 0x67;
	
	//消费记录查询
	public final static short ACT_QUERY_CONSUME_RECORD = 0x69;
	//取91币充值卡ID
	public final static short ACT_91BEAN_RECHARGE = -1;
	
	/**
	 * 0x26d is 621, far above the other codes but still within the range of a short.
	 */
	public final static short ACT_GET_VIRTUAL_BALANCE = 0x26d;
	
	public final static short ACT_GUEST_BIND_THIRD_PLATFORM = 0x6b;
	/**
	 * ACT_GET_ACCOUNT_SERVER_LIST and ACT_GET_ORDER_STATUS below both equal 0x6c, so the server
	 * cannot tell these two requests apart by act code.
	 */
	public final static short ACT_GET_ACCOUNT_SERVER_LIST = 0x6c;
	public final static short ACT_GET_ORDER_STATUS = 0x6c;
	public final static short ACT_GET_ACCOUNT_ROLE_LIST = 0x6d;
}
