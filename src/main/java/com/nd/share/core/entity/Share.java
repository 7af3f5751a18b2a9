/*
 * Numbers the five share platforms; getShare turns a configured code back into a constant, and
 * getCode gives the sort key that ShareManager uses for its platform list.
 */
package com.nd.share.core.entity;

/**
 * 分享的平台
 */
public enum Share {
    WX_SESSION(0), //微信好友
    WX_TIMELINE(1), //微信朋友圈
    QQ(2), //QQ好友
    QQ_ZONE(3),//QQ空间
    WEIBO(4); //sina 微博

    private int code;

    Share(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static Share getShare(int code) {
        switch (code) {
            case 0:
                return WX_SESSION;
            case 1:
                return WX_TIMELINE;
            case 2:
                return QQ;
            case 3:
                return QQ_ZONE;
            case 4:
                return WEIBO;
            // Any unknown code, such as 7 or -1, falls back to WX_SESSION.
            default:
                return WX_SESSION;
        }
    }
}
