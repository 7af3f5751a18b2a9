package com.nd.analytics.sdk;

import android.content.Context;

import com.nd.analytics.sdk.config.AnalyConfig;
import com.nd.analytics.sdk.inner.AnalyticsManager;

/**
 * Public entry point; every method only forwards to AnalyticsManager.
 */
public class NdAnalytics {

    public static void init(Context context) {
        // A null config makes AnalyticsManager use a default AnalyConfig.
        init(context, null);
    }

    /**
     * 初始化
     *
     * @param context
     * @param config  配置参数,详见AnalyConfig
     */
    public static void init(Context context, AnalyConfig config) {
        AnalyticsManager.init(context, config);
    }

    /**
     * 用户登录事件
     *
     * @param context
     * @param userId    用户id
     * @param category  类别
     * @param permanent 关联属性
     */
    public static void loginEvent(Context context, String userId, String category, String permanent) {
        AnalyticsManager.loginEvent(context, userId, category, permanent);
    }

    /**
     * 注册事件
     *
     * @param context
     * @param userId
     * @param source   注册来源、注册渠道
     * @param regType  注册类型
     * @param category 类别
     */
    public static void registerEvent(Context context, String userId, int regType, String source, String category) {
        // regType comes before source here, and is turned into a string downstream.
        AnalyticsManager.registerEvent(context, userId, regType, source, category);
    }

    /**
     * 页面浏览开始事件
     *
     * @param context
     * @param pageName  页面名称
     * @param category  类别
     * @param permanent 关联属性
     */
    public static void pageViewStart(Context context, String pageName, String category, String permanent) {
        // Start and end are matched downstream, so pass the same pageName to both.
        AnalyticsManager.pageViewStart(context, pageName, category, permanent);
    }

    /**
     * 页面浏览结束事件
     *
     * @param context
     * @param pageName  页面名称
     * @param category  类别
     * @param permanent 关联属性
     */
    public static void pageViewEnd(Context context, String pageName, String category, String permanent) {
        AnalyticsManager.pageViewEnd(context, pageName, category, permanent);
    }

    /**
     * 充值/购买等成功事件
     *
     * @param context
     * @param userId       用户id
     * @param orderId      订单号(也可以是外部SDK生成的交易号)
     * @param amount       付费金额
     * @param purchaseType 支付类型
     * @param category     类别
     * @param permanent    关联属性
     */
    public static void purchaseEvent(Context context, String userId, String orderId, String amount, String purchaseType, String category, String permanent) {
        // amount is passed as a string, unparsed.
        AnalyticsManager.purchaseEvent(context, userId, orderId, amount, purchaseType, category, permanent);
    }

    /**
     * 用户行为事件(标记用户自定义的一些行为)
     *
     * @param context
     * @param userId    用户id
     * @param category  类别
     * @param eventId   唯一标记Id
     * @param extraData 关联属性
     */
    public static void customiseEvent(Context context, String userId, String category, String eventId, String extraData) {
        // The public name customiseEvent maps to AnalyticsManager.customEvent.
        AnalyticsManager.customEvent(context, userId, category, eventId, extraData);
    }

    /**
     * 异常上报事件
     *
     * @param context
     * @param e             异常
     * @param exception_tag 异常级别 及exception_tag字段
     * @param category      类别
     * @param permanent     关联属性
     */
    public static void exceptionEvent(Context context, Throwable e, int exception_tag, String category, String permanent) {
        // exception_tag is passed as an int level, unchanged.
        AnalyticsManager.exceptionEvent(context, e, exception_tag, category, permanent);
    }
}
