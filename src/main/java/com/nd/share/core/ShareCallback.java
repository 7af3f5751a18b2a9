package com.nd.share.core;

import com.nd.commplatform.third.share.ThirdShareCallback;

/**
 * 分享结果回调：成功、失败(错误码见 ShareError)、取消
 */
public interface ShareCallback extends ThirdShareCallback {
}
