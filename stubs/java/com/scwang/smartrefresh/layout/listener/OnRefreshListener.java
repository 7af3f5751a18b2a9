package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh 1.x, not served by any registry):
 * called when the user pulls the content down.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
