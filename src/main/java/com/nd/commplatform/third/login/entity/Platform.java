package com.nd.commplatform.third.login.entity;

/**
 * 第三方登录平台. The code is the platform type the server and the "login" ints of the config use
 * (QQ 3, WeChat 4); it also orders the platforms.
 */
public enum Platform {
	QQ(3, "QQ"),
	WE_CHAT(4, "WeChat");

	private int code;
	private String name;

	private Platform(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * Like Share.getShare, an unknown code falls back to the first value.
	 */
	public static Platform getPlatform(int code) {
		switch (code) {
		case 4:
			return WE_CHAT;
		default:
			return QQ;
		}
	}
}
