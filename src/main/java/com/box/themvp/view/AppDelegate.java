/*
 * Base for view delegates that each own one inflated layout and give presenters typed view lookup,
 * bulk listener binding, and the hosting Context and Activity. Every helper reads rootView, so
 * create must run before any of them.
 */
package com.box.themvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 视图层的委托基类：由 presenter 创建，负责加载布局、查找控件和绑定点击事件。
 * 顺序：create -> initViews -> initData。
 */
public abstract class AppDelegate {

    protected View rootView;

    /**
     * 布局资源 id
     */
    public abstract int getLayoutId();

    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the caller adds the view (setContentView or the Fragment);
        // the container only supplies layout parameters.
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 初始化控件，在布局加载之后调用
     */
    public void initViews() {
    }

    /**
     * 初始化数据，在 initViews 之后调用
     */
    public void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller, and an id that is not found gives null.
        return (T) rootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewIn(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            View view = findView(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void addTextWatchers(TextWatcher watcher, int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            View view = findView(id);
            // Ids that are not found, and views that are not TextViews, are skipped; EditText
            // qualifies because it extends TextView.
            if (view instanceof TextView) {
                ((TextView) view).addTextChangedListener(watcher);
            }
        }
    }

    public Context getContext() {
        return rootView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity appears; if
        // none is found, the final cast throws ClassCastException.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (T) context;
    }
}
