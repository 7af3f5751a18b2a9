/*
 * One-method listener that receives each event as a single string.
 */
package com.lh.cn.event;

public interface ILogNotifyEvent {
    void onEvent(String str);
}
