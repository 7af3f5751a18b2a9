/*
 * Wraps a platform DatePickerDialog in a DialogFragment that opens on today's date and turns the
 * picked date into epoch milliseconds for its listener.
 */
package com.nd.he.box.widget.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.nd.he.box.widget.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * 日期选择框，用show(FragmentManager, tag)显示
 */
public class TimePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnDateSetListener listener;

    public static TimePickerDialog newInstance(OnDateSetListener listener) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight of the chosen day. The
        // picker's month is zero-based, as Calendar.set expects.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        if (listener != null) {
            listener.onDateSet(this, calendar.getTimeInMillis());
        }
    }
}
