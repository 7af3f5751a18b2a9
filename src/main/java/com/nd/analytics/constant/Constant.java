/*
 * Fixed values for the analytics code: environment and error-type codes, the log tag and version,
 * device-type strings, manifest meta-data key names and a base URL for each environment.
 */
package com.nd.analytics.constant;

public interface Constant {
    //环境
    int ENV_INLAND_PRODUCT = 0;//国内正式环境
    int ENV_OVERSEAS_PRODUCT = 1;//国外正式环境
    int ENV_SANDBOX = 2; //沙盒环境

    //错误类型
    int ERROR_TYPE_CRASH = 1;//应用崩溃
    /**
     * Error-type codes start at 1, unlike the environment codes, which start at 0.
     */
    int ERROR_TYPE_EXCEPTION = 2;//本地Exception
    int ERROR_TYPE_STUCK = 3;//应用卡慢
    int ERROR_TYPE_ANR = 4;//应用无响应

    //日志tag
    String LOG_TAG = "NdAnalytics";
    //sdk版本号
    String SDK_VERSION = "1.1.0";
    //应用内部标记
    String idfa = "19debdfe-66b8-4237-94ef-4e2ed5f313eb";
    //支持设备的类型
    String DEVICE_TYPE_PHONE = "DEVICE_TYPE_PHONE";
    /**
     * Each device-type value is the same text as its constant name.
     */
    String DEVICE_TYPE_TV = "DEVICE_TYPE_TV";
    String DEVICE_TYPE_PAD = "DEVICE_TYPE_PAD";
    String DEVICE_TYPE_BOX = "DEVICE_TYPE_BOX";

    //meta-data中的信息
    String META_DATA_APP_ID = "ND_ANALY_APPID";
    String META_DATA_APP_KEY = "ND_ANALY_APPKEY";
    String META_DATA_CHANNEL = "ND_ANALY_CHANNEL";

    //数据发送地址
    String INLAND_PRODUCT_URL = "https://api-sta.analytics.example/v2/";
    String OVERSEAS_PRODUCT_URL = "https://hwapi-sta.analytics.example/v2/";
    String SANDBOX_URL = "http://172.24.132.233:8231/staapi/v2/";
}
