/*
 * Holds one platform entry parsed from the share config file. PlatformConfigReader fills share,
 * name and shareClassName; appIdKey is never read there.
 */
package com.nd.share.core.mode;

public class ShareConfig {
    /**
     * Platform code as an int, turned into a Share by Share.getShare; it stays 0 when the config
     * omits it.
     */
    private int share; //分享的渠道
    private String appIdKey; //在第三方得到的key
    private String shareClassName; //分享实现的类名
    private String name;

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getAppIdKey() {
        return appIdKey;
    }

    public void setAppIdKey(String appIdKey) {
        this.appIdKey = appIdKey;
    }

    public String getShareClassName() {
        return shareClassName;
    }

    public void setShareClassName(String shareClassName) {
        this.shareClassName = shareClassName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
