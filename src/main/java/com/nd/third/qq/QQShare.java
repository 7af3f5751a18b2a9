/*
 * Specializes QQInternalShare by returning Share.QQ from getQQType; all other behavior is
 * inherited.
 */
package com.nd.third.qq;

import com.nd.commplatform.third.share.entity.Share;
import com.nd.third.qq.internal.QQInternalShare;

public class QQShare extends QQInternalShare {

    @Override
    public Share getQQType() {
        return Share.QQ;
    }
}
