/*
 * Builds an Activity's screen from a view delegate: onCreate instantiates the delegate class, lets
 * it inflate its layout with no parent, makes its root view the content view, and then runs the
 * delegate's hooks followed by the subclass's hooks in a fixed order.
 */
package com.box.themvp.presenter;

import android.os.Bundle;

import com.box.themvp.view.AppDelegate;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Activity 作为 presenter：创建视图委托，再依次调用 initView、initValue、bindEvenListener、loadData。
 */
public abstract class ActivityPresenter<T extends AppDelegate> extends RxAppCompatActivity {

    protected T viewDelegate;

    protected abstract Class<T> getDelegateClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The delegate class needs an accessible no-argument constructor; if reflection fails,
            // the error is rethrown as a RuntimeException and the Activity does not start.
            viewDelegate = getDelegateClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("create delegate error", e);
        }
        viewDelegate.create(getLayoutInflater(), null, savedInstanceState);
        setContentView(viewDelegate.getRootView());
        viewDelegate.initViews();
        viewDelegate.initData();
        initView();
        initValue();
        bindEvenListener();
        loadData();
    }

    /**
     * 设置界面（标题、适配器等）
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initValue() {
    }

    /**
     * 绑定事件监听
     */
    protected void bindEvenListener() {
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }
}
