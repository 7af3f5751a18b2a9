/*
 * Shows short toasts through one shared Toast, so each new message replaces the one on screen
 * instead of queuing behind it.
 */
package com.lh.cn.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	private static Toast mToast;

	public static void showToast(Context context, String text) {
		if (mToast == null) {
			// The application context keeps the cached toast from holding on to an activity.
			mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	public static void showToast(Context context, int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(resId);
		}
		mToast.show();
	}
}
