/*
 * An EditText whose paste keeps only the digits from the clipboard's first item. It also remembers
 * the limit of any LengthFilter set on it, so the cursor placed after a paste stays within that
 * limit. setFilters reads the limit by reflection before passing the filters on.
 */
package com.lh.cn.mvp.view;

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

public class NdNormalEditText extends EditText
{
	public NdNormalEditText(Context context)
	{
		super(context);
	}

	public NdNormalEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NdNormalEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        if (id == android.R.id.paste)
        {
            String result = "";
            // Below Honeycomb the default paste is used, without digit filtering.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            {
                return super.onTextContextMenuItem(id);
            }
            else
            {
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                result = getClipboardText(manager);
            }

            // The default paste runs first, then setText replaces the whole field with the digits
            // only. Any existing text is overwritten. For example, "138-0013 8000" becomes
            // "13800138000".
            super.onTextContextMenuItem(android.R.id.paste);

            // 只保留数字
            result = result.replaceAll("\\D+","");

            setText(result);
            int contentLen = result.length();
            // A lenMax of 0 means no LengthFilter was seen. With lenMax 11 and 13 pasted digits,
            // the filter cuts the set text to 11 characters, so selecting 13 would be past the
            // end.
            if(lenMax > 0 && contentLen > lenMax) {
            	setSelection(lenMax);
            } else {
            	setSelection(contentLen);
            }
            
            return true;
        }

        return super.onTextContextMenuItem(id);
    }

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private String getClipboardText(ClipboardManager manager) {
		ClipData clip = manager.getPrimaryClip();
		// Returns an empty string when the clipboard is empty or its first item has no text, so
		// the digit filtering never sees null.
		if (clip == null || clip.getItemCount() == 0) return "";
		CharSequence text = clip.getItemAt(0).getText();
		return text == null ? "" : text.toString();
	}

	private int lenMax;
    @Override
    public void setFilters(InputFilter[] filters) {
    	if(filters!=null) {
    		for(int i=0; i<filters.length; ++i) {
    			// Each LengthFilter overwrites lenMax, so the last one wins. Setting filters
    			// without a LengthFilter leaves the old value, and reflection failures are only
    			// logged.
    			if(filters[i] instanceof InputFilter.LengthFilter) {
    		        // 通过反射读取最大长度
    		        Field f = null;
    				try {
    					f = InputFilter.LengthFilter.class.getDeclaredField("mMax");
    					f.setAccessible(true);
    					lenMax = (Integer) f.get(filters[i]);
    				} catch (NoSuchFieldException e) {
    					Log.e("NoSuchFieldException",  "e:" + e.toString());
    				} catch (IllegalAccessException e) {
    					Log.e("IllegalAccessException",  "e:" + e.toString());
    				}
    			}
    		}
    	}
    	
		super.setFilters(filters);
	}
}
