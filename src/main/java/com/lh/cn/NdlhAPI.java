/*
 * Static bridge that forwards a game's login, logout, payment, messaging and Activity lifecycle
 * calls by reflection to a channel class loaded in InitAPI through NdDynamicClass. Results come
 * back as Messages on one main-thread Handler and go to a single CallBack: the message's what
 * picks the CallBack method, and its Bundle carries code, message and, for login, the account
 * fields. InitAPI must run first. Before it, s_channelSdk is null and every forwarding method
 * returns early, except for the NdlhUi calls in the lifecycle methods. SetDebug only has effect if
 * it is called before InitAPI.
 */
package com.lh.cn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

public class NdlhAPI
{
	public static int LoginType = 0;
	public static int SWITCH_ACCOUNT = 1;
	public static int LOGIN_NORMAL = 0;

	@SuppressWarnings("All")
	public static Handler s_handler;
	@SuppressWarnings("All")
	private static boolean mDebug = false;
	/**
	 * Set from InitAPI's obj by a cast. It is null before InitAPI and is still passed to the
	 * NdlhUi lifecycle calls in that state.
	 */
	private static Activity s_parentActivity;
	/**
	 * Null until InitAPI runs. Every forwarding method checks this field before it makes a
	 * reflective call.
	 */
	private static NdDynamicClass s_channelSdk;

	/**
	 * Implemented by the game. Each method is invoked from s_handler on the main thread. OnLogin's
	 * nextAction receives the message's code field.
	 */
	public interface CallBack
	{
		// 初始化 完成后的回调
		void OnInitResult(int code, String message);
		// 登陆成功 后的回调
		void OnLogin(int nextAction, String message, String openId, String nickName, String accessToken, String sign);
		// 注销成功 后的回调
		void OnLogout(int code, String message);
		// 退出游戏  后的回调
		void OnExit(int code, String message);
		// 充值  后的回调
		void OnRecharge(int code, String message);
		// 其余回调
		void OnExtraData(int code, String message);
	}

	@SuppressWarnings("All")
	public static CallBack mSdkCallBack = null;

	/**
	 * These what values must match the ones the channel class puts in its Messages. The switch in
	 * InitAPI maps each value to exactly one CallBack method.
	 */
	private static final int ND_LH_API_MSG_ON_LOGIN = 1;    // 登陆消息的what
	private static final int ND_LH_API_MSG_ON_CHARGE = 2;   // 充值消息的what
	private static final int ND_LH_API_MSG_ON_LOGOUT = 3;   // 注销消息的what
	private static final int ND_LH_API_MSG_ON_INIT = 4;     // 初始化消息的what
	private static final int ND_LH_API_MSG_ON_EXIT = 5;     // 退出游戏消息的what
	private static final int ND_LH_API_MSG_ON_EXTRA_DATA = 6;   // 其余消息的what

	/**
	 * Bundle keys shared with the channel side. A key that is absent yields 0 for the code and
	 * null for the strings.
	 */
	private static final String ND_LH_API_CALLBACK_PARAM_CODE = "ND_LH_API_CALLBACK_PARAM_CODE";  // 消息回调里面 code字段
	private static final String ND_LH_API_CALLBACK_PARAM_MESSAGE = "ND_LH_API_CALLBACK_PARAM_MESSAGE";  // 消息回调里面 message字段

	private static final String ND_LH_API_CALLBACK_PARAM_ACCOUNT_ID = "ND_LH_API_CALLBACK_PARAM_ACCOUNT_ID";    // 登陆消息回调里面 openid字段
	private static final String ND_LH_API_CALLBACK_PARAM_ACCOUNT_NAME = "ND_LH_API_CALLBACK_PARAM_ACCOUNT_NAME";    // 登陆消息回调里面 nickname字段
	private static final String ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN = "ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN";    // 登陆消息回调里面 access_token字段
	/**
	 * The value stored under this key is handed to OnLogin as its sign argument.
	 */
	private static final String ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN_SECRET = "ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN_SECRET"; // 登陆消息回调里面 accesstoken_secret字段

	/**
	 * 初始化渠道的sdk
	 * @param obj             : 渠道所需要的参数，一般传递Activity
	 * @param callBack        : 回调函数
	 */
	public static void InitAPI(final Object obj, CallBack callBack)
	{
		Log.d("NdlhAPI", "InitAPI");

		// A null callback is accepted and only logged. Messages that arrive later are dropped
		// until a callback is set.
		if (callBack == null)
		{
			Log.d("NdlhAPI", "InitAPI have not set callback yet");
		}
		mSdkCallBack = callBack;

		// Throws ClassCastException if obj is not an Activity. At that point the callback is
		// already stored, but the Handler is not yet created.
		s_parentActivity = (Activity) obj;

		// Bound to the main looper, so CallBack methods run on the UI thread whichever thread the
		// channel class posts from.
		s_handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(final Message message)
			{
				// The callback is read when the message is delivered, not when it is posted, so a
				// later InitAPI with a new callback also receives pending messages.
				if (mSdkCallBack == null)
				{
					Log.d("NdlhAPI", "NdlhAPI handleMessage call back not set");
					return;
				}

				// Bundle.getInt returns 0 and getString returns null for missing keys, so a
				// message without data arrives as (0, null).
				Bundle bundle = message.getData();
				// 从bundle中获取 code、msg字段
				int code = bundle.getInt(ND_LH_API_CALLBACK_PARAM_CODE);
				String msg = bundle.getString(ND_LH_API_CALLBACK_PARAM_MESSAGE);

				switch (message.what)
				{
					case ND_LH_API_MSG_ON_LOGIN: // 登录
					{
						String openId = bundle.getString(ND_LH_API_CALLBACK_PARAM_ACCOUNT_ID);
						String nickName = bundle.getString(ND_LH_API_CALLBACK_PARAM_ACCOUNT_NAME);
						String token = bundle.getString(ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN);
						String sign = bundle.getString(ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN_SECRET);
						// The login code is passed in the nextAction position. token and sign come
						// from the access-token and token-secret keys.
						mSdkCallBack.OnLogin(code, msg, openId, nickName, token, sign);
						break;
					}

					case ND_LH_API_MSG_ON_CHARGE: // 充值
						mSdkCallBack.OnRecharge(code, msg);
						break;

					case ND_LH_API_MSG_ON_LOGOUT: // 注销
						mSdkCallBack.OnLogout(code, msg);
						break;

					case ND_LH_API_MSG_ON_INIT: // 初始化
						mSdkCallBack.OnInitResult(code, msg);
						break;

					case ND_LH_API_MSG_ON_EXIT: // 退出
						mSdkCallBack.OnExit(code, msg);
						break;

					case ND_LH_API_MSG_ON_EXTRA_DATA: // 扩展数据
						mSdkCallBack.OnExtraData(code, msg);
						break;

					default:
					{
						// An unknown what is only logged. No callback runs.
						Log.d("NdlhAPI", "NdlhAPI handler invalid what:" + message.what);
						break;
					}
				}
			}
		};

		// Assigned before loadClass, so s_channelSdk is non-null even when the load fails and the
		// early return below is taken.
		s_channelSdk = new NdDynamicClass();

		if (mDebug)
		{
			// Debug is switched on for the wrapper itself before loading, and for the loaded class
			// after loading.
			s_channelSdk.setDebug();
		}

		// If loading fails, NdlhUi is not initialised, the channel's InitAPI is not called and no
		// theme is set.
		if (!s_channelSdk.loadClass(s_parentActivity, "com.lh.cn.NdlhAPICreator", false))
		{
			return;
		}

		if (mDebug)
		{
			s_channelSdk.staticMethod("SetDebug");
		}

		// NdlhUi is initialised before the channel's InitAPI, so its theme and lifecycle hooks
		// exist before any channel result arrives.
		NdlhUi.init(s_parentActivity);

		s_channelSdk.setMethod("InitAPI", Object.class, Handler.class);
		// Passes the original obj together with s_handler. This handler is the route by which
		// channel results reach handleMessage.
		s_channelSdk.callStaticMethod(obj, s_handler);

		// 同步主题
		s_channelSdk.setMethod("GetTheme");
		// A null or empty theme from the channel class becomes "" for NdlhUi.setTheme. Any other
		// object is passed as its toString().
		Object themeStr = s_channelSdk.callStaticMethodReturn();
		if (themeStr == null || TextUtils.isEmpty(themeStr.toString()))
		{
			NdlhUi.setTheme(s_parentActivity, "");
		} else
		{
			NdlhUi.setTheme(s_parentActivity, themeStr.toString());
		}
	}

	/**
	 * 弹出sdk的登陆界面
	 */
	public static void Login()
	{
		Log.d("NdlhAPI", "Login");
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.staticMethod("Login");
	}

	/**
	 * 注销接口
	 */
	public static void Logout()
	{
		Log.d("NdlhAPI", "Logout");
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.staticMethod("Logout");
	}

	/**
	 * 充值接口，转调ChargeV2，角色名传空
	 * @param orderid       : 订单id
	 * @param roleId        : 游戏内角色id
	 * @param amount        : 金额
	 * @param productId     : 商品id，不传递给渠道
	 * @param productName   : 商品名字
	 * @param productDesc   : 商品备注
	 * @param serverId      : 大区服务器ID
	 * @param roleLevel     : 角色等级
	 * @param callbackUrl   : 回调的url
	 */
	public static void Charge(int amount, String productId, int serverId, String orderid, String productName, String productDesc, int roleLevel, String roleId, String callbackUrl)
	{
		Log.d("NdlhAPI", "Charge");
		ChargeV2(amount, serverId, orderid, productName, productDesc, roleLevel, roleId, "", callbackUrl);
	}
	
	/**
	 * 充值接口V2
	 * @param amount        : 金额
	 * @param roleid        : 游戏内角色id
	 * @param produceName   : 商品名字
	 * @param produceDes    : 商品备注
	 * @param nlevel        : 角色等级
	 * @param nServerid     : 大区服务器ID
	 * @param orderid       : 订单id
	 * @param roleName      : 角色名
	 * @param callbackUrl   : 游戏方的服务器回调的url
	 */
	public static void ChargeV2(int amount, int nServerid, String orderid, String produceName, String produceDes, int nlevel, String roleid, String roleName, String callbackUrl)
	{
		Log.d("NdlhAPI", "ChargeV2");
		if (s_channelSdk == null) {
			return;
		}

		// 记录下当前充值的角色id
		NdlhAPIPreProcess.setChargeRoleId(roleid);

		s_channelSdk.setMethod("ChargeV2", int.class, int.class, String.class,
				String.class, String.class, int.class, String.class, String.class, String.class);
		// The channel side takes (total, count, productId, name, desc, serverId, roleId, outOrderCode, ext): one
		// product a charge, the game's order id as the out-order code.
		s_channelSdk.callStaticMethod(amount, 1, "", produceName, produceDes, nServerid, roleid, orderid, callbackUrl);
	}

	/**
	 * 弹出平台的商品列表界面
	 */
	public static void GetProductList()
	{
		Log.d("NdlhAPI", "GetProductList");
		if (s_channelSdk == null) {
			return;
		}
		
		s_channelSdk.setMethod("GetProductList");
		s_channelSdk.callStaticMethod();
	}

	/**
	 * 特殊操作接口
	 * @param operationType : 功能类型
	 * @param buyId         : 商品id
	 * @param info          : 相关信息，需对应不同的操作
	 * @param role_id       : 玩家角色id
	 * @param server_id     : 玩家此时的服务器id
	 */
	public static void SpecialOperate(int operationType, String buyId, String info, String role_id, String server_id)
	{
		if (s_channelSdk == null)
		{
			return;
		}

		s_channelSdk.setMethod("SpecialOperate", String.class, String.class, String.class, String.class, String.class);
		// The channel signature takes five Strings, so operationType is sent as text: for example
		// 3 becomes "3".
		s_channelSdk.callStaticMethod(String.valueOf(operationType), buyId, info, role_id, server_id);
	}

	/** 
	 * 设置debug
	 */
	public static void SetDebug()
	{
		Log.d("NdlhAPI", "SetDebug");
		// Nothing resets mDebug. Once set, it holds for every later InitAPI call.
		mDebug = true;
	}

	/**
	 * 发消息，根据msg_id分发到onSendBaseMsg或onSendMessage
	 * @param msg_id        :消息id,嵌入SDK区分不同种类消息
	 * @param param         :特殊消息的可能的参数
	 */
	public static void SendMessage(String msg_id, String param)
	{
		Log.d("NdlhAPI", "SendMessage:" + msg_id);

		if (s_channelSdk == null)
		{
			return;
		}

		// 以下消息走onSendBaseMsg
		if ("MSG_ID_EXIT_ACCOUNT_BIND".equals(msg_id) || "MSG_ID_CHECK_NEED_BIND_MOBILE_THIRD_PLATFORM".equals(msg_id) || "MSG_ID_OPEN_BIND_MOBILE_THIRD_PLATFORM".equals(msg_id) || "MSG_ID_GME_ENTER_ROOM".equals(msg_id)
		 || "MSG_ID_GME_EXIT_ROOM".equals(msg_id) || "MSG_ID_GME_CONTROL_MIC".equals(msg_id) || "MSG_ID_GME_CONTROL_SPEAKER".equals(msg_id) || "MSG_ID_OPEN_BIND_EXTENSION_ACCOUNT".equals(msg_id)
		 || "MSG_ID_IS_BIND_EXTENSION_ACCOUNT".equals(msg_id) || "MSG_ID_OPEN_EXTENSION_PAGE".equals(msg_id) || "MSG_ID_GME_ACCOMPANY".equals(msg_id))
		{
			Log.d("NdlhAPI", "onSendBaseMsg:" + msg_id);

			s_channelSdk.setMethod("onSendBaseMsg", String.class, String.class);
			s_channelSdk.callStaticMethod(msg_id, param);
		}else
		{
			Log.d("NdlhAPI", "onSendMessage:" + msg_id);

			s_channelSdk.setMethod("onSendMessage", String.class, String.class);
			s_channelSdk.callStaticMethod(msg_id, param);
		}
	}
	
	/**
	 * 退出,弹出sdk中退出游戏的操作
	 */
	public static void Exit()
	{
		Log.d("NdlhAPI", "Exit");
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.staticMethod("Exit");
	}

	/**
	 * 生命周期<br>
	 * 当activity触发逻辑时候，需要把生命周期传递给sdk
	 */
	public static void onResume()
	{
		Log.d("NdlhAPI", "onResume");
		// The NdlhUi hook runs before the null check, so it also runs before InitAPI, with a null
		// Activity.
		NdlhUi.onResume(s_parentActivity);
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.staticMethod("onResume");
	}

	public static void onPause()
	{
		Log.d("NdlhAPI", "onPause");
		NdlhUi.onPause(s_parentActivity);
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.staticMethod("onPause");
	}

	public static void onStart()
	{
		Log.d("NdlhAPI", "onStart");
		NdlhUi.onStart(s_parentActivity);
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.staticMethod("onStart");
	}

	public static void onRestart()
	{
		Log.d("NdlhAPI", "onRestart");
		// Unlike onStart and onStop, there is no NdlhUi hook here, only the channel call.
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.staticMethod("onRestart");
	}

	public static void onStop()
	{
		Log.d("NdlhAPI", "onStop");
		NdlhUi.onStop(s_parentActivity);
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.staticMethod("onStop");
	}

	public static void onDestroy()
	{
		Log.d("NdlhAPI", "onDestroy");
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.staticMethod("onDestroy");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("NdlhAPI", "onActivityResult");
		// NdlhUi handles the result first, then the channel class receives both codes as text: for
		// example requestCode 1001 becomes "1001".
		NdlhUi.onActivityResult(s_parentActivity, requestCode, resultCode, data);
		if (s_channelSdk == null)
		{
			return;
		}

		s_channelSdk.setMethod("onActivityResult", String.class, String.class, Intent.class);
		s_channelSdk.callStaticMethod(String.valueOf(requestCode), String.valueOf(resultCode), data);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		Log.d("NdlhAPI", "onRequestPermissionsResult");
		if (s_channelSdk == null)
		{
			return;
		}

		// Unlike onActivityResult, the request code keeps its int type and the arrays are passed
		// unchanged.
		s_channelSdk.setMethod("onRequestPermissionsResult", int.class, String[].class, int[].class);
		s_channelSdk.callStaticMethod(requestCode, permissions, grantResults);
	}

	public static void onNewIntent(Intent intent)
	{
		Log.d("NdlhAPI", "onNewIntent");
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.setMethod("onNewIntent", Intent.class);
		s_channelSdk.callStaticMethod(intent);
	}

	public static void onSaveInstanceState(Bundle outState)
	{
		Log.d("NdlhAPI", "onSaveInstanceState");
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.setMethod("onSaveInstanceState", Bundle.class);
		s_channelSdk.callStaticMethod(outState);
	}

	public static void onConfigurationChanged(Configuration newConfig)
	{
		Log.d("NdlhAPI", "onConfigurationChanged");
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.setMethod("onConfigurationChanged", Configuration.class);
		s_channelSdk.callStaticMethod(newConfig);
	}

	public static void onCreate(Bundle savedInstanceState)
	{
		Log.d("NdlhAPI", "onCreate");
		// Reaches the channel class only if InitAPI has already run, so InitAPI must be called
		// before onCreate is forwarded.
		if (s_channelSdk == null)
		{
			return;
		}
		s_channelSdk.setMethod("onCreate", Bundle.class);
		s_channelSdk.callStaticMethod(savedInstanceState);
	}
}
