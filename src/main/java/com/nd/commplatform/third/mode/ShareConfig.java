/*
 * Holds one share entry that Gson fills from the "share" array of the JSON config, each field
 * bound to the key in its SerializedName annotation. A missing key leaves share at 0 and the
 * strings null. The accessors add no checks.
 */
package com.nd.commplatform.third.mode;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {
	@SerializedName("share")
	private int share;
	
	@SerializedName("appIdKey")
	private String appIdKey;
	
	@SerializedName("shareClassName")
	private String shareClassName;
	
	@SerializedName("name")
	private String name;

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public String getAppIdKey() {
		return appIdKey;
	}

	public void setAppIdKey(String appIdKey) {
		this.appIdKey = appIdKey;
	}

	public String getShareClassName() {
		return shareClassName;
	}

	public void setShareClassName(String shareClassName) {
		this.shareClassName = shareClassName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
