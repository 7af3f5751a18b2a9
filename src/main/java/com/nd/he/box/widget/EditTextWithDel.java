/*
 * EditText with a clear button. A TextWatcher puts a delete icon in the right compound-drawable
 * slot whenever the field has text, and a touch released over that icon empties the field.
 * Emptying the text fires the watcher, which hides the icon again.
 */
package com.nd.he.box.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * des:带删除按钮的输入框，有内容时右侧显示删除图标，点击清空
 */
public class EditTextWithDel extends EditText {

    private Drawable delDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A platform drawable, so no app resource is needed.
        delDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDelVisible(s.length() > 0);
            }
        });
        // Handles text set from XML by the superclass constructor, which runs before the watcher
        // exists.
        setDelVisible(length() > 0);
    }

    private void setDelVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot, index 2, changes.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], visible ? delDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the right-hand icon clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - delDrawable.getIntrinsicWidth()) {
            // The hit test checks x only: any release to the right of width minus right padding
            // minus icon width counts, at any height. The event still goes to super, so normal
            // focus and cursor handling run.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
