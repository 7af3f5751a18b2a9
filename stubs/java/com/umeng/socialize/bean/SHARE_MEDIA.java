package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng Share's SHARE_MEDIA (com.umeng.socialize, an outside share service that no registry serves):
 * the platforms a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
