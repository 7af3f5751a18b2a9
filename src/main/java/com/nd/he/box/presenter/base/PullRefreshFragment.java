/*
 * Drives a paged list. reset and the pull-down listener restart from page 0, and the load-more
 * listener asks for the next page. The subclass's getData sends the request using curPage, offset,
 * limit or videoPage, with this object as the callback. onSuccess unwraps the entity (a List, or a
 * ServerStatus list) into setList, which replaces or appends according to curIsRefresh, advances
 * the page counters and tells the refresh layout whether more pages exist. curIsRefresh must be
 * set before getData runs and is cleared after each result or error.
 */
package com.nd.he.box.presenter.base;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.ServerStatus;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：下拉刷新从第 0 页重新加载，上拉加载下一页。自己就是 manager 的回调，默认把返回的列表交给 setList。
 *
 * @param <E> 列表条目
 * @param <D> 视图委托
 */
public abstract class PullRefreshFragment<E, D extends RecyclerRefreshDelegate> extends BaseFragment<D>
        implements CommonCallback<CommonEntity<E>> {

    public int offset = 0;
    public int limit = 10;
    /** 已加载的页数（下一次请求的页号，从 0 开始） */
    public int curPage = 0;
    /** 按页号（从 1 开始）请求的列表用的页号 */
    public int videoPage = 1;
    /** 本次请求是刷新（替换列表）还是加载更多（追加） */
    public boolean curIsRefresh = true;
    /** 首次或下拉刷新：详情页借此决定是否连详情一起重新请求 */
    public boolean isFirstOrPull = true;
    public List<E> mList = new ArrayList<>();

    /**
     * Set once from getAdapter in initValue; while it is null, setList still fills mList but skips
     * adapter updates.
     */
    private BaseRecyclerAdapter<E> adapter;

    protected abstract BaseRecyclerAdapter getAdapter();

    protected abstract void getData();

    @Override
    protected void initValue() {
        super.initValue();
        adapter = getAdapter();
        addHeadView();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Listeners are attached only when the delegate has a refresh layout; without one, loading
        // happens only through onLazyLoad, reset or calOffsetAndPage.
        if (viewDelegate.refreshLayout != null) {
            viewDelegate.setRefreshListeners(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    isFirstOrPull = true;
                    reset();
                }
            }, new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Append mode needs no counter change here: the previous setList already moved
                    // curPage, offset and videoPage to the next page.
                    curIsRefresh = false;
                    getData();
                }
            });
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        reset();
    }

    /**
     * 把适配器交给列表；有头部的页面改为自己绑定
     */
    protected void addHeadView() {
        viewDelegate.setAdapter(adapter);
    }

    /**
     * 从第 0 页重新加载
     */
    public void reset() {
        curIsRefresh = true;
        offset = 0;
        curPage = 0;
        videoPage = 1;
        getData();
    }

    /**
     * 跳到某一楼层所在的页并加载它
     */
    protected void calOffsetAndPage(int floor) {
        // Floors count from 1. With limit 10, floor 25 gives (25 - 1) / 10 = 2, so curPage is 2
        // and offset is 20, which loads floors 21 to 30. Floor 10 gives page 0, floor 11 gives
        // page 1, and floor 0 or below falls back to page 0.
        curPage = floor > 0 ? (floor - 1) / limit : 0;
        offset = curPage * limit;
        // Refresh mode, so the jumped-to page replaces the list instead of being appended to
        // earlier pages.
        curIsRefresh = true;
        getData();
    }

    @Override
    public void onSuccess(CommonEntity<E> entity) {
        // A null entity, null data, or data of any other type is treated as an empty page.
        Object data = entity == null ? null : entity.getData();
        if (data instanceof List) {
            setList((List<E>) data);
        } else if (data instanceof ServerStatus) {
            setList(((ServerStatus) data).getList());
        } else {
            setList(null);
        }
    }

    @Override
    public void onError(String message) {
        if (!StringUtil.isEmpty(message)) {
            ToastUtil.show(message);
        }
        loadErrorResult();
    }

    /**
     * 一页数据到达：刷新时替换，否则追加；再决定能否继续上拉
     */
    protected void setList(List<E> list) {
        // Turning null into an empty list lets an empty page still finish loading, advance the
        // counters and show the empty state.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Checked on the incoming page before mList changes; a short page such as 7 items with
        // limit 10 ends load-more.
        boolean haveMore = haveMoreOrNot(list);
        if (curIsRefresh) {
            mList.clear();
        }
        mList.addAll(list);
        if (adapter != null) {
            if (curIsRefresh) {
                // On refresh the adapter receives a new list holding the page's items, not the
                // page list object itself.
                adapter.setData(new ArrayList<>(list));
            } else {
                adapter.addAll(list);
            }
        }
        // Counters move by one page per result. After the first page with limit 10, the next
        // request uses curPage 1, offset 10 and videoPage 2.
        curPage++;
        offset = curPage * limit;
        videoPage++;
        finishLoading(haveMore);
        // Based on the accumulated mList, not the current page, so an empty load-more page keeps
        // the earlier items on screen.
        viewDelegate.switchEmptyState(mList.isEmpty() ? 1 : 0);
        doAfterDataSet();
        // Cleared only after doAfterDataSet, so subclasses can still read whether this result was
        // a refresh.
        curIsRefresh = false;
    }

    protected boolean haveMoreOrNot(List<E> list) {
        return list != null && list.size() >= limit;
    }

    /**
     * 请求失败：结束刷新，列表为空时显示空界面
     */
    protected void loadErrorResult() {
        // Counters are not advanced on error, so the next load-more asks for the same page again.
        loadComplete();
        viewDelegate.switchEmptyState(mList.isEmpty() ? 1 : 0);
    }

    /**
     * 没有数据也结束刷新、加载
     */
    protected void loadComplete() {
        viewDelegate.resetRefresh();
        curIsRefresh = false;
    }

    private void finishLoading(boolean haveMore) {
        if (viewDelegate.refreshLayout != null) {
            viewDelegate.resetRefresh();
            viewDelegate.finishLoading(haveMore);
        }
    }

    /**
     * 每次设置数据后调用
     */
    protected void doAfterDataSet() {
    }
}
