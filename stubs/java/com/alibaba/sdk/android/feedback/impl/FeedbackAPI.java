package com.alibaba.sdk.android.feedback.impl;

/**
 * Stand-in for Alibaba's FeedbackAPI (com.alibaba.sdk.android.feedback, an outside feedback service that no
 * registry serves). Its feedback screen is that service's web page; there is none here, so opening it does
 * nothing.
 */
public class FeedbackAPI {

    public static void openFeedbackActivity() {
    }
}
