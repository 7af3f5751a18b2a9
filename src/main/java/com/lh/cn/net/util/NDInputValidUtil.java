/*
 * Marks an input field as valid or invalid by swapping its background, using a login-box style or
 * a plain input-line style.
 */
package com.lh.cn.net.util;

import android.view.View;
import android.widget.EditText;

import com.lh.cn.r.ThemeR;

public final class NDInputValidUtil {
	
	/**
	 * 按照登陆框进行样表验证
	 * @param iv
	 * @param boolValid
	 */
	public static void setInputValid(View iv, boolean boolValid)
	{
		if (boolValid) {
			iv.setBackgroundResource(ThemeR.drawable.nd_login_input_bg);
		} else {
			iv.setBackgroundResource(ThemeR.drawable.nd_login_input_error_bg);
		}
	}
	
	/**
	 * 普通输入验证
	 * @param et
	 * @param boolValid
	 */
	public static void setInputValid(EditText et, boolean boolValid){
		
		// The overload is chosen by static type, so an EditText held in a View variable gets the
		// login-box style.
		if (boolValid) {
			et.setBackgroundResource(ThemeR.drawable.nd_input_base_line);
		} else {
			et.setBackgroundResource(ThemeR.drawable.nd_input_base_line_error);
		}
	}
}
