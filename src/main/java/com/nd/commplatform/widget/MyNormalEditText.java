/*
 * Text field that, on API 11 and above, turns a paste into digits only: the clipboard text is
 * stripped of non-digits, replaces the whole field, and the cursor is put at its end. The cursor
 * limit comes from setFilters, which reads the cap of any LengthFilter into lenMax by reflection
 * before passing the filters on.
 */
package com.nd.commplatform.widget;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.lang.reflect.Field;

public class MyNormalEditText extends EditText {

	private int lenMax;

	// ----------------------------------------------------------------
	// Constructor

	public MyNormalEditText(Context context) {
		super(context);
	}

	public MyNormalEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyNormalEditText(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	// ----------------------------------------------------------------
	// Actions

	/**
	 * 需要重写粘贴
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				return super.onTextContextMenuItem(id);
			} else {
				ClipboardManager clip = (ClipboardManager) getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				String clipStr = getClipboardText(clip);
				// The normal paste runs first and is then overwritten by setText, so the field
				// ends up holding only the digits of the clipboard's first item rather than an
				// insertion.
				super.onTextContextMenuItem(android.R.id.paste);
				clipStr = clipStr.replaceAll("\\D+", "");
				setText(clipStr);
				int len = clipStr.length();
				// Keeps the cursor inside the cap. For example, clipboard text "ab12-34" with
				// lenMax 3 becomes "1234", the length filter cuts it to "123", and the cursor goes
				// to 3. With no LengthFilter ever set, lenMax stays 0 and the cursor goes to the
				// start.
				if (len > lenMax) {
					setSelection(lenMax);
				} else {
					setSelection(len);
				}
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private String getClipboardText(ClipboardManager clip) {
		if (clip != null) {
			ClipData clipData = clip.getPrimaryClip();
			if (clipData != null) {
				ClipData.Item item = clipData.getItemAt(0);
				if (item != null) {
					CharSequence tempText = item.getText();
					if (tempText != null) {
						return tempText.toString();
					}
				}
			}
		}
		return "";
	}

	/**
	 * 通过反射获取用户设置的最大可输入的长度
	 */
	@Override
	public void setFilters(InputFilter[] filters) {

		if (filters != null) {
			for (InputFilter inputFilter : filters) {
				if (inputFilter instanceof InputFilter.LengthFilter) {
					try {
						// Reads the private mMax of the platform LengthFilter. If the field is
						// missing or inaccessible the error is logged and lenMax keeps its earlier
						// value; with several LengthFilters the last one wins.
						Field mMaxField = InputFilter.LengthFilter.class
								.getDeclaredField("mMax");
						mMaxField.setAccessible(true);
						lenMax = (Integer) mMaxField.get(inputFilter);
					} catch (NoSuchFieldException e) {
						Log.e("NoSuchFieldException", "e:" + e.toString());
					} catch (IllegalAccessException e) {
						Log.e("IllegalAccessException", "e:" + e.toString());
					}
				}
			}
		}
		super.setFilters(filters);
	}

}
