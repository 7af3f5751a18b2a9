package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh 1.x, not served by any registry): the
 * view shown at the top while refreshing.
 */
public interface RefreshHeader {
    View getView();
}
