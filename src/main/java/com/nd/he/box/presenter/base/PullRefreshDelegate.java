/*
 * Sets up a SmartRefreshLayout for list screens and switches which pull gestures it allows.
 * initViews looks up the refresh view only when refreshEnabled is true, and setRefreshState picks
 * a STATE_* mode and stores it in refreshState so resumeRefreshState and the disable methods can
 * act on it later. setRefreshState, resetRefresh and disableLoadMoreIfPresent tolerate a missing
 * view; the other methods dereference refreshLayout directly, so they need initViews to have found
 * it.
 */
package com.nd.he.box.presenter.base;

import com.nd.he.box.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 普通列表解决方案
 * */
public abstract class PullRefreshDelegate extends HeaderDelegate {

    /**
     * Read only in initViews, so a subclass must set it before initViews runs to skip the refresh
     * view lookup.
     */
    public boolean refreshEnabled = true;
    /**
     * Holds one of the STATE_* values; 0 matches STATE_NORMAL.
     */
    public int refreshState = 0;
    /**
     * Set true by STATE_REFRESH and STATE_REFRESH_AND_LOAD; this class never sets it back to
     * false.
     */
    public boolean isRefreshing;

    /**
     * In setRefreshState, NORMAL enables pull-to-refresh and load-more, REFRESH disables both,
     * LOAD_MORE keeps only pull-to-refresh, and REFRESH_AND_LOAD keeps only load-more.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOAD_MORE = 2;
    public static final int STATE_REFRESH_AND_LOAD = 3;

    public SmartRefreshLayout refreshLayout;

    @Override
    public void initViews() {
        super.initViews();
        if (refreshEnabled) {
            refreshLayout = findView(R.id.refresh_view);
            initRefreshLayout();
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setTextSizeTitle(15f));
            refreshLayout.c(false);
            refreshLayout.k(false);
        }
    }

    public void setRefreshState(int status) {
        // The state is stored even without a refresh view, so later resume and disable calls still
        // see it.
        this.refreshState = status;
        if (refreshLayout != null) {
            switch (status) {
                case STATE_NORMAL:
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadmore(true);
                    break;
                case STATE_REFRESH:
                    isRefreshing = true;
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadmore(false);
                    // Ends any load in progress and marks loading finished, so load-more stays off
                    // even if re-enabled before resumeRefreshState.
                    refreshLayout.finishLoadmore();
                    refreshLayout.setLoadmoreFinished(true);
                    break;
                case STATE_LOAD_MORE:
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadmore(false);
                    refreshLayout.finishLoadmore();
                    refreshLayout.setLoadmoreFinished(true);
                    break;
                case STATE_REFRESH_AND_LOAD:
                    isRefreshing = true;
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadmore(true);
                    break;
            }

            // Runs after every state change, including values outside the four constants.
            applyRefreshConfig();
        }
    }

    public void applyRefreshConfig() {
        refreshLayout.g(false);
        refreshLayout.l(true);
        refreshLayout.j(true);
    }

    public void setRefreshListeners(OnRefreshListener refreshListener, OnLoadmoreListener loadMoreListener) {
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadmoreListener(loadMoreListener);
    }

    /**
     * 自动刷新：调用刷新监听，重新获取数据
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * true leaves load-more enabled and not finished; false disables it, marks it finished and
     * then calls q().
     */
    public void finishLoading(boolean isLoadMore) {
        refreshLayout.setEnableLoadmore(isLoadMore);
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(!isLoadMore);
        if (!isLoadMore)
            refreshLayout.q();
    }

    public void setRefreshEnabled(boolean isEnabled) {
        refreshLayout.setEnableRefresh(isEnabled);
    }

    /**
     * 初始化刷新
     */
    public void resumeRefreshState() {
        // Only re-enables what the stored state allows and never disables; under STATE_REFRESH
        // neither gesture is turned back on.
        if (refreshState == STATE_NORMAL || refreshState == STATE_REFRESH_AND_LOAD) {
            refreshLayout.setEnableLoadmore(true);
        }

        if (refreshState == STATE_NORMAL || refreshState == STATE_LOAD_MORE) {
            refreshLayout.setEnableRefresh(true);
        }

        applyRefreshConfig();
        // Clears the finished mark set by setRefreshState or finishLoading(false), so load-more
        // can trigger again.
        refreshLayout.setLoadmoreFinished(false);
    }

    /**
     * 下拉状态还原
     */
    public void resetRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * This matches disableLoadMore but does nothing when there is no refresh view.
     */
    public void disableLoadMoreIfPresent() {
        if (refreshLayout != null){
            if (refreshState == STATE_NORMAL || refreshState == STATE_REFRESH_AND_LOAD) {
                refreshLayout.setEnableLoadmore(false);
            }
        }
    }

    public void disableLoadMore() {
        // Acts only in the two states where setRefreshState leaves load-more enabled; other states
        // are left as they are.
        if (refreshState == STATE_NORMAL || refreshState == STATE_REFRESH_AND_LOAD) {
            refreshLayout.setEnableLoadmore(false);
        }
    }
}
