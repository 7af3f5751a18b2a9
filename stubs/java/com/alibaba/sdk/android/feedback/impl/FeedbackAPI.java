package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

/**
 * Stand-in for Alibaba's FeedbackAPI (com.alibaba.sdk.android.feedback, an outside feedback service that no
 * registry serves). Its feedback screen is that service's web page; here openFeedbackActivity opens a plain
 * FeedbackActivity whose text goes to the stand-in server's /feedback/.
 */
public class FeedbackAPI {

    /** Where the feedback goes: the stand-in server on this machine. */
    public static String feedbackUrl = "http://127.0.0.1:18480/feedback/";

    public static void openFeedbackActivity() {
        Application app = currentApplication();
        app.startActivity(new Intent(app, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The running application; the app hands the SDK no context, as the service's own init was left out. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
