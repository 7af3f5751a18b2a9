/*
 * Single text-entry screen. setInputContent preloads text and sets the hint, length cap and line
 * count; getInputText returns the trimmed text.
 */
package com.nd.he.box.view.delegate;

import android.text.InputFilter;
import android.widget.EditText;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

public class InputWordDelegate extends HeaderDelegate {

    private EditText contentEdit;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input_text;
    }

    @Override
    public void initViews() {
        super.initViews();
        contentEdit = (EditText) findView(R.id.et_content);
    }

    public void setInputContent(String oldContent, int resId, int inputWordNum, int maxNum, int lineCount) {
        contentEdit.setText(oldContent);
        // The hint is the string resource resId, formatted with inputWordNum as its only argument.
        contentEdit.setHint(getFormattedString(resId, new Object[]{inputWordNum}));
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        contentEdit.setLines(lineCount);
        // oldContent must not be null. The cursor moves to the end only for non-empty text no
        // longer than maxNum.
        if (oldContent.length() > 0 && oldContent.length() <= maxNum)
            contentEdit.setSelection(oldContent.length());//光标置于最后
    }

    public String getInputText() {
        return contentEdit.getText().toString().trim();
    }
}
