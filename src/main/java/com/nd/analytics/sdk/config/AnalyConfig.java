/*
 * Holds the settings for starting analytics: environment, SDK version, app id and key, channel,
 * device type, report policy and an extra string. It is a plain bean of getters and setters that
 * checks nothing. Only policy has an explicit default, DEFAULT; env starts at 0 and the strings
 * start at null.
 */
package com.nd.analytics.sdk.config;

/**
 * 统计初始化配置；未设置的应用id、key、渠道取自 manifest 的 meta-data
 */
public class AnalyConfig {
    //环境：0 国内正式，1 国外正式，2 沙盒
    private int env;
    private String externalSdkVersion;
    private String appId;
    private String appKey;
    private String channel;
    private String deviceType;
    /**
     * setPolicy stores whatever it is given, null included, so this default holds only until it is
     * overwritten.
     */
    private PostPolicy policy = PostPolicy.DEFAULT;
    //扩展信息，随每个事件上报
    public String extra;

    public int getEnv() {
        return env;
    }

    /**
     * There is no range check, so values other than 0, 1 and 2 are stored as given.
     */
    public void setEnv(int env) {
        this.env = env;
    }

    public String getExternalSdkVersion() {
        return externalSdkVersion;
    }

    public void setExternalSdkVersion(String externalSdkVersion) {
        this.externalSdkVersion = externalSdkVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public PostPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(PostPolicy policy) {
        this.policy = policy;
    }
}
