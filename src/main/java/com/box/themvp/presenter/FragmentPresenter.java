/*
 * Builds a support Fragment's screen from a view delegate, which is instantiated in onCreate,
 * inflated against the container in onCreateView and set up in onViewCreated. onViewCreated,
 * setUserVisibleHint and onDestroyView share two flags. Together they make onLazyLoad run once per
 * view, when the view exists and the hint says visible, whichever of the two happens last.
 */
package com.box.themvp.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.themvp.view.AppDelegate;

/**
 * Fragment 作为 presenter：创建视图委托，视图创建后依次调用 initView、initValue、bindEvenListener，
 * 可见时调用一次 onLazyLoad。
 */
public abstract class FragmentPresenter<T extends AppDelegate> extends Fragment {

    protected T viewDelegate;
    /**
     * True from onViewCreated until onDestroyView, so a visibility hint that arrives before the
     * view is built waits instead of loading.
     */
    private boolean viewInitiated;
    /**
     * Stops a second onLazyLoad for the same view; it is reset in onDestroyView so that a
     * recreated view loads again once it is visible.
     */
    private boolean lazyLoaded;

    protected abstract Class<T> getDelegateClass();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            viewDelegate = getDelegateClass().newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("create delegate error", e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDelegate.create(inflater, container, savedInstanceState);
        return viewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDelegate.initViews();
        viewDelegate.initData();
        setInputMode();
        initView();
        initValue();
        bindEvenListener();
        // Set before prepareLazyLoad runs, otherwise a fragment that is already visible would
        // never load.
        viewInitiated = true;
        prepareLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareLazyLoad();
    }

    private void prepareLazyLoad() {
        if (viewInitiated && getUserVisibleHint() && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewInitiated = false;
        lazyLoaded = false;
    }

    /**
     * 设置软键盘模式
     */
    protected void setInputMode() {
    }

    protected void initView() {
    }

    protected void initValue() {
    }

    protected void bindEvenListener() {
    }

    /**
     * 第一次对用户可见时加载数据
     */
    protected void onLazyLoad() {
    }
}
