package com.lh.cn.net.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.cn.r.SdkR;

/**
 * Description: Toast提示框
 */

public class NdToast {
	
	/**
	 * Shows a short toast with the text of a string resource.
	 * 
	 * @param context
	 *            The context to use.
	 * @param strId
	 *            The resource id of the string resource to use.
	 * @throws Resources.NotFoundException
	 *             if the resource can't be found.
	 */
	public static void showToast(Context context, int strId) {
		showToast(context,strId,Toast.LENGTH_SHORT);
	}
	
	public static void showToast(Context context, String strText) {
		showToast(context,strText,Toast.LENGTH_SHORT);
	}
	
	/**
	 * @param context
	 * @param resId
	 * @param duration  LENGTH_SHORT LENGTH_LONG 
	 */
	public static void showToast(Context context,int resId,int duration){
		// getString throws Resources.NotFoundException for an unknown id.
		showToast(context, context.getResources().getString(resId), duration);
	}
	
	/**
	 * @param context
	 * @param text
	 * @param duration LENGTH_SHORT LENGTH_LONG 
	 */
	@SuppressLint("InflateParams")
	public static void showToast(Context context, String text, int duration) {
		// There is no parent because the toast hosts the view itself. Root layout params from the
		// XML are therefore ignored.
		View layout = LayoutInflater.from(context).inflate(
				SdkR.layout.nd_toast_layout, null);
		TextView tv_msg = (TextView) layout
				.findViewById(SdkR.id.nd_tv_toast_message);
		// A Toast can only be built on a thread with a Looper, usually the main thread.
		Toast mToast = new Toast(context);
		mToast.setView(layout);
		// A custom-view toast, centred on screen instead of using the default bottom position.
		mToast.setGravity(Gravity.CENTER, 0, 0);
		tv_msg.setText(text);
		mToast.setDuration(duration);
		mToast.show();
	}

}
