/*
 * Root object that Gson fills from the JSON config. The "login" and "share" arrays become lists of
 * LoginConfig and ShareConfig, and either list stays null when its key is absent.
 */
package com.nd.commplatform.third.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThirdPlatformConfig {

	@SerializedName("login")
	private List<LoginConfig> login;
	
	@SerializedName("share")
	private List<ShareConfig> share;

	public List<LoginConfig> getLogin() {
		return login;
	}

	public void setLogin(List<LoginConfig> login) {
		this.login = login;
	}

	public List<ShareConfig> getShare() {
		return share;
	}

	public void setShare(List<ShareConfig> share) {
		this.share = share;
	}
	
}
