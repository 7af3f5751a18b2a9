/*
 * Serves as a PopupWindow base that, in its constructor, inflates the subclass's layout as
 * content, wraps the content size, sets a transparent background, makes the window focusable and
 * closable by an outside touch, then calls initViews, initData and setListeners in that order.
 * Because these hooks run while the subclass constructor is still pending, a subclass's field
 * initializers have not run yet when the hooks execute.
 */
package com.nd.he.box.widget.dialog.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow的基类，与BaseDialog一样在构造时依次调用initViews、initData、setListeners。
 * 默认宽高包裹内容，点击外部关闭。
 */
public abstract class BasePopWindow extends PopupWindow implements View.OnClickListener {

    public Context context;
    private View view;

    public BasePopWindow(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        initViews();
        initData();
        setListeners();
    }

    /**
     * Searches only the inflated content view, casting unchecked to the caller's type.
     */
    protected <T extends View> T findView(int id) {
        return view.findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void setListeners();

    @Override
    public void onClick(View v) {

    }
}
