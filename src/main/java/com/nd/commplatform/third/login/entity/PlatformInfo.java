/*
 * Plain holder of one configured third-party login entry. It does not override equals or hashCode,
 * so a HashSet keeps every instance, even two with identical fields.
 */
package com.nd.commplatform.third.login.entity;

public class PlatformInfo {
	private Platform platform;
	private String loginClassName;
	private String platformName;
	/**
	 * ThirdLoginManager.init never sets this, so entries built there keep 0.
	 */
	private int iconId;
	private int type;

	public PlatformInfo() {

	}

	public Platform getPlatform() {
		return platform;
	}

	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	public String getLoginClassName() {
		return loginClassName;
	}

	public void setLoginClassName(String loginClassName) {
		this.loginClassName = loginClassName;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
