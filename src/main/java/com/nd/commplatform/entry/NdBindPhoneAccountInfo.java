/*
 * Plain holder for whether a phone is bound and an account count; both are stored and returned
 * unchanged, with defaults false and 0.
 */
package com.nd.commplatform.entry;

/**
 * 绑定账号信息类
 * 
 */
public class NdBindPhoneAccountInfo {

	private boolean hasBind;

	/**
	 * @hide 返回是否已经绑定
	 * @return
	 */
	public boolean hasBind() {
		return hasBind;
	}

	public void setHasBind(boolean hasBind) {
		this.hasBind = hasBind;
	}

	private int count;

	/**
	 * @hide 返回账号总数
	 * @return
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
