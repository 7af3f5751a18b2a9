/*
 * A ClickableSpan that forwards clicks to the given View.OnClickListener and ignores them when
 * that listener is null. It draws its text in the supplied colour and turns off the default link
 * underline.
 */
package com.nd.he.box.callback;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickAbleSpanListener extends ClickableSpan {
    private View.OnClickListener listener;
    private int color;

    public ClickAbleSpanListener(View.OnClickListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
