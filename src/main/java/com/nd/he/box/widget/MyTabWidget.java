/*
 * Acts as a tab bar on a LinearLayout where every child is a tab, with any number of tabs allowed.
 * Each tab receives a click listener that knows its own index and shares this widget as its focus
 * listener, so clicking or focusing a tab ends in setCurrentTab. That method toggles the selected
 * state of the old and new tab, sends accessibility events and notifies the optional listener.
 * currentTab is -1 when nothing is selected and is reset when all views are removed.
 */
package com.nd.he.box.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

/**
 * des:tabwidget 替代 android原生tabwidget,不限制个数
 */

public class MyTabWidget extends LinearLayout implements View.OnFocusChangeListener {
    private int currentTab = -1;
    private OnMyTabSelectionChanged selectionListener = null;

    public MyTabWidget(Context context) {
        super(context);
        initTabs();
    }

    public MyTabWidget(Context context, AttributeSet att) {
        super(context, att);
        initTabs();
    }

    /**
     * Returns the tab view at the given index.
     */
    public View getTabAt(int index) {
        return getChildAt(index);
    }

    /**
     * Returns the number of tabs.
     */
    public int getTabCount() {
        return getChildCount();
    }

    /**
     * Sets the current tab.
     *
     * @param index
     *            The index of the tab that you want to indicate as the
     *            current tab.
     */
    public void setCurrentTab(int index) {
        // Ignores out-of-range indices and reselection, so the listener fires only on a real
        // change.
        if (index < 0 || index >= getTabCount() || index == currentTab) {
            return;
        }

        // Deal with focusable tabs
        for (int i = 0; i < getChildCount(); i++) {
            final View c = getChildAt(i);
            if (c.getOnFocusChangeListener() == null) {
                c.setFocusable(true);
                c.setClickable(true);
                c.setOnClickListener(new TabClickListener(i));
                c.setOnFocusChangeListener(this);
            }
        }

        // Only deselects when a tab was selected before; -1 would not be a valid child index.
        if (currentTab != -1) {
            getTabAt(currentTab).setSelected(false);
        }
        currentTab = index;

        getTabAt(currentTab).setSelected(true);

        if (isShown()) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
        if (selectionListener != null) {
            // The second argument is always true, whether the change came from a click, from focus
            // or from a direct call.
            selectionListener.onTabSelected(currentTab, true);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // When the widget itself gains focus, focus is passed on to the selected tab instead of
        // staying on the container.
        if (v == this && hasFocus && getTabCount() > 0 && currentTab != -1) {
            getTabAt(currentTab).requestFocus();
            return;
        }

        if (hasFocus) {
            int numTabs = getTabCount();
            for (int i = 0; i < numTabs; i++) {
                if (getTabAt(i) == v) {
                    // Gaining focus on a tab selects it, so keyboard navigation changes the
                    // selection just as a click does.
                    setCurrentTab(i);
                    if (isShown()) {
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                    break;
                }
            }
        }
    }

    private void initTabs() {
        setChildrenDrawingOrderEnabled(true);
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    private class TabClickListener implements OnClickListener {
        private final int tabIndex;

        private TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public void onClick(View v) {
            setCurrentTab(tabIndex);
        }
    }

    /**
     * 为新加入的 tab 设置默认布局参数与点击、焦点监听
     */
    @Override
    public void addView(View child) {
        if (child.getLayoutParams() == null) {
            // The default width of 0 with weight 1 makes tabs without their own params share the
            // width equally.
            final LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            lp.setMargins(0, 0, 0, 0);
            child.setLayoutParams(lp);
        }

        // Ensure you can navigate to the tab with the keyboard, and you can touch it
        child.setFocusable(true);
        child.setClickable(true);

        super.addView(child);

        // Set after super.addView, so getTabCount() - 1 is the index of the child just appended.
        child.setOnClickListener(new TabClickListener(getTabCount() - 1));
        child.setOnFocusChangeListener(this);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Without this reset, a later setCurrentTab would try to deselect an index that no longer
        // exists.
        currentTab = -1;
    }

    public void setSelectionChangedListener(OnMyTabSelectionChanged listener) {
        this.selectionListener = listener;
    }

    public interface OnMyTabSelectionChanged {
        /**
         * tabIndex is the child position of the newly selected tab.
         */
        public void onTabSelected(int tabIndex, boolean clicked);
    }
}
