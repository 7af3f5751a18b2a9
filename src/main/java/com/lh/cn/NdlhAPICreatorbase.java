/*
 * Gives a game a static bridge to a login and payment server. It loads an encrypted channel
 * config, builds encrypted login and order payloads, posts them over HTTP to the host in
 * s_serverName, and turns each result into an Android Handler message. Control returns through two
 * handlers: s_handler receives internal replies such as order and account-id results, and
 * s_handlerCallBack, stored by InitAPI, receives the game-facing callbacks for login, charge,
 * logout, init, exit and extra data. All state is static and shared, so InitAPI must run before
 * calls that read s_parentActivity or the config, and s_handler must be assigned before any method
 * that posts to it. Optional GMESdk and NdlhUi features are called through reflection.
 */
package com.lh.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.lh.cn.analy.AnalyticsHelper;
import com.lh.cn.mvp.view.NdLoadingDialog;
import com.lh.cn.net.util.NdToast;
import com.lh.cn.widget.MySDKProgressDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every piece of state is a static field, so a process has one shared SDK session; the static
 * methods rely on InitAPI having stored the activity and the callback handler first.
 */
public class NdlhAPICreatorbase {

    /**
     * Codes passed as the first argument of OnExtraData, so the game finds them under
     * ND_LH_API_CALLBACK_PARAM_CODE in a message whose what is ND_LH_API_MSG_ON_EXTRA_DATA;
     * postErrotLog sends 3000, onBindAccount 2000, the default VerifiedCheck callback 1000,
     * postAlertTaost 3001 and onToastShow 4000.
     */
    public static final int SHOW_ALERT_MSG_CODE = 3001;
    public static final int TOAST_SHOW_MSG_CODE = 4000;
    public static final int UPLOAD_LOG_MSG_CODE = 3000;
    public static final int BIND_ACCOUNT_MSG_CODE = 2000;
    public static final int VERIFIED_MSG_CODE = 1000;
    public static final int YYB_AUTO_LOGIN_MSG_CODE = 10000;


    /**
     * Ids that onSendBaseMsg compares with equals on the handler thread; each value is its own
     * constant name, so a sender must pass exactly these strings.
     */
    protected static final String MSG_ID_EXIT_ACCOUNT_BIND = "MSG_ID_EXIT_ACCOUNT_BIND";
    protected static final String MSG_ID_OPEN_BIND_MOBILE_THIRD_PLATFORM = "MSG_ID_OPEN_BIND_MOBILE_THIRD_PLATFORM";
    protected static final String MSG_ID_CHECK_NEED_BIND_MOBILE_THIRD_PLATFORM = "MSG_ID_CHECK_NEED_BIND_MOBILE_THIRD_PLATFORM";
    protected static final String MSG_ID_GME_ENTER_ROOM = "MSG_ID_GME_ENTER_ROOM";
    protected static final String MSG_ID_GME_EXIT_ROOM = "MSG_ID_GME_EXIT_ROOM";
    protected static final String MSG_ID_GME_CONTROL_MIC = "MSG_ID_GME_CONTROL_MIC";
    protected static final String MSG_ID_GME_CONTROL_SPEAKER = "MSG_ID_GME_CONTROL_SPEAKER";
    protected static final String MSG_ID_OPEN_BIND_EXTENSION_ACCOUNT = "MSG_ID_OPEN_BIND_EXTENSION_ACCOUNT";
    protected static final String MSG_ID_IS_BIND_EXTENSION_ACCOUNT = "MSG_ID_IS_BIND_EXTENSION_ACCOUNT";
    protected static final String MSG_ID_OPEN_EXTENSION_PAGE = "MSG_ID_OPEN_EXTENSION_PAGE";
    protected static final String MSG_ID_GME_ACCOMPANY = "MSG_ID_GME_ACCOMPANY";
    protected static final String MSG_ID_CHECK_NEED_BIND = "MSG_ID_CHECK_NEED_BIND";
    protected static final String MSG_ID_GET_GUEST_STATE = "MSG_ID_GET_GUEST_STATE";
    protected static final String MSG_ID_GUEST_BIND_ACCOUNT = "MSG_ID_GUEST_BIND_ACCOUNT";
    public static final String MSG_ID_GET_ID_CARD_STATUS = "MSG_ID_GET_ID_CARD_STATUS";
    public static final String MSG_ID_VERIFY_ID_CARD = "MSG_ID_VERIFY_ID_CARD";


    /**
     * Message.what values for s_handler; this class itself sends MSG_ON_GET_ORDER,
     * MSG_ON_GET_ACCOUNT_ID, MSG_GET_ID_CARD_STATUS_FOR_PAY and MSG_VERIFY_ID_CARD_FOR_PAY, so
     * whatever owns s_handler has to react to those four.
     */
    protected static final int MSG_LOGIN = 100;
    protected static final int MSG_CHARGE = 101;
    protected static final int MSG_LOGOUT = 102;
    protected static final int MSG_INIT = 103;
    protected static final int MSG_ACCOUNTMGR = 104;
    protected static final int MSG_ANALYTICS = 105;
    protected static final int MSG_REGIST = 106;
    protected static final int MSG_SPECIAL_OPERATE = 107;
    protected static final int MSG_ON_GET_ORDER = 108;
    protected static final int MSG_ON_GET_ACCOUNT_ID = 109;
    protected static final int MSG_ON_QUERY_MOBILE_THIRD_PLATFORM_BIND_RESULT = 110;
    protected static final int MSG_ON_OPEN_MOBILE_THIRD_PLATFORM_BIND_RESULT = 111;
    protected static final int MSG_GET_ID_CARD_STATUS_FOR_PAY = 1130;
    protected static final int MSG_VERIFY_ID_CARD_FOR_PAY = 1131;
    protected static final int MSG_ON_UPLOAD_MOSHI_RESULT = 1120;
    protected static final int MSG_ON_GET_GUEST_STATE = 1133;
    protected static final int MSG_ON_GET_HISTORY_ROLE = 1134;


    /**
     * Bundle keys under which the raw reply text of an order or account-id request is placed on
     * the s_handler message.
     */
    protected static final String ND_LH_API_ON_GET_ORDER = "ND_LH_API_ON_GET_ORDER";
    protected static final String ND_LH_API_ON_GET_ACCOUNT_ID = "ND_LH_API_ON_GET_ACCOUNT_ID";

    protected static final String ND_LH_API_SPECIALOPERATE_ACTION = "PARAM_SPECIALOPERATE_ACTION";
    protected static final String ND_LH_API_SPECIALOPERATE_PARAM1 = "PARAM_SPECIALOPERATE_PARAM1";
    protected static final String ND_LH_API_SPECIALOPERATE_PARAM2 = "PARAM_SPECIALOPERATE_PARAM2";
    protected static final String ND_LH_API_SPECIALOPERATE_PARAM3 = "PARAM_SPECIALOPERATE_PARAM3";
    protected static final String ND_LH_API_SPECIALOPERATE_PARAM4 = "PARAM_SPECIALOPERATE_PARAM4";

    protected static final String ND_LH_API_CHARGE_PRODUCT_ID = "ND_LH_API_CHARGE_PRODUCT_ID";
    protected static final String ND_LH_API_CHARGE_COIN_NAME = "ND_LH_API_CHARGE_COIN_NAME";
    protected static final String ND_LH_API_CHARGE_COUNT = "ND_LH_API_CHARGE_COUNT";
    protected static final String ND_LH_API_CHARGE_TOTAL_RMB_CENT = "ND_LH_API_CHARGE_TOTAL_RMB_CENT";
    protected static final String ND_LH_API_CHARGE_PRODUCT_NAME = "ND_LH_API_CHARGE_PRODUCT_NAME";
    protected static final String ND_LH_API_CHARGE_PRODUCT_DESC = "ND_LH_API_CHARGE_PRODUCT_DESC";
    protected static final String ND_LH_API_CHARGE_GAME_SERVER_ID = "ND_LH_API_CHARGE_GAME_SERVER_ID";
    protected static final String ND_LH_API_CHARGE_CUSTOM_DATA = "ND_LH_API_CHARGE_GAME_CUSTOM_DATA";

    /**
     * Pending charge, written in one go by ChargeV2 and read later by GetOrder or GetOrderV2; each
     * new ChargeV2 overwrites every value. s_CharegeCoinName is only read here, so it keeps its
     * empty default unless other code assigns it.
     */
    protected static String s_CharegeProductId = "";
    protected static String s_CharegeCoinName = "";
    protected static int s_CharegeCount = 0;
    protected static int s_CharegeTotalRmbCent = 0;
    protected static String s_CharegeProductName = "";
    protected static String s_CharegeProductDesc = "";
    protected static int s_CharegeGameServerId = 0;
    protected static String s_CharegecustomData = "";
    protected static String s_OutOrderCode = "";

    /**
     * Widths in characters of the fixed-width order strings built by getExtString and
     * getXGExtString. The account and role widths are not final because both builders set them to
     * 32 when s_isOldFormat is "1", and nothing here sets them back to 64 and 16.
     */
    public static final int EXT_STR_OS_LEN = 2;
    public static final int EXT_STR_APP_ID = 64;
    public static final int EXT_STR_SERVER_ID_LEN = 4;
    public static int EXT_STR_ACCOUNT_ID_LEN = 64;
    public static int EXT_STR_ROLE_ID_LEN = 16;
    public static final int EXT_STR_PRODUCT_ID_LEN = 32;
    public static final int EXT_STR_CUSTOM_DATA_LEN = 64;
    public static final int EXT_STR_PACKAGENAME_LEN = 64;

    public static final int EXT_STR_XG_AD_CHANNEL_ID_LEN = 64;

    /**
     * Keys used both in JSON payloads (getExtLoginInfo, VerifiedCheckV2) and as form field names
     * (LoginCheck, VerifiedCheck, notifyExitGameXG).
     */
    public static final String STR_SDK_VERSION = "SdkVersion";
    public static final String STR_PLATFORM_ID = "PlatformId";
    public static final String STR_APP_ID = "AppId";
    public static final String STR_ACCOUNT_ID = "AccountId";
    public static final String STR_SESSION_ID = "SessionId";
    public static final String STR_SESSION_SECRET = "SessionSecret";
    public static final String STR_ACCOUNT_NAME = "AccountName";
    public static final String STR_SUB_CHANNEL = "SubChannel";
    public static final String STR_OS_TYPE = "OsType";
    public static final String STR_CLIENT_DATA = "ClientData";

    public static final String VERIFIED_STATE_NONE = "0";//宽泛状态 不需要实名认证
    public static final String VERIFIED_STATE_FAILURE = "1"; //实名认证失败
    public static final String VERIFIED_STATE_JUVENILES = "2"; //未成年人
    public static final String VERIFIED_STATE_ADULT = "3"; //成人
    public static final String VERIFIED_STATE_VERIFYING = "4"; //实名中

    /**
     * Index of the config parameter that, when it reads "1" in an externally supplied config file,
     * makes InitChannelConfig switch NdlhUi into debug mode.
     */
    private static final int CONFIG_INDEX_DEBUG = 4;

    //AccountInfo.STATUS
    public static final int SDKOC_SUCESS = 1;
    /**
     * OnLogin and OnRecharge test raw numbers rather than these constants: 1 is login success, and
     * -1 makes both post the message as an alert through OnExtraData; OnRecharge then reports the
     * charge as 0.
     */
    public static final int SDKOC_FAILED = 0;
    public static final int SDKOC_FAILED_WITH_ALERT = -1;
    public static final int SDKOC_CANCEL = -2;
    public static final int SDKOC_NO_CHANNEL_EXITER = -3;

    public static final int SDKOC_SUCESS_999 = 999;//渠道登录成功

    public static final int SDKOC_SUCESS_DO_NOT_CALL_LOGIN = 2;  //登录成功，但是在登录过程中切换账号，不需要再调用服务器登录, code请直接使用2

    /**
     * Extra-data ids: 5000 is sent with an empty message once an external config file has been
     * read, and 6000 carries the raw product-list reply from GetProductList.
     */
    public static final int EXTRA_MSG_ID_OUT_CONFIG = 5000;
    public static final int EXTRA_MSG_ID_GET_PRODUCT_LIST = 6000;

    /**
     * s_handler is the SDK's own handler for internal replies and delayed tasks; s_handlerCallBack
     * is the game's handler from InitAPI, and OnExit, OnExtraData, OnRecharge, OnInitResult,
     * OnLogin and OnLogout each return early with a log line while it is null.
     */
    protected static Handler s_handler;
    protected static Handler s_handlerCallBack;
    protected static String s_appId = "";
    protected static String s_platfomrId = "";
    protected static String s_serverName = "";
    protected static String s_appkey = "";
    protected static boolean s_login = false;
    protected static String s_sessionId = "";
    protected static String s_accountid = "";
    protected static String s_accountname = "";
    protected static String s_rolename = "";
    protected static String s_gamename = "";
    /**
     * Parsed channel config; non-null means InitChannelConfig has succeeded, and getConfigParam
     * returns "" until then.
     */
    protected static NdlhAPIXML s_NdlhAPIXML;
    /**
     * Picks the plain asset ChannelConfig.xml over the encrypted one; forced back to false when an
     * external config file exists, and passed to analytics in InitAPI.
     */
    private static boolean mDebug = false;
    /**
     * Starts true, so myLog prints everything until InitChannelConfig replaces it with
     * isFileDebug(), which is true only when external storage is mounted and the sjmy_sdk/debug
     * file exists there.
     */
    private static boolean mFileDebug = true;
    protected static Activity s_parentActivity;

    /**
     * Results of the last VerifiedCheckV2 reply: the server's data string and its state as text.
     * Both are reset to "" and "1" before each V2 request, and the default VerifiedCheck callback
     * also overwrites mVerifiedState.
     */
    protected static String mVerifiedCryptData = "";
    protected static String mVerifiedState;

    /**
     * Throttle for ChargeV2: set on entry, cleared by a runnable 10 seconds later and also cleared
     * 500 ms after each order failure, and while it is true a new charge is refused.
     */
    private static boolean paying;
    /**
     * Bundle keys of the messages sent to s_handlerCallBack; the game has to read the same names.
     */
    private final static String ND_LH_API_CALLBACK_PARAM_CODE = "ND_LH_API_CALLBACK_PARAM_CODE";
    private final static String ND_LH_API_CALLBACK_PARAM_MESSAGE = "ND_LH_API_CALLBACK_PARAM_MESSAGE";
    private final static String ND_LH_API_CALLBACK_PARAM_ACCOUNT_ID = "ND_LH_API_CALLBACK_PARAM_ACCOUNT_ID";
    private final static String ND_LH_API_CALLBACK_PARAM_ACCOUNT_NAME = "ND_LH_API_CALLBACK_PARAM_ACCOUNT_NAME";
    private final static String ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN = "ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN";
    private final static String ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN_SECRET = "ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN_SECRET";

    /**
     * Message.what values for s_handlerCallBack, chained by +1: login 1, charge 2, logout 3, init
     * 4, exit 5, extra data 6, id-card status 7.
     */
    private final static int ND_LH_API_MSG_ON_LOGIN = 1;
    private final static int ND_LH_API_MSG_ON_CHARGE = ND_LH_API_MSG_ON_LOGIN + 1;
    private final static int ND_LH_API_MSG_ON_LOGOUT = ND_LH_API_MSG_ON_CHARGE + 1;
    private final static int ND_LH_API_MSG_ON_INIT = ND_LH_API_MSG_ON_LOGOUT + 1;
    private final static int ND_LH_API_MSG_ON_EXIT = ND_LH_API_MSG_ON_INIT + 1;
    private final static int ND_LH_API_MSG_ON_EXTRA_DATA = ND_LH_API_MSG_ON_EXIT + 1;
    private final static int ND_LH_API_MSG_GET_ID_CARD_STATUS = ND_LH_API_MSG_ON_EXTRA_DATA + 1;
    /**
     * Plain-text payload of the last login or order request, kept before encryption; the reply
     * callbacks of GetOrder and GetXGOrder reset mOrderInfo to "".
     */
    private static String mLoginInfo = "";
    private static String mOrderInfo = "";
    /**
     * Single progress dialog shared by showLoading and hideLoading; null whenever none is showing.
     */
    private static MySDKProgressDialog myProgressDialog;

    static {
        // The native encrypt and decrypt methods depend on this library, loaded at class
        // initialisation; if loading fails the class cannot initialise and none of its methods can
        // be used.
        System.loadLibrary("CPlusPlus");
        // Verification state starts as "1" until a verification reply replaces it.
        mVerifiedState = String.valueOf(1);
    }

    /**
     * Reads one byte at a time until -1 and decodes the collected bytes with the platform default
     * charset; the stream is left open, so callers close it in their finally blocks.
     */
    public static String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (; ; ) {
            int cur = is.read();
            if (cur == -1) break;
            else bytes.write(cur);
        }
        return bytes.toString();
    }

    /**
     * Close errors are printed and swallowed, so cleanup in a finally block cannot replace the
     * method's own result or exception.
     */
    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the native output as UTF-8 text and percent-encodes it for a form field. An empty
     * array or any exception yields "", which GetOrder, GetXGOrder, GetAccountId, GetOrderV2 and
     * collectPayEvent treat as a failed payload.
     */
    public static String toURLEncoded(byte[] bytes) {
        if (bytes.length == 0) {
            return "";
        }
        try {
            String str = new String(bytes, "UTF-8");
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Creates an order for the pending charge: refuses without an account id, packs the charge
     * fields into the fixed-width string, encrypts and URL-encodes it and posts it as OrderInfo.
     * The boolean is what NdlhAPIHttp.post returns; the order itself arrives later on s_handler.
     */
    public static boolean GetOrder() {
        if (canRecharge() != true) {
            NdLogd("NdlhAPICreatorbase", "canRecharge false");
            return false;
        }

        String ChargeRoleId = NdlhAPIPreProcess.getChargeRoleId();

        NdlhAPICreatorbase.myLog("getOrder()->s_CharegeProductId=" + s_CharegeProductId
                + ",s_CharegeCoinName=" + s_CharegeCoinName +
                ",s_CharegeCount=" + s_CharegeCount + ",s_CharegeTotalRmbCent=" + s_CharegeTotalRmbCent +
                ",s_CharegeProductName=" + s_CharegeProductName +
                ",s_CharegeProductDesc=" + s_CharegeProductDesc
                + ",s_CharegeGameServerId=" + s_CharegeGameServerId
                + ",s_CharegecustomData=" + s_CharegecustomData
                + ",s_accountid=" + s_accountid
                + ",s_CharegeGameServerId=" + s_CharegeGameServerId
                + ",s_ChargeRoleId=" + ChargeRoleId);

        // With default widths the packed string is 246 characters (2+64+4+64+16+32+64), or 230 in
        // the old format; false selects OS type "2".
        mOrderInfo = getExtString(false, s_appId, String.valueOf(s_CharegeGameServerId), s_accountid, ChargeRoleId, s_CharegeProductId, s_CharegecustomData);

        if (mOrderInfo.length() == 0) {
            NdLogd("NdlhAPICreatorbase", "mOrderInfo == 0");
            return false;
        }

        // Encryption is native; an empty result after URL-encoding means encryption or encoding
        // failed, and the order is abandoned before any request is made.
        String orderInfo = toURLEncoded(encrypt(mOrderInfo));
        if (orderInfo.length() == 0) {
            NdLogd("NdlhAPICreatorbase", "orderInfo len == 0");
            return false;
        }

        ArrayList<String> pairs = new ArrayList<String>();
        pairs.add("OrderInfo");
        pairs.add(orderInfo);
        // Plain HTTP URL built from s_serverName, so that field must already hold the host (and
        // any port) before ordering.
        return NdlhAPICreatorbase.httpPost("http://" + s_serverName + "/CommonFuncExt/GetOrderExt.html", pairs, new NdlhAPIHttp.CallBack() {
            @Override
            public void onNet(int responseCode, String data) {
                NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "data:" + data);

                // The raw reply is forwarded to s_handler whatever it contains; the JSON check
                // below only reports failures to analytics and does not change what the handler
                // receives.
                Message msg = s_handler.obtainMessage();
                msg.what = MSG_ON_GET_ORDER;
                Bundle bundle = new Bundle();
                bundle.putString(ND_LH_API_ON_GET_ORDER, data);
                msg.setData(bundle);

                //clean up
                NdlhAPICreatorbase.mOrderInfo = "";

                s_handler.sendMessage(msg);

                try {
                    JSONObject object = new JSONObject(data);
                    // A missing FLAG counts as "K", so a reply is reported only when FLAG is
                    // present and not K, or OrderId is empty; {"FLAG":"K","OrderId":""} is
                    // reported, {"OrderId":"9"} is not.
                    if (!"K".equalsIgnoreCase(object.optString("FLAG", "K")) || TextUtils.isEmpty(object.optString("OrderId"))) {
                        AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("生成订单失败"), 2, "创建订单");
                    }
                } catch (Exception e) {
                    AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("生成订单失败", e), 2, "创建订单");
                }

            }
        }, 0);
    }

    /**
     * Same flow as GetOrder against its own endpoint, appending the game package name and the
     * given ad channel id as two more 64-character fields, 374 characters in total with default
     * widths.
     */
    public static boolean GetXGOrder(String adChannel) {
        if (canRecharge() != true) {
            NdLogd("NdlhAPICreatorbase", "canRecharge false");
            return false;
        }

        String ChargeRoleId = NdlhAPIPreProcess.getChargeRoleId();

        mOrderInfo = getXGExtString(false, s_appId, String.valueOf(s_CharegeGameServerId),
                s_accountid, ChargeRoleId, s_CharegeProductId, s_CharegecustomData,
                getGamePackageName(), adChannel);

        if (mOrderInfo.length() == 0) {
            NdLogd("NdlhAPICreatorbase", "mOrderInfo == 0");
            return false;
        }

        String orderInfo = toURLEncoded(encrypt(mOrderInfo));
        if (orderInfo.length() == 0) {
            NdLogd("NdlhAPICreatorbase", "orderInfo len == 0");
            return false;
        }

        ArrayList<String> pairs = new ArrayList<String>();
        pairs.add("OrderInfo");
        pairs.add(orderInfo);
        return NdlhAPICreatorbase.httpPost("http://" + s_serverName + "/CommonFuncXGExt/GetOrderExt.html",
                pairs, new NdlhAPIHttp.CallBack() {
                    @Override
                    public void onNet(int responseCode, String data) {
                        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "data:" + data);
                        Message msg = s_handler.obtainMessage();
                        msg.what = MSG_ON_GET_ORDER;
                        Bundle bundle = new Bundle();
                        bundle.putString(ND_LH_API_ON_GET_ORDER, data);
                        msg.setData(bundle);

                        //clean up
                        NdlhAPICreatorbase.mOrderInfo = "";

                        s_handler.sendMessage(msg);

                        try {
                            JSONObject object = new JSONObject(data);
                            if (!"K".equalsIgnoreCase(object.optString("FLAG", "K")) || TextUtils.isEmpty(object.optString("OrderId"))) {
                                AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("生成西瓜订单失败"), 2, "创建订单");
                            }
                        } catch (Exception e) {
                            AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("生成西瓜订单失败", e), 2, "创建订单");
                        }
                    }
                }, 0);
    }

    /**
     * Asks the server at getAccountIdUrl to map a channel login to an account id. Arguments go
     * into the login JSON by position: accountType under AccountId, token under SessionId,
     * tokenSecret under SessionSecret and loginName under AccountName, beside the stored platform
     * and app ids.
     */
    public static boolean GetAccountId(String accountType, String token, String tokenSecret, String loginName, String getAccountIdUrl) {
        mLoginInfo = getExtLoginInfo(s_platfomrId,
                s_appId,
                accountType,
                token,
                tokenSecret,
                loginName);
        if (TextUtils.isEmpty(mLoginInfo)) {
            NdLogd("NdlhAPICreatorbase", "GetAccountId info null");
            return false;
        }

        NdLogd("NdlhAPICreatorbase", "mLoginInfo length = %d", mLoginInfo.length());
        String loginInfoEncode = toURLEncoded(encrypt(mLoginInfo));
        if (TextUtils.isEmpty(loginInfoEncode)) {
            NdLogd("NdlhAPICreatorbase", "GetAccountId loginInfoEncode null");
            return false;
        }

        NdLogd("NdlhAPICreatorbase", "loginInfoEncode = %s", loginInfoEncode);

        ArrayList<String> pairs = new ArrayList<>();
        pairs.add("LoginInfo");
        pairs.add(loginInfoEncode);

        // An invalid URL returns false here, after the payload has been built, and no request is
        // made.
        if (!URLUtil.isValidUrl(getAccountIdUrl)) {
            NdLogd("NdlhAPICreatorbase", "url inValid");
            return false;
        }
        return NdlhAPICreatorbase.httpPost(getAccountIdUrl, pairs, new NdlhAPIHttp.CallBack() {
            @Override
            public void onNet(int userData, String data) {
                // The reply goes to s_handler as MSG_ON_GET_ACCOUNT_ID unchanged; a Result other
                // than 1 (absent counts as 1) or an empty AccountId is only reported to analytics.
                Message msg = s_handler.obtainMessage();
                msg.what = MSG_ON_GET_ACCOUNT_ID;
                Bundle bundle = new Bundle();
                bundle.putString(ND_LH_API_ON_GET_ACCOUNT_ID, data);
                msg.setData(bundle);
                s_handler.sendMessage(msg);

                try {
                    JSONObject object = new JSONObject(data);
                    if (!(object.optInt("Result", 1) == 1) || TextUtils.isEmpty(object.optString("AccountId"))) {
                        AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("获取AccountId失败"), 2, "获取账号ID");
                    }
                } catch (Exception e) {
                    AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("获取AccountId失败", e), 2, "获取账号ID");
                }
            }
        }, 0);
    }

    /**
     * Posts caller-built pairs unchanged to oldUrl; args must alternate field name and value, and
     * the reply takes the same MSG_ON_GET_ACCOUNT_ID path and analytics check as GetAccountId.
     */
    public static boolean GetAccountIdOnOldPlatform(String oldUrl, ArrayList<String> args) {
        if (args == null) {
            NdLogd("NdlhAPICreatorbase", "param inValid");
            return false;
        }

        if (!URLUtil.isValidUrl(oldUrl)) {
            NdLogd("NdlhAPICreatorbase", "oldUrl inValid");
            return false;
        }
        return NdlhAPICreatorbase.httpPost(oldUrl, args, new NdlhAPIHttp.CallBack() {
            @Override
            public void onNet(int userData, String data) {
                Message msg = s_handler.obtainMessage();
                msg.what = MSG_ON_GET_ACCOUNT_ID;
                Bundle bundle = new Bundle();
                bundle.putString(ND_LH_API_ON_GET_ACCOUNT_ID, data);
                msg.setData(bundle);
                s_handler.sendMessage(msg);

                try {
                    JSONObject object = new JSONObject(data);
                    if (!(object.optInt("Result", 1) == 1) || TextUtils.isEmpty(object.optString("AccountId"))) {
                        AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("获取AccountId失败"), 2, "获取账号ID");
                    }
                } catch (Exception e) {
                    AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("获取AccountId失败", e), 2, "获取账号ID");
                }
            }
        }, 0);
    }

    /**
     * Reports a payment to the collect endpoint without waiting for a result: the JSON of device,
     * role and payment details is URL-encoded, then encrypted, then URL-encoded again, and the
     * reply is only logged. Any exception is printed and dropped, so callers get no signal of
     * failure.
     */
    public static void collectPayEvent(String dataInfo, long payMoney, String roleId, String roleName, String subChannelCode, String channelSource) {
        try {
            String url = "http://" + s_serverName + "/DataFunc/Collect.html";
            JSONObject json = new JSONObject();
            // formatNull turns null into "" so every key stays in the JSON; org.json removes a key
            // whose value is put as null.
            json.put("AppId", formatNull(s_appId));
            json.put("ChannelSource", formatNull(channelSource));
            json.put("DataInfo", formatNull(dataInfo));
            json.put("DataType", 1);
            json.put("EventCode", "PAY");
            json.put("EventName", "充值");
            json.put("Imei", formatNull(PhoneUtils.getDeviceId(s_parentActivity)));
            json.put("Imsi", formatNull(PhoneUtils.getImsi(s_parentActivity)));
            json.put("Model", formatNull(Build.MODEL));
            json.put("OsVersion", formatNull(Build.VERSION.RELEASE));
            json.put("PackageName", formatNull(getGamePackageName()));
            // Key spellings such as PayMoneny and Currencytype are part of the payload, so
            // changing them changes what the server receives.
            json.put("PayMoneny", payMoney);
            json.put("PlatformId", formatNull(s_platfomrId));
            json.put("RoleId", formatNull(roleId));
            json.put("RoleName", formatNull(roleName));
            json.put("SubChannelCode", formatNull(subChannelCode));
            json.put("UserId", formatNull(s_accountid));
            json.put("Currencytype", "CNY");
            // Short display name of the default time zone, asked for in its daylight-saving form.
            json.put("Tz", TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT));
            json.put("OsType", "Android");
            json.put("Androidid", formatNull(PhoneUtils.getAndroidId(s_parentActivity)));
            String collect = json.toString();
            myLog("collectPayEvent->" + collect);

            String infoEnc = toURLEncoded(encrypt(URLEncoder.encode(collect, "UTF-8")));
            if (infoEnc.length() == 0) {
                NdLogd("NdlhAPICreatorbase", "dataInfo len == 0");
                return;
            }

            ArrayList<String> pairs = new ArrayList<String>();
            pairs.add("DataInfo");
            pairs.add(infoEnc);

            NdlhAPICreatorbase.httpPost(url, pairs, new NdlhAPIHttp.CallBack() {
                        @Override
                        public void onNet(int userData, String data) {
                            myLog("collectPayEvent->onNet:" + data);
                        }
                    },
                    0
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every request in this class goes through here; a new NdlhAPIHttp is made per call, and
     * userData is passed on unchanged, 0 for order, account, collect and product-list calls and 10
     * for the check and verification calls.
     */
    public static boolean httpPost(String urlStr, ArrayList<String> pairs, NdlhAPIHttp.CallBack callBack, int userData) {
        return new NdlhAPIHttp().post(urlStr, pairs, callBack, userData);
    }

    /**
     * Shows a one-button dialog whose button only dismisses it; titleRes and msgRes are string
     * resource ids, and context has to be one that can show a dialog, such as an Activity.
     */
    public static void MsgDlg(Context context, int titleRes, int msgRes, String okBtnStr) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(titleRes);
        dialog.setMessage(msgRes);
        dialog.setPositiveButton(okBtnStr,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        dialog.create();
        dialog.show();
    }

    /**
     * Sends the exit result to the game as ND_LH_API_MSG_ON_EXIT with id as the code; dropped with
     * a log line while no callback handler is set.
     */
    public static void OnExit(int id, String msg) {
        if (s_handlerCallBack == null) {
            NdLogd("NdlhAPICreatorbase", "please set call back!");
            return;
        }

        Message msg1 = s_handlerCallBack.obtainMessage();
        msg1.what = ND_LH_API_MSG_ON_EXIT;

        Bundle bundle = new Bundle();
        bundle.putInt(ND_LH_API_CALLBACK_PARAM_CODE, id);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_MESSAGE, msg);
        msg1.setData(bundle);

        s_handlerCallBack.sendMessage(msg1);
    }

    /**
     * Loads the channel config once per process. A ChannelConfigEncrypt.xml in the app's external
     * files directory takes priority over assets and is always decrypted; otherwise the asset is
     * read, plain in debug mode or decrypted otherwise. Decrypted bytes are read as GB2312. Any
     * read, decrypt or parse failure returns false and leaves s_NdlhAPIXML null, so a later call
     * tries again.
     */
    public static boolean InitChannelConfig(Context context) {
        if (s_NdlhAPIXML != null) {
            return true;
        }

        String strFile;
        String fileName;

        NdlhAPIXML apiXml = new NdlhAPIXML();

        // From here on myLog output depends on the debug marker file.
        mFileDebug = isFileDebug();

        // 读取外部文件
        InputStream inputStreamExternal = null;
        boolean outerFlag = false;
        File fileExternal = new File(context.getExternalFilesDir(""), "ChannelConfigEncrypt.xml");
        // When this file exists it overrides the bundled config, and the game is sent extra-data
        // 5000 right after it is read, before parsing, so that notice goes out even if parsing
        // later fails.
        if (fileExternal.exists()) {
            // With debug forced off, the load-failure toast below is never shown for an external
            // file.
            mDebug = false;
            outerFlag = true;
            try {
                inputStreamExternal = new FileInputStream(fileExternal);
                byte[] xmlDecrypt = decrypt(inputStream2String(inputStreamExternal));
                strFile = new String(xmlDecrypt,"GB2312");
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                closeQuietly(inputStreamExternal);
            }
            // 通知已加载外部配置
            OnExtraData(EXTRA_MSG_ID_OUT_CONFIG, "");

        } else {
            fileName = mDebug ? "ChannelConfig.xml" : "ChannelConfigEncrypt.xml";
            InputStream inputStream = null;
            try {
                inputStream = context.getResources().getAssets().open(fileName);
                strFile = inputStream2String(inputStream);
                if (!mDebug){
                    byte[] xmlDecrypt = decrypt(strFile);
                    strFile = new String(xmlDecrypt,"GB2312");
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                closeQuietly(inputStream);
            }
        }

        // An empty decoded config counts as a failure instead of being parsed.
        if (strFile == null || strFile.equalsIgnoreCase("")) {
            return false;
        }


        // The text is turned back into bytes with the platform default charset for the parser, not
        // with GB2312.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(strFile.getBytes());
        if (!apiXml.Load(byteArrayInputStream)) {
            NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "NdlhAPICreatorbase.InitAPI Load ChannelConfig.xml failed!");
            if (mDebug) {
                Toast.makeText(s_parentActivity, "NdlhAPICreatorbase.InitAPI Load ChannelConfig.xml failed!", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        s_NdlhAPIXML = apiXml;

        // NdlhUi debug mode is switched on only from an external config whose parameter 4 is "1";
        // the private setDebug is called through reflection and any failure is only logged.
        if (outerFlag && "1".equals(NdlhAPICreatorbase.getConfigParam(CONFIG_INDEX_DEBUG))) {
            try {
                Class clazz = Class.forName("com.lh.cn.NdlhUi");
                Method method = clazz.getDeclaredMethod("setDebug");
                method.setAccessible(true);
                method.invoke(null);
                method.setAccessible(false);
            } catch (Exception e) {
                myLog("exception e =" + e.toString());
            }
        }

        // plugin api的host
        NdlhUi.setServerApiHost(getConfigParam(1));
        return true;
    }

    /**
     * Game entry point: stores the activity and the game's callback handler, initialises analytics
     * with the current debug flag and the SDK version from assets, then loads the config. activity
     * must be an Activity or the cast throws ClassCastException, and SetDebug only affects
     * analytics and the asset choice when called before this.
     */
    public static boolean InitAPI(Object activity, Handler callBackHandler) {
        s_parentActivity = (Activity) activity;
        s_handlerCallBack = callBackHandler;

        AnalyticsHelper.init(s_parentActivity, mDebug, getPlatformSdkVersion());
        return InitChannelConfig(s_parentActivity);
    }


    public static void SetDebug() {
        mDebug = true;
    }

    public static boolean isSetDebug() {
        return mDebug;
    }

    // 以下是渠道 调用方法
    public static boolean canRecharge() {
        // Payment needs a stored account id; OnLogin sets it and OnLogout clears it to "", so
        // after logout every order method refuses.
        return !s_accountid.equalsIgnoreCase("");
    }

    /**
     * Does nothing in this class; the base message ids are handled by onSendBaseMsg.
     */
    public static void SendMessage(String msgId, String jsonData) {

    }

    public static String GetTheme() {
        return "";
    }

    /**
     * General channel to the game: id is sent as the code and param as the message under what
     * ND_LH_API_MSG_ON_EXTRA_DATA. Alert, toast, log, bind, verification, config and product-list
     * notices all travel this way.
     */
    public static void OnExtraData(int id, String param) {
        if (s_handlerCallBack == null) {
            NdLogd("NdlhAPICreatorbase", "please set call back!");
            return;
        }
        Message msg1 = s_handlerCallBack.obtainMessage();
        msg1.what = ND_LH_API_MSG_ON_EXTRA_DATA;

        Bundle bundle = new Bundle();
        bundle.putInt(ND_LH_API_CALLBACK_PARAM_CODE, id);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_MESSAGE, param);
        msg1.setData(bundle);

        s_handlerCallBack.sendMessage(msg1);
    }

    /**
     * Forwards a payment result. Code -1 is first posted as an alert (extra-data 3001 with the
     * same message) and then sent as 0, so (-1, "x") reaches the game as an alert "x" plus a
     * charge result of 0.
     */
    public static void OnRecharge(int code, String message) {
        if (s_handlerCallBack == null) {
            NdLogd("NdlhAPICreatorbase", "please set call back!");
            return;
        }

        if (code == -1) {
            postAlertTaost(message);
            code = 0;
        }
        Message msg = s_handlerCallBack.obtainMessage();
        msg.what = ND_LH_API_MSG_ON_CHARGE;

        Bundle bundle = new Bundle();
        bundle.putInt(ND_LH_API_CALLBACK_PARAM_CODE, code);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_MESSAGE, message);
        msg.setData(bundle);

        s_handlerCallBack.sendMessage(msg);
    }

    /**
     * Reports init with a message built from stored ids; the message argument is not used. For
     * platform ids 1057 and 1083 the text is "platform app subchannel"; otherwise an empty app id
     * is first replaced by "0" in s_appId itself, so platform "7" with app id "" gives "7 0" and
     * leaves s_appId as "0" for later requests.
     */
    public static void OnInitResult(int code, String message) //API回调初始化结果
    {
        if (s_handlerCallBack == null) {
            NdLogd("NdlhAPICreatorbase", "please set call back!");
            return;
        }

        String msg = "";
        if ("1057".equals(s_platfomrId) || "1083".equals(s_platfomrId)) {
            msg = s_platfomrId + " " + s_appId + " " + s_subChannelId;
        } else {
            if (TextUtils.isEmpty(s_appId)) {
                s_appId = "0";
            }
            msg = s_platfomrId + " " + s_appId;
        }


        NdLogd("NdlhAPICreatorbase", "s_platfomrId:" + s_platfomrId + ",s_appId:" + s_appId + ",s_subChannelId:" + s_subChannelId);
        NdLogd("NdlhAPICreatorbase", "msg:" + msg);

        Message msg1 = s_handlerCallBack.obtainMessage();
        msg1.what = ND_LH_API_MSG_ON_INIT;


        Bundle bundle = new Bundle();
        bundle.putInt(ND_LH_API_CALLBACK_PARAM_CODE, code);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_MESSAGE, msg);
        msg1.setData(bundle);

        s_handlerCallBack.sendMessage(msg1);

    }

    /**
     * Records and forwards a login result. Account id and access token are stored before the
     * handler check, so they change even when the callback cannot be delivered. Code 1 marks the
     * session logged in and replaces message with "platform app"; code -1 clears the flag, posts
     * message as an alert and sends no login callback; other codes clear the flag and are
     * forwarded as given.
     */
    public static void OnLogin(int code, String message, String accountId
            , String accountName, String accessToken, String accessTokenSecret) {
        s_accountid = accountId;
        s_sessionId = accessToken;

        if (s_handlerCallBack == null) {
            NdLogd("NdlhAPICreatorbase", "please set call back!");
            return;
        }

        if (code == 1) {
            message = s_platfomrId + " " + s_appId;
            s_login = true;
        } else {
            s_login = false;
            if (code == -1) {
                postAlertTaost(message);
                return;
            }
        }

        Message msg1 = s_handlerCallBack.obtainMessage();
        msg1.what = ND_LH_API_MSG_ON_LOGIN;

        Bundle bundle = new Bundle();
        bundle.putInt(ND_LH_API_CALLBACK_PARAM_CODE, code);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_MESSAGE, message);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_ACCOUNT_ID, accountId);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_ACCOUNT_NAME, accountName);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN, accessToken);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_ACCESS_TOKEN_SECRET, accessTokenSecret);
        msg1.setData(bundle);

        s_handlerCallBack.sendMessage(msg1);
    }

    /**
     * Clears the account id for any code, which blocks further orders through canRecharge, but
     * resets the logged-in flag only for codes 1 and 2; other codes leave isLogin() unchanged.
     */
    public static void OnLogout(int code, String message) {
        s_accountid = "";
        if (code == 1 || code == 2) {
            s_login = false;
        }

        if (s_handlerCallBack == null) {
            NdLogd("NdlhAPICreatorbase", "please set call back!");
            return;
        }

        Message msg1 = s_handlerCallBack.obtainMessage();
        msg1.what = ND_LH_API_MSG_ON_LOGOUT;

        Bundle bundle = new Bundle();
        bundle.putInt(ND_LH_API_CALLBACK_PARAM_CODE, code);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_MESSAGE, message);
        msg1.setData(bundle);

        s_handlerCallBack.sendMessage(msg1);
    }

    /**
     * Left-pads str to exactly iOutLen characters or cuts it to its first iOutLen; the pad is "0"
     * in the old format and a space otherwise, and null counts as "". With iOutLen 4, "12" gives "
     * 12" (or "0012"), "123456" gives "1234" and "" gives four pad characters.
     */
    public static String getPackString(String str, int iOutLen) {
        String strRes = "";
        if (str == null) {
            str = "";
        }

        String pad = "1".equals(s_isOldFormat) ? "0" : " ";
        int strLen = str.length();
        int padLen = strLen > iOutLen ? 0 : iOutLen - strLen;
        for (int i = 0; i < padLen; ++i) {
            strRes += pad;
        }

        // No padding means str is at least iOutLen long, so the substring cuts it, or copies it
        // whole when the lengths are equal.
        if (strRes.length() == 0) {
            strRes = str.substring(0, iOutLen);
        } else {
            // False only when str is empty, in which case the pad alone already fills the width.
            if (iOutLen > padLen) {
                strRes += str.substring(0, iOutLen - padLen);
            }
        }

        return strRes;
    }

    /**
     * Builds the plain login JSON that GetAccountId encrypts, with OsType as the number 2; a null
     * argument leaves its key out. A JSON error is printed and leaves "", which GetAccountId
     * treats as failure.
     */
    public static String getExtLoginInfo(String platformId, String appId,
                                         String accountId, String sessionId, String sessionSecret, String accountName) {
        String strData = "";

        JSONObject param = new JSONObject();
        try {
            param.put(STR_PLATFORM_ID, platformId);
            param.put(STR_APP_ID, appId);
            param.put(STR_ACCOUNT_ID, accountId);
            param.put(STR_SESSION_ID, sessionId);
            param.put(STR_SESSION_SECRET, sessionSecret);
            param.put(STR_ACCOUNT_NAME, accountName);
            param.put(STR_OS_TYPE, 2);
            strData = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strData;
    }

    /**
     * Joins the fields into one fixed-width string where position, not separators, marks each
     * field; isXX picks OS type "1" instead of "2". In the old format the account and role widths
     * are set to 32 first and stay 32 for all later calls, getXGExtString included.
     */
    public static String getExtString(boolean isXX, String _app_id, String _game_server_id,
                                      String _account_id, String _role_id, String _product_id,
                                      String _custom_data) {
        String strData = "";

        if ("1".equals(s_isOldFormat)) {
            EXT_STR_ACCOUNT_ID_LEN = 32;
            EXT_STR_ROLE_ID_LEN = 32;
        }
        String osType = "";
        if (isXX) {
            osType = OS_TYPE_IOS;
        } else {
            osType = OS_TYPE_ANDROID;
        }
        strData += getPackString(osType, EXT_STR_OS_LEN);
        strData += getPackString(_app_id, EXT_STR_APP_ID);
        strData += getPackString(_game_server_id, EXT_STR_SERVER_ID_LEN);
        strData += getPackString(_account_id, EXT_STR_ACCOUNT_ID_LEN);
        strData += getPackString(_role_id, EXT_STR_ROLE_ID_LEN);
        strData += getPackString(_product_id, EXT_STR_PRODUCT_ID_LEN);
        strData += getPackString(_custom_data, EXT_STR_CUSTOM_DATA_LEN);

        return strData;
    }

    /**
     * Same layout as getExtString followed by two more 64-character fields, package name and then
     * ad channel id, in that order.
     */
    public static String getXGExtString(boolean isXX, String _app_id, String _game_server_id, String _account_id,
                                        String _role_id, String _product_id, String _custom_data, String package_name, String ad_channel_id) {
        String strData = "";

        if ("1".equals(s_isOldFormat)) {
            EXT_STR_ACCOUNT_ID_LEN = 32;
            EXT_STR_ROLE_ID_LEN = 32;
        }
        String osType = "";
        if (isXX) {
            osType = OS_TYPE_IOS;
        } else {
            osType = OS_TYPE_ANDROID;
        }
        strData += getPackString(osType, EXT_STR_OS_LEN);
        strData += getPackString(_app_id, EXT_STR_APP_ID);
        strData += getPackString(_game_server_id, EXT_STR_SERVER_ID_LEN);
        strData += getPackString(_account_id, EXT_STR_ACCOUNT_ID_LEN);
        strData += getPackString(_role_id, EXT_STR_ROLE_ID_LEN);
        strData += getPackString(_product_id, EXT_STR_PRODUCT_ID_LEN);
        strData += getPackString(_custom_data, EXT_STR_CUSTOM_DATA_LEN);
        strData += getPackString(package_name, EXT_STR_PACKAGENAME_LEN);
        strData += getPackString(ad_channel_id, EXT_STR_XG_AD_CHANNEL_ID_LEN);

        return strData;
    }

    /**
     * OS type codes written into the two-character first field of the order strings and sent by
     * GetProductList.
     */
    private final static String OS_TYPE_IOS = "1";
    private final static String OS_TYPE_ANDROID = "2";


    /**
     * Lifecycle hooks forward to the GMESdk static method of the same name with s_parentActivity,
     * not with the Context argument; onStart, onRestart, onStop and onNewIntent only log.
     */
    public static void onResume(Context context) {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onResume");
        gmeMethod("onResume");
    }

    public static void onPause(Context context) {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onPause");
        gmeMethod("onPause");
    }

    public static void onResume() {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onResume");
        gmeMethod("onResume");

    }

    public static void onPause() {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onPause");
        gmeMethod("onPause");
    }

    public static void onStart() {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onStart");
    }

    public static void onRestart() {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onRestart");
    }

    public static void onStop() {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onStop");
    }

    public static void onDestroy() {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onDestroy");
        gmeMethod("onDestroy");
    }

    /**
     * Both codes must be decimal text; Integer.valueOf throws NumberFormatException for anything
     * else, before the log line is written.
     */
    public static void onActivityResult(String requestCode, String resultCode, Intent data) {
        int rcode = Integer.valueOf(requestCode);
        int rck = Integer.valueOf(resultCode);

        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onActivityResult");
    }

    public static void onNewIntent(Intent intent) {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "onNewIntent");
    }

    /**
     * Native routines from the library loaded in the static block; encrypt produces every outgoing
     * encrypted payload and decrypt reads the encrypted config, so both formats are set by that
     * library.
     */
    public static native byte[] decrypt(String paramString);

    public static native byte[] encrypt(String paramString);

    /**
     * "1" selects the old order format: zero padding in getPackString and 32-character account and
     * role fields in the order builders.
     */
    protected static String s_isOldFormat = "0";

    /**
     * Returns "" until a config has loaded; after that the lookup, and its result for unknown
     * indexes or names, is up to NdlhAPIXML.
     */
    public static String getConfigParam(int index) {
        if (s_NdlhAPIXML == null) {
            return "";
        }
        return s_NdlhAPIXML.getParam(index);
    }

    public static String getConfigParam(String name) {
        if (s_NdlhAPIXML == null) {
            return "";
        }
        return s_NdlhAPIXML.getParam(name);
    }

    /**
     * Calls GMESdk.<name>(Context) through reflection; when the class is absent it returns
     * silently, while a missing method or a failure inside the call is logged.
     */
    private static void gmeMethod(String MethodName) {
        try {
            Class clazz = Class.forName("com.nd.gmeapi.GMESdk");
            Method method = clazz.getMethod(MethodName, Context.class);
            method.setAccessible(true);
            method.invoke(null, s_parentActivity);
            method.setAccessible(false);
        } catch (ClassNotFoundException e) {
            return;
        } catch (Exception e) {
            myLog("exception e =" + e.toString());
        }
    }

    /**
     * Enters a room through GMESdk.enterRoom, handing over the game's callback handler so that
     * module can reply to the game, and the room string unchanged; here a missing class is logged
     * too.
     */
    private static void gmeEnterRoom(String roomInfo) {
        try {
            Class clazz = Class.forName("com.nd.gmeapi.GMESdk");
            Method method = clazz.getMethod("enterRoom", Context.class, Handler.class, String.class);
            method.setAccessible(true);
            method.invoke(null, s_parentActivity, s_handlerCallBack, roomInfo);
            method.setAccessible(false);
        } catch (Exception e) {
            myLog("exception e =" + e.toString());
        }
    }

    /**
     * Passes NdlhUi the activity, the game's handler and the stored platform, account, app,
     * session and account name; the seven parameter types must match exactly or getMethod throws
     * and the failure is only logged.
     */
    private static void checkBindMobileThirdPlatform() {
        try {
            Class clazz = Class.forName("com.lh.cn.NdlhUi");
            Method method = clazz.getMethod("checkBindMobileThirdPlatform", Context.class, Handler.class, String.class, String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, s_parentActivity, s_handlerCallBack, s_platfomrId, s_accountid, s_appId, s_sessionId, s_accountname);
            method.setAccessible(false);
        } catch (Exception e) {
            myLog("exception e =" + e.toString());
        }
    }

    /**
     * Same argument list as checkBindMobileThirdPlatform, calling openBindMobileThirdPlatform
     * instead.
     */
    private static void openBindMobileThirdPlatform() {
        try {
            Class clazz = Class.forName("com.lh.cn.NdlhUi");
            Method method = clazz.getMethod("openBindMobileThirdPlatform", Context.class, Handler.class, String.class, String.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, s_parentActivity, s_handlerCallBack, s_platfomrId, s_accountid, s_appId, s_sessionId, s_accountname);
            method.setAccessible(false);
        } catch (Exception e) {
            myLog("exception e =" + e.toString());
        }
    }

    /**
     * Closes the NdlhUi bind dialog; reached from onSendBaseMsg with MSG_ID_EXIT_ACCOUNT_BIND.
     */
    private static void closeBaseBindDialog() {
        try {
            Class clazz = Class.forName("com.lh.cn.NdlhUi");
            Method method = clazz.getMethod("hideBindDialog");
            method.setAccessible(true);
            method.invoke(null);
            method.setAccessible(false);
        } catch (Exception e) {
            myLog("exception e =" + e.toString());
        }
    }

    /**
     * Reports a successful exit, code 1 with "success", at once through OnExit.
     */
    public static void Exit() {
        NdlhAPICreatorbase.NdLogd("NdlhAPICreatorbase", "NdlhAPICreator.Exit");
        OnExit(1, "success");
    }

    /**
     * Formats only when arguments are given, so text containing % can be logged raw; ("T", "len =
     * %d", 7) logs "T len = 7" under the tag NdlhAPI. Unlike myLog it ignores the debug marker
     * file.
     */
    public static void NdLogd(String key, String format,Object... parameters)
    {
        Log.d("NdlhAPI",key +" "+((parameters == null || parameters.length == 0) ? format : String.format(format,parameters)));
    }

    /**
     * Posts the stored platform and app ids with the given session to LoginCheck.html; the query
     * string built below only feeds the log, the request sends the pairs list, and callBack
     * receives the reply with userData 10.
     */
    public static void LoginCheck(String accountId, String sessionId, String sessionSecret, NdlhAPIHttp.CallBack callBack) {
        String serverUrl = "http://" + s_serverName + "/LoginCheck.html";
        ArrayList<String> pairs = new ArrayList<>();
        pairs.add(NdlhAPICreatorbase.STR_PLATFORM_ID);
        pairs.add(s_platfomrId);
        pairs.add(NdlhAPICreatorbase.STR_APP_ID);
        pairs.add(s_appId);
        pairs.add(NdlhAPICreatorbase.STR_ACCOUNT_ID);
        pairs.add(accountId);
        pairs.add(NdlhAPICreatorbase.STR_SESSION_ID);
        pairs.add(sessionId);
        pairs.add(NdlhAPICreatorbase.STR_SESSION_SECRET);
        pairs.add(sessionSecret);
        String paramStr = "";
        try {
            // Pairs alternate name and value, so the loop steps by two and needs an even count.
            for (int i = 0; i < pairs.size(); i += 2) {
                if (i != 0) {
                    paramStr += "&";
                }

                paramStr += pairs.get(i) + "=" + pairs.get(i + 1);
            }
            myLog("NdlhAPICreatorbase:LoginCheck url=" + serverUrl + "?" + paramStr.toString());
            NdlhAPICreatorbase.httpPost(serverUrl, pairs, callBack, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as LoginCheck sent to ExitGame.html, but without a try block, so an
     * exception from building or posting reaches the caller.
     */
    public static void notifyExitGameXG(String accountId,String sessionId, String sessionSecret,NdlhAPIHttp.CallBack callBack){
        String serverUrl = "http://" + s_serverName + "/ExitGame.html";
        ArrayList<String> pairs = new ArrayList<>();
        pairs.add(STR_PLATFORM_ID);
        pairs.add(s_platfomrId);
        pairs.add(STR_APP_ID);
        pairs.add(s_appId);
        pairs.add(STR_ACCOUNT_ID);
        pairs.add(accountId);
        pairs.add(STR_SESSION_ID);
        pairs.add(sessionId);
        pairs.add(STR_SESSION_SECRET);
        pairs.add(sessionSecret);
        String paramStr = "";
        for (int i = 0; i < pairs.size(); i += 2) {
            if (i != 0) {
                paramStr += "&";
            }
            paramStr += pairs.get(i) + "=" + pairs.get(i + 1);
        }
        myLog("NdlhAPICreatorbase:notifyExitGameXG url=" + serverUrl + "?" + paramStr.toString());
        NdlhAPICreatorbase.httpPost(serverUrl, pairs, callBack, 10);
    }

    /**
     * The overloads default the session secret to "", which leaves it out of the request, and the
     * callback to the built-in handler below.
     */
    protected static void VerifiedCheck() {
        VerifiedCheck("", null);
    }

    protected static void VerifiedCheck(String sessionSecret) {
        VerifiedCheck(sessionSecret, null);
    }

    protected static void VerifiedCheck(NdlhAPIHttp.CallBack callBack) {
        VerifiedCheck("", callBack);
    }

    /**
     * Does nothing without an account id. Posts the stored ids and session to VerifiedUser.html,
     * adding SessionSecret only when one is given.
     */
    protected static void VerifiedCheck(final String sessionSecret, NdlhAPIHttp.CallBack callBack) {
        if (TextUtils.isEmpty(s_accountid)) {
            return;
        }
        String serverUrl = "http://" + s_serverName + URL_VERIFIED_CHECK;
        ArrayList<String> pairs = new ArrayList<>();
        pairs.add(STR_PLATFORM_ID);
        pairs.add(s_platfomrId);
        pairs.add(STR_APP_ID);
        pairs.add(s_appId);
        pairs.add(STR_ACCOUNT_ID);
        pairs.add(s_accountid);
        pairs.add(STR_SESSION_ID);
        pairs.add(s_sessionId);
        if (!TextUtils.isEmpty(sessionSecret)) {
            pairs.add(STR_SESSION_SECRET);
            pairs.add(sessionSecret);
        }
        String paramStr = "";
        for (int i = 0; i < pairs.size(); i += 2) {
            if (i != 0) {
                paramStr += "&";
            }
            paramStr += pairs.get(i) + "=" + pairs.get(i + 1);
        }
        myLog("NdlhAPICreatorbase:VerifiedCheck url=" + serverUrl + "?" + paramStr.toString());
        // 未传入回调时使用默认处理：更新实名状态并在未登录时回调登录成功
        NdlhAPICreatorbase.httpPost(serverUrl, pairs, callBack == null ? new NdlhAPIHttp.CallBack() {
            @Override
            public void onNet(int userData, String data) {
                Log.d("VerifiedCheck", "data:" + data);
                // Any failure keeps state 1: empty reply, unparsable reply, or Result other than
                // 1; with Result 1 a missing VerifiedState also gives 1, while
                // {"Result":1,"VerifiedState":3} gives 3.
                int verifiedState = 1;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject != null && jsonObject.optInt("Result", 0) == 1) {
                            verifiedState = jsonObject.optInt("VerifiedState", 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("VerifiedUser实名信息核实失败，响应数据:" + data, e), 2, "实名验证");
                    }
                } else {
                    AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("VerifiedUser实名信息核实失败：响应数据为空"), 2, "实名验证");
                }
                // The state reaches the game as extra-data 1000; the login callback follows only
                // while not logged in, and OnLogin then sets the flag, so a repeated check does
                // not log in again.
                mVerifiedState = String.valueOf(verifiedState);
                OnExtraData(VERIFIED_MSG_CODE, mVerifiedState);
                if (!s_login) {
                    OnLogin(1, "Login success", s_accountid, s_accountname, s_sessionId, sessionSecret);
                }
            }
        } : callBack, 10);
    }

    /**
     * Shorthand without extra data.
     */
    protected static void VerifiedCheckV2(String clientData, OnVerifiedCheckCallback callback) {
        VerifiedCheckV2(clientData, null, callback);
    }

    /**
     * Shows the loading dialog, sends an encrypted JSON of the stored ids, SDK version, subchannel
     * and clientData as the Info field, and reports through callback after hiding the dialog.
     * s_platfomrId must be decimal text because it is parsed as an int for the payload.
     */
    protected static void VerifiedCheckV2(String clientData, String extData, final OnVerifiedCheckCallback callback) {
        if (TextUtils.isEmpty(s_accountid)) {
            Log.d("NdlhAPICreator", "VerifiedCheckV2->accountId is null");
            return;
        }
        NdLoadingDialog.instance(s_parentActivity).showLoading();
        String serverUrl = "http://" + s_serverName + URL_VERIFIED_CHECK_V2;
        JSONObject param = new JSONObject();
        try {
            param.put(STR_APP_ID, s_appId);
            param.put(STR_PLATFORM_ID, Integer.parseInt(s_platfomrId));
            param.put(STR_ACCOUNT_ID, s_accountid);
            param.put(STR_SESSION_ID, s_sessionId);
            param.put(STR_SDK_VERSION, getPlatformSdkVersion());
            param.put(STR_SUB_CHANNEL, s_subChannelId);
            param.put(STR_CLIENT_DATA, clientData);
            if (!TextUtils.isEmpty(extData)) {
                param.put("ExtData", extData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = toURLEncoded(encrypt(param.toString()));
        ArrayList<String> pairs = new ArrayList<>();
        pairs.add("Info");
        pairs.add(info);
        myLog("VerifiedCheckV2->url=" + serverUrl + ",data=" + param.toString());
        // Reset before sending, so an empty or unparsable reply reports state 1 and no earlier
        // crypt data.
        mVerifiedCryptData = "";
        mVerifiedState = "1";
        NdlhAPICreatorbase.httpPost(serverUrl, pairs, new NdlhAPIHttp.CallBack() {
            @Override
            public void onNet(int userData, String data) {
                Log.d(NdlhAPICreatorbase.class.getSimpleName(), "VerifiedCheckV2->data:" + data);
                String tipsMsg = "实名信息核实失败，请检查网络重试";
                int canLogin = 0;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject != null) {
                            // state defaults to "0" when absent, and errorMsg replaces the default
                            // tip even when it is empty; the outcome below depends only on
                            // canLogin.
                            int result = jsonObject.optInt("result", 0);
                            mVerifiedState = jsonObject.optString("state", "0");
                            canLogin = jsonObject.optInt("canLogin", 0);
                            mVerifiedCryptData = jsonObject.optString("data");
                            tipsMsg = jsonObject.optString("errorMsg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tipsMsg = "实名信息核实失败，请检查网络重试";
                        AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("CheckUserRealName实名信息核实失败，响应数据：" + data, e), 2, "实名验证");
                    }
                } else {
                    AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("CheckUserRealName实名信息核实失败，响应数据为空"), 2, "实名验证");
                }
                // Hidden before the callback runs, so the callback can show its own UI.
                NdLoadingDialog.instance(s_parentActivity).hideLoading();
                // Only canLogin 1 is success: {"state":"3","canLogin":1} calls onSuccess(3, ""),
                // while an empty reply shows the network tip and calls onFailed(1, tip). state
                // must be numeric text since it is parsed here.
                if (canLogin == 1) {
                    if (callback != null) {
                        callback.onSuccess(Integer.parseInt(mVerifiedState), tipsMsg);
                    }
                } else {
                    NdToast.showToast(s_parentActivity, tipsMsg, Toast.LENGTH_LONG);
                    if (callback != null) {
                        callback.onFailed(Integer.parseInt(mVerifiedState), tipsMsg);
                    }
                }
            }
        }, 10);
    }


    /**
     * Ad channel id copied into the payDataExt of every GetOrderV2 request; "" until assigned.
     */
    protected static String s_adChannelId = "";
    /**
     * Posts the dispatch to s_handler, so the helpers below run on that handler's looper thread
     * whatever thread called this. Only the eleven ids listed are acted on; any other id is only
     * logged.
     */
    public static void onSendBaseMsg(final String msgId,final String msgJsonBody){
        s_handler.post(new Runnable() {
            @Override
            public void run() {
                if(MSG_ID_EXIT_ACCOUNT_BIND.equals(msgId)){
                    closeBaseBindDialog();
                }else if(MSG_ID_OPEN_BIND_MOBILE_THIRD_PLATFORM.equals(msgId)){
                    openBindMobileThirdPlatform();
                }else if(MSG_ID_CHECK_NEED_BIND_MOBILE_THIRD_PLATFORM.equals(msgId)){
                    checkBindMobileThirdPlatform();
                }else if(MSG_ID_GME_ENTER_ROOM.equals(msgId)){
                    gmeEnterRoom(msgJsonBody);
                }else if(MSG_ID_GME_EXIT_ROOM.equals(msgId)){
                    gmeExitRoom();
                }else if(MSG_ID_GME_CONTROL_MIC.equals(msgId)){
                    gmeControlMIC(msgJsonBody);
                }else if(MSG_ID_GME_CONTROL_SPEAKER.equals(msgId)){
                    gmeControlSpeaker(msgJsonBody);
                }else if(MSG_ID_OPEN_BIND_EXTENSION_ACCOUNT.equals(msgId)){
                    openBindExtensionAccount(msgJsonBody);
                }else if(MSG_ID_IS_BIND_EXTENSION_ACCOUNT.equals(msgId)){
                    isBindExtensionAccount(msgJsonBody);
                }else if(MSG_ID_OPEN_EXTENSION_PAGE.equals(msgId)){
                    openExtensionDialog(msgJsonBody);
                }else if(MSG_ID_GME_ACCOMPANY.equals(msgId)){
                    gmeAccompany(msgJsonBody);
                }else{
                    myLog("error msg id");
                }
            }
        });
    }

    private static void gmeAccompany(String accompanyJson) {
        try {
            Class clazz = Class.forName("com.nd.gmeapi.GMESdk");
            Method method = clazz.getMethod("doAccompany", Context.class,String.class);
            method.setAccessible(true);
            method.invoke(null, s_parentActivity,accompanyJson);
            method.setAccessible(false);
        } catch (Exception e) {
            myLog("exception e =" + e.toString());
        }
    }

    /**
     * Only the string "1" enables; "0", "", null or any other text disables.
     */
    private static void gmeControlSpeaker(String enable) {
        try {
            Class clazz = Class.forName("com.nd.gmeapi.GMESdk");
            Method method = clazz.getMethod("enableSpeaker", Context.class,boolean.class);
            method.setAccessible(true);
            method.invoke(null, s_parentActivity,"1".equals(enable)?true:false);
            method.setAccessible(false);
        } catch (Exception e) {
            myLog("exception e =" + e.toString());
        }
    }

    /**
     * Same "1"-only rule as the speaker switch.
     */
    private static void gmeControlMIC(String enable) {
        try {
            Class clazz = Class.forName("com.nd.gmeapi.GMESdk");
            Method method = clazz.getMethod("enableMic", Context.class,boolean.class);
            method.setAccessible(true);
            method.invoke(null, s_parentActivity,"1".equals(enable)?true:false);
            method.setAccessible(false);
        } catch (Exception e) {
            myLog("exception e =" + e.toString());
        }
    }

    private static void gmeExitRoom() {
        try {
            Class clazz = Class.forName("com.nd.gmeapi.GMESdk");
            Method method = clazz.getMethod("exitRoom", Context.class);
            method.setAccessible(true);
            method.invoke(null, s_parentActivity);
            method.setAccessible(false);
        } catch (Exception e) {
            myLog("exception e =" + e.toString());
        }

    }

    /**
     * Reads gameUid from the JSON body; invalid or null JSON leaves it "" and NdlhUi is still
     * called, with the stored account, app and platform ids and the app key.
     */
    private static void openBindExtensionAccount(String msgJsonBody){
        NdLogd("NdlhAPICreatorbase","openBindExtensionAccount()->gameJson=" + msgJsonBody);
        String gameUid = "";
        try {
            JSONObject jsonObject = new JSONObject(msgJsonBody);
            if (jsonObject != null) {
                gameUid = jsonObject.optString("gameUid");
            }
        }catch (Exception e){

        }
        NdlhUi.openBindExtensionAccount(s_parentActivity,s_handlerCallBack,gameUid,s_accountid,s_appId,s_platfomrId,s_appkey);
    }
    /**
     * Same parsing as openBindExtensionAccount, then asks NdlhUi whether the account is bound,
     * passing the game's handler for the reply.
     */
    private static void isBindExtensionAccount(String msgJsonBody) {
        NdLogd("NdlhAPICreatorbase","isBindExtensionAccount()->gameJson=" + msgJsonBody);
        String gameUid = "";
        try {
            JSONObject jsonObject = new JSONObject(msgJsonBody);
            if (jsonObject != null) {
                gameUid = jsonObject.optString("gameUid");
            }
        }catch (Exception e){

        }
        NdlhUi.isBindAccount(s_parentActivity,s_handlerCallBack,gameUid,s_accountid,s_appId,s_platfomrId,s_appkey);

    }

    /**
     * Collects role and server details from the JSON body, each "" when absent or when the body is
     * not valid JSON. zoneId is accepted as any JSON type and turned into text, so a number 5
     * becomes "5". The app id comes from getAppId, so platform 1011 sends config parameter 2
     * instead of s_appId.
     */
    private static void openExtensionDialog(String msgJsonBody) {
        NdLogd("NdlhAPICreatorbase","openExtensionDialog()->gameJson=" + msgJsonBody);
        String gameUid = "";
        String roleName = "";
        String roleId = "";
        String zoneName = "";
        String zoneId = "";
        String serverName = "";
        String serverId = "";

        try {
            JSONObject jsonObject = new JSONObject(msgJsonBody);
            if (jsonObject != null) {
                gameUid = jsonObject.optString("gameUid");
                roleId = jsonObject.optString("roleId");
                zoneName = jsonObject.optString("zoneName");
                zoneId = jsonObject.has("zoneId")?String.valueOf(jsonObject.opt("zoneId")):"";
                serverName = jsonObject.optString("serverName");
                serverId = jsonObject.optString("serverId");
                roleName = jsonObject.optString("roleName");
            }
        }catch (Exception e){

        }
        NdlhUi.openExtensionDialog(s_parentActivity,s_accountid,gameUid,s_sessionId,roleName,roleId,s_platfomrId,getAppId(),zoneName,zoneId,serverName,serverId,s_appkey);

    }

    /**
     * Starts as the four-letter text "null", not a null reference, so that text is sent in
     * requests and init messages until a subchannel is assigned.
     */
    protected static String s_subChannelId = "null";
    /**
     * Real-name status for payments, 0 until OnGetIdCardStatusForPay sets it; sent in the
     * charge-limit check and in payDataExt.
     */
    protected static int s_realNameStatus;


    /**
     * Platform 1011 takes its app id from config parameter 2; every other platform uses s_appId.
     */
    public static String getAppId() {
        if("1011".equals(s_platfomrId)){
            return getConfigParam(2);
        }
        return s_appId;
    }

    /**
     * Gated by mFileDebug, which is true by default, so messages logged before InitChannelConfig
     * are always printed.
     */
    public static void myLog(String log) {
        if (mFileDebug) {
            Log.d("NdlhAPICreator", log);
        }
    }

    public static boolean checkSDCardAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * False whenever external storage is not mounted, without looking for the file.
     */
    public static boolean isFileExistsInSDCard(String sdCardPath, String fileName) {
        if (!checkSDCardAvailable()) {
            return false;
        }

        return new File(sdCardPath, fileName).exists();
    }

    /**
     * Marker for file logging: a file named debug in the sjmy_sdk folder at the root of external
     * storage.
     */
    public static boolean isFileDebug() {
        return isFileExistsInSDCard(Environment.getExternalStorageDirectory().toString() + "/sjmy_sdk/", "debug");
    }


    private static String formatNull(String orgStr) {
        if (orgStr == null) {
            return "";
        } else {
            return orgStr;
        }
    }


    /**
     * Reuses one dialog across calls, built on the activity current at first use; the user cannot
     * cancel it, so each showLoading needs a matching hideLoading.
     */
    protected static void showLoading(String msg, int type) {
        if (null == myProgressDialog) {
            myProgressDialog = new MySDKProgressDialog(s_parentActivity);
        }
        myProgressDialog.setMessage(msg, type);
        myProgressDialog.setCancelable(false);
        myProgressDialog.show();
    }

    /**
     * Drops the reference after cancelling, so the next showLoading builds a new dialog on the
     * current s_parentActivity.
     */
    protected static void hideLoading() {
        if (null != myProgressDialog) {
            myProgressDialog.cancel();
            myProgressDialog = null;
        }
    }

    /**
     * Asks AppChannelLimit.html whether login is allowed (Action login) for this package,
     * subchannel and package signature. The callback always runs, with the server's Result and
     * Msg, or with (-1, "") when the reply is empty or not JSON.
     */
    protected static void checkChannelLoginLimit(final AppChannelLimitResultCallback callback) {
        String serverUrl = "http://" + s_serverName + "/AppChannelLimit.html";

        ArrayList<String> pairs = new ArrayList<String>();
        pairs.add("PlatformId");
        pairs.add(s_platfomrId);
        pairs.add("AppId");
        pairs.add(s_appId);
        pairs.add("PackageName");
        pairs.add(getGamePackageName());
        pairs.add("Action");
        pairs.add("login");
        pairs.add("SubChannel");
        pairs.add(s_subChannelId);
        pairs.add("PackageSign");
        pairs.add(getPackageSign());

        // The encoded query string only feeds the log line; the request sends the raw pairs. Empty
        // values, including a null signature, are written unencoded, giving for example
        // PackageSign=null.
        String paramStr = "";
        for (int i = 0; i < pairs.size(); i += 2) {
            if (i != 0) {
                paramStr += "&";
            }

            try {
                paramStr += pairs.get(i) + "="
                        + (TextUtils.isEmpty(pairs.get(i + 1)) ? pairs.get(i + 1)
                        : URLEncoder.encode(pairs.get(i + 1), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        myLog("checkLoginLimit url=" + serverUrl + "?" + paramStr.toString());
        NdlhAPICreatorbase.httpPost(serverUrl, pairs, new NdlhAPIHttp.CallBack() {
            @Override
            public void onNet(int resultCode, String data) {
                myLog("checkLoginLimit->" + data);
                int result = -1;
                String msg = "";
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject != null) {
                            result = jsonObject.optInt("Result", -1);
                            msg = jsonObject.optString("Msg", "");

                            // Analytics records a denial only for a parsed reply whose Result is
                            // not 1.
                            if (result != 1) {
                                AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("登录被限制无法登录，PlatformId=" + s_platfomrId), 2, "登录限制");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onResult(result, msg);
                }
            }
        }, 10);

    }

    /**
     * Same check with Action recharge, adding the account id, payFee and the current real-name
     * status; an empty or unparsable reply also yields (-1, "").
     */
    protected static void checkChannelChargeLimit(int payFee, final AppChannelLimitResultCallback callback) {
        String serverUrl = "http://" + s_serverName + "/AppChannelLimit.html";

        ArrayList<String> pairs = new ArrayList<String>();
        pairs.add("AccountId");
        pairs.add(s_accountid);
        pairs.add("PlatformId");
        pairs.add(s_platfomrId);
        pairs.add("AppId");
        pairs.add(s_appId);
        pairs.add("PayFee");
        pairs.add(String.valueOf(payFee));
        pairs.add("PackageName");
        pairs.add(getGamePackageName());
        pairs.add("Action");
        pairs.add("recharge");
        pairs.add("SubChannel");
        pairs.add(s_subChannelId);
        pairs.add("PackageSign");
        pairs.add(getPackageSign());
        pairs.add("RealNameStatus");
        pairs.add(String.valueOf(s_realNameStatus));

        String paramStr = "";
        for (int i = 0; i < pairs.size(); i += 2) {
            if (i != 0) {
                paramStr += "&";
            }

            try {
                paramStr += pairs.get(i) + "="
                        + (TextUtils.isEmpty(pairs.get(i + 1)) ? pairs.get(i + 1)
                        : URLEncoder.encode(pairs.get(i + 1), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        myLog("checkChannelChargeLimit url=" + serverUrl + "?" + paramStr.toString());
        NdlhAPICreatorbase.httpPost(serverUrl, pairs, new NdlhAPIHttp.CallBack() {
            @Override
            public void onNet(int resultCode, String data) {
                myLog("checkChannelChargeLimit->" + data);
                int result = -1;
                String msg = "";
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject != null) {
                            result = jsonObject.optInt("Result", -1);
                            msg = jsonObject.optString("Msg", "");
                        }
                        if (result != 1) {
                            AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("充值被限制无法充值，PlatformId=" + s_platfomrId + ";AccountId=" + s_accountid), 2, "充值限制");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onResult(result, msg);
                }
            }
        }, 10);

    }
    /**
     * Same request with Action bind; no analytics event, and its log lines reuse the
     * checkLoginLimit label.
     */
    protected static void checkChannelNeedBind(final AppChannelLimitResultCallback callback) {
        String serverUrl = "http://" + s_serverName + "/AppChannelLimit.html";

        ArrayList<String> pairs = new ArrayList<String>();
        pairs.add("PlatformId");
        pairs.add(s_platfomrId);
        pairs.add("AppId");
        pairs.add(s_appId);
        pairs.add("PackageName");
        pairs.add(getGamePackageName());
        pairs.add("Action");
        pairs.add("bind");
        pairs.add("SubChannel");
        pairs.add(s_subChannelId);
        pairs.add("PackageSign");
        pairs.add(getPackageSign());

        String paramStr = "";
        for (int i = 0; i < pairs.size(); i += 2) {
            if (i != 0) {
                paramStr += "&";
            }

            try {
                paramStr += pairs.get(i) + "="
                        + (TextUtils.isEmpty(pairs.get(i + 1)) ? pairs.get(i + 1)
                        : URLEncoder.encode(pairs.get(i + 1), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        myLog("checkLoginLimit url=" + serverUrl + "?" + paramStr.toString());
        NdlhAPICreatorbase.httpPost(serverUrl, pairs, new NdlhAPIHttp.CallBack() {
            @Override
            public void onNet(int resultCode, String data) {
                myLog("checkLoginLimit->" + data);
                int result = -1;
                String msg = "";
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject != null) {
                            result = jsonObject.optInt("Result", -1);
                            msg = jsonObject.optString("Msg", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onResult(result, msg);
                }
            }
        }, 10);

    }

    /**
     * Returns "" until InitAPI has stored an activity.
     */
    public static String getGamePackageName() {
        if (s_parentActivity != null) {
            return s_parentActivity.getPackageName();
        }
        return "";
    }

    /**
     * Resolves the app label resource; an app whose label is not a resource (labelRes 0) gets "".
     * s_parentActivity must already be set.
     */
    public static String getAppName() {
        return s_parentActivity.getApplicationInfo().labelRes > 0
                ? s_parentActivity.getResources().getString(s_parentActivity.getApplicationInfo().labelRes) : "";
    }

    /**
     * Returns null when there is no activity or the signature lookup throws; payDataExt then omits
     * packageSign, and the limit checks carry a null value in their pairs.
     */
    private static String getPackageSign() {
        if (s_parentActivity != null) {
            try {
                String packageName = getGamePackageName();
                String sign = NdlhSignUtils.getSign(s_parentActivity, packageName);
                myLog("getPackageSign->"+packageName+":"+sign);
                return sign;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Sends {"account":...,"accountId":...} to the game as extra-data 2000; a JSON error is only
     * logged.
     */
    protected static void onBindAccount(String account, String accountId) {
        try {
            JSONObject data = new JSONObject();
            data.put("account", account);
            data.put("accountId", accountId);
            NdlhAPICreatorbase.OnExtraData(BIND_ACCOUNT_MSG_CODE, data.toString());
            myLog("onBindAccount==>success:" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            myLog("onBindAccount==>format data error");
        }
    }

    /**
     * Sends msg as extra-data 3001; OnLogin and OnRecharge use it for code -1.
     */
    protected static void postAlertTaost(String msg) {
        try {
            NdlhAPICreatorbase.OnExtraData(SHOW_ALERT_MSG_CODE, msg);
            myLog("show alert==>success:" + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg as extra-data 3000.
     */
    protected static void postErrotLog(String msg) {
        try {
            NdlhAPICreatorbase.OnExtraData(UPLOAD_LOG_MSG_CODE, msg);
            myLog("post error log==>success:" + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg as extra-data 4000.
     */
    protected static void onToastShow(String msg) {
        try {
            NdlhAPICreatorbase.OnExtraData(TOAST_SHOW_MSG_CODE, msg);
            myLog("onToastShow==>success:" + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the package manager knows pkgName; an empty name or NameNotFoundException
     * gives false.
     */
    protected static boolean isInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts a payment: refuses with a toast while an earlier one is inside its 10-second window,
     * stores the charge fields in the shared statics (extRole becomes the game server id), then
     * orders at once or, for platform 1014, first asks s_handler for the id-card status; that path
     * resumes in OnGetIdCardStatusForPay.
     */
    public static void ChargeV2(int totalFenAmount, int count, String productId, String productName,
                                String productDesc, int extRole, String roleID, String outOrderCode, String ext) {
        if (paying) {
            NdToast.showToast(s_parentActivity, "操作太频繁，请稍候");
            return;
        }

        paying = true;

        // This reset fires after 10 seconds however the order ends; failure paths in GetOrderV2
        // clear the flag after 500 ms, so only a successful order keeps new charges blocked for
        // the full window.
        s_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                paying = false;
            }
        }, 10000);

        s_CharegeTotalRmbCent = totalFenAmount;
        s_CharegeCount = count;
        s_CharegeProductId = productId;
        s_CharegeProductName = productName;
        s_CharegeProductDesc = productDesc;
        s_CharegeGameServerId = extRole;
        s_CharegecustomData = ext;
        s_OutOrderCode = outOrderCode;

        if("1014".equals(s_platfomrId)){
            s_handler.sendEmptyMessage(MSG_GET_ID_CARD_STATUS_FOR_PAY);
        }else{
            DoChargeV2();
        }

    }

    /**
     * Covers only a failure before any request is sent, reporting a charge result of 0; a sent
     * request reports its own outcome from the network callback.
     */
    private static void DoChargeV2() {
        if (!GetOrderV2()) {
            Log.d(NdlhAPICreatorbase.class.getSimpleName(), "NdlhAPICreatorbase.ChargeV2 getOrderV2 fail");
            OnRecharge(0, "GetOrder failed!");
            return;
        }
    }

    /**
     * 获取到实名认证状态后继续充值
     */
    protected static void OnGetIdCardStatusForPay(int realNameStatus) {
        // The stored status is also sent with later orders and charge-limit checks until it is set
        // again.
        s_realNameStatus = realNameStatus;
        DoChargeV2();
    }

    /**
     * Builds the order JSON from the pending charge, encrypts it into the OrderInfo field and
     * posts it to Order/Create.html. On success s_handler gets MSG_ON_GET_ORDER with FLAG, OrderId
     * and NotifyUrl; a failed reply shows a toast, reports charge result 0 and clears the paying
     * flag after 500 ms, and the early false returns clear it the same way.
     */
    private static boolean GetOrderV2() {

        if (canRecharge() != true) {
            NdLogd("NdlhAPICreatorbase", "canRecharge false");
            s_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    paying = false;
                }
            }, 500);
            return false;
        }

        String payDataExt = getPayDataExt();
        String ChargeRoleId = NdlhAPIPreProcess.getChargeRoleId();

        NdlhAPICreatorbase.myLog("getOrderV2()->" + "s_CharegeProductId=" + s_CharegeProductId +
                ",s_CharegeCount=" + s_CharegeCount + ",s_CharegeTotalRmbCent=" + s_CharegeTotalRmbCent +
                ",s_CharegeProductName=" + s_CharegeProductName +
                ",s_CharegeProductDesc=" + s_CharegeProductDesc
                + ",s_CharegeGameServerId=" + s_CharegeGameServerId
                + ",s_CharegecustomData=" + s_CharegecustomData
                + ",s_accountid=" + s_accountid
                + ",s_CharegeGameServerId=" + s_CharegeGameServerId
                + ",s_ChargeRoleId=" + ChargeRoleId
                + ",s_OutOrderCode=" + s_OutOrderCode
                + ",payDataExt=" + payDataExt);

        JSONObject param = new JSONObject();
        try {
            param.put("osType", 2);
            param.put("appId", s_appId);
            // Sent as a number, so s_platfomrId must be decimal text here as well.
            param.put("platformId", Integer.parseInt(s_platfomrId));
            param.put("thirdAccountId", s_accountid);
            param.put("serverId", s_CharegeGameServerId);
            param.put("roleId", ChargeRoleId);
            param.put("goodsCount",s_CharegeCount);
            param.put("goodsInfo", s_CharegeProductDesc);
            param.put("orderAmount", s_CharegeTotalRmbCent);
            // Unit price is the total divided by the count in integer arithmetic, so 650 for 3
            // gives 216; a count of 0 or less sends the total itself.
            int productPrice = s_CharegeCount > 0 ? s_CharegeTotalRmbCent / s_CharegeCount:s_CharegeTotalRmbCent;
            param.put("productPrice", productPrice);
            param.put("productId", s_CharegeProductId);
            param.put("productName", s_CharegeProductName);
            param.put("customData",s_CharegecustomData);
            param.put("packageName",getGamePackageName());
            param.put("platformSdkVersion",getPlatformSdkVersion());
            param.put("osVersion",Build.VERSION.RELEASE);
            param.put("mobileModel",Build.MODEL);
            param.put("outOrderCode",s_OutOrderCode);
            param.put("payDataExt",payDataExt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strEnc = param.toString();
        String orderInfo = toURLEncoded(encrypt(strEnc));
        if (orderInfo.length() == 0) {
            NdLogd("NdlhAPICreatorbase", "orderInfo len == 0");
            s_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    paying = false;
                }
            }, 500);
            return false;
        }

        ArrayList<String> pairs = new ArrayList<String>();
        pairs.add("OrderInfo");
        pairs.add(orderInfo);

        return httpPost("http://" + s_serverName + "/Order/Create.html", pairs, new NdlhAPIHttp.CallBack() {
            @Override
            public void onNet(int responseCode, String data) {
                NdLogd("NdlhAPICreatorbase", "data:" + data);

                try {
                    JSONObject object = new JSONObject(data);
                    if (object != null) {
                        String code = object.optString("ResultCode");
                        String orderId = object.optString("Data");
                        String errorMsg = object.optString("Msg");
                        String payNotifyUrl = object.optString("PayNotifyUrl","");
                        // Only ResultCode K is success, with Data holding the order id; the reply
                        // is reshaped into the FLAG and OrderId keys that GetOrder replies are
                        // checked for, and the return skips the failure report below.
                        if("K".equalsIgnoreCase(code)){
                            JSONObject resultJson = new JSONObject();
                            resultJson.put("FLAG", code);
                            resultJson.put("OrderId",orderId);
                            resultJson.put("NotifyUrl",payNotifyUrl);
                            Message msg = s_handler.obtainMessage();
                            msg.what = MSG_ON_GET_ORDER;
                            Bundle bundle = new Bundle();
                            bundle.putString(ND_LH_API_ON_GET_ORDER, resultJson.toString());
                            msg.setData(bundle);
                            s_handler.sendMessage(msg);
                            return;
                        }else{
                            NdToast.showToast(s_parentActivity, TextUtils.isEmpty(errorMsg) ? "充值失败，请联系客服" :errorMsg,Toast.LENGTH_LONG);
                            // Data "99" in a failed reply also sends MSG_VERIFY_ID_CARD_FOR_PAY to
                            // s_handler, after the toast.
                            if("99".equals(orderId)){
                                //切换实名账号
                                s_handler.sendEmptyMessage(MSG_VERIFY_ID_CARD_FOR_PAY);
                            }
                            AnalyticsHelper.exceptionEvent(s_parentActivity, new Exception("创建订单失败:" + errorMsg), 2, "创建订单");
                        }
                    }
                } catch (Exception e) {
                    NdToast.showToast(s_parentActivity,  "充值服务器繁忙，请联系客服",Toast.LENGTH_LONG);
                    e.printStackTrace();
                    AnalyticsHelper.exceptionEvent(s_parentActivity, e, 2, "创建订单");
                }

                // Reached by every non-success reply and by parse errors, including a null or
                // non-JSON reply.
                OnRecharge(0, "GetOrder failed!");
                s_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        paying = false;
                    }
                }, 500);

            }
        }, 0);
    }

    /**
     * Extra payment context as JSON text; uniqueVendorIdentifier is always "" and a null value
     * such as a missing signature drops its key. Exceptions are swallowed, so the text holds only
     * the keys added before one occurred.
     */
    private static String getPayDataExt() {
        JSONObject param = new JSONObject();
        try {
            param.put("subChannel", s_subChannelId);
            param.put("packageSign", getPackageSign());
            param.put("uniqueIdentifier", PhoneUtils.getDeviceId(s_parentActivity));
            param.put("uniqueVendorIdentifier", "");
            param.put("realNameStatus", s_realNameStatus);
            param.put("adChannelId",NdlhAPICreatorbase.s_adChannelId);
        }catch (Exception e){

        }
        return param.toString();
    }

    public static final String URL_APP_CHANNEL_LIMIT = "/AppChannelLimit.html";
    public static final String URL_LOGIN_CHECK = "/LoginCheck.html";
    public static final String URL_NOTIFY_EXIT_GAME_XG = "/ExitGame.html";
    /**
     * Paths appended to s_serverName by VerifiedCheck and VerifiedCheckV2.
     */
    public static final String URL_VERIFIED_CHECK = "/VerifiedUser.html";
    public static final String URL_VERIFIED_CHECK_V2 = "/CheckUserRealName.html";
    public static final String URL_YYB_CPD_AD_ACTIVE = "/TecentYSDK_PlatformNotify/CPDAdActive.html";


    /**
     * 获取游戏在第三方的产品列表信息
     */
    public static void GetProductList() {
        ArrayList<String> pairs = new ArrayList<String>();
        String appid = NdlhAPICreatorbase.s_appId;
        pairs.add("appId");
        pairs.add(appid);
        pairs.add("osType");
        pairs.add(OS_TYPE_ANDROID);
        pairs.add("platformId");
        pairs.add(s_platfomrId);
        // The sign is the lower-cased md5 of the fields in fixed order with the app key last;
        // appId 100 and platform 5 sign the text "appId=100&osType=2&platformId=5&key=" followed
        // by the key, and the key itself is not sent.
        String sign = NdlhSignUtils.md5("appId=" + appid
                + "&osType=" + OS_TYPE_ANDROID
                + "&platformId=" + s_platfomrId
                + "&key=" + s_appkey).toLowerCase();
        pairs.add("sign");
        pairs.add(sign);
        NdlhAPICreatorbase.httpPost("http://" + NdlhAPICreatorbase.s_serverName + "/Order/ProductList.html",
                pairs, new NdlhAPIHttp.CallBack() {
                    @Override
                    public void onNet(int userData, String data) {
                        myLog("GetProductList->" + "data=" + data);
                        // The raw reply goes to the game as extra-data 6000, whether or not it
                        // parses.
                        OnExtraData(EXTRA_MSG_ID_GET_PRODUCT_LIST, data);
                    }
                }, 0);
    }

    /**
     * Reads sdk_version from assets/sdk_info.json; any failure, including a call before
     * s_parentActivity is set, is caught and returns "".
     */
    public static String getPlatformSdkVersion() {
        String result = "";
        InputStream inputStream = null;
        try {
            inputStream = s_parentActivity.getResources().getAssets().open("sdk_info.json");
            String infoStr = inputStream2String(inputStream);
            if (!TextUtils.isEmpty(infoStr)) {
                JSONObject jsonObject = new JSONObject(infoStr);
                if (jsonObject != null) {
                    String sdkChannel = jsonObject.optString("sdk_channel");
                    String sdkVersion = jsonObject.optString("sdk_version");

                    Log.d("NdlhAPICreatorbase","sdkChannel=" + sdkChannel + ",sdkVersion=" + sdkVersion);

                    result = sdkVersion;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }

        return result;
    }


    public static boolean isLogin() {
        return s_login;
    }
    public static String getAccountId() {
        return s_accountid;
    }
    public static String getAccountName() {
        return s_accountname;
    }

    /**
     * Result of VerifiedCheckV2: onSuccess when the reply has canLogin 1 and onFailed otherwise,
     * both with the state parsed from the reply (1 when it is empty or not JSON) and the tip text.
     */
    public interface OnVerifiedCheckCallback {
        void onSuccess(int state,String tipsMsg);
        void onFailed(int state,String tipsMsg);
    }
}
