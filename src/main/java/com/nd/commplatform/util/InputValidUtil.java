/*
 * Marks an input field valid or invalid by switching its background between a normal and an error
 * drawable from ThemeRes; an EditText argument gets the underline pair, any other View the
 * login-input pair.
 */
package com.nd.commplatform.util;

import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.r.ThemeRes;

/**
 * 输入框检查工具
 * 
 */
public final class InputValidUtil {

	
	
	/**
	 * 设置修饰合法背景
	 * @param view
	 * @param valid
	 */
	public static void setInputValid(View view , boolean valid){
		if( valid ){
			// A zero id means no drawable is available, so the current background is kept.
			if( ThemeRes.drawable.nd_login_input_bg != 0 )
				view.setBackgroundResource(ThemeRes.drawable.nd_login_input_bg);
		}else{
			if( ThemeRes.drawable.nd_login_input_error_bg != 0 )
				view.setBackgroundResource(ThemeRes.drawable.nd_login_input_error_bg);
		}
	}
	
	/**
	 * set EditText bg valid
	 * @param view
	 * @param valid
	 */
	public static void setInputValid(EditText view , boolean valid){
		if( valid ){
			if( ThemeRes.drawable.nd_input_base_line != 0 )
				view.setBackgroundResource(ThemeRes.drawable.nd_input_base_line);
		}else{
			if( ThemeRes.drawable.nd_input_base_line_error != 0 )
				view.setBackgroundResource(ThemeRes.drawable.nd_input_base_line_error);
		}
	}
}
