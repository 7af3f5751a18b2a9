/*
 * Serves as the single entry point through which the host app handles account login, registration,
 * passwords, phone binding, balance and order queries, and third-party platform login. Most
 * methods either read or write static fields of ConstantParam and Constant, which hold the
 * session, login flags, app credentials and server addresses. The rest build a one-shot request
 * object from the act packages and start it with the caller's NdCallbackListener, which receives a
 * result code and data. initialize prunes cached files once the stored timeout has passed and may
 * replace server addresses in Constant from XML files on external storage. logout, reset and
 * initAppInfo all clear the shared state through ConstantParam.reset.
 */
package com.nd.commplatform;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.commplatform.act.Bean91BalanceAct;
import com.nd.commplatform.act.ConfirmFindPasswordImgVerifyCodeAct;
import com.nd.commplatform.act.ConfirmFindPasswordVerifyCodeAct;
import com.nd.commplatform.act.ConsumeRecordsByMonthsAct;
import com.nd.commplatform.act.DeleteAccountAct;
import com.nd.commplatform.act.GetAccountRoleListAct;
import com.nd.commplatform.act.GetAccountServerListAct;
import com.nd.commplatform.act.GetBindPhoneAccountAct;
import com.nd.commplatform.act.GetBindPhoneSateAct;
import com.nd.commplatform.act.GetIdCardInfoAct;
import com.nd.commplatform.act.GuestBindThirdPlatformAct;
import com.nd.commplatform.act.GuestLoginAct;
import com.nd.commplatform.act.IMEIAccountListAct;
import com.nd.commplatform.act.InitTransportAisleAct;
import com.nd.commplatform.act.LoginAct;
import com.nd.commplatform.act.LogoutAct;
import com.nd.commplatform.act.ModifyLoginPasswordAct;
import com.nd.commplatform.act.ModifyPayPwdBindPhoneAct;
import com.nd.commplatform.act.ModifyPayPwdWithPhoneAct;
import com.nd.commplatform.act.ModifyPhonePasswordAct;
import com.nd.commplatform.act.OrderStatusSearchAct;
import com.nd.commplatform.act.PhoneRegisterAct;
import com.nd.commplatform.act.PhoneVerifyCodeConfirmAct;
import com.nd.commplatform.act.ReadyRegistAccountAct;
import com.nd.commplatform.act.RegistAct;
import com.nd.commplatform.act.SendFindPasswordVerifyCodeAct;
import com.nd.commplatform.act.SendPhoneLoginRegCodeAct;
import com.nd.commplatform.act.SendPhoneVerifyCodeAct;
import com.nd.commplatform.act.SendRegisterVerifyCodeAct;
import com.nd.commplatform.act.SubmitPhoneLoginRegAct;
import com.nd.commplatform.bind.act.BindPhoneAct;
import com.nd.commplatform.bind.act.CheckAccountSecurityAct;
import com.nd.commplatform.bind.act.GetAccountInfoAct;
import com.nd.commplatform.bind.act.GetBindInfoAct;
import com.nd.commplatform.bind.act.SendBindSMSCodeAct;
import com.nd.commplatform.bind.act.SendUnBindSMSCodeAct;
import com.nd.commplatform.bind.act.UnbindPhoneAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdBindPhoneAccountInfo;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.entry.NdRoleInfo;
import com.nd.commplatform.entry.NdServerInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.inner.entry.AccountInfo;
import com.nd.commplatform.inner.entry.BindResultInfo;
import com.nd.commplatform.inner.entry.BindStatusInfo;
import com.nd.commplatform.inner.entry.NdOrderStatusInfo;
import com.nd.commplatform.inner.entry.PhoneLoginRegCodeInfo;
import com.nd.commplatform.term2.accountact.UserInfoAct;
import com.nd.commplatform.thirdparty.AutoLoginByThirdPlatformAct;
import com.nd.commplatform.thirdparty.GetThirdPartyPlatformListAct;
import com.nd.commplatform.thirdparty.LoginByThirdPlatformAct;
import com.nd.commplatform.thirdparty.UserAuthByThirdPlatformAct;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.GlobalAccountPreferences;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.ManageEmulatorIMEI;
import com.nd.commplatform.util.ND2IconPersistence;
import com.nd.commplatform.util.OAIDProxyInvoke;
import com.nd.commplatform.util.ParamCoder;
import com.nd.commplatform.util.Util;
import com.nd.commplatform.virtualstore.act.VirtualBalanceAct;
import com.nd.net.netengine.CNetHttpTransfer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * sdk的总入口单例类，提供了登录、账号注册、充值等核心功能。
 * 
 */
public class NdCommplatformSdk {

	public static final int ORDER_STATUS_SUCCESS = 3;
	/**
	 * Bit flags for the flag argument of getUserInfo, tested one by one there. For example,
	 * GET_USER_BASE_INFO | GET_USER_EMOTION (value 5) asks for base info and mood but not points.
	 */
	public static final int GET_USER_BASE_INFO 	= 1;		//获取用户基本信息
	public static final int GET_USER_POINT 		= 1 << 1;	//获取用户积分
	public static final int GET_USER_EMOTION 	= 1 << 2;	//获取用户心情
	public static final int PAY_STATUS_SUCCESS 	= 11;		//支付成功状态
	public static final int SUBSTITUTE_PAY_SUCCESS = 21;	//代充值成功
		
	// cache file storage position
	private static final String sLeaderboardDirName = "leaderboard";
	/**
	 * Each of these directory names is handed to its own ND2IconPersistence in
	 * checkPlatformStorage, which runs the storage lifecycle check once per directory.
	 */
	private static final String sAchievementDirName = "achievement";
	private static final String sPortraitDirName = "portrait";
	private static final String sGoodsDirName = "goods";
	private static final String sAppDirName = "app";
	private static final String s3rdPlatformDirName = "3rd_platform";
	
	/**
	 * Created lazily by getInstance and null until the first call; every later call returns this
	 * same object.
	 */
	private static NdCommplatformSdk singleton = null;

	/**
	 * Private, so getInstance is the only way to get the object.
	 */
	private NdCommplatformSdk() {
		
	}

	/**
	 * 
	 * <p>重置应用参数
	 * 
	 * @param context context
	 */
	public void initAppInfo(Context context) {
		// Clears the shared parameters in ConstantParam, with the same effect as reset(); context
		// is not consulted.
		ConstantParam.reset();
	}
	
	/**
	 * Packs the app id, app key, current session and DES key into a ParamCoder.Token and returns
	 * the bytes boxToken produces. The session comes from getSessionId, so it is null when
	 * ndGetLoginStatus reports NotLogin.
	 */
	public byte[] getToken() {
		ParamCoder.Token token = new ParamCoder.Token();
		token.appid = getAppId();
		token.appKey = getInstance().getAppKey();
		token.session = getSessionId();
		token.deskey = getInstance().getDesKey();

		return ParamCoder.boxToken(token);
	}

	/**
	 * 
	 * <p>获取NdCommplatformSdk实例
	 * 
	 * @return 返回NdCommplatformSdk的实例
	 */
	public static NdCommplatformSdk getInstance() {
		// The HTTP transfer is told not to cache header fields only at the moment the singleton is
		// first created; later calls skip this and return the existing instance.
		if (singleton == null) {
			CNetHttpTransfer.getInstance().setCacheHeaderFields(false);
			singleton = new NdCommplatformSdk();
		}

		return singleton;
	}

	/**
	 * 
	 * <p>设置sdk版本号
	 * @param sdkVersion 版本号
	 */
	public void setSdkVersion(String sdkVersion) {
		ConstantParam.sdkVersion = sdkVersion;
	}
	
	/**
	 * 
	 * <p>设置app id
	 * 
	 * @param appId app id
	 */
	public void setAppId(int appId) {
		// Held in static shared state, so the value is global to the process and is read back by
		// getAppId and getToken.
		ConstantParam.appId = appId;
	}
	
	/**
	 * 
	 * <p>获取app id
	 * 
	 * @return app id
	 */
	public int getAppId() {
		return ConstantParam.appId;
	}
	
	/**
	 * 
	 * <p>设置app key
	 * 
	 * @param appKey app key
	 */
	public void setAppKey(String appKey) {
		ConstantParam.appKey = appKey;
	}

	/**
	 * 
	 * <p>获取app key
	 * 
	 * @return app key
	 */
	public String getAppKey() {
		return ConstantParam.appKey;
	}

	/**
	 * Returns the shared array held in ConstantParam, not a copy, so any change the caller makes
	 * to it reaches the key that getToken packs.
	 */
	public byte[] getDesKey() {
		return ConstantParam.desKey;
	}
	
	/**
	 * 
	 * <p>设置微信appId，用于微信登录
	 * 
	 * @param appId appId
	 */
	public void setWxAppId(String appId) {
		ConstantParam.WX_APP_ID = appId;
	}

	/**
	 * 
	 * <p>设置腾讯QQ的ID，用于腾讯QQ登录
	 * 
	 * @param qqAppId 腾讯QQ的appId
	 */
	public void setQQAppId(String qqAppId) {
		ConstantParam.QQ_APP_ID = qqAppId;
	}

	/**
	 * 
	 * <p>设置新浪微博的key，用于新浪微博登录
	 * 
	 * @param appKey key
	 */
	public void setWbAppKey(String appKey) {
		ConstantParam.WB_APP_KEY = appKey;
	}
	
	/**
	 * 
	 * <p>设置主渠道登录类型
	 * 
	 * @param mainType 登录类型
	 */
	public void setMainLoginType(int mainType) {
		ConstantParam.mainType = mainType;
	}
	
	/**
	 * 
	 * <p>关闭自动登录，注销后直接返回登录框
	 * @param cancel 是否关闭自动登录
	 */
	public void setCancelAutoLogin(boolean cancel) {
		ConstantParam.cancelAutoLogin = cancel;
	}
	
	/**
	 * 
	 * <p>设置log日志的路径
	 * 
	 * @param logPath 保存路径
	 */
	public void setLogFile(String logPath) {
		LogDebug.setLogPath(logPath);
	}

	/**
	 * 
	 * <p>获取app name
	 * 
	 * @return app name
	 */
	public String getAppName() {
		return ConstantParam.appName;
	}

	/**
	 * 判断用户是否已经登录
	 * 
	 * @return 返回boolean值，true表示已经登录，false表示未登录
	 */
	public boolean isLogined() {
		// Only ConstantParam.isLogin decides this. Guest sessions tracked by isGuestLogin do not
		// count, so getLoginAccount, getLoginUin, getIdCardInfo, logout and getLoginServerTime all
		// treat a guest as not logged in.
		return ConstantParam.isLogin;
	}

	public String getAutoCookie(){
		return ConstantParam.autoCookie;
	}
	
	/**
	 * The same sign is passed as the second constructor argument by getAccountServerList and
	 * getAccountRoleList.
	 */
	public String getAutoLoginSign(){
		return ConstantParam.autoLoginSign;
	}

	/**
	 * 
	 * <p>获取充值界面的url
	 * 
	 * @return url
	 */
	public String getReChargingURL(Context context) {
		// SIM presence becomes the flag "1" or "0", and the base address comes from AddressActUtil
		// for act -1 and Constant.webPayUrl. With a SIM and session abc, the tail is
		// ?SessionId=abc&HasSimCard=1. When getSessionId returns null, string concatenation
		// inserts the text null.
		String HasSimCard = Util.hasSimCard(context) ? "1" : "0";
		String baseUrl = AddressActUtil.getUrlByAct(-1, Constant.webPayUrl);
		String url = baseUrl + "?SessionId=" + getSessionId() + "&HasSimCard=" + HasSimCard;
		return url;
	}

	/**
	 * 
	 * <p>获取sessionid
	 * 
	 * @return session id
	 */
	public String getSessionId() {
		// Returns null only when neither account login nor guest login is active; a guest-only
		// session still gets ConstantParam.sessionId.
		if (ndGetLoginStatus() == NdLoginStatus.NotLogin) {
			return null;
		}
		return ConstantParam.sessionId;
	}
	
	/**
	 * 
	 * <p>获取IMEI绑定的账号列表
	 * 
	 * @param context context
	 * @param callback 接收获取的账号列表
	 */
	public void getImeiAccountList(Context context, NdCallbackListener<ArrayList<String>> callback) {
		new IMEIAccountListAct().req(context, callback);
	}

	/**
	 * 
	 * <p>初始化应用通信，登录应用前必须要完成此步骤。
	 * 
	 * @param context context
	 * @param callBackListener 接收处理登录的结果
	 */
	public void initTransportAisle(Context context, NdCallbackListener callBackListener) {
		// The constructor takes the context and listener, and req() starts the request.
		// ndSwitchAccount reuses this method to rerun the channel setup.
		new InitTransportAisleAct(context, callBackListener).req();
	}

    /**
	 * 
	 * <p>按照登录参数发起登录
	 * 
	 * @param loginConfig 登录参数
	 * @param context context
	 * @param callBackListener 接收登录完成后结果
	 * @param onProcessLoginListener 处理登录过程
	 * @return 返回boolean值，true表示已发起登录，false表示参数无效
	 */
	public boolean login(NdLoginConfig loginConfig, Context context, NdCallbackListener callBackListener, 
			NdMiscCallbackListener.OnLoginProcessListener onProcessLoginListener) {
		// A null or invalid config is reported through the callback with code -100 and the config
		// itself, so callBackListener must be non-null even on this early path.
		if (null == loginConfig || !loginConfig.isValid()) {
			callBackListener.callback(-100, loginConfig);
			return false;
		}

		// The process listener is stored globally only when one is given; passing null keeps
		// whatever an earlier call set.
		if (onProcessLoginListener != null)
		NdMiscCallbackListener.setOnLoginProcessListener(onProcessLoginListener);
		
		// getLoginReqType always yields ConstantActCode.ACT_LOGIN_NEW and loginReq always returns
		// true, so this method returns false only on the invalid-config path.
		short reqType = getLoginReqType();
		return loginReq(reqType, loginConfig, context, callBackListener);
	}

	/**
	 * 退出应用，当用户选择登出时，需要调用该函数。
	 * 
	 * @param context context
	 * @param callback 获知调用结果
	 */
	public void logout(Context context, NdCallbackListener callback) {
		// Returns without calling the callback when no account is logged in, so a guest-only
		// session is left untouched here.
		if (!isLogined())
			return;

		// req is called before the shared state is reset, so anything the logout request reads at
		// that moment still sees the logged-in values. Afterwards reset wipes them, and sessionId
		// is also set to null explicitly.
		new LogoutAct().req(context, callback);
		ConstantParam.reset();
		ConstantParam.sessionId = null;

	}
	
	/**
	 * 
	 * <p>身份证信息查询
	 * 
	 * @param context conext
	 * @param callBackListener 接收查询结果
	 */
	public void getIdCardInfo(Context context, NdCallbackListener<NdIdCardInfo> callBackListener) {
		// Stops early with ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN and a null result. Otherwise the
		// request is made for the logged-in account name from getLoginAccount.
		if (!isLogined()) {
			callBackListener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN, null);
			return;
		}
		
		new GetIdCardInfoAct(context, callBackListener).req(getLoginAccount());
	}

	public void reset() {
		ConstantParam.reset();
	}

	/**
	 * <p>发起登录请求，普通账号或第三方平台自动登录
	 * @param reqType 请求类型
	 * @param loginConfig 登录参数
	 * @param context 上下文
	 * @param callBackListener 登录结果回调
	 * @return 总是返回true
	 */
	public boolean loginReq(short reqType, NdLoginConfig loginConfig, Context context, NdCallbackListener callBackListener) {
		// A third-party type of 0 selects ordinary account login with user name, password, verify
		// code and auto-login flag, plus a final 0. Any other type goes to third-party auto login
		// with the config's third-party id and password. The config is not validated here, so
		// direct callers that bypass login must pass a non-null, meaningful config.
		if (loginConfig.getThirdPlatformType() == 0) {
			new LoginAct(context, callBackListener, reqType).req(loginConfig.getUserName(), loginConfig.getPassword(),
					loginConfig.getVerifyCode(), loginConfig.isAutoLogin(), 0);
		} else {
			autoLoginByThirdPlatform(loginConfig.getThirdPlatformType(), loginConfig.getThirdPlatformId(),
					loginConfig.getPassword(), context, callBackListener);
		}
		return true;
	}

	/**
	 * <p>切换账号，重新初始化应用通信
     * @param context 调用的上下文
     * @param onLoginProcessListener 处理登录过程
     * @param callBackListener 处理登录回调
     */
	public void ndSwitchAccount(Context context, NdMiscCallbackListener.OnLoginProcessListener onLoginProcessListener,
			final NdCallbackListener callBackListener) {
		// As in login, a null process listener leaves the previously stored one in place.
		if (onLoginProcessListener != null)
			NdMiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
		
		// The inner listener only forwards code and result, so callBackListener sees exactly what
		// initTransportAisle reports. No login state is cleared here before the channel is set up
		// again.
		initTransportAisle(context, new NdCallbackListener() {

			@Override
			public void callback(int code, Object result) {
				callBackListener.callback(code, result);
			}
			
		});
	}

	/**
	 * 
	 * <p>获取登录的账号
	 * 
	 * @return 登录的账号
	 */
	public String getLoginAccount() {
		// Null unless isLogined is true, so a guest session gets null here even though
		// getSessionId returns its session.
		if (!isLogined())
			return null;

		return ConstantParam.userName;
	}

	/**
	 * 
	 * <p>登录uin
	 * 
	 * @return uin
	 */
	public String getLoginUin() {
		if (!isLogined())
			return null;

		return ConstantParam.uin;
	}
	
	/**
	 * 
	 * <p>获取昵称
	 * 
	 * @return 昵称
	 */
	public String getNickName() {
		// Unlike getLoginAccount there is no login check; the stored value is returned as is,
		// which may be null.
		return ConstantParam.nickName;
	}
	
	/**
	 * <p>获取当前登录的平台类型
	 * @return 当前登录的平台类型
	 */
	public int getLoginPlatformType() {
		return ConstantParam.thirdPlatformType;
	}
	
	/**
	 * 判断是否是游客登录
	 * 
	 * @return true 游客登录, false 非游客登录
	 */
	public boolean isGuest() {
		// Compares the platform type with ConstantParam.GUEST_LOGIN. This reads a different field
		// from isGuestLogin, and isGuestLogin is the one ndGetLoginStatus consults.
		return ConstantParam.thirdPlatformType == ConstantParam.GUEST_LOGIN;
	}

	/**
	 * <p>获取机器的唯一码
	 * 
	 * @return 唯一码
	 */
	public String getUniqueId(Context context) {
		// A new ManageEmulatorIMEI is made on every call; nothing is cached in this class.
		return new ManageEmulatorIMEI().getIMEI(context);
	}
	
	/**
	 * <p>获取头像信息
	 * @return 头像URL地址
	 */
	public String getHeadImg() {
		return ConstantParam.headImg;
	}
	
	public int getNType(){
		return ConstantParam.nType;
	}
	
	/**
	 * 是否设置了密码
	 * @param status 是否已设置密码
	 */
	public void setHasSetPassword(boolean status) {
		ConstantParam.hasSetPassword = status;
	}
	
	/**
	 * <p>获取预注册用户名
	 * @param context 上下文
	 * @param callback 获取结果
	 */
	public void getPreRegisterAccount(Context context, NdCallbackListener<String> callback) {
		new ReadyRegistAccountAct().req(context, callback);
	}
	
	/**
	 * <p>注册
	 * @param username 用户名
	 * @param password 密码
	 * @param verifyCode 验证码
	 * @param autoLogin 是否自动登录
	 * @param agreeProtocol 是否同意条款
	 * @param context 上下文
	 * @param callback 注册结果
	 */
	public void register(String username, String password, String verifyCode, 
			boolean autoLogin, boolean agreeProtocol, Context context,NdCallbackListener callback) {
		new RegistAct(context, callback).req(username, password, verifyCode, autoLogin);
	}
	
	/**
	 * <p>重设密码
	 * @param oldPassword 原密码
	 * @param newPassword 新密码
	 * @param context 上下文
	 * @param callback 重设结果
	 */
	public void changePassword(String oldPassword, String newPassword, Context context,NdCallbackListener callback) {
		new ModifyLoginPasswordAct().req(oldPassword, newPassword, context, callback);
	}

	/**
	 * <p>获取个人信息
	 * @param userName 用户名
	 * @param flag 获取标志，{@link #GET_USER_BASE_INFO}、{@link #GET_USER_POINT}、{@link #GET_USER_EMOTION}的组合
	 * @param context 上下文
	 * @param callback 获取结果
	 */
	public void getUserInfo(String userName,int flag, Context context, NdCallbackListener<NdUserInfo> callback) {
		// Each flag bit becomes the string "1" or "0". For flag 3 (base | point) the request gets
		// base "1", point "1" and emotion "0", and bits beyond the three constants have no effect.
		String getBase = (flag&GET_USER_BASE_INFO) != 0?"1":"0";
		String getPoint = (flag&GET_USER_POINT) !=0?"1":"0";

		String getEmotion = (flag&GET_USER_EMOTION)!=0?"1":"0";
		new UserInfoAct().req(userName, getBase, getPoint, getEmotion, context, callback);
	}
	
	/**
	 * <p>获取91豆余额
	 * @param context 上下文
	 * @param callback 获取结果
	 */
	public void get91BeanBalance(Context context, NdCallbackListener<NdVirtualCurrencyBalance> callback) {
		new VirtualBalanceAct().req(context, callback);
	}
	
	/**
	 * <p>获取余额
	 * @param context 上下文
	 * @param callback 获取结果
	 */
	public void bean91Balance(Context context, NdCallbackListener<Double> callback) {
		// Uses a different request from get91BeanBalance, and its callback receives a Double
		// instead of an NdVirtualCurrencyBalance.
		new Bean91BalanceAct().req(context, callback);
	}
	
	/**
	 * <p>检查是否需要验证支付密码
	 * @return 结果
	 */
	public boolean isVerifyPayPassword() {
		// Verification is required by default: null or any text other than exactly "0" returns
		// true. Only "0" returns false, so a padded " 0" still requires the pay password.
		String isVerifyPayPassword = ConstantParam.needCheckPayPassword;
		if (isVerifyPayPassword == null) {
			return true;
		}
		return !isVerifyPayPassword.equals("0");
	}
	
	/**
	 * <p>按照月份获取交易历史信息
	 * @param pagination 分页数据
	 * @param context 上下文
	 * @param month 月份
	 * @param callback 获取结果
	 */
	public void getPayRecordByMonth(NdPagination pagination, Context context, String month, NdCallbackListener<NdPageList<NdPayRecord>> callback) {
		// Page index and size are read from pagination, so it must be non-null; the app id comes
		// from shared state, not from the caller.
		new ConsumeRecordsByMonthsAct(context, getAppId(),
				pagination.getPageIndex(), pagination.getPageSize(), month, callback).req();
	}
	
	/**
	 * <p>查询指定交易的交易信息
	 * @param orderSerial 订单号
	 * @param context 上下文
	 * @param callback 获取结果
	 */
	public void searchPayResultInfo(String orderSerial, Context context,
			NdCallbackListener<NdOrderStatusInfo> callback) {
		new OrderStatusSearchAct().req(orderSerial, context, callback);
	}
	
	public short getLoginReqType()
	{
		// A fixed value that login passes to loginReq for every ordinary login request.
		return ConstantActCode.ACT_LOGIN_NEW;
	}
	
	/**
	 * <p>初始化sdk 
	 * <p>除了初始化，目前还干了清理缓存文件功能
     */
	public void initialize() {
		// Debug mode is forced off first, then cached storage is pruned, then the debug XML files
		// are read. A setDebugMode call made before initialize is therefore overwritten.
		ConstantParam.isDebug = false;
		checkPlatformStorage();
		initDebugUrl();
	}

	/**
	 * <p>sdk初始化获取oaid，无论成功与否都回调0
	 * @param context 上下文
	 * @param callbackListener 完成回调
     */
	public void initOaid(Context context,NdCallbackListener callbackListener) {
		// The caller's callback gets code 0 and null on both success and failure. Only success
		// stores the id in ConstantParam.oaid and logs it, so callers must inspect oaid to tell
		// the two cases apart.
		Util.getDeviceOAID(context, new OAIDProxyInvoke.InvokeCallback() {
			@Override
			public void onSuccess(String oasid) {
				ConstantParam.oaid= oasid;
				LogDebug.d("NdCommplatformSdk", "oaid="+ oasid,context);
				callbackListener.callback(0,null);
			}

			@Override
			public void onFailed(String msg) {
				callbackListener.callback(0,null);
			}
		});
	}

	private void initDebugUrl() {
		// None of the debug overrides apply unless external storage is mounted.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		// A null or empty storage path falls back to /sdcard.
		if (sdPath == null || sdPath.equals(""))
			sdPath = "/sdcard";
			
		// The version-update flag file is always consulted. The address overrides in debugUrl.xml
		// are applied only when ConstantParam.isExternalNet is false, and that flag is not changed
		// in this class.
		versionUpdateDebug(sdPath);
		if (ConstantParam.isExternalNet) {
			return;
		}
		
		initInnerNet(sdPath);
	}
	
	/**
	 * 
	 * <p>是否测试环境
	 * 
	 * @return ture,测试环境，false,正式环境
	 */
	public boolean isTestEnv() {
		// Reports a test environment whenever the active Constant.url differs from
		// Constant.outUrl. Any override from setTestUrl or debugUrl.xml makes this true unless it
		// happens to equal outUrl.
		return !Constant.outUrl.equals(Constant.url);
	}
	
	/**
	 * 
	 * <p>切换测试服务地址
	 */
	public void setTestUrl(int type) {
		// Cases 1 to 5 each swap the user, web pay, pay and image verify addresses to one preset
		// group, all using IN_RSA_MODEL_HEX. The verified and mobile-safe base addresses become
		// the same test page in every case, and getVerifiedUrl and getMobileSafeUrl append site
		// flags to those bases.
		switch (type) {
		case 1://原内网
			Constant.url = Constant.inUrl;
			Constant.webPayUrl = Constant.InWebPayUrl;
			Constant.payUrl = Constant.InpayUrl;
			Constant.RSA_MODEL_HEX = Constant.IN_RSA_MODEL_HEX;
			Constant.imgVerifyUrl = Constant.inImgVerifyUrl;
			Constant.verifiedURL = "https://testreg.example/simple/center/SpecialPage/SDK.ashx?SiteFlag=";
			Constant.mobileSafeUrl = "https://testreg.example/Simple/Center/SpecialPage/SDK.ashx?SiteFlag=";
			break;
		case 2://新内网1
			Constant.url = Constant.newInUrl;
			Constant.webPayUrl = Constant.NewInWebPayUrl;
			Constant.payUrl = Constant.NewInpayUrl;
			Constant.RSA_MODEL_HEX = Constant.IN_RSA_MODEL_HEX;
			Constant.imgVerifyUrl = Constant.newInImgVerifyUrl;
			Constant.verifiedURL = "https://testreg.example/simple/center/SpecialPage/SDK.ashx?SiteFlag=";
			Constant.mobileSafeUrl = "https://testreg.example/Simple/Center/SpecialPage/SDK.ashx?SiteFlag=";
			break;
		case 3://新内网2
			Constant.url = Constant.tlUrl;
			Constant.webPayUrl = Constant.TlWebPayUrl;
			Constant.payUrl = Constant.TlpayUrl;
			Constant.RSA_MODEL_HEX = Constant.IN_RSA_MODEL_HEX;
			Constant.imgVerifyUrl = Constant.tlImgVerifyUrl;
			Constant.verifiedURL = "https://testreg.example/simple/center/SpecialPage/SDK.ashx?SiteFlag=";
			Constant.mobileSafeUrl = "https://testreg.example/Simple/Center/SpecialPage/SDK.ashx?SiteFlag=";
			break;
		case 4://测试环境
			Constant.url = Constant.zcUrl;
			Constant.webPayUrl = Constant.ZcWebPayUrl;
			Constant.payUrl = Constant.ZcPayUrl;
			Constant.RSA_MODEL_HEX = Constant.IN_RSA_MODEL_HEX;
			Constant.imgVerifyUrl = Constant.zcImgVerifyUrl;
			Constant.verifiedURL = "https://testreg.example/simple/center/SpecialPage/SDK.ashx?SiteFlag=";
			Constant.mobileSafeUrl = "https://testreg.example/Simple/Center/SpecialPage/SDK.ashx?SiteFlag=";
			break;
		case 5://测试环境
			Constant.url = Constant.lwUrl;
			Constant.webPayUrl = Constant.lwWebPayUrl;
			Constant.payUrl = Constant.lwPayUrl;
			Constant.RSA_MODEL_HEX = Constant.IN_RSA_MODEL_HEX;
			Constant.imgVerifyUrl = Constant.lwImgVerifyUrl;
			Constant.verifiedURL = "https://testreg.example/simple/center/SpecialPage/SDK.ashx?SiteFlag=";
			Constant.mobileSafeUrl = "https://testreg.example/Simple/Center/SpecialPage/SDK.ashx?SiteFlag=";
			break;

		// Any other type leaves every address unchanged; no case here restores Constant.outUrl.
		default:
			break;
		}
	}

	/**
	 * Looks for debugUrl.xml directly under the storage root; when the file is missing, all
	 * addresses stay as they were.
	 */
	private void initInnerNet(String sdPath) {
		StringBuilder sBuilder = new StringBuilder(sdPath)
				.append(File.separator).append("debugUrl.xml");
		File file = new File(sBuilder.toString());

		if (!file.exists()) {
			return;
		}
		
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = builderFactory
					.newDocumentBuilder();
			Document docment = documentBuilder.parse(file);
			Element root = docment.getDocumentElement();
			if (root == null) {
				return;
			}
			
			// Only the root's direct children are examined, and whitespace text nodes between
			// elements are skipped by the ELEMENT_NODE check below.
			NodeList nodeList = root.getChildNodes();
			if (nodeList == null) {
				return;
			}
			
			int listSize = nodeList.getLength();
			for (int i = 0; i < listSize; i++) {
				// 将节点转化为元素，可以设值取值
				Node node = nodeList.item(i);
				if (node.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element e = (Element) node;
				// Tag names match case-insensitively, and the value is the element's first child
				// text. For example, <ActPayUrl>x</ActPayUrl> sets Constant.payUrl to x. Unknown
				// tags are ignored, and when a tag repeats, the last occurrence wins.
				String nodeName = e.getNodeName();
				String value = e.getFirstChild().getNodeValue();
				if (nodeName.equalsIgnoreCase("ActUserCenterUrl")) {
					Constant.url = value;
				} else if (nodeName.equalsIgnoreCase("ActPayUrl")) {
					Constant.payUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActPayUrlTest")) {
					Constant.payUrlTest = value;
				} else if (nodeName.equalsIgnoreCase("ActRechargeUrl")) {
					Constant.rechargeUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActFPUrl")) {
					Constant.fpUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActMessageUrl")) {
					Constant.mpUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActWebRechargeUrl")) {
					Constant.webPayUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActImgVerifyUrl")) {
					Constant.imgVerifyUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActVerifiedUrl")) {
					Constant.verifiedURL = value;
				} else if (nodeName.equalsIgnoreCase("ActRankUrl")) {
					Constant.rankUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActShopUrl")) {
					Constant.shopUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActAnalystUrl")) {
					Constant.analystUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActVirtualPayUrl")) {
					Constant.virtualPayUrl = value;
				} else if (nodeName.equalsIgnoreCase("ActCustomVirtualPayUrl")) {
					Constant.customVirtualPayUrl = value;
				}
			}
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			return;
		} catch (SAXException e1) {
			e1.printStackTrace();
			return;
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}

	}

	/**
	 * Sets ConstantParam.isVersionUpdateDebug only when the root is named versionupdate_debug in
	 * any case and its first child text trims to exactly "true"; this method never sets the flag
	 * back to false.
	 */
	private void versionUpdateDebug(String sdPath) {
		StringBuilder sBuilder = new StringBuilder(sdPath)
				.append(File.separator).append("versionupdate_debug.xml");

		File file = new File(sBuilder.toString());

		if (!file.exists()) {
			return;
		}

		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
			Document docment = documentBuilder.parse(file);

			Element root = docment.getDocumentElement();

			String nodeName = root.getNodeName();
			String value = root.getFirstChild().getNodeValue();
			if (nodeName.equalsIgnoreCase("versionupdate_debug")
					&& value != null && value.trim().equals("true")) {
				ConstantParam.isVersionUpdateDebug = true;
			}

		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			return;
		} catch (SAXException e1) {
			e1.printStackTrace();
			return;
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
	}
	
	/**
	 * Cleanup runs only when external storage is mounted and GlobalAccountPreferences.timeout()
	 * returns true. mark() is called after the icon and app storage checks have run, and the
	 * contact cache is removed afterwards.
	 */
	private void checkPlatformStorage() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		
		if (!GlobalAccountPreferences.timeout()) {
			return;
		}
		
		// Each cache directory gets its own persistence object and lifecycle check, in this fixed
		// order.
		new ND2IconPersistence(sPortraitDirName).checkIconStorageLifeCycle();
		new ND2IconPersistence(sAppDirName).checkIconStorageLifeCycle();
		new ND2IconPersistence(sAchievementDirName).checkIconStorageLifeCycle();
		new ND2IconPersistence(s3rdPlatformDirName).checkIconStorageLifeCycle();
		new ND2IconPersistence(sLeaderboardDirName).checkIconStorageLifeCycle();
		new ND2IconPersistence(sGoodsDirName).checkIconStorageLifeCycle();
		
		Util.checkAppStorageLifeCyle();
		GlobalAccountPreferences.mark();

		try {
			// Files directly inside the contact cache are deleted first, because File.delete
			// cannot remove a non-empty directory; a subdirectory that still has content stops the
			// final delete. Any exception is only printed.
			File cacheContactDir = new File(ConstantParam.getLoginUserContactPath());
			if(cacheContactDir.isDirectory()){
				File[] children = cacheContactDir.listFiles();
				if(children != null){
					for(File file : children){
						file.delete();
					}
				}
				cacheContactDir.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * 获取服务器时间戳
	 * @return 返回服务器时间戳
	 */
	public String getLoginServerTime() {
		// Null unless an account is logged in; a guest-only session also gets null.
		if(isLogined() == true) {
			return ConstantParam.serverTime;
		} else {
			return null;
		}
	}

	/**
	 * 根据订单ID获取流水下载管理器支付结果
	 * @param strOrderSerial 流水ID
	 * @return -18004--参数错误或者没有结果,0--成功,-18003--失败,除以上情况都为-18004
	 * 收到返回结果后,调用removeUniPayResultBySerial(strOrderSerial)清除
	 */
	public int getUniPayResult(String strOrderSerial) {
		// A missing map, a null serial, a missing entry or blank text all give -18004. Exactly "0"
		// gives 0, and any other text such as "1" gives -18003. The entry stays in the map until
		// removeUniPayResultBySerial is called.
		if (ConstantParam.payResult == null || strOrderSerial == null)
			return -18004;
		String result = ConstantParam.payResult.get(strOrderSerial); 
		if (result == null || result.trim().equals("".trim()))
			return -18004;

		if (result != null && !result.trim().equals("".trim())) {
			if (result.equals("0"))
				return 0;
		}
		return -18003;
	}

	/**
	 * 根据订单ID释放流水下载管理器支付结果
	 * @param strOrderSerial 流水ID
	 * 收到返回结果后,调用removeUniPayResultBySerial(strOrderSerial)清除
	 */
	public void removeUniPayResultBySerial(String strOrderSerial) {
		// A null serial or a missing map is ignored without effect.
		if (strOrderSerial == null || ConstantParam.payResult == null)
			return;
		ConstantParam.payResult.remove(strOrderSerial);
	}
	
	/**
	 * <p>第三方平台登录
	 * @param type 登录方式
	 * @param thirtPlatformId 登录账号
	 * @param password 登录密码
	 * @param context 调用上下文
	 * @param callBackListener 登录结果回调
	 */
	public void loginByThirdPlatform(int type, String thirtPlatformId, String password, Context context, 
			NdCallbackListener callBackListener) {
		new LoginByThirdPlatformAct(context, callBackListener).req(type, thirtPlatformId, password);
	}
	
	/**
	 * <p>第三方平台自动登录
	 * @param type 登录方式
	 * @param thirtPlatformId 登录账号
	 * @param password 登录密码
	 * @param context 调用上下文
	 * @param callBackListener 登录结果回调
	 */
	public void autoLoginByThirdPlatform(int type, String thirtPlatformId, String password, Context context, 
			NdCallbackListener callBackListener) {
		// loginReq uses this path for every config whose third-party type is non-zero.
		new AutoLoginByThirdPlatformAct(context, callBackListener).req(type, thirtPlatformId, password);
	}
	
	/**
	 * <p>获取第三方平台登录配置列表
	 * @param context 上下文
	 * @param callBackListener 获取结果 {@link NdThirdPartyPlatform}
	 */
	public void getThirdPartyPlatformList(Context context, final NdCallbackListener<Map<String, NdThirdPartyPlatform>> callBackListener) {
		// A non-empty cached ConstantParam.thirdList is answered at once with code 0 and no
		// request; with a null listener nothing is reported at all.
		if (ConstantParam.thirdList != null && !ConstantParam.thirdList.isEmpty()) {
			if (callBackListener != null) {
				Map<String, NdThirdPartyPlatform> ret = new HashMap<String, NdThirdPartyPlatform>();
				for (NdThirdPartyPlatform platform : ConstantParam.thirdList) {
					// Entries are keyed by platform type, so when two share a type, the later one
					// in list order replaces the earlier.
					ret.put(platform.getPlatformType(), platform);
				}
				callBackListener.callback(0, ret);
			}
			return;
		}
		
		NdCallbackListener callback = new NdCallbackListener<List<NdThirdPartyPlatform>>() {
			
			@Override
			public void callback(int resultCode, List<NdThirdPartyPlatform> list) {
				if (callBackListener != null) {
					// The inner listener's getRspJson() and getResult() are copied onto the
					// caller's listener before its callback runs, on every path below.
					callBackListener.setData(getRspJson(), getResult());
					// 请求失败且无数据时使用默认的第三方登录列表
					if (resultCode == NdErrorCode.ND_COM_PLATFORM_ERROR_NETWORK_FAIL && 
							(list == null || list.isEmpty()) && 
							ConstantParam.defThirdLoginList != null && 
							!ConstantParam.defThirdLoginList.isEmpty()) {
						Map<String, NdThirdPartyPlatform> ret = new HashMap<String, NdThirdPartyPlatform>();
						for (NdThirdPartyPlatform platform : ConstantParam.defThirdLoginList) {
							ret.put(platform.getPlatformType(), platform);
						}
						// The default list is reported with code 0, so the caller sees success
						// together with the default map.
						callBackListener.callback(0, ret);
					} else {				
						Map<String, NdThirdPartyPlatform> ret = new HashMap<String, NdThirdPartyPlatform>();
						if (list != null) {
							for (NdThirdPartyPlatform platform : list) {
								ret.put(platform.getPlatformType(), platform);
							}
						}
						// Every other outcome passes the original code through, with an empty map
						// when list is null.
						callBackListener.callback(resultCode, ret);
					}
				}
			}			
		};
		
		new GetThirdPartyPlatformListAct().req(context, callback);
	}
	
	/**
	 * <p> 删除账号
	 * @param userName 账号名称
	 * @param context 调用上下文
	 * @param callBackListener 删除结果回调
	 */
	public void deleteAccount(String userName, Context context, 
			NdCallbackListener callBackListener) {
		new DeleteAccountAct().req(userName, context, callBackListener);
	}
	
	public void setDebugMode(int mode) {
		// Any non-zero mode turns debug on; initialize later forces it back to false.
		ConstantParam.isDebug = mode != 0;
	}
	
	public boolean isDebugMode() {
		return ConstantParam.isDebug;
	}
	
	/**
	 * <p>绑定手机号
	 * @param userName 待绑定账号
	 * @param mobileCode 验证码
	 * @param context 调用上下文
	 * @param callBackListener 绑定结果回调
	 */
	
	public void bindPhoneNo(String userName, String mobileCode, Context context, 
			NdCallbackListener<BindResultInfo> callBackListener) {	
		new BindPhoneAct(context, mobileCode, userName, callBackListener).req();
	}
	
	/**
	 * <p>获取手机绑定信息
	 * @param context 调用上下文
	 * @param callBackListener 结果回调
	 */
	public void getBindInfo(Context context, NdCallbackListener<BindStatusInfo> callBackListener) {
		new GetBindInfoAct().req(context, callBackListener);
	}
	
	/**
	 * <p>获取账号安全信息
	 * @param context 调用上下文
	 * @param callBackListener 返回信息
	 */
	public void checkAccountSecurity(Context context, NdCallbackListener<String> callBackListener) {
		new CheckAccountSecurityAct().req(context, callBackListener);
	}
	
	/**
	 * <p>发送绑定验证码
	 * @param phoneNo 待绑定号码
	 * @param context 调用上下文
	 */
	public void sendBindSMSCode(String phoneNo, Context context, NdCallbackListener callBackListener) {
		new SendBindSMSCodeAct().req(phoneNo, context, callBackListener);
	}
	
	/**
	 * <p>发送解绑定验证码
	 * @param phoneNo 待解绑号码
	 * @param context 调用上下文
	 */
	public void sendUnBindSMSCode(String phoneNo, Context context, NdCallbackListener<BindStatusInfo> callBackListener) {
		new SendUnBindSMSCodeAct().req(phoneNo, context, callBackListener);
	}
	
	/**
	 * <p>解绑手机号
	 * @param mobileCode 验证码
	 * @param phoneNo 待解绑号码
	 * @param context 调用上下文
	 */
	public void unBindPhone(String mobileCode, String phoneNo, Context context, NdCallbackListener<Boolean> callBackListener) {
		new UnbindPhoneAct().req(mobileCode, phoneNo, context, callBackListener);
	}
	
	/**
	 * This is the flag ndGetLoginStatus consults, separate from the platform-type check in
	 * isGuest.
	 */
	public boolean isGuestLogin() {
		return ConstantParam.isGuestLogin;
	}
	
	public void setRestartWhenSwitchAccount(boolean restartWhenSwitchAccount) {
		ConstantParam.sRestartWhenSwitchAccount = restartWhenSwitchAccount;
	}
	
	/**
	 * 获取切换账号时是否重启游戏
	 * @return 结果
	 */
	public boolean isRestartWhenSwitchAccount() {
		return ConstantParam.sRestartWhenSwitchAccount; 
	}
	
	/**
	 * 获取账号登录状态
	 * @return 登录状态
	 */
	public NdLoginStatus ndGetLoginStatus() {
		// Account login takes precedence: if both isLogin and isGuestLogin are set, AccountLogin
		// is returned.
		if (isLogined()) {
			return NdLoginStatus.AccountLogin;
		}
		
		if (isGuestLogin()) {
			return NdLoginStatus.GuestLogin;
		}
		return NdLoginStatus.NotLogin;
	}
	
	/**
	 * 第三方账号登录是否是新账号
	 * @return true:是新账号
	 */
	public boolean isThirdLoginNewUser(){
		return ConstantParam.isThirdLoginNewUser;
	}
	
	/**
	 * <p>发送注册验证码
	 * @param phoneNo 待注册号码
	 * @param context 上下文
	 * @param callBackListener 获取结果
	 */
	public void sendRegisterVerifyCode(String phoneNo, Context context, 
			NdCallbackListener callBackListener) {
		new SendRegisterVerifyCodeAct().req(phoneNo, context, callBackListener);
	}
	
	public void phoneRegister(String phoneNo, String mobileCode, String pwd, Context context,
			NdCallbackListener calBackListener)
	{
		// Unlike register, no auto-login flag is passed; the request carries only the number, the
		// SMS code and the password.
		new PhoneRegisterAct(context, calBackListener).req(phoneNo, mobileCode, pwd);
	}
	
	/**
	 * <p>发送修改密码验证码
	 * @param userName 账号名
	 * @param phoneNo 手机号码
	 * @param context 上下文
	 * @param callBackListener 获取结果
	 */
	public void sendFindPasswordVerifyCode(String userName, String phoneNo, Context context, 
			NdCallbackListener callBackListener) {
		new SendFindPasswordVerifyCodeAct().req(userName, phoneNo, context, callBackListener);
	}
	
	public void confirmFindPasswordImgVerifyCode(String userName, String verifyCode, Context context, 
			NdCallbackListener<BindStatusInfo> callBackListener) {
		new ConfirmFindPasswordImgVerifyCodeAct().req(userName, verifyCode, context, callBackListener);
	}
	
	/**
	 * <p>确认重设密码的验证码
	 * @param userName 账号名
	 * @param mobileCode 验证码
	 * @param pwd 新密码
	 * @param context 上下文
	 * @param callBackListener 获取结果
	 */
	public void confirmFindPasswordVerifyCode(
			String userName, 
			String mobileCode,
			String pwd,
			Context context, 
			NdCallbackListener callBackListener) 
	{
		new ConfirmFindPasswordVerifyCodeAct().req(userName, mobileCode, pwd, context, callBackListener);
	}
	
	/**
	 * <p>重设密码
	 * @param userName 账号名
	 * @param phoneNo 待绑定手机号
	 * @param mobileCode 验证码
	 * @param pwd 新密码
	 * @param confirmPwd 确认密码
	 * @param context 上下文
	 * @param callBackListener 获取结果
	 */
	public void modifyPhonePassword(String userName, 
			String phoneNo, 
			String mobileCode, 
			String pwd,
			String confirmPwd,
			Context context,
			NdCallbackListener callBackListener)
	{
		new ModifyPhonePasswordAct().req(userName, phoneNo, mobileCode, pwd, confirmPwd, context, callBackListener);
	}
	
	public void setPhoneBindAlterVisible(boolean visible) {
    	ConstantParam.phoneBindAlterVisible = visible;
    }
    
    public void setThirdPlatformLoginVisible(boolean visible) {
    	ConstantParam.thirdPlatformLoginVisible = visible;
    }

    public void setVerifyIdCardAlterVisible(boolean visible) {
    	ConstantParam.verifyIdCardAlterVisible = visible;
    }
    
    public void setRealNameStatus(int status) {
    	ConstantParam.realNameStatus = status;
    }
    
    public int getRealNameStatus() {
    	return ConstantParam.realNameStatus;
    }
    
    public void getBindPhoneStateInfo(Context context, String serial, NdCallbackListener callback) {
    	(new GetBindPhoneSateAct(context, serial, callback)).req();
    }
    
    /**
     * The phone-change steps share two request classes that differ only by act code. Send steps
     * carry PhoneNo and UserName, confirm steps carry MobileCode and UserName, and the serial
     * argument always goes under the key UserName.
     */
    public void sendModifyPhoneOldVerifyCode(Context context, String serial, String phone, NdCallbackListener callback) {
    	HashMap<String, String> reqParams = new HashMap<String, String>();
    	reqParams.put("PhoneNo", phone);
    	reqParams.put("UserName", serial);
    	(new SendPhoneVerifyCodeAct(context, reqParams, ConstantActCode.ACT_MODIFY_PHONE_OLD_SEND_VERIFY_CODE, callback)).req();
    }
    
    public void confirmModifyPhoneOldVerifyCode(Context context, String serial, String code, NdCallbackListener callback) {
    	HashMap<String, String> reqParams = new HashMap<String, String>();
    	reqParams.put("MobileCode", code);
    	reqParams.put("UserName", serial);
    	(new PhoneVerifyCodeConfirmAct(context, reqParams, ConstantActCode.ACT_MODIFY_PHONE_OLD_CHECK_VERIFY_CODE, callback)).req();
    }
    
    /**
     * Same parameters as the old-number send step; only the act code selects the new-number stage.
     */
    public void sendModifyPhoneNewVerifyCode(Context context, String serial, String phone, NdCallbackListener callback) {
    	HashMap<String, String> reqParams = new HashMap<String, String>();
    	reqParams.put("PhoneNo", phone);
    	reqParams.put("UserName", serial);
    	(new SendPhoneVerifyCodeAct(context, reqParams, ConstantActCode.ACT_MODIFY_PHONE_NEW_SEND_VERIFY_CODE, callback)).req();
    }
    
    public void confirmModifyPhoneNewVerifyCode(Context context, String serial, String smsCode, String phone, NdCallbackListener callback) {
    	HashMap<String, String> reqParams = new HashMap<String, String>();
    	reqParams.put("MobileCode", smsCode);
    	reqParams.put("UserName", serial);
    	// Only this confirm step also sends PhoneNo, the new number being verified.
    	reqParams.put("PhoneNo", phone);
    	(new PhoneVerifyCodeConfirmAct(context, reqParams, ConstantActCode.ACT_MODIFY_PHONE_NEW_CHECK_VERIFY_CODE, callback)).req();
    }
    
    /**
     * The cancel flow mirrors the old-number pair: the send step carries the phone and the confirm
     * step carries only code and account.
     */
    public void sendModifyPhoneCancelVerifyCode(Context context, String serial, String phone, NdCallbackListener callback) {
    	HashMap<String, String> reqParams = new HashMap<String, String>();
    	reqParams.put("PhoneNo", phone);
    	reqParams.put("UserName", serial);
    	(new SendPhoneVerifyCodeAct(context, reqParams, ConstantActCode.ACT_CANCEL_MODIFY_PHONE_SEND_VERIFY_CODE, callback)).req();
    }
    
    public void confirmModifyPhoneCancelVerifyCode(Context context, String serial, String smsCode, NdCallbackListener callback) {
    	HashMap<String, String> reqParams = new HashMap<String, String>();
    	reqParams.put("MobileCode", smsCode);
    	reqParams.put("UserName", serial);
    	(new PhoneVerifyCodeConfirmAct(context, reqParams, ConstantActCode.ACT_CANCEL_MODIFY_PHONE_CHECK_VERIFY_CODE, callback)).req();
    }
    
    /**
     * 获取账号信息
     * @param context 当前的上下文
     * @param serial 账号名称
     * @param resultListener 结果回调
     */
    public void getAccountInfo(Context context, String serial, NdCallbackListener<AccountInfo> resultListener) {
    	new GetAccountInfoAct().req(context, serial, resultListener);
    }

	/**
	 * 发送修改支付密码短信
	 * @param context 上下文
	 * @param serial 账号名称
	 * @param resultListener 结果封装
	 */
	public void sendModifyPayPwdVerifyCode(Context context, String serial, final NdCallbackListener resultListener) {
		// Only UserName is sent, with no phone number, unlike the phone-change send steps.
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("UserName", serial);
		(new SendPhoneVerifyCodeAct(context, reqParams, ConstantActCode.ACT_MODIFY_PAY_PASSWORD_VERIFY_CODE, resultListener)).req();
	}
	
	/**
	 * <p>根据用户的第三方平台登录的access token 获取基本个人资料
	 * @param context 上下文
	 * @param type 平台类型
	 * @param accessToken 第三方平台的access token
	 * @param listener 结果回调
	 */
	public void userAuthByThirdPlatform(Context context, int type, String accessToken, NdCallbackListener listener){
		new UserAuthByThirdPlatformAct().req(context, type, accessToken, listener);
	}
	
	/**
	 * <p>绑定手机号修改支付密码
	 * @param context 调用上下文
	 * @param userName 用户名
	 * @param phoneNo 手机号
	 * @param mobileCode 验证码
	 * @param newPassword 新密码
	 * @param resultLister 获取结果
	 */
	public void modifyPayPwdBindPhone(Context context, String userName, String phoneNo, String mobileCode, String newPassword,
			NdCallbackListener<BindResultInfo> resultLister) {
		new ModifyPayPwdBindPhoneAct().req(context, userName, phoneNo, mobileCode, newPassword, resultLister);
	}
	
	/**
	 * <p>绑定手机设置支付密码
	 * @param context 上下文
	 * @param userName 用户名
	 * @param mobileCode 验证码
	 * @param newPassword 支付密码
	 * @param callback 回调
	 * 
	 */
	public void modifyPayPwdWithPhone(Context context, String userName, String mobileCode, String newPassword,
			NdCallbackListener<BindResultInfo> callback){
		new ModifyPayPwdWithPhoneAct().req(context, userName, mobileCode, newPassword, callback);
	}
	
	/**
	 * <p>发送验证码
	 * @param context 调用上下文
	 * @param phoneNo 待绑定号码
	 * @param verifyType 类型
	 * @param callback 结果回调
	 */
	public void sendPhoneLoginRegCode(Context context, String phoneNo, 
			int verifyType,NdCallbackListener<PhoneLoginRegCodeInfo> callback)
	{
		// verifyType is passed through unchanged to the request, which picks the kind of code to
		// send; this method does not check it.
		new SendPhoneLoginRegCodeAct(context, phoneNo,verifyType, callback).req();
	}
	
	/**
	 * <p>登录请求
	 * @param context 调用上下文
	 * @param phoneNo 待登录号码
	 * @param smsCode 验证码
	 * @param pwd 密码
	 * @param callback 结果回调
	 */
	public void submitPhoneLoginReq(Context context, String phoneNo, String smsCode,
			String pwd, NdCallbackListener callback)
	{
		new SubmitPhoneLoginRegAct(context, callback).req(phoneNo, smsCode,pwd);
	}
	
	/**
	 * <p>联网游客登录
	 * @param context 上下文
	 * @param resultListener 结果回调
	 */
	public void guestLogin(Context context, String serial, NdCallbackListener resultListener){
		new GuestLoginAct(context, serial, resultListener).req();
	}
	
	/**
	 * <p>联网游客绑定三方平台
	 * @param context 上下文
	 * @param resultListener 结果回调
	 */
	public void guestBindThirdPlatform(Context context, int thirdPartyType ,String thirdtoken, NdCallbackListener resultListener){
		// The guest's uin is read from ConstantParam at the moment of the call, not supplied by
		// the caller.
		new GuestBindThirdPlatformAct(context, thirdPartyType, thirdtoken, ConstantParam.uin, resultListener).req();
	}

	/**
	 * <p>获取账号服列表</p>
	 * @param context 上下文件
	 * @param currentPage 当前页码
	 * @param pageSize 分页大小
	 * @param callback 结果回调
	 */
	public void getAccountServerList(Context context, int currentPage, int pageSize, NdCallbackListener<ArrayList<NdServerInfo>> callback){
		// Both list requests pass ConstantParam.autoLoginSign as read at call time, together with
		// the caller's page number and size.
		new GetAccountServerListAct(context, ConstantParam.autoLoginSign, currentPage, pageSize, callback).req();
	}

	/**
	 * <p>获取账号角色列表</p>
	 * @param context 上下文件
	 * @param svrIds 服务器ID列表
	 * @param currentPage 当前页码
	 * @param pageSize 分页大小
	 * @param callback 结果回调
	 */
	public void getAccountRoleList(Context context, String svrIds, int currentPage, int pageSize, NdCallbackListener<ArrayList<NdRoleInfo>> callback){
		new GetAccountRoleListAct(context, ConstantParam.autoLoginSign, svrIds, currentPage, pageSize, callback).req();
	}
	
	/**
	 * <p>登录成功是否需要弹窗提示</p>
	 * @param isYes 是否提示
	 */
	public void setToastLoginSuccess(boolean isYes) {
		ConstantParam.toastLoginSuccess = isYes;
	}

	/**
	 * <p>设置登录界面是否有免费注册按钮</p>
	 * @param isYes 是否显示
	 */
	public void setShowRegister(boolean isYes) {
		ConstantParam.showFastRegister = isYes;
	}

	/**
	 * <p>设置游客登录按钮是否有显示</p>
	 * @param isShow 是否显示
	 */
	public void setShowGuestLogin(boolean isShow) {
		ConstantParam.showGuestLogin = isShow;
	}

	/**
	 * <p>设置登录界面是否有背景图片</p>
	 * @param isYes 是否显示
	 */
	public void showLoginDialogBackground(boolean isYes) {
		ConstantParam.showLoginDialogBackground = isYes;
	}
	
	/**
	 * <p>设置登录界面，可否有初始化进度框</p>
	 * @param isYes 是否显示
	 */
	public void setShowInitProcessBar(boolean isYes) {
		ConstantParam.showInitProcessBar = isYes;
	}

	/**
	 * <p>是否支持全面屏 刘海</p>
	 * @param isShow 是否支持
	 */
	public void setShowNotch(boolean isShow) {
		ConstantParam.showNotch = isShow;
	}

	/**
	 * <p>登录界面是否可以返回</p>
	 * @param isYes 是否可以返回
	 */
	public void setCanBack(boolean isYes) {
		ConstantParam.canBack = isYes;
	}

	/**
	 * <p>登录界面是否显示游戏名和版本号</p>
	 * @param isShow 是否显示
	 */
	public void setLoginVersion(boolean isShow) {
		ConstantParam.showLoginVersion = isShow;
	}

	/**
	 * <p>登录界面是否显示关闭按钮</p>
	 * @param isYes 是否显示
	 */
	public void showLoginDialogCloseIcon(boolean isYes) {
		ConstantParam.showLoginDialogCloseIcon = isYes;
	}

	/**
	 * 获取身份证认证url
	 * @return 认证url
	 */
	public String getVerifiedUrl(){
		// A non-zero verifiedSiteFlag wins and is appended as is. With flag 0, an empty
		// ConstantParam.SiteFlag falls back to the literal 1666; otherwise SiteFlag plus &type=1
		// is used, so SiteFlag "20" gives base + "20&type=1".
		if(Constant.verifiedSiteFlag == 0){
			if(TextUtils.isEmpty(ConstantParam.SiteFlag)){
				return Constant.verifiedURL + "1666";
			}else{
				return Constant.verifiedURL + ConstantParam.SiteFlag + "&type=1";
			}
		}else{
			return Constant.verifiedURL + Constant.verifiedSiteFlag;
		}

	}

	/**
	 * 设置身份证认证 siteflag
	 * @param siteflag siteflag
	 */
	public void setVerifiedSiteFlag(int siteflag){
		Constant.verifiedSiteFlag = siteflag;
	}
	/**
	 * 获取用户设置的siteflag
	 * @return siteflag
	 */
	public int getVerifiedSiteFlag(){
		return Constant.verifiedSiteFlag;
	}

	public int getMobileSafeSiteFlag(){
		return Constant.mobileSafeSiteFlag;
	}

	public String getMobileSafeUrl(){
		// Uses the same selection as getVerifiedUrl but with mobileSafeSiteFlag and &type=2. Flag
		// 7 gives base + "7" with no type parameter.
		if(Constant.mobileSafeSiteFlag == 0){
			if(TextUtils.isEmpty(ConstantParam.SiteFlag)){
				return Constant.mobileSafeUrl + "1666";
			}else{
				return Constant.mobileSafeUrl + ConstantParam.SiteFlag + "&type=2";
			}
		}else{
			return Constant.mobileSafeUrl + Constant.mobileSafeSiteFlag;
		}
	}

	public void setMobileSafeSiteFlag(int mSiteflag){
		Constant.mobileSafeSiteFlag = mSiteflag;
	}


	/**
	 * Stores the caller's own list object, so later addDefaultThirdLoginList calls append into
	 * that same list.
	 */
	public void setDefaultThirdLoginList(List<NdThirdPartyPlatform> defThirdLoginList) {
		ConstantParam.defThirdLoginList = defThirdLoginList;
	}

	public void addDefaultThirdLoginList(NdThirdPartyPlatform... platforms) {
		// Creates the list on first use. Platforms are appended in argument order and duplicates
		// are kept, although getThirdPartyPlatformList later keys them by type, so the last one of
		// each type wins.
		if (ConstantParam.defThirdLoginList == null) {
			ConstantParam.defThirdLoginList = new ArrayList<NdThirdPartyPlatform>();
		}

		for (int i = 0; i < platforms.length; i++) {
			ConstantParam.defThirdLoginList.add(platforms[i]);
		}
	}

	/**
	 * 根据手机号码获取绑定的账号信息
	 * @param context 当前上下文环境
	 * @param mobile 手机号码
	 * @param type 获取的类型
	 * @param resultListener 结果回调；返回类型为{@link NdBindPhoneAccountInfo}
	 */
	public void getBindPhoneAccount(Context context, String mobile, int type, NdCallbackListener<NdBindPhoneAccountInfo> resultListener) {
		new GetBindPhoneAccountAct(context, resultListener).req(mobile, type);
	}
}
