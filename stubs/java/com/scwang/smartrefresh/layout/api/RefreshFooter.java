package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh 1.x, not served by any registry): the
 * view shown at the bottom while loading more; it is told when there is no more to load.
 */
public interface RefreshFooter {
    View getView();

    void setLoadmoreFinished(boolean finished);
}
