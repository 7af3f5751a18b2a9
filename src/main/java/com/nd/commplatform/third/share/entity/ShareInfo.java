/*
 * Pairs a Share target with a class-name string. The accessors do no validation, and both fields
 * start null.
 */
package com.nd.commplatform.third.share.entity;

public class ShareInfo {
	private Share share;
	private String shareClassName;
	
	public Share getShare() {
		return share;
	}
	public void setShare(Share share) {
		this.share = share;
	}
	public String getShareClassName() {
		return shareClassName;
	}
	public void setShareClassName(String shareClassName) {
		this.shareClassName = shareClassName;
	}
	
	
}
