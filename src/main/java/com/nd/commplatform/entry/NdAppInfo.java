/*
 * Holds the settings a host app supplies at initialization: app id and key, orientation, debug
 * mode, many login-window visibility flags, third-party platform ids, a log file, a theme and a
 * default list of third-party login platforms. It is a mutable bean with no validation, and
 * defaults come from the field initializers. The default login list and showAllLoginList work as a
 * pair. Setting or adding a list turns the flag off, and setAllDefaultThirdLoginList turns it on
 * without touching the list, so the last of these calls decides the flag.
 */
package com.nd.commplatform.entry;

import android.content.Context;

import com.nd.commplatform.third.login.entity.Platform;

import java.util.ArrayList;
import java.util.List;

/***
 * NdAppInfo
 * This class is a parameter class for Application,initialization.
 * 
 */
public class NdAppInfo {

	/**
	 * Stored by reference, so the Context passed in stays reachable for as long as this object is.
	 */
	private Context ctx;

	/**
	 * 91平台给应用程序分配的应用Id
	 */
	private int appId;
	/**
	 * 91平台给应用程序分配的验证Key
	 */
	private String appKey;
	/**
	 * 屏幕方向
	 */
	private int orientation;

	/**
	 * 调试器模式
	 */
	private int debugMode = 1;
	/**
	 * 是否显示第三方登陆（微信、QQ、微博），默认不显示
	 */
	private boolean thirdPlatformLoginVisible = false;
	/**
	 * 控制是否显示登陆弹窗背景，默认显示
	 */
	private boolean showLoginDialogBg = true;

	/**
	 * 控制是否显示登陆弹窗右上角关闭按钮，默认显示
	 */
	private boolean showLoginDialogCloseIcon = true;

	/**
	 * 是否显示首次初始化进度条
	 */
	private boolean showInitProcessBar = true;

	/**
	 * 是否显示登陆窗口的版本
	 */
	private boolean showLoginVersion = true;

	/**
	 * Third-party platform ids and key, kept as plain strings; each is null until its setter runs,
	 * and nothing here checks them.
	 */
	private String wxAppId;
	private String qqAppId;
	private String wbAppKey;
	/**
	 * Null until setLogFile is called; returned exactly as stored.
	 */
	private String logFile;

	/**
	 * 是否取消自动登录
	 */
	private boolean cancelAutoLogin;

	/**
	 * 主登陆界面类型，默认为账号登陆
	 */
	private int mMainLoginType = MainLoginType.MAIN_TYPE_ACCOUNT;
	/**
	 * 是否需要弹出手机绑定提醒
	 */
	private boolean phoneBindAlterVisible = true;

	/**
	 * 是否需要弹出实名制验证提醒
	 */
	private boolean verifyIdCardAlterVisible = false;

	/**
	 * 登录成功是否输出提示
	 */
	private boolean toastLoginSuccess = true;

	/**
	 * 是否显示快速注册
	 */
	private boolean showFastRegister = true;
	/**
	 * 是否显示游客按钮
	 */
	private boolean showGuestLogin = false;
	/**
	 * 是否兼容刘海屏
	 */
	private boolean showNotch = false;

	/**
	 * 登陆窗口是否可以返回
	 */
	private boolean isCanBack;

	/**
	 * Null until setDefaultThirdLoginList or addDefaultThirdLoginList runs; getDefaultLoginList
	 * returns this same instance, so changes made by the caller show up here.
	 */
	private List<Platform> mDefaultLoginList;

	/**
	 * Null until setTheme is called; any string is accepted.
	 */
	private String theme;

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Any int is accepted; if never set, the value is 0.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public boolean isVerifyIdCardAlterVisible() {
		return verifyIdCardAlterVisible;
	}

	public void setVerifyIdCardAlterVisible(boolean verifyIdCardAlterVisible) {
		this.verifyIdCardAlterVisible = verifyIdCardAlterVisible;
	}

	public boolean isToastLoginSuccess() {
		return toastLoginSuccess;
	}

	public void setToastLoginSuccess(boolean toastLoginSuccess) {
		this.toastLoginSuccess = toastLoginSuccess;
	}

	public boolean isShowFastRegister() {
		return showFastRegister;
	}

	public void setShowFastRegister(boolean showFastRegister) {
		this.showFastRegister = showFastRegister;
	}

	public boolean isShowGuestLogin() {
		return showGuestLogin;
	}

	public void setShowGuestLogin(boolean showGuestLogin) {
		this.showGuestLogin = showGuestLogin;
	}

	public String getWxAppId() {
		return wxAppId;
	}

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public String getQqAppId() {
		return qqAppId;
	}

	public void setQqAppId(String qqAppId) {
		this.qqAppId = qqAppId;
	}

	public String getWbAppKey() {
		return wbAppKey;
	}

	public void setWbAppKey(String wbAppKey) {
		this.wbAppKey = wbAppKey;
	}

	public int getDebugMode() {
		return debugMode;
	}

	/**
	 * Any int is stored without a range check, replacing the initial value of 1.
	 */
	public void setDebugMode(int debugMode) {
		this.debugMode = debugMode;
	}

	public boolean isPhoneBindAlterVisible() {
		return phoneBindAlterVisible;
	}

	public void setPhoneBindAlterVisible(boolean phoneBindAlterVisible) {
		this.phoneBindAlterVisible = phoneBindAlterVisible;
	}

	public boolean isThirdPlatformLoginVisible() {
		return thirdPlatformLoginVisible;
	}

	/**
	 * 是否显示第三方登陆平台
	 * 
	 * @param thirdPlatformLoginVisible
	 */
	public void setThirdPlatformLoginVisible(boolean thirdPlatformLoginVisible) {
		this.thirdPlatformLoginVisible = thirdPlatformLoginVisible;
	}

	public boolean isShowLoginDialogBg() {
		return showLoginDialogBg;
	}

	public void setShowLoginDialogBg(boolean showLoginDialogBg) {
		this.showLoginDialogBg = showLoginDialogBg;
	}

	public boolean isShowLoginDialogCloseIcon() {
		return showLoginDialogCloseIcon;
	}

	public void setShowLoginDialogCloseIcon(boolean showLoginDialogCloseIcon) {
		this.showLoginDialogCloseIcon = showLoginDialogCloseIcon;
	}

	public boolean isShowInitProcessBar() {
		return showInitProcessBar;
	}

	public void setShowInitProcessBar(boolean showInitProcessBar) {
		this.showInitProcessBar = showInitProcessBar;
	}

	public boolean isShowNotch() {
		return showNotch;
	}

	public void setShowNotch(boolean showNotch) {
		this.showNotch = showNotch;
	}

	public boolean isCanBack() {
		return isCanBack;
	}

	/**
	 * The setter drops the "is" prefix that the field and getter carry.
	 */
	public void setCanBack(boolean isCanBack) {
		this.isCanBack = isCanBack;
	}

	public boolean isShowLoginVersion() {
		return showLoginVersion;
	}

	public void setShowLoginVersion(boolean showLoginVersion) {
		this.showLoginVersion = showLoginVersion;
	}

	/**
	 * Replaces the list reference (null is allowed) and clears showAllLoginList, so a specific
	 * list overrides an earlier setAllDefaultThirdLoginList.
	 */
	public void setDefaultThirdLoginList(List<Platform> list) {
		this.mDefaultLoginList = list;
		showAllLoginList = false;
	}

	/**
	 * A null or empty argument returns early and leaves both the list and the flag unchanged.
	 * Otherwise the list is created on first use and the platforms are appended in argument order.
	 * Duplicates are kept, so add(a, b) followed by add(a) gives [a, b, a].
	 */
	public void addDefaultThirdLoginList(Platform... list) {
		if (list == null || list.length == 0) {
			return;
		}
		if (mDefaultLoginList == null) {
			mDefaultLoginList = new ArrayList<Platform>();
		}
		for (int i = 0; i < list.length; i++) {
			// Each element, null included, is appended as is.
			mDefaultLoginList.add(list[i]);
		}
		showAllLoginList = false;
	}

	/**
	 * Only the flag changes; a stored list survives, so getDefaultLoginList still returns it, and
	 * a later set or add turns the flag off again.
	 */
	public void setAllDefaultThirdLoginList() {
		showAllLoginList = true;
	}

	public List<Platform> getDefaultLoginList() {
		return mDefaultLoginList;
	}

	/**
	 * False by default; it is changed by the three list methods above and by setShowAllLoginList.
	 */
	private boolean showAllLoginList;

	public boolean isShowAllLoginList() {
		return showAllLoginList;
	}

	public void setShowAllLoginList(boolean showAllLoginList) {
		this.showAllLoginList = showAllLoginList;
	}

	public int getMainLoginType() {
		return mMainLoginType;
	}

	/**
	 * Any int is accepted; the MainLoginType constants are 0, 1 and 2, and the default is
	 * MAIN_TYPE_ACCOUNT.
	 */
	public void setMainLoginType(int mainLoginType) {
		this.mMainLoginType = mainLoginType;
	}

	public boolean isCancelAutoLogin() {
		return cancelAutoLogin;
	}

	public void setCancelAutoLogin(boolean cancelAutoLogin) {
		this.cancelAutoLogin = cancelAutoLogin;
	}

	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}

	public String getLogFile() {
		return logFile;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
}
