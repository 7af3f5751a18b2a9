/*
 * Holds one login entry that Gson fills from the JSON config read by PlatformConfigReader, each
 * field bound to the JSON key named in its SerializedName annotation. A missing key leaves an int
 * at 0 and a string at null. The accessors only read and write the fields and add no checks.
 */
package com.nd.commplatform.third.mode;

import com.google.gson.annotations.SerializedName;

public class LoginConfig {
	@SerializedName("platform")
	private int platform;
	
	@SerializedName("appIdKey")
	private String appIdKey;
	
	@SerializedName("authClientIdKey")
	private String authClientIdKey;
	
	@SerializedName("loginClassName")
	private String loginClassName;
	
	@SerializedName("name")
	private String name;
	
	/**
	 * Both int fields accept any value without a range check, and nothing here gives them a
	 * meaning.
	 */
	@SerializedName("type")
	private int type;
	
	public int getPlatform() {
		return platform;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	public String getAppIdKey() {
		return appIdKey;
	}
	public void setAppIdKey(String appIdKey) {
		this.appIdKey = appIdKey;
	}
	public String getAuthClientIdKey() {
		return authClientIdKey;
	}
	public void setAuthClientIdKey(String authClientIdKey) {
		this.authClientIdKey = authClientIdKey;
	}
	public String getLoginClassName() {
		return loginClassName;
	}
	public void setLoginClassName(String loginClassName) {
		this.loginClassName = loginClassName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
