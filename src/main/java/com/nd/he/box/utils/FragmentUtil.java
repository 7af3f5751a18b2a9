/*
 * Keeps an ordered list of fragments matched to tab positions and switches them inside one
 * container. The tab widget's selection listener calls showFragment, which adds the chosen
 * fragment the first time and shows it afterwards, hiding every other fragment already added. Add
 * fragments with addFragment before init selects a tab, because showFragment ignores any index
 * outside the current list. After each switch, currentIndex is updated and ChangeTabBack receives
 * the index and the login flag.
 */
package com.nd.he.box.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.he.box.callback.ChangeTabBack;
import com.nd.he.box.widget.MyTabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部（或顶部）tab 与一组 fragment 的切换：第 i 个 tab 显示第 i 个 fragment，其余隐藏
 */
public class FragmentUtil {

    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private MyTabWidget tabWidget;
    private int containerId;
    /**
     * Stays -1 until the first successful switch, and returns to -1 after clearFragments.
     */
    private int currentIndex = -1;
    private ChangeTabBack changeTabBack;

    public void addFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            // A null bundle leaves any arguments already on the fragment untouched.
            fragment.setArguments(bundle);
        }
        fragments.add(fragment);
    }

    /**
     * 绑定 tab，切到 currentTab，之后点 tab 切换 fragment；切换后回调 ChangeTabBack（第二个参数为是否已登录）
     */
    public void init(FragmentManager fragmentManager, MyTabWidget tabWidget, int currentTab, int containerId) {
        this.fragmentManager = fragmentManager;
        this.tabWidget = tabWidget;
        this.containerId = containerId;
        tabWidget.setSelectionChangedListener(new MyTabWidget.OnMyTabSelectionChanged() {
            @Override
            public void onTabSelected(int tabIndex, boolean clicked) {
                showFragment(tabIndex);
            }
        });
        // The tab is selected only after the listener is installed, so a selection callback from
        // the widget can reach showFragment.
        tabWidget.setCurrentTab(currentTab);
    }

    public void setCurrentTab(int index) {
        // Before init there is no widget, and the call does nothing.
        if (tabWidget != null) {
            tabWidget.setCurrentTab(index);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setChangeTabBack(ChangeTabBack changeTabBack) {
        this.changeTabBack = changeTabBack;
    }

    /**
     * 移除已加入的 fragment 并清空列表
     */
    public void clearFragments() {
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    transaction.remove(fragment);
                }
            }
            // commitAllowingStateLoss lets this run even after the activity has saved its state,
            // at the risk of losing the change if that state is restored.
            transaction.commitAllowingStateLoss();
        }
        fragments.clear();
        currentIndex = -1;
    }

    private void showFragment(int index) {
        // An out-of-range index, or a call before init, keeps the current fragment on screen and
        // leaves currentIndex unchanged.
        if (fragmentManager == null || index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // A fragment is added only when its tab is first chosen; later switches only
                    // show or hide it, so it keeps its state.
                    transaction.add(containerId, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        if (changeTabBack != null) {
            // Login state is read at switch time, so the callback sees the current state on every
            // tab change.
            changeTabBack.changeTab(index, SharedPreUtil.getIslogin());
        }
    }
}
