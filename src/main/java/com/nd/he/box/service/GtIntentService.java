package com.nd.he.box.service;

import com.igexin.sdk.GTIntentService;

/**
 * 个推消息接收服务，由 MainActivity 交给 PushManager.registerPushIntentService
 */
public class GtIntentService extends GTIntentService {
}
