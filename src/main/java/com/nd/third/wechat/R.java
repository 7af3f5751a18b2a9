package com.nd.third.wechat;

public final class R {
}
