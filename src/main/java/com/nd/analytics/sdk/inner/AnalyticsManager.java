/*
 * Static entry point that configures the analytics SDK and forwards each public event call to the
 * EventManager singleton. init checks the context and the process, reads the app id, key and
 * channel from manifest meta-data, and lets a non-empty config override them and choose the
 * endpoint. It starts the session only when all three values are present. The chosen endpoint
 * lives in the static url field and is read through getUrl when requests are built.
 */
package com.nd.analytics.sdk.inner;

import android.content.Context;
import android.text.TextUtils;

import com.nd.analytics.constant.Constant;
import com.nd.analytics.constant.ConstantParam;
import com.nd.analytics.sdk.config.AnalyConfig;
import com.nd.analytics.utils.ProcessUtil;
import com.nd.common.utils.LogUtil;
import com.nd.common.utils.device.TelephoneUtil;

public class AnalyticsManager {
    //当前统计请求的域名
    private static String url = "https://api-sta.analytics.example/v2/";

    //沙盒环境的域名（设置项）
    public static String sandboxUrl = "http://172.24.132.233:8231/staapi/v2/";

    //国内正式环境的域名（设置项）
    public static String productUrl = "https://api-sta.analytics.example/v2/";

    private static final String TAG = "NdAnalytics";

    //是否配置融合服务所需的参数，如果未配置，整个统计sdk不工作
    private static boolean check;

    //是否完成初始化
    private static boolean inited;

    /**
     * Package-private view of the flag last written by checkManifest or checkConfig.
     */
    static boolean isCheck() {
        return check;
    }

    /**
     * SDK的默认初始化接口
     *
     * @param context
     */
    public static void init(Context context, AnalyConfig config) {
        //重复初始化不处理
        if (inited) {
            // Only a fully successful init sets inited, so after a missing-parameter or
            // non-main-process return, a later call runs every step again, including
            // registerLifeCycle.
            return;
        }

        // A null context, or one whose application context is null, throws instead of returning
        // quietly.
        if (context == null || context.getApplicationContext() == null) {
            throw new NullPointerException("context should not be null");
        }

        // Returns before any setup in other processes, leaving url, ConstantParam values and the
        // session untouched there.
        if(!ProcessUtil.isMainProcess(context)){
            LogUtil.d(TAG,"非主进程，无需初始化");
            return;
        }
        //安装生命周期监听与崩溃捕获，并读取 manifest 中的统计参数
        initInternal(context);
        // Runs after checkManifest so config values override manifest values. A null config is
        // replaced by a default AnalyConfig here, which is why the result is reassigned.
        config = checkConfig(config);

        //检查是否配置了融合服务的必要参数(渠道号，AppId, AppKey), 没有配置的话，整个统计SDK暂停使用
        if (check) {
            // Reads policy, external SDK version and extra from the config that checkConfig
            // returned, which is never null at this point.
            EventManager.getInstance().initSession(context, config.getPolicy(), config.getExternalSdkVersion(), config.extra);
            inited = true;
        } else {
            LogUtil.e(TAG, "未配置统计参数，统计初始化失败");
        }

    }

    public static void initInternal(Context context) {
        EventManager.getInstance().registerLifeCycle(context);
        checkManifest(context);
    }

    /**
     * Reads the three meta-data keys in order and stops at the first empty one, leaving later
     * ConstantParam fields as they were. checkConfig recomputes the check flag it sets.
     */
    private static void checkManifest(Context context) {
        ConstantParam.app_id = TelephoneUtil.getAppMetaData(context, "ND_ANALY_APPID");
        if (TextUtils.isEmpty(ConstantParam.app_id)) {
            LogUtil.e(TAG, "You do not configure parameters：appId");
            check = false;
            return;

        }

        ConstantParam.app_key = TelephoneUtil.getAppMetaData(context, "ND_ANALY_APPKEY");
        if (TextUtils.isEmpty(ConstantParam.app_key)) {
            LogUtil.e(TAG, "You do not configure parameters：appKey");
            check = false;
            return;
        }

        ConstantParam.channel = TelephoneUtil.getAppMetaData(context, "ND_ANALY_CHANNEL");
        if (TextUtils.isEmpty(ConstantParam.channel)) {
            LogUtil.e(TAG, "You do not configure parameters：channel");
            check = false;
        } else {
            check = true;
        }
    }

    private static AnalyConfig checkConfig(AnalyConfig config) {
        if (config == null) {
            config = new AnalyConfig();
        }

        //处理环境变量
        switch (config.getEnv()) {
            // ENV_OVERSEAS_PRODUCT and ENV_SANDBOX select other endpoints. Any other value restores
            // the default, so every call resets url.
            case Constant.ENV_OVERSEAS_PRODUCT:
                url = "https://hwapi-sta.analytics.example/v2/";
                break;
            case Constant.ENV_SANDBOX:
                url = sandboxUrl;
                break;
            default:
                url = productUrl;
                break;
        }

        //处理应用id
        String tmpId = config.getAppId();
        // Each override applies only when non-empty, so an empty string in the config keeps the
        // manifest value.
        if (!TextUtils.isEmpty(tmpId)) {
            ConstantParam.app_id = tmpId;
        }

        //处理应用key
        String tmpKey = config.getAppKey();
        if (!TextUtils.isEmpty(tmpKey)) {
            ConstantParam.app_key = tmpKey;
        }

        //处理渠道
        String tmpChannel = config.getChannel();
        if (!TextUtils.isEmpty(tmpChannel)) {
            ConstantParam.channel = tmpChannel;
        }

        //处理设备类型
        String tmpDeviceType = config.getDeviceType();
        if (!TextUtils.isEmpty(tmpDeviceType)) {
            ConstantParam.device_type = tmpDeviceType;
        }

        // Recomputed from the merged values: a manifest missing the channel, with a config that
        // supplies one, still yields true.
        check = !TextUtils.isEmpty(ConstantParam.app_id) && !TextUtils.isEmpty(ConstantParam.app_key) && !TextUtils.isEmpty(ConstantParam.channel);

        // Defaulted after the overrides, so the phone type is used only when the device type is
        // still empty.
        if (TextUtils.isEmpty(ConstantParam.device_type)) {
            ConstantParam.device_type = "DEVICE_TYPE_PHONE";
        }
        return config;
    }

    /**
     * 登录事件
     */
    public static void loginEvent(Context context, String userInfo, String category, String permanent) {
        EventManager.getInstance().loginUser(context, userInfo, category, permanent);
    }

    /**
     * 注册事件
     */
    public static void registerEvent(Context context, String userId, int regType, String source, String category) {
        // regType is sent as its decimal string, so 3 becomes "3"; source and category pass
        // through unchanged.
        EventManager.getInstance().regUser(context, userId, String.valueOf(regType), source, category);
    }

    /**
     * 页面跳转开始事件
     */
    public static void pageViewStart(Context context, String pageName, String category, String permanent) {
        EventManager.getInstance().pageStart(context, pageName, category, permanent);
    }

    /**
     * 页面跳转结束事件
     */
    public static void pageViewEnd(Context context, String pageName, String category, String permanent) {
        EventManager.getInstance().pageEnd(context, pageName, category, permanent);
    }

    /**
     * 充值事件
     */
    public static void purchaseEvent(Context context, String userInfo, String orderID, String purchaseAmount, String purchaseType, String category, String permanent) {
        EventManager.getInstance().purchase(context, orderID, userInfo, purchaseAmount, purchaseType, category, permanent);
    }

    /**
     * 自定义事件
     */
    public static void customEvent(Context context, String userInfo, String category, String eventId, String extraData) {
        EventManager.getInstance().customEvent(context, userInfo, category, eventId, extraData);
    }

    /**
     * 异常上报事件
     *
     * @param context
     * @param exception_tag 异常级别
     * @param category      类目
     * @param permanent     关联数据
     */
    public static void exceptionEvent(Context context, Throwable e, int exception_tag, String category, String permanent) {
        EventManager.getInstance().exceptionEvent(context, e, exception_tag, category, permanent);
    }

    /**
     * InitReq appends "init" to this value, so the endpoint picked by the latest checkConfig call
     * decides where init requests go.
     */
    public static String getUrl() {
        return url;
    }

}
