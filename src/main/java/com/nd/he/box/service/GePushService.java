package com.nd.he.box.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务，由 PerssionActivity 交给 PushManager.initialize
 */
public class GePushService extends PushService {
}
