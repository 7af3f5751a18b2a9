/*
 * Shows a message in a custom toast centred on screen. Every overload ends in showToast(Context,
 * String, int). The resource-id forms look the string up in the context's resources, and the forms
 * without a duration use Toast.LENGTH_SHORT.
 */
package com.nd.commplatform.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

public class NdToast {
	
	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param resId
	 */
	public static void showToast(Context context, int resId) {
		showToast(context, resId, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param resId
	 * @param duration
	 */
	public static void showToast(Context context, int resId, int duration) {
		showToast(context, context.getResources().getString(resId), duration);
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	@SuppressLint("InflateParams")
	public static void showToast(Context context, String text, int duration) {
		// Each call inflates a fresh view and builds a new Toast, so back-to-back calls produce
		// separate toasts.
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated with no parent, so the layout root's params are ignored; the lint warning for
		// that is suppressed above.
		View view = inflater.inflate(ThemeRes.layout.nd_toast_layout, null);
		TextView tvMessage = (TextView) view.findViewById(Res.id.nd_tv_toast_message);

		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		tvMessage.setText(text);
		toast.setDuration(duration);
		toast.show();
	}
}
