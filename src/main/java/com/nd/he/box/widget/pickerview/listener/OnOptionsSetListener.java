/*
 * Callback that receives OptionsPickerDialog's tapped entry, passed as a String, together with its
 * index.
 */
package com.nd.he.box.widget.pickerview.listener;

import com.nd.he.box.widget.pickerview.OptionsPickerDialog;

/**
 * 选项选择回调，o为所选项，position为其下标
 */
public interface OnOptionsSetListener {

    void onOptionsSet(OptionsPickerDialog dialog, Object o, int position);
}
