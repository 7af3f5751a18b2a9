/*
 * Bean for one third-party platform entry. App id and name can only be written here, while the
 * platform type can be both set and read.
 */
package com.nd.commplatform.entry;

/**
 * 第三方平台, 平台列表(act 46)的一行
 */
public class NdThirdPartyPlatform {
	private String appId;
	private String platformName;
	private String platformType;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}
}
