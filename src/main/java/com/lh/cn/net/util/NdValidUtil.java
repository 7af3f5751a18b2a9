/*
 * Checks entered text against digit-only patterns. Empty or null input is always rejected.
 */
package com.lh.cn.net.util;

import android.text.TextUtils;

/**
 * 验证帮助类
 */
public class NdValidUtil {
	/**
	 * 是否是正确的手机号
	 * @param input
	 * @return
	 */
	public static boolean isMobileNo(String input){
		if(TextUtils.isEmpty(input)){
			return false;
		}
		final String pattern = "[1]\\d{10}";
		// matches needs the whole string to fit, so "12345678901" passes and "+8612345678901"
		// fails.
		if(input.matches(pattern)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 指定位数的短信验证码
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isSmsVerifyCode(String input, int length) {

		// For example, length 6 gives \d{6}. Length 0 never passes, because empty input is
		// rejected first.
		String pattern = "\\d{"+length+"}";
		if (TextUtils.isEmpty(input)) {
			return false;
		}
		
		if (input.matches(pattern)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 四位验证码
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isImgVerifyCode(String input) {

		String pattern = "\\d{4}";
		if (TextUtils.isEmpty(input)) {
			return false;
		}
		
		if (input.matches(pattern)) {
			return true;
		} else {
			return false;
		}
	}
}
