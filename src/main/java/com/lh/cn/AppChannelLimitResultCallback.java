/*
 * One-method listener that a caller implements to receive the query's outcome.
 */
package com.lh.cn;

/**
 * 渠道限制查询(/AppChannelLimit.html)结果回调：result为服务器返回的Result(请求失败为-1)，msg为Msg
 */
public interface AppChannelLimitResultCallback {
    void onResult(int result, String msg);
}
