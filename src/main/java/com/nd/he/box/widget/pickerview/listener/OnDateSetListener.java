/*
 * Callback that receives TimePickerDialog's picked date as epoch milliseconds at local midnight.
 */
package com.nd.he.box.widget.pickerview.listener;

import com.nd.he.box.widget.pickerview.TimePickerDialog;

/**
 * 日期选择回调，millseconds为所选日期当天0点的时间戳
 */
public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerDialog, long millseconds);
}
