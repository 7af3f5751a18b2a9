/*
 * Connects the game's static API calls to the NdCommplatform SDK for init, login, logout, phone
 * binding, real-name checks and payment, and reports each outcome through the inherited
 * OnInitResult, OnLogin, OnLogout, OnRecharge and OnExtraData callbacks. Most entry points post a
 * message or Runnable to s_handler, which runs on the main looper and calls the matching do* or
 * platform* method. SDK callbacks are stored listener fields that write shared static state:
 * account and session ids, s_init, s_realNameStatus and the s_Charege* charge fields. InitAPI must
 * run first, because it reads the config and creates s_handler, which the other entry points use.
 * A charge runs Charge, then doCharge (real-name query and channel limit check), then
 * requestOrder, then onGetOrder, then platformCharge, and ends in onPayListener.
 */
package com.lh.cn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lh.cn.net.util.NdToast;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdHistoryRole;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.entry.NdRoleInfo;
import com.nd.commplatform.inner.entry.BindStatusInfo;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.third.login.entity.Platform;
import com.td.cn.NdtdAPI;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A class with only static members that fills the shared fields it inherits from
 * NdlhAPICreatorbase (s_handler, s_parentActivity, s_accountid, the charge fields) and calls its
 * reporting methods.
 */
public class NdlhAPICreator extends NdlhAPICreatorbase {
	private static final String LOG_TAG = "NdlhAPICreator";
	// 注册成功通知cp
	private static final int ID_REGISTER_SUCCESS = 60000;
	// 注册失败通知cp
	private static final int ID_REGISTER_FAILED = 60001;
	/**
	 * Message ids that onSendMessage matches with case-sensitive equals, so a caller must send
	 * exactly these strings.
	 */
	public static final String MSG_ID_BEGIN_LOGIN = "MSG_ID_BEGIN_LOGIN";
	// 注册成功
	public static final String MSG_ID_REGISTER_OK = "MSG_ID_REGISTER_OK";
	// 绑定手机号
	public static final String MSG_ID_BIND_PHONE = "MSG_ID_BIND_PHONE";
	// 解绑定手机号
	public static final String MSG_ID_UNBIND_PHONE = "MSG_ID_UNBIND_PHONE";
	// 绑定手机号查询
	public static final String MSG_ID_QUERY_PHONE = "MSG_ID_QUERY_PHONE";
	// 查询历史账号角色信息
	public static final String MSG_ID_QUERY_HISTORY_ROLE = "MSG_ID_QUERY_HISTORY_ROLE";
	/**
	 * These four role ids all take the same upload path in onSendMessage; only MSG_ID_CREATE_ROLE
	 * also forwards the raw body to the NdtdAPI tracker.
	 */
	public static final String MSGID_UPLOAD_ROLE_INFO = "MSGID_UPLOAD_ROLE_INFO";
	public static final String MSG_ID_CREATE_ROLE = "MSG_ID_CREATE_ROLE";
	public static final String MSG_ID_ENTER_GAME = "MSG_ID_ENTER_GAME";
	public static final String UPLOAD_LOGIN_ROLE_INFO = "UPLOAD_LOGIN_ROLE_INFO";
	/**
	 * Set to true only by a successful onInitListener callback. doInit reads it to skip a repeat
	 * init, and onResume reads it to decide whether to log the startup event.
	 */
	private static boolean s_init = false;
	/**
	 * Written by Login and read by platformLogout, which passes logout flag 1 when the logout is
	 * part of an account switch and 0 otherwise.
	 */
	private static boolean mbSwitchAccount;
	/**
	 * Stays null until initThirdAnalyze finds a non-empty tracker app id, so every use is
	 * null-checked.
	 */
	private static NdtdAPI mTdApi;
	private static boolean hasLogGDTStartApp = false;
	/**
	 * Orientation text from the config; platformInit runs it through Integer.parseInt, so a
	 * non-numeric value throws during init.
	 */
	private static String s_oriration;
	private static String s_debug;
	// 游戏唯一标实
	private static String s_roleid = "";
	private static String s_tdAppId;

	private static String s_reyunAppKey;
	private static String s_wxappid;
	private static String s_qqappid;
	private static String s_wbappid;
	private static String s_showthirdlogin;
	private static String s_showfastregister;
	private static String s_showverifyidcardalter;
	private static String s_showloginbackground;
	/**
	 * Holds the String from getConfigParam even though it is typed Object; platformInit tests it
	 * with "1".equals, so the declared type does not change the result.
	 */
	private static Object s_showlogincloseicon;
	private static String s_showloginsuccesstoast;
	private static String s_showIniDialog;
	private static String s_toutiao_app_name;
	private static String s_toutiao_app_id;
	private static String s_toutiao_channel;
	private static String s_mainLoginType;
	private static String s_cancelAutoLogin;
	private static String s_showGuestLogin;
	private static String s_theme;
	
	/**
	 * Name of the private preferences file that stores each account's last-login timestamp, keyed
	 * by account id.
	 */
	private static final String spName = "nd_data";

	protected static final int MSG_SWITCH_ACCOUNT = 1800;
	/**
	 * Positions passed to getConfigParam. Index order does not follow declaration order: app id is
	 * 2 and orientation is 3.
	 */
	private static final int CONFIG_INDEX_PLATFORM_ID = 0;
	private static final int CONFIG_INDEX_DOMAIN = 1;
	private static final int CONFIG_INDEX_ORITATION = 3;
	private static final int CONFIG_INDEX_IS_DEBUG = 4;
	private static final int CONFIG_INDEX_APP_ID = 2;
	private static final int CONFIG_INDEX_APP_KEY = 5;
	private static final int CONFIG_INDEX_TD_APPID = 6;
	private static final int CONFIG_INDEX_REYUN_APP_KEY = 7;
	// 微信id
	private static final int CONFIG_INDEX_WX_APP_KEY = 8;
	// QQid
	private static final int CONFIG_INDEX_QQ_APP_KEY = 9;
	// 微博id
	private static final int CONFIG_INDEX_WB_APP_KEY = 10;
	// 是否显示第三方登录
	private static final int CONFIG_INDEX_SHOW_THIRD_LOGIN = 11;
	// 是否显示快速注册
	private static final int CONFIG_INDEX_SHOW_FAST_REGISTER = 12;
	// 是否开启实名制弹窗
	private static final int CONFIG_INDEX_SHOW_VERIFY_IDCARD_ALTER = 13;
	// 是否显示登录背景
	private static final int CONFIG_INDEX_SHOW_LOGIN_BACKGROUND = 14;
	// 是否显示登录界面关闭按钮
	private static final int CONFIG_INDEX_SHOW_LOGIN_CLOSE_ICON = 15;
	// 是否启用登录成功提示消息
	private static final int CONFIG_INDEX_SHOW_LOGIN_SUCCESS_TOAST = 16;
	// 是否显示初始化弹窗
	private static final int CONFIG_INDEX_SHOW_INI_DIALOG = 17;
	// 渠道-头条-广告应用名称
	private static final int CONFIG_INDEX_TOU_TIAO_AD_APP_NAME = 18;
	// 渠道-头条-广告应用Id
	private static final int CONFIG_INDEX_TOU_TIAO_AD_APP_ID = 19;
	// 渠道-头条-广告应用渠道
	private static final int CONFIG_INDEX_TOU_TIAO_AD_CHANNEL = 20;
	// 默认登录类型
	private static final int CONFIG_INDEX_MAIN_LOGIN_TYPE = 21;
	// 取消自动登录
	private static final int CONFIG_INDEX_CANCEL_AUTO_LOGIN = 22;
	// 是否开启游客登陆
	private static final int CONFIG_INDEX_SHOW_GUEST_LOGIN = 23;
	// GDT
	private static final int CONFIG_INDEX_GDT_KEY = 24;
	// 主题皮肤
	private static final int CONFIG_INDEX_THEME_KEY = 25;

	/**
	 * Runs base init, reads every config value into the static fields, rejects a config with an
	 * empty platform id or server name, builds the main-thread handler, and queues SDK init. A
	 * true return only means init was queued; the real outcome arrives later through OnInitResult.
	 */
	public static boolean InitAPI(Object parentActivity, Handler msgHandler)
	{
		String TAG = "NdlhAPICreator.InitAPI";
		Log.d(LOG_TAG, TAG + " AAA");
		// If base init fails, nothing below runs: no config is read and s_handler is not replaced.
		if (false == NdlhAPICreatorbase.InitAPI(parentActivity, msgHandler))
		{
			Log.d(LOG_TAG, TAG + " bbb");
			return false;
		}
		Log.d(LOG_TAG, TAG + " CCC");
		// 等价以前的platformid
		s_platfomrId = getConfigParam(CONFIG_INDEX_PLATFORM_ID);
		s_serverName = getConfigParam(CONFIG_INDEX_DOMAIN);
		s_oriration = getConfigParam(CONFIG_INDEX_ORITATION);// 1 竖屏 2 横屏
		s_debug = getConfigParam(CONFIG_INDEX_IS_DEBUG);
		s_appId = getConfigParam(CONFIG_INDEX_APP_ID);
		s_tdAppId = getConfigParam(CONFIG_INDEX_TD_APPID);
		s_reyunAppKey = getConfigParam(CONFIG_INDEX_REYUN_APP_KEY);
		s_appkey = getConfigParam(CONFIG_INDEX_APP_KEY);
		s_wxappid = getConfigParam(CONFIG_INDEX_WX_APP_KEY);
		s_qqappid = getConfigParam(CONFIG_INDEX_QQ_APP_KEY);
		s_wbappid = getConfigParam(CONFIG_INDEX_WB_APP_KEY);
		s_showthirdlogin = getConfigParam(CONFIG_INDEX_SHOW_THIRD_LOGIN);
		s_showfastregister = getConfigParam(CONFIG_INDEX_SHOW_FAST_REGISTER);
		s_showverifyidcardalter = getConfigParam(CONFIG_INDEX_SHOW_VERIFY_IDCARD_ALTER);
		s_showloginbackground = getConfigParam(CONFIG_INDEX_SHOW_LOGIN_BACKGROUND);
		s_showlogincloseicon = getConfigParam(CONFIG_INDEX_SHOW_LOGIN_CLOSE_ICON);
		s_showloginsuccesstoast = getConfigParam(CONFIG_INDEX_SHOW_LOGIN_SUCCESS_TOAST);
		s_showIniDialog = getConfigParam(CONFIG_INDEX_SHOW_INI_DIALOG);
		s_toutiao_app_name = getConfigParam(CONFIG_INDEX_TOU_TIAO_AD_APP_NAME);
		s_toutiao_app_id = getConfigParam(CONFIG_INDEX_TOU_TIAO_AD_APP_ID);
		s_toutiao_channel = getConfigParam(CONFIG_INDEX_TOU_TIAO_AD_CHANNEL);
		s_mainLoginType = getConfigParam(CONFIG_INDEX_MAIN_LOGIN_TYPE);
		s_cancelAutoLogin = getConfigParam(CONFIG_INDEX_CANCEL_AUTO_LOGIN);
		s_showGuestLogin = getConfigParam(CONFIG_INDEX_SHOW_GUEST_LOGIN);
		s_theme = getConfigParam(CONFIG_INDEX_THEME_KEY);

		myLog(TAG + " s_platfomrId = " + s_platfomrId);
		myLog(TAG + " s_serverName = " + s_serverName);
		myLog(TAG + " s_oriration = " + s_oriration);
		myLog(TAG + " s_appId = " + s_appId);
		myLog(TAG + " s_reyunAppKey = " + s_reyunAppKey);
		myLog(TAG + " s_platfomrId = " + s_platfomrId);
		myLog(TAG + " s_wxappid = " + s_wxappid);
		myLog(TAG + " s_qqappid = " + s_qqappid);
		myLog(TAG + " s_wbappid = " + s_wbappid);
		myLog(TAG + " s_showthirdlogin = " + s_showthirdlogin);
		myLog(TAG + " s_showfastregister = " + s_showfastregister);
		myLog(TAG + " s_showverifyidcardalter = " + s_showverifyidcardalter);
		myLog(TAG + " s_showloginbackground = " + s_showloginbackground);
		myLog(TAG + " s_showlogincloseicon = " + s_showlogincloseicon);
		myLog(TAG + " s_showloginsuccesstoast = " + s_showloginsuccesstoast);
		myLog(TAG + " s_toutiao_app_name = " + s_toutiao_app_name);
		myLog(TAG + " s_toutiao_app_id = " + s_toutiao_app_id);
		myLog(TAG + " s_toutiao_channel = " + s_toutiao_channel);
		myLog(TAG + " s_mainLoginType = " + s_mainLoginType);
		myLog(TAG + " s_cancelAutoLogin = " + s_cancelAutoLogin);
		myLog(TAG + " s_showGuestLogin = " + s_showGuestLogin);
		myLog(TAG + " s_theme = " + s_theme);
		
		// Both values are required. This return happens before s_handler is created, so entry
		// points that post to s_handler cannot rely on this call having set it.
		if (s_platfomrId.equalsIgnoreCase("") || s_serverName.equalsIgnoreCase(""))
		{
			return false;
		}

		// 释放nativepalt里面定义的static Object handler;
		s_handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case MSG_LOGIN:
					doLogin();
					break;
				// 101 is the id that Charge posts with its charge bundle.
				case 101:
					doCharge(msg.getData());
					break;
				case MSG_LOGOUT:
					doLogout();
					break;
				case MSG_INIT:
					doInit(msg.getData());
					break;
				case MSG_ACCOUNTMGR:
					doAccountManager();
					break;
				case MSG_SPECIAL_OPERATE:
					doSpecialOperate(msg.getData());
					break;
				// 108 carries an order reply in the bundle key that msgRspGetOrder reads.
				case 108:
					msgRspGetOrder(msg);
					break;
				case MSG_ON_GET_ACCOUNT_ID:
					msgRspGetAccountId(msg);
					break;
				// 1130 and 1131 start the real-name query and the real-name verification used
				// before payment.
				case 1130:
					getIdCardStatusForPay();
					break;
				case 1131:
					verifyIdCardForPay();
					break;
				default:
					break;
				}
			}
		};
		// SDK init is queued rather than called inline, so it runs after InitAPI has returned.
		InitCpp();
		return true;
	}

	public static void InitCpp()
	{
		s_handler.sendEmptyMessage(MSG_INIT);
	}

	/**
	 * A repeated call after a successful init reports success again with the platform id and does
	 * not re-init. Otherwise platformInit starts the SDK, and the result comes back through
	 * onInitListener.
	 */
	public static void doInit(Bundle bundle)
	{
		String TAG = "NdlhAPICreator.doInit";
		Log.d(LOG_TAG, String.format(TAG));
		if (s_init)
		{
			Log.d(LOG_TAG, String.format(TAG + " twice error"));
			OnInitResult(1, s_platfomrId);
			return;
		}
		platformInit();
	}

	/**
	 * For an account switch, MSG_LOGOUT is queued before MSG_LOGIN on the same handler, so the
	 * logout is handled first. LoginType is then reset to normal so the next plain Login does not
	 * log out again.
	 */
	public static void Login()
	{
		String TAG = "NdlhAPICreator.Login";
		Log.d(LOG_TAG, TAG);
		if (NdlhAPI.LoginType == NdlhAPI.SWITCH_ACCOUNT)
		{
			Log.d(LOG_TAG, TAG + " switch");
			mbSwitchAccount = true;
			Logout();
		}
		else
		{
			mbSwitchAccount = false;
		}
		NdlhAPI.LoginType = NdlhAPI.LOGIN_NORMAL;
		s_handler.sendEmptyMessage(MSG_LOGIN);
		Log.d(LOG_TAG, TAG + " end");
	}

	public static void doLogin()
	{
		String TAG = "NdlhAPICreator.doLogin";
		Log.d(LOG_TAG, TAG);
		platformLogin();
	}

	/**
	 * Only queues the logout; platformLogout does the work on the main thread.
	 */
	public static void Logout()
	{
		s_handler.sendEmptyMessage(MSG_LOGOUT);
	}

	public static void doLogout()
	{
		String TAG = "NdlhAPICreator.doLogout";
		Log.d(LOG_TAG, TAG);
		platformLogout();
	}

	/**
	 * Receives the order result parsed by msgRspGetOrder. Only a successful result with a
	 * non-empty order id goes on to the payment dialog.
	 */
	public static void onGetOrder(boolean aSuccess, String orderid, String notifyUrl)
	{
		String TAG = "onGetOrder";
		// A failure or an empty order id ends the charge here, and it is reported as a failed
		// recharge.
		if (false == aSuccess || orderid.equalsIgnoreCase(""))
		{
			Log.d(LOG_TAG, TAG + " exception fail or orderid null");
			OnRecharge(0, "GetOrder failed!");
			return;
		}
		platformCharge(orderid, notifyUrl);
	}

	/**
	 * Copies the caller's keys into a bundle under internal key names and posts message 101.
	 * Missing int keys read as 0; a count of 0 is later rejected in platformCharge.
	 */
	public static void Charge(Bundle bundle)
	{
		int nCharegeTotalRmbCent = bundle.getInt("TotalRmbCent");
		String sCharegeCoinName = bundle.getString("CoinName");
		int nCharegeCount = bundle.getInt("Count");
		String sCharegeProductId = bundle.getString("ProductId");
		String sCharegeProductName = bundle.getString("ProductName");
		String sCharegeProductDesc = bundle.getString("ProductDesc");
		int nCharegeGameServerId = bundle.getInt("GameServerid");
		String sCharegecustomData = bundle.getString("CustomData");
		Message msg = s_handler.obtainMessage();
		msg.what = 101;
		Bundle data = new Bundle();
		data.putInt("ND_LH_API_CHARGE_TOTAL_RMB_CENT", nCharegeTotalRmbCent);
		data.putString("ND_LH_API_CHARGE_COIN_NAME", sCharegeCoinName);
		data.putInt("ND_LH_API_CHARGE_COUNT", nCharegeCount);
		data.putString("ND_LH_API_CHARGE_PRODUCT_ID", sCharegeProductId);
		data.putString("ND_LH_API_CHARGE_PRODUCT_NAME", sCharegeProductName);
		data.putString("ND_LH_API_CHARGE_PRODUCT_DESC", sCharegeProductDesc);
		data.putInt("ND_LH_API_CHARGE_GAME_SERVER_ID", nCharegeGameServerId);
		data.putString("ND_LH_API_CHARGE_GAME_CUSTOM_DATA", sCharegecustomData);
		msg.setData(data);
		s_handler.sendMessage(msg);
	}

	/**
	 * Stores the charge into the shared s_Charege* fields before any async step, because every
	 * later step reads these fields. A second charge started before the first finishes overwrites
	 * them. The order is then requested only after the real-name query and the channel limit check
	 * allow it.
	 */
	public static void doCharge(Bundle bundle)
	{
		String TAG = "NdlhAPICreator.doCharge";
		Log.d(LOG_TAG, TAG);
		s_CharegeTotalRmbCent = bundle.getInt("ND_LH_API_CHARGE_TOTAL_RMB_CENT");
		s_CharegeCoinName = bundle.getString("ND_LH_API_CHARGE_COIN_NAME");
		s_CharegeCount = bundle.getInt("ND_LH_API_CHARGE_COUNT");
		s_CharegeProductId = bundle.getString("ND_LH_API_CHARGE_PRODUCT_ID");
		s_CharegeProductName = bundle.getString("ND_LH_API_CHARGE_PRODUCT_NAME");
		s_CharegeProductDesc = bundle.getString("ND_LH_API_CHARGE_PRODUCT_DESC");
		s_CharegeGameServerId = bundle.getInt("ND_LH_API_CHARGE_GAME_SERVER_ID");
		s_CharegecustomData = bundle.getString("ND_LH_API_CHARGE_GAME_CUSTOM_DATA");
		NdCommplatform.getInstance().getIdCardInfo(s_parentActivity, new NdCallbackListener<NdIdCardInfo>() {
			@Override
			public void callback(final int response, final NdIdCardInfo data) {
				// The SDK callback thread is not fixed, so toasts and the following steps are
				// moved onto the UI thread.
				s_parentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == 0 && data != null) {
							updateRealNameStatus(data.getRealNameStatus());
							//先判断渠道是否限充，否则走正常下单流程
							checkChannelChargeLimit(s_CharegeTotalRmbCent, new AppChannelLimitResultCallback() {
								@Override
								public void onResult(final int result, final String message) {
									if (result == 0 || result == 99)
									{
										Toast.makeText(s_parentActivity, message, Toast.LENGTH_LONG).show();
										if (result == 99) {
											NdCommplatform.getInstance().verifyIdCard(s_parentActivity, new NdCallbackListener<NdIdCardInfo>() {
												@Override
												public void callback(final int verifyResponse, final NdIdCardInfo verifiedInfo) {
													s_parentActivity.runOnUiThread(new Runnable() {
														@Override
														public void run() {
															if (verifyResponse == 0 && verifiedInfo != null) {
																updateRealNameStatus(verifiedInfo.getRealNameStatus());
																checkChannelChargeLimit(s_CharegeTotalRmbCent, new AppChannelLimitResultCallback() {
																	@Override
																	public void onResult(int result, String message) {
																		// After verification the rule is stricter: only
																		// result 1 places the order. Example: a recheck that
																		// returns 99 again fails with its message instead of
																		// prompting a second time.
																		if (result == 1) {
																			requestOrder();
																		} else {
																			OnRecharge(0, message);
																		}
																	}
																});
															} else {
																OnRecharge(0, "fail");
															}
														}
													});
												}
											});
										} else {
											OnRecharge(0, message);
										}
									} else {
										requestOrder();
									}
								}
							});
						} else {
							// If the real-name query fails or returns no data, the charge stops;
							// no order is requested.
							Toast.makeText(s_parentActivity, "实名状态查询失败，请联系客服。", Toast.LENGTH_LONG).show();
							OnRecharge(0, "fail");
						}
					}
				});
			}
		});
	}

	/**
	 * A false from GetOrder fails the charge at once. A true only logs; the charge goes on only
	 * when an order reply reaches onGetOrder.
	 */
	private static void requestOrder() {
		if (false == GetOrder())
		{
			Log.d(LOG_TAG, "NdlhAPICreator.doCharge getOrder fail");
			OnRecharge(0, "GetOrder failed!");
		}
		else
		{
			Log.d(LOG_TAG, "NdlhAPICreator.doCharge done");
		}
	}

	/**
	 * Maps SDK real-name codes to the stored status, using the values listed below. Codes not
	 * listed leave the previous status unchanged. Example: 21030 sets 4, so the status is read as
	 * temporary; an unknown code such as 0 returns whatever was stored before.
	 */
	private static int updateRealNameStatus(int retCode) {
		/******realNameStatus的取值范围******
		 * 未查询 = 0
		 * 认证状态 = 1
		 * 未认证状态 = 2
		 * 认证失败待补充信息 = 3
		 * 临时认证1小时 = 4
		 *************************************
		 */
		switch (retCode) {
			case 21014: //权证信息校验成功
			case 21009: //实名信息已存在
				s_realNameStatus = 1;
				break;
			case 21015: //未成年临时登录态
			case 21030: //警告状态
				s_realNameStatus = 4;
				break;
			case 21016: //二要素校验不通过，未通过实名制校验
				s_realNameStatus = 2;
				break;
			case 21031: //验证失败，请重新填写
				s_realNameStatus = 3;
				break;
		}
		return s_realNameStatus;
	}

	/**
	 * Only queues MSG_ACCOUNTMGR; the handler calls doAccountManager on the main thread.
	 */
	public static void AccountManager()
	{
		Log.d(LOG_TAG, "AccountManager");
		s_handler.sendEmptyMessage(MSG_ACCOUNTMGR);
	}

	/**
	 * nAct 专有操作代码
	 * Sparam1 专有操作上下文
	 * Sparam2 专有操作上下文
	 * Sparam3 专有操作上下文
	 * Sparam4 专有操作上下文
	 */
	public static void SpecialOperate(String nAct, String Sparam1, String Sparam2, String Sparam3, String Sparam4)
	{
		int PARAM_SPECIALOPERATE_ACTION = Integer.valueOf(nAct);
		Message msg = s_handler.obtainMessage();
		msg.what = MSG_SPECIAL_OPERATE;
		Bundle data = new Bundle();
		data.putInt("PARAM_SPECIALOPERATE_ACTION", PARAM_SPECIALOPERATE_ACTION);
		data.putString("PARAM_SPECIALOPERATE_PARAM1", Sparam1);
		data.putString("PARAM_SPECIALOPERATE_PARAM2", Sparam2);
		data.putString("PARAM_SPECIALOPERATE_PARAM3", Sparam3);
		data.putString("PARAM_SPECIALOPERATE_PARAM4", Sparam4);
		msg.setData(data);
		s_handler.sendMessage(msg);
	}

	public static void doAccountManager()
	{
		String TAG = "AccountManager";
		Log.d(LOG_TAG, TAG);
	}

	/**
	 * nAct 专有操作代码
	 * Sparam1 专有操作上下文
	 * Sparam2 专有操作上下文
	 * Sparam3 专有操作上下文
	 * Sparam4 专有操作上下文
	 */
	public static void doSpecialOperate(Bundle bundle) {
		int nAct = bundle.getInt("PARAM_SPECIALOPERATE_ACTION");
		String p1 = bundle.getString("PARAM_SPECIALOPERATE_PARAM1");
		String p2 = bundle.getString("PARAM_SPECIALOPERATE_PARAM2");
		String p3 = bundle.getString("PARAM_SPECIALOPERATE_PARAM3");
		String pex = bundle.getString("PARAM_SPECIALOPERATE_PARAM4");
		NdlhAPICreatorbase.myLog( "nAct=" + nAct + "p1=" + p1 + "p2=" + p2 + "p3=" + p3 + "pex=" + pex);
	}

	/**
	 * Expects JSON with FLAG, OrderId and NotifyUrl. FLAG is compared ignoring case, so "k" also
	 * counts as success. A missing key, malformed text or a non-object value lands in the catch
	 * block and is reported as a failed order with an empty id. Example:
	 * {"FLAG":"K","OrderId":"A1","NotifyUrl":"u"} calls onGetOrder(true,"A1","u").
	 */
	public static void msgRspGetOrder(Message msg)
	{
		String strOrderInfo = msg.getData().getString("ND_LH_API_ON_GET_ORDER");
		boolean aSuccess = false;
		String orderid = "";
		String notifyUrl = "";
		try
		{
			JSONObject payActivityRet = (JSONObject) new JSONTokener(strOrderInfo).nextValue();
			String FLAG = payActivityRet.getString("FLAG");
			orderid = payActivityRet.getString("OrderId");
			notifyUrl = payActivityRet.getString("NotifyUrl");
			if (FLAG.equalsIgnoreCase("K"))
			{
				aSuccess = true;
			}
			onGetOrder(aSuccess, orderid, notifyUrl);
		}
		catch (Exception e)
		{
			NdLogd("NdlhAPICreatorbase", "msgRspGetOrder exception");
			onGetOrder(false, "", "");
		}
	}

	/**
	 * Takes AccountId from the JSON and reports login success, together with the account name and
	 * session id kept from the earlier SDK login. Malformed text, a non-object value or a missing
	 * AccountId reports login failure with empty fields.
	 */
	public static void msgRspGetAccountId(Message msg)
	{
		String TAG = "loginInfo";
		String strLoginInfo = msg.getData().getString("ND_LH_API_ON_GET_ACCOUNT_ID");
		NdLogd("NdlhAPICreator", TAG + " GET_ACCOUNT_ID:data = %s", strLoginInfo);
		try
		{
			JSONObject loginInfoRet = (JSONObject) new JSONTokener(strLoginInfo).nextValue();
			if (null != loginInfoRet)
			{
				NdLogd(TAG, "loginInfoRet = %s", loginInfoRet.toString());
				s_accountid = loginInfoRet.getString("AccountId");
				OnLogin(1, "", s_accountid, s_accountname, s_sessionId, "");
				s_login = true;
			}
			else
			{
				OnLogin(0, "", "", "", "", "");
			}
		}
		catch (Exception e)
		{
			NdLogd("NdlhAPICreatorbase", "msgRspGetAccountId exception");
			OnLogin(0, "", "", "", "", "");
		}
	}

	/**
	 * Always forwards the resume to the SDK, but logs the startup event only after SDK init has
	 * succeeded.
	 */
	public static void onResume()
	{
		NdLogd("NdlhAPICreatorbase", "onResume");
 		NdCommplatform.getInstance().onResume(s_parentActivity);
		myLog("toutiao->TeaAgent.onResume");

		if (s_init) {
			ThirdAnalyseSDKMgr.logStartAppGDT("onResume");
		}
	}

	public static void onPause()
	{
		NdLogd("NdlhAPICreatorbase", "onPause");
		myLog("toutiao->TeaAgent.onPause");
	}

	public static void onRestart()
	{
	}

	public static void onStart()
	{
	}

	public static void onStop()
	{
		NdLogd(LOG_TAG, "onStop");
	}

	/**
	 * Logs the exit event and then reports a successful exit; no SDK call is made.
	 */
	public static void Exit()
	{
		String TAG = "NdlhAPICreator.Exit";
		NdLogd(LOG_TAG, TAG);
		ThirdAnalyseSDKMgr.logExitReyun();
		OnExit(1, "success");
	}

	/**
	 * android activity 生命周期
	 */
	public static void onDestroy()
	{
		NdLogd(LOG_TAG, "onDestroy");
	}

	/**
	 * Posts to s_handler so each action runs on the main thread. Ids are matched exactly, and an
	 * unknown id is only logged.
	 */
	public static void onSendMessage(final String msgId, final String msgJsonBody)
	{
		NdLogd(LOG_TAG, "msgId=" + msgId);

		s_handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				if (MSG_ID_BEGIN_LOGIN.equals(msgId))
				{
					// Starts the SDK login directly, without Login, so LoginType and
					// mbSwitchAccount are left unchanged.
					NdCommplatform.getInstance().ndLogin(s_parentActivity, monLoginProcessListener);
				}
				else if (MSG_ID_BIND_PHONE.equals(msgId))
				{
					BindPhone(msgJsonBody);
				}
				else if (MSG_ID_UNBIND_PHONE.equals(msgId))
				{
					UnBindPhone();
				}
				else if (MSG_ID_QUERY_PHONE.equals(msgId))
				{
					GetBindInfo();
				}
				else if (MSGID_UPLOAD_ROLE_INFO.equals(msgId) || MSG_ID_CREATE_ROLE.equals(msgId) || MSG_ID_ENTER_GAME.equals(msgId) || UPLOAD_LOGIN_ROLE_INFO.equals(msgId))
				{
					myLog("send: role_info");

					if (TextUtils.isEmpty(msgJsonBody)) {
						myLog("send: empty");
						return;
					}

					// The create-role body goes to the tracker before parsing, so the tracker
					// receives it even when the JSON is invalid.
					if (MSG_ID_CREATE_ROLE.equals(msgId)) {
						caluCreateRole(msgJsonBody);
					}

					JSONObject obj = null;
					try {
						obj = new JSONObject(msgJsonBody);
					} catch (JSONException e) {
						myLog("send: JSONException");
						e.printStackTrace();
					}
					if (obj == null) {
                        myLog("send: json null");
						return;
					}

					// Missing fields fall back to "default" or level "0". roleLevel goes through
					// Integer.parseInt, so a non-numeric level such as "10a" throws inside this
					// Runnable. The call only keeps the role id and name for later charges.
					uploadLoginGameRoleInfo(obj.optString("roleId", "default"),
							obj.optString("roleName", "default"),
                            Integer.parseInt(obj.optString("roleLevel", "0")),
							obj.optString("serverId", "default"),
							obj.optString("serverName", "default"),
							"default");
				} else if ("MSG_ID_VERIFY_ID_CARD".equals(msgId)) {
					verifyIdCard();
				} else if ("MSG_ID_GET_ID_CARD_STATUS".equals(msgId)) {
					getIdCardStatus();
				} else if ("MSG_ID_GUEST_BIND_ACCOUNT".equals(msgId)) {
					doGuestBindAccount();
				} else if ("MSG_ID_GET_GUEST_STATE".equals(msgId)) {
					doGetGuestState();
				} else if (MSG_ID_QUERY_HISTORY_ROLE.equals(msgId)) {
					doGetHistoryRole();
				} else {
                    myLog("msg id error");
				}
			}
		});
	}

	/**
	 * Reports 1 for a guest account and 0 otherwise, as {"isGuest":n}.
	 */
	protected static void doGetGuestState() {
		boolean isGuest = NdCommplatform.getInstance().isGuest();
		int state = isGuest ? 1 : 0;
		JSONObject data = new JSONObject();
		try {
			data.put("isGuest", state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OnExtraData(MSG_ON_GET_GUEST_STATE, data.toString());
	}

	/**
	 * On code 0, sends a JSON array with one object per role, skipping null entries and entries
	 * whose fields cannot be written. A null or empty list sends "" rather than "[]". A non-zero
	 * code sends nothing to the game and only shows a toast when getResult is not empty.
	 */
	private static void doGetHistoryRole() {
		NdCommplatform.getInstance();
		NdCommplatform.getAccountServerRoleInfo(s_parentActivity, new NdCallbackListener<NdHistoryRole>() {
			@Override
			public void callback(int responseCode, NdHistoryRole response) {
				if (responseCode == 0) {
					List<NdRoleInfo> roleList = null;
					if (response != null)
						roleList = response.getNdRoleData();
					JSONArray array = new JSONArray();
					if (roleList != null && !roleList.isEmpty()) {
						for (NdRoleInfo item : roleList) {
							if (item == null) {
								continue;
							}
							try {
								JSONObject rElement = new JSONObject();
								rElement.put("AreaId", item.getAreaId());
								rElement.put("AreaName", item.getAreaName());
								rElement.put("ServerId", item.getServerId());
								rElement.put("ServerName", item.getServerName());
								rElement.put("RoleId", item.getRoleId());
								rElement.put("RoleName", item.getRoleName());
								rElement.put("Prof", item.getProf());
								rElement.put("Level", item.getLevel());
								rElement.put("BattleLevel", item.getBattleLevel());
								array.put(rElement);
							} catch (Exception e) {
								continue;
							}
						}
						OnExtraData(MSG_ON_GET_HISTORY_ROLE, array.toString());
					} else {
						OnExtraData(MSG_ON_GET_HISTORY_ROLE, "");
					}
				} else {
					if (!TextUtils.isEmpty(getResult())) {
						NdToast.showToast(s_parentActivity, getResult());
					}
				}

			}
		});
	}

	protected static void doGuestBindAccount() {
		NdCommplatform.getInstance();
		// Opens the SDK screen for binding the guest account; no result is reported here.
		NdCommplatform.guestBindAccount(s_parentActivity);
	}

	/**
	 * Builds NdAppInfo from the config. Flag options are true only for the exact text "1".
	 * Optional values are applied only when non-empty, so the SDK defaults stay otherwise.
	 * Integer.parseInt on app id and orientation throws for non-numeric config. The bind, unbind
	 * and register listeners are registered before init is called.
	 */
	public static void platformInit()
	{
		String TAG = "platformInit";
		NdLogd(LOG_TAG, TAG);
		s_isOldFormat = "1";

		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setCtx(s_parentActivity);
		appInfo.setAppId(Integer.parseInt(s_appId));
		appInfo.setAppKey(s_appkey);
		appInfo.setWxAppId(s_wxappid);
		appInfo.setQqAppId(s_qqappid);
		appInfo.setWbAppKey(s_wbappid);

		appInfo.setOrientation(Integer.parseInt(s_oriration));

		appInfo.setThirdPlatformLoginVisible("1".equals(s_showthirdlogin));
		appInfo.setShowFastRegister("1".equals(s_showfastregister));
		appInfo.setVerifyIdCardAlterVisible("1".equals(s_showverifyidcardalter));
		appInfo.setShowLoginDialogBg("1".equals(s_showloginbackground));
		appInfo.setShowLoginDialogCloseIcon("1".equals(s_showlogincloseicon));
		appInfo.setToastLoginSuccess("1".equals(s_showloginsuccesstoast));
		appInfo.setShowInitProcessBar("1".equals(s_showIniDialog));
		// The phone-bind alert starts off. The login listener turns it on at most once a day per
		// account, and registration also turns it on.
		appInfo.setPhoneBindAlterVisible(false);

		// 第三方登录开关
		if (!TextUtils.isEmpty(s_wxappid) && s_wxappid.trim().length() > 0) {
			appInfo.addDefaultThirdLoginList(Platform.WE_CHAT);
		}
		if (!TextUtils.isEmpty(s_qqappid) && s_qqappid.trim().length() > 0) {
			appInfo.addDefaultThirdLoginList(Platform.QQ);
		}
		if (!TextUtils.isEmpty(s_mainLoginType)) {
			appInfo.setMainLoginType(Integer.parseInt(s_mainLoginType));
		}
		if (!TextUtils.isEmpty(s_cancelAutoLogin)) {
			appInfo.setCancelAutoLogin(s_cancelAutoLogin.equals("1"));
		}
		if (!TextUtils.isEmpty(s_showGuestLogin)) {
			appInfo.setShowGuestLogin(s_showGuestLogin.equals("1"));
		}
		if (!TextUtils.isEmpty(s_theme)) {
			appInfo.setTheme(s_theme);
		}

		// Debug "1" switches the SDK to its test URL before init, so init already runs against it.
		if ("1".equals(s_debug))
		{
			NdCommplatform.getInstance().setTestUrl(2);
		}
		NdMiscCallbackListener.setOnBindProcessListener(bindPhoneListener);
		NdMiscCallbackListener.setOnUnBindProcessListener(unbindPhoneListener);
		NdMiscCallbackListener.setOnRegisterProcessListener(onRegisterProcessListener);
		NdCommplatformSdk.getInstance().setShowNotch(true);
		NdCommplatform.getInstance().init(appInfo, onInitListener, onLoginViewClosedListener,
				onSessionInvalidListener, onSwitchAccountListener, onUserInfoChangeListener);
	}

	/**
	 * Called only after init succeeds. Example: an empty or "0" app id leaves appId at 0, so that
	 * SDK is not initialized. The tracker and the Reyun helper start only when their keys are
	 * non-empty. The startup event is logged in every case.
	 */
	private static void initThirdAnalyze() {
		int appId = 0;
		if (!TextUtils.isEmpty(s_toutiao_app_id) && TextUtils.isDigitsOnly(s_toutiao_app_id)) {
			appId = Integer.parseInt(s_toutiao_app_id);
		}
		if (appId > 0) {
			ThirdAnalyseSDKMgr.initToutiao(s_parentActivity, s_toutiao_app_id, s_toutiao_channel);
		}

		Log.d(LOG_TAG, "TD.init");

		if (!TextUtils.isEmpty(s_tdAppId)) {
			mTdApi = new NdtdAPI();
			mTdApi.initOnMainThread(s_parentActivity, s_tdAppId, "default");
		}

		if (!TextUtils.isEmpty(s_reyunAppKey)) {
			ThirdAnalyseSDKMgr.initReyun(s_parentActivity, s_reyunAppKey, "default");
		}

		ThirdAnalyseSDKMgr.logStartAppGDT("initThirdAnalyze");
	}

	/**
	 * 监听初始化回调参数
	 */
	static private NdCallbackListener<String> onInitListener = new NdCallbackListener<String>()
	{
		@Override
		public void callback(final int responseCode, final String msg)
		{
			NdLogd(LOG_TAG, "onInitListener->responseCode=" + responseCode + ",msg=" + msg);
			s_parentActivity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					if (responseCode == 0)
					{
						NdLogd(LOG_TAG, "init success");
						s_init = true;
						OnInitResult(1, s_platfomrId);
						initThirdAnalyze();
					}
					else
					{
						NdLogd(LOG_TAG, "init faild");
						s_init = false;
						OnInitResult(0, s_platfomrId);
					}
				}
			});
		}
	};

	/**
	 * Opens the SDK login. Its result comes to monLoginProcessListener, not to this method.
	 */
	public static void platformLogin()
	{
		String TAG = "platformLogin";
		NdLogd(LOG_TAG, TAG);
		NdCommplatform.getInstance().ndLogin(s_parentActivity, monLoginProcessListener);
	}

	/**
	 * The only place where an SDK login is reported to the game. A passed real-name check reports
	 * login success and logs login events. A failed check clears dialogs, logs out with flag 1 and
	 * reports login code -1.
	 */
	private static void doGetVerifiedInfo() {
		String TAG = "doGetVerifiedInfo";
		NdLogd(LOG_TAG, TAG);
		VerifiedCheckV2("", new OnVerifiedCheckCallback() {
			@Override
			public void onSuccess(int errorcode, String errortxt) {
				OnExtraData(VERIFIED_MSG_CODE, String.valueOf(errorcode));
				OnLogin(1, "Login success", s_accountid, s_accountname, s_sessionId, "");
				ThirdAnalyseSDKMgr.logLoginReyun(s_accountid);
				ThirdAnalyseSDKMgr.logLoginToutiao(getLoginPlatformType(), true);
				ThirdAnalyseSDKMgr.logLoginGDT(getLoginPlatformType(), true);
			}

			@Override
			public void onFailed(int errorcode, String errortxt) {
				DialogManager.clear();
				NdCommplatform.getInstance().ndLogout(1, s_parentActivity);
				OnExtraData(VERIFIED_MSG_CODE, String.valueOf(errorcode));
				OnLogin(-1, errortxt, "", "", "", "");
			}
		});
	}

	/**
	 * Maps ConstantParam.thirdPlatformType to a label: 4 gives weixin, 3 gives qq, 5 gives weibo,
	 * and any other non-zero value gives account. For 0, an account of exactly 11 digits such as
	 * "12345678901" gives mobile; anything else gives account.
	 */
	protected static String getLoginPlatformType() {
		String platformType = "account";
		if (ConstantParam.thirdPlatformType == 4) {
			platformType = "weixin";
		} else if (ConstantParam.thirdPlatformType == 3) {
			platformType = "qq";
		}
		if (ConstantParam.thirdPlatformType == 5) {
			platformType = "weibo";
		}

		if (ConstantParam.thirdPlatformType == 0) {
            String loginAccount = NdCommplatformSdk.getInstance().getLoginAccount();
            if (TextUtils.isDigitsOnly(loginAccount) && loginAccount.length() == 11) {
                platformType = "mobile";
            } else {
                platformType = "account";
            }
		}
		return platformType;
	}

	/**
	 * The logout flag is 1 for an account switch and 0 otherwise. Logout success is reported right
	 * after the SDK call, without waiting for an SDK result.
	 */
	public static void platformLogout()
	{
		String TAG = "platformLogout";
		NdLogd(LOG_TAG, TAG);
		int logoutFlag = mbSwitchAccount ? 1 : 0;
		NdLogd(LOG_TAG, "platformLogout,logoutFlag=" + logoutFlag);
		NdCommplatform.getInstance().ndLogout(logoutFlag, s_parentActivity);
		s_login = false;
		OnLogout(1, "sucess");
	}

	/**
	 * The unit price in yuan is total cents / count / 100. Example: 600 cents for 2 items gives
	 * 300.0f, then 3.0. The float step rounds: 1000 cents for 3 items gives 333.33334f, which
	 * widens to 333.3333435058594 and becomes 3.333333435058594.
	 */
	public static void platformCharge(final String orderid, String notifyUrl) {
		String TAG = "platformCharge";
		NdLogd(LOG_TAG, TAG);
		if (s_CharegeCount <= 0) {
			OnRecharge(0, "商品数量要求大于0");
			return;
		}
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(orderid);// 订单号
		buyInfo.setProductId(s_CharegeProductId);
		buyInfo.setProductName(s_CharegeProductName);
		BigDecimal a = BigDecimal.valueOf((float) s_CharegeTotalRmbCent / (s_CharegeCount * 1.0f));
		BigDecimal b = BigDecimal.valueOf(100.0);
		// Dividing by 100 always gives a terminating decimal, so divide without a scale cannot
		// throw ArithmeticException here.
		BigDecimal c = a.divide(b);
		buyInfo.setProductPrice(c.doubleValue());
		buyInfo.setProductOrginalPrice(c.doubleValue());
		buyInfo.setCount(s_CharegeCount);
		buyInfo.setDesription(s_CharegeProductDesc);
		buyInfo.setServerId(String.valueOf(s_CharegeGameServerId));
		buyInfo.setRoleId(NdlhAPIPreProcess.getChargeRoleId());
		buyInfo.setCustomData(s_CharegecustomData);
		buyInfo.setNotifyUrl(notifyUrl);
		// If the base class's s_OutOrderCode is empty or blank, the order id is also used as the
		// external serial.
		if (TextUtils.isEmpty(s_OutOrderCode) || s_OutOrderCode.trim().length() == 0) {
			buyInfo.setOutOrderSerial(orderid);
		} else {
			buyInfo.setOutOrderSerial(s_OutOrderCode);
		}

		// The pay event is recorded before the dialog opens, so it is logged even if the player
		// cancels.
		collectPayEvent(orderid, s_CharegeTotalRmbCent, s_roleid, s_rolename, "", "");

		myLog("platformCharge->serial=" + buyInfo.getSerial() + "&outOrderSerial="
				+ buyInfo.getOutOrderSerial() + "&productId=" + buyInfo.getProductId()
				+ "&productName=" + buyInfo.getProductName() + "&productDesc="
				+ buyInfo.getDescription() + "&price=" + buyInfo.getProductPrice() + "&count="
				+ buyInfo.getCount() + "&serverId=" + buyInfo.getServerId() + "&roleId="
				+ buyInfo.getRoleId() + "&customData=" + buyInfo.getCustomData() + "&notifyUrl="
				+ buyInfo.getNotifyUrl());

		int ret = NdCommplatform.getInstance().ndUniPayAsynDialog(buyInfo, s_parentActivity,
				onPayListener);
		// A non-zero return means the dialog did not start, so the charge fails now. On 0, the
		// outcome comes through onPayListener.
		if (ret != 0)
		{
			NdLogd(LOG_TAG, TAG + " aError != 0");
			OnRecharge(0, "fail");
		}
	}

	/**
	 * Returns 2 when the SDK reports a logged-in user and 1 otherwise.
	 */
	public static int GetLoginStatus()
	{
		String TAG = "NdlhAPI.GetLoginStatus";
		boolean bLogined = NdCommplatform.getInstance().isLogined();
		NdLogd("NdlhAPIbase", TAG + " " + bLogined);
		if (bLogined)
		{
			return 2;
		}
		else
		{
			return 1;
		}
	}

	/**
	 * The JSON body is ignored. The bind alert is enabled before the bind screen opens, and the
	 * result reaches the game as OnExtraData 107 through bindPhoneListener.
	 */
	private static void BindPhone(String msgJsonBody)
	{
		NdLogd(LOG_TAG, "NdlhAPI.BindPhone 1233");

		NdCommplatform.getInstance().setPhoneBindAlterVisible(true);
		NdCommplatform.getInstance().ndEnterBindPhoneNumber(0, null, s_parentActivity);
	}

	private static void UnBindPhone()
	{
		NdLogd(LOG_TAG, "NdlhAPI.UnBindPhone");
		// The result reaches the game as OnExtraData 108 through unbindPhoneListener.
		NdCommplatform.getInstance().unbindPhone(s_parentActivity);
	}

	private static void GetBindInfo()
	{
		NdLogd(LOG_TAG, "NdlhAPI.GetBindInfo");
		// The result reaches the game as OnExtraData 106 through OnBindInfoCallback.
		NdCommplatform.getInstance().getBindInfo(s_parentActivity, OnBindInfoCallback);
	}

	/**
	 * Needs a logged-in, non-guest account. After the SDK verification returns, with any response
	 * code, the real-name check runs again, and only a passed check reports its code to the game.
	 */
	private static void verifyIdCard() {
		if (TextUtils.isEmpty(s_accountid)) {
			NdLogd(LOG_TAG, "unlogin");
			return;
		}
		if (NdCommplatform.getInstance().isGuest()) {
			NdToast.showToast(s_parentActivity, "游客不能实名认证，请先转正。");
			return;
		}
		NdCommplatform.getInstance().verifyIdCard(s_parentActivity, new NdCallbackListener<NdIdCardInfo>() {
			@Override
			public void callback(int responseCode, NdIdCardInfo info) {
				NdLogd(LOG_TAG, "verifyIdCard->response:" + responseCode);
				VerifiedCheckV2("", new OnVerifiedCheckCallback() {
					@Override
					public void onSuccess(int errorcode, String errtxt) {
						OnExtraData(VERIFIED_MSG_CODE, String.valueOf(errorcode));
					}

					@Override
					public void onFailed(int errorcode, String errtxt) {

					}
				});
			}
		});
	}
	/**
	 * Reports the cached mVerifiedState from the base class without asking the SDK.
	 */
	private static void getIdCardStatus() {
		OnExtraData(VERIFIED_MSG_CODE, NdlhAPICreatorbase.mVerifiedState);
	}
	/**
	 * Always reports s_realNameStatus. When the query returns no info, the previously stored
	 * status is reported.
	 */
	private static void getIdCardStatusForPay() {
		NdCommplatform.getInstance().getIdCardInfo(s_parentActivity, new NdCallbackListener<NdIdCardInfo>() {
			@Override
			public void callback(int responseCode, NdIdCardInfo info) {
				NdLogd(LOG_TAG, "getIdCardStatusForPay->response:" + responseCode);
				if (info != null) {
					NdLogd(LOG_TAG, "verifyIdCard->status:" + info.getRealNameStatus());
					updateRealNameStatus(info.getRealNameStatus());
				} else{
					myLog("verified:  failed");
				}
				OnGetIdCardStatusForPay(s_realNameStatus);
			}
		});
	}
	/**
	 * Only updates s_realNameStatus and reports nothing. Callers read the result later, for
	 * example through getIdCardStatusForPay.
	 */
	private static void verifyIdCardForPay() {
		if (TextUtils.isEmpty(s_accountid)) {
			NdLogd(LOG_TAG, "unlogin");
			return;
		}

		NdCommplatform.getInstance().verifyIdCard(s_parentActivity, new NdCallbackListener<NdIdCardInfo>() {
			@Override
			public void callback(int responseCode, NdIdCardInfo info) {
				NdLogd(LOG_TAG, "verifyIdCardForPay->response:" + responseCode);
				if (info != null) {
					NdLogd(LOG_TAG, "verifyIdCardForPay->RealNameStatus=" + info.getRealNameStatus());
					updateRealNameStatus(info.getRealNameStatus());
				} else{
					myLog("verified:  failed");
				}
			}
		});
	}

	/**
	 * 监听请求结果
	 */
	public static NdCallbackListener<BindStatusInfo> OnBindInfoCallback = new NdCallbackListener<BindStatusInfo>() {
		@Override
		public void callback(int responseCode, BindStatusInfo info) {
			JSONObject object = new JSONObject();
			if (responseCode == 0)
			{
				if (info != null) {
					try {
						object.put("code", "1");
						object.put("isbind", "1");
						object.put("number", info.getPhoneNo() + "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					myLog("OnBindInfoCallback" + object.toString());
				} else {
					try {
						object.put("code", "0");
						object.put("isbind", "0");
						object.put("number", "0");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					myLog("OnBindInfoCallback" + object.toString());
				}
			} else {
				try {
					object.put("code", "0");
					object.put("isbind", "0");
					object.put("number", "0");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				myLog("OnBindInfoCallback" + object.toString());
			}
			NdlhAPICreatorbase.OnExtraData(106, object.toString());
		}
	};

	/**
	 * Returns 0 when this account has no stored time, which the login listener treats as a first
	 * login.
	 */
	private static long getLoginTime() {
		SharedPreferences sp = s_parentActivity.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getLong(s_accountid, 0);
	}

	private static void caluCreateRole(String msg) {
		if (TextUtils.isEmpty(msg)) {
			myLog("caluCreateRole:body null");
			return;
		}

		if (mTdApi != null) {
			mTdApi.onCreateRole(msg);
		}
	}

	/**
	 * chapter is only logged. The role id and name are kept for platformCharge, which passes them
	 * to collectPayEvent.
	 */
	private static void uploadLoginGameRoleInfo(String roleId, String roleName, int roleLevel, String serviceId, String serviceName, String chapter) {
		myLog(String.format("role info : roleId=%s;roleName=%s;roleLevel=%d;serviceId=%s;serviceName=%s;chapter=%s", roleId, roleName, roleLevel, serviceId, serviceName, chapter));

		s_roleid = roleId;
		s_rolename = roleName;
	}

	/**************************************************************************************************/
	static private NdMiscCallbackListener.OnSessionInvalidListener onSessionInvalidListener = new NdMiscCallbackListener.OnSessionInvalidListener()
	{
		@Override
		public void onSessionInvalid()
		{
			NdLogd(LOG_TAG, "onSessionInvalid");
			// The toast message is sent before re-login. Login still logs out first if LoginType
			// is set to account switch.
			OnExtraData(TOAST_SHOW_MSG_CODE, "您可能长时间未操作或在其他地方已登录，请重新登录");
			Login();
		}
	};

	static private NdMiscCallbackListener.OnLoginViewClosedListener onLoginViewClosedListener = new NdMiscCallbackListener.OnLoginViewClosedListener() {

		@Override
		public void onClosed() {
			NdLogd(LOG_TAG, "onClosed");
		}
	};

	static private NdMiscCallbackListener.OnUserInfoChangeListener onUserInfoChangeListener = new NdMiscCallbackListener.OnUserInfoChangeListener() {

		@Override
		public void onUserInfoChanged(final int flag) {
			NdLogd(LOG_TAG, "onUserInfoChanged->" + flag);
		}
	};

	/**
	 * On code 0, stores the account id, session id and account name. The bind alert is shown if
	 * this account has no stored time or its last login was at least 86,400,000 ms (24 h) ago; for
	 * example, a login 10 hours after the last one hides it. Login is not reported to the game
	 * here; doGetVerifiedInfo reports it. A non-zero code is only logged.
	 */
	private static NdMiscCallbackListener.OnLoginProcessListener monLoginProcessListener = new NdMiscCallbackListener.OnLoginProcessListener()
	{

		@Override
		public void finishLoginProcess(int code)
		{
			NdLogd(LOG_TAG, "finishLoginProcess code=" + code);
			if (code == 0)
			{
				NdLogd(LOG_TAG, "doLogin ND_COM_PLATFORM_SUCCESS");

				s_accountid = NdCommplatform.getInstance().getLoginUin();
				s_sessionId = NdCommplatform.getInstance().getSessionId();
				s_accountname = NdCommplatformSdk.getInstance().getLoginAccount();

				// 显示防沉迷界面逻辑(每个账号短期时间登录一次即可)
				long currTime = System.currentTimeMillis();
				long lastLoginTime = getLoginTime();
				if (lastLoginTime == 0 || (currTime - lastLoginTime) >= 1000*60*60*24) {
					NdCommplatform.getInstance().setPhoneBindAlterVisible(true);
					// The time is saved only when the alert is shown, so the 24-hour window is
					// counted from the last login that showed it.
					saveLoginTime(currTime);
				} else {
					myLog("getLoginTime:" + lastLoginTime);
					NdCommplatform.getInstance().setPhoneBindAlterVisible(false);
				}

				if (mTdApi != null) {
					mTdApi.onLogin(s_accountid);
				}

				s_login = false;
				doGetVerifiedInfo();
				NdLogd(LOG_TAG, "finishLoginProcess success");
			}
			else
			{
				NdLogd(LOG_TAG, "finishLoginProcess fail");
			}
		}
	};

	/**
	 * Success is reported to the game before the analytics calls, and those calls are wrapped in a
	 * try block, so an exception in them does not change the reported result.
	 */
	static private NdMiscCallbackListener.OnRegisterProcessListener onRegisterProcessListener = new NdMiscCallbackListener.OnRegisterProcessListener() {

		@Override
		public void finishRegisterProcess(int code) {
			if (code == 0) {
				NdLogd(LOG_TAG, "NdlhAPI.Register success");
				//注册成功后，主动打开防沉迷提醒
				NdCommplatform.getInstance().setPhoneBindAlterVisible(true);
				OnExtraData(ID_REGISTER_SUCCESS, "success");

				String id = NdCommplatform.getInstance().getLoginUin();
				try {
					ThirdAnalyseSDKMgr.logRegisterReyun(id);
					if (mTdApi != null) {
						mTdApi.onRegister(id);
					}

					ThirdAnalyseSDKMgr.logRegisterToutiao(getLoginPlatformType(), true);

					ThirdAnalyseSDKMgr.logRegisterGDT(id);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				NdLogd(LOG_TAG, "NdlhAPI.Register failed");
				OnExtraData(ID_REGISTER_FAILED, "failed");
			}
		}
	};

	/**
	 * Code 0 reports success (1) and logs purchase events. -18004 reports cancel (2). Any other
	 * code reports failure (0).
	 */
	static private NdMiscCallbackListener.OnPayProcessListener onPayListener = new NdMiscCallbackListener.OnPayProcessListener() {
		@Override
		public void finishPayProcess(final int code)
		{
			myLog("finishPayProcess->code=" + code);
			if (code == 0)
			{
				OnRecharge(1, "success");
				ThirdAnalyseSDKMgr.logPurchaseToutiao(1, true, 1);
				ThirdAnalyseSDKMgr.logPurchaseGDT();
			}
			else if (code == -18004)
			{
				OnRecharge(2, "cancel");
			}
			else
			{
				OnRecharge(0, "fail");
			}
		}
	};

	/**
	 * Reports bind success as "1" and any other code as "0", under OnExtraData 107.
	 */
	private static NdMiscCallbackListener.OnBindProcessListener bindPhoneListener = new NdMiscCallbackListener.OnBindProcessListener() {

		@Override
		public void finishBindProcess(int code) {
			NdLogd(LOG_TAG, "OnBindProcessListener finishBindProcess " + code);
			if (0 == code) {
				OnExtraData(107, "1");
			} else {
				OnExtraData(107, "0");
			}
		}
	};

	/**
	 * Same pattern as the bind listener, reported under OnExtraData 108.
	 */
	private static NdMiscCallbackListener.OnUnBindProcessListener unbindPhoneListener = new NdMiscCallbackListener.OnUnBindProcessListener() {

		@Override
		public void finishBindProcess(int code) {
			NdLogd(LOG_TAG,"OnUnBindProcessListener finishBindProcess " + code);
			if (0 == code) {
				OnExtraData(108, "1");
			} else {
				OnExtraData(108, "0");
			}
		}
	};

	/**
	 * Code 0 clears s_login and reports a logout; no new login is started here. Other codes are
	 * only logged.
	 */
	private static NdMiscCallbackListener.OnSwitchAccountListener onSwitchAccountListener = new NdMiscCallbackListener.OnSwitchAccountListener() {
		@Override
		public void onSwitchAccount(int code) {
			if (code == 0) {
				s_login = false;
				OnLogout(1, "sucess");
			} else {
				myLog("switch:fail");
			}
		}
	};

	/**
	 * 添加请求 activityresult 回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(String requestCode, String resultCode, Intent data)
	{
		int requestCode_ = Integer.valueOf(requestCode);
		int resultCode_ = Integer.valueOf(resultCode);
		NdLogd("NdlhAPICreatorbase", "onActivityResult");
		NdCommplatform.getInstance().onActivityResult(s_parentActivity, requestCode_, resultCode_, data);
	}

	/**
	 * Uses commit, so the write finishes before the method returns. The key is s_accountid, which
	 * the login listener sets before calling this.
	 */
	private static void saveLoginTime(long loginTime) {
		SharedPreferences sp = s_parentActivity.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(s_accountid, loginTime);
		edit.commit();

		myLog("saveLoginTime:" + loginTime);
	}

	/**
	 * Splits the config value on "|" and returns the item at index, or "" when it is out of range.
	 * Example: "a|b" with index 1 gives "b". String.split drops trailing empty items, so "a||" has
	 * length 1 and index 1 gives "".
	 */
	public static String getGDTKey(int index) {
		// 配置项以 | 分隔
		String info = getConfigParam(CONFIG_INDEX_GDT_KEY);
		if (!TextUtils.isEmpty(info)) {
			String[] items = info.split("\\|");
			if (items != null && items.length > index) {
				return items[index];
			}
		}
		return "";
	}

	/**
	 * Returns the raw theme text read in InitAPI; it is null until InitAPI has read the config.
	 */
	public static String GetTheme() {
		return s_theme;
	}
}
