/*
 * Lists the five share targets with fixed codes 0 to 4, and getShare maps a code back to its
 * constant.
 */
package com.nd.commplatform.third.share.entity;

public enum Share {
	WX_SESSION(0),
	WX_TIMELINE(1),
	QQ(2),
	QQ_ZONE(3),
	WEIBO(4);
	
	private int code;
	
	private Share(int code){
		this.code = code;
	}
	
	public static Share getShare(int code){
		switch (code) {
		case 0:
			return WX_SESSION;
		case 1:
			return WX_TIMELINE;
		case 2:
			return QQ;
		case 3:
			return QQ_ZONE;
		case 4:
			return WEIBO;

		// Any other code, such as 9 or -1, falls back to WX_SESSION.
		default:
			return WX_SESSION;
		}
	}
}
