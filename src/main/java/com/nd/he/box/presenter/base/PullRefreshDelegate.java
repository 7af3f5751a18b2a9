package com.nd.he.box.presenter.base;

import com.nd.he.box.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.d;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 普通列表解决方案
 * */
public abstract class PullRefreshDelegate extends HeaderDelegate {

    /**
     * Set this to false before initViews to skip the refresh view. refreshLayout then stays null,
     * and only the null-checked methods may be called.
     */
    public boolean refreshEnabled = true;
    /**
     * This holds one of the STATE_ constants. It is kept so resumeRefreshState and the disable
     * methods can act on the last state.
     */
    public int refreshState = 0;
    public boolean isRefreshing;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOAD_MORE = 2;
    public static final int STATE_REFRESH_AND_LOAD = 3;

    public SmartRefreshLayout refreshLayout;

    @Override
    public void initViews() {
        super.initViews();
        if (refreshEnabled) {
            refreshLayout = $(R.id.refresh_view);
            initRefreshLayout();
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.a((e) new MaterialHeader(getContext()));
            refreshLayout.a((d) new ClassicsFooter(getContext()).c(15f));
            refreshLayout.c(false);
            refreshLayout.k(false);
        }
    }

    public void setRefreshState(int status) {
        // The state is recorded even without a refresh view, so a later resume still sees it.
        this.refreshState = status;
        if (refreshLayout != null) {
            switch (status) {
                case STATE_NORMAL:
                    refreshLayout.b(true);
                    refreshLayout.a(true);
                    break;
                case STATE_REFRESH:
                    isRefreshing = true;
                    refreshLayout.b(false);
                    refreshLayout.a(false);
                    refreshLayout.p();
                    refreshLayout.o(true);
                    break;
                case STATE_LOAD_MORE:
                    refreshLayout.b(true);
                    refreshLayout.a(false);
                    refreshLayout.p();
                    refreshLayout.o(true);
                    break;
                case STATE_REFRESH_AND_LOAD:
                    isRefreshing = true;
                    refreshLayout.b(false);
                    refreshLayout.a(true);
                    break;
            }

            // The shared config is applied again after every state switch.
            applyRefreshConfig();
        }
    }

    public void applyRefreshConfig() {
        refreshLayout.g(false);
        refreshLayout.l(true);
        refreshLayout.j(true);
    }

    public void setRefreshListeners(com.scwang.smartrefresh.layout.d.d refreshListener, b_2 loadMoreListener) {
        refreshLayout.a(refreshListener);
        refreshLayout.a(loadMoreListener);
    }

    /**
     * 结束刷新
     */
    public void finishRefreshing() {
        refreshLayout.u();
    }

    public void finishLoading(boolean isLoadMore) {
        refreshLayout.a(isLoadMore);
        refreshLayout.p();
        refreshLayout.o(!isLoadMore);
        if (!isLoadMore)
            refreshLayout.q();
    }

    public void setRefreshEnabled(boolean isEnabled) {
        refreshLayout.b(isEnabled);
    }

    /**
     * 初始化刷新
     */
    public void resumeRefreshState() {
        // This repeats with true the calls that setRefreshState made with true for the current
        // state. Calls it made with false are not undone.
        if (refreshState == STATE_NORMAL || refreshState == STATE_REFRESH_AND_LOAD) {
            refreshLayout.a(true);
        }

        if (refreshState == STATE_NORMAL || refreshState == STATE_LOAD_MORE) {
            refreshLayout.b(true);
        }

        applyRefreshConfig();
        refreshLayout.o(false);
    }

    /**
     * 下拉状态还原
     */
    public void resetRefresh() {
        if (refreshLayout != null) {
            refreshLayout.o();
            refreshLayout.p();
        }
    }

    /**
     * This matches disableRefresh but does nothing when there is no refresh view.
     */
    public void disableRefreshIfNeeded() {
        if (refreshLayout != null){
            if (refreshState == STATE_NORMAL || refreshState == STATE_REFRESH_AND_LOAD) {
                refreshLayout.a(false);
            }
        }
    }

    public void disableRefresh() {
        if (refreshState == STATE_NORMAL || refreshState == STATE_REFRESH_AND_LOAD) {
            refreshLayout.a(false);
        }
    }
}
