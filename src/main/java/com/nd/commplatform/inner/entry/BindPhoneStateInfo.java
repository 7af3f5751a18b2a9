/*
 * Holds three strings describing a phone-binding state: a mobile format and two delay times. They
 * are set and read through plain accessors with no checks, and all three start as null.
 */
package com.nd.commplatform.inner.entry;

public class BindPhoneStateInfo {
	private String mobileFormat;
	private String delayAddTime;
	private String delayApplyTime;
	public String getMobileFormat() {
		return mobileFormat;
	}
	public void setMobileFormat(String mobileFormat) {
		this.mobileFormat = mobileFormat;
	}
	public String getDelayAddTime() {
		return delayAddTime;
	}
	public void setDelayAddTime(String delayAddTime) {
		this.delayAddTime = delayAddTime;
	}
	public String getDelayApplyTime() {
		return delayApplyTime;
	}
	public void setDelayApplyTime(String delayApplyTime) {
		this.delayApplyTime = delayApplyTime;
	}
	
	
}
