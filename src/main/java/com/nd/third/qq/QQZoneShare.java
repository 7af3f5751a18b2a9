/*
 * Specializes QQInternalShare by returning Share.QQ_ZONE from getQQType, leaving all other
 * behavior inherited.
 */
package com.nd.third.qq;

import com.nd.commplatform.third.share.entity.Share;
import com.nd.third.qq.internal.QQInternalShare;

/**
 * qq空间的分享实现
 */
public class QQZoneShare extends QQInternalShare {
    @Override
    public Share getQQType() {
        return Share.QQ_ZONE;
    }
}
