/*
 * Pairs a platform with the class name that implements sharing for it; it keeps Object equality,
 * so two entries that look the same stay distinct in a set.
 */
package com.nd.share.core.entity;

/**
 * 分享信息
 */
public class ShareInfo {
    private Share share;
    private String shareClassName;

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public String getShareClassName() {
        return shareClassName;
    }

    public void setShareClassName(String shareClassName) {
        this.shareClassName = shareClassName;
    }
}
