/*
 * Holds one static log listener and the last message. notify records every message even when no
 * listener is set, so a later subscribe replays it at once.
 */
package com.lh.cn.event;

import android.text.TextUtils;

public class LogNotifyManager {
    private static ILogNotifyEvent mLogNotifyEvent;
    private static String lastMsg;

    public static void subscribe(ILogNotifyEvent event) {
        mLogNotifyEvent = event;
        if (!TextUtils.isEmpty(lastMsg)) {
            notify(lastMsg);
        }
    }

    /**
     * Clears the stored message too, so the next subscriber gets no replay.
     */
    public static void cancel() {
        mLogNotifyEvent = null;
        lastMsg = null;
    }

    public static void notify(String str) {
        if (null != mLogNotifyEvent) {
            mLogNotifyEvent.onEvent(str);
        }
        lastMsg = str;
    }
}
