/*
 * Shows a string array as a single-choice AlertDialog inside a DialogFragment and reports the
 * tapped entry and its index to a listener after dismissing. Items and selection are also stored
 * as arguments so onCreateDialog can rebuild them after recreation. The listener lives only in a
 * field, so a recreated fragment has none, and a tap there just dismisses.
 */
package com.nd.he.box.widget.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.he.box.widget.pickerview.listener.OnOptionsSetListener;

/**
 * 单列选项选择框，用show(FragmentManager, tag)显示
 */
public class OptionsPickerDialog extends DialogFragment {

    private String[] items;
    private int selected;
    private OnOptionsSetListener listener;

    public static OptionsPickerDialog newInstance(String[] items, int selected, OnOptionsSetListener listener) {
        OptionsPickerDialog dialog = new OptionsPickerDialog();
        dialog.items = items;
        dialog.selected = selected;
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putStringArray("items", items);
        args.putInt("selected", selected);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The arguments take precedence over the fields; on a first show they hold the same
            // values.
            items = args.getStringArray("items");
            selected = args.getInt("selected");
        }
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if (listener != null) {
                            // The String at items[which] is passed as the Object, and which is
                            // passed as its position.
                            listener.onOptionsSet(OptionsPickerDialog.this, items[which], which);
                        }
                    }
                })
                .create();
    }
}
