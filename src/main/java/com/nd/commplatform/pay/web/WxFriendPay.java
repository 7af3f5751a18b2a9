/*
 * Carries share arguments inside Message.obj from the download thread to AndroidJavaScript's
 * handler.
 */
package com.nd.commplatform.pay.web;

import android.graphics.Bitmap;

public class WxFriendPay {
	public String title;
	public String summary;
	public Bitmap thumbBitmap;
	public String url;
}
