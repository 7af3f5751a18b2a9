package com.nd.share.core;

import com.nd.commplatform.third.share.IThirdShare;

/**
 * 分享渠道的实现：share_platform_info 中 shareClassName 指定的类，即 com.nd.third 的分享插件
 */
public interface IShare extends IThirdShare {
}
