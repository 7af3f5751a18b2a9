/*
 * Carries the answer to whether a user must bind a phone: the phone already bound, a need-to-bind
 * flag, whether an activity is running, and its reward text. Values are stored as given, and the
 * flags default to false.
 */
package com.nd.commplatform.inner.entry;

/**
 * @Description: 用户是否需要绑定返回的信息
 */
public class BindStatusInfo {
	// 已绑定手机
	private String phoneNo;

	// 是否需要绑定
	private boolean isNeedBind;

	// 是否有活动
	private boolean hasActivity;

	// 绑定手机获取的奖励描述
	private String activityInfo;

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public boolean isNeedBind() {
		return isNeedBind;
	}

	/**
	 * The bean-style name setNeedBind pairs with the getter isNeedBind, both working on the field
	 * isNeedBind.
	 */
	public void setNeedBind(boolean isNeedBind) {
		this.isNeedBind = isNeedBind;
	}

	public boolean isHasActivity() {
		return hasActivity;
	}

	public void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}

	public String getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}
	
	
}
