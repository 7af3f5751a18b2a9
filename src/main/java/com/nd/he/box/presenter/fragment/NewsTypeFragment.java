/*
 * Lists news of one type with pull-to-refresh paging, passing newsType along with the base class's
 * offset and limit to the news request.
 */
package com.nd.he.box.presenter.fragment;

import android.annotation.SuppressLint;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.NewsAdapter;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.manager.NewsManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.NewsCommonDelegate;

/**
 * 资讯类型
 */
@SuppressLint("ValidFragment")
public class NewsTypeFragment extends PullRefreshFragment<NewsEntry,NewsCommonDelegate> {

    private NewsAdapter adapter;

    /**
     * Defaults to 1. The type is not stored in the arguments, so a fragment the system recreates
     * through the empty constructor uses this default.
     */
    private int newsType = 1;

    public NewsTypeFragment() {
    }

    public NewsTypeFragment(int newsType) {
        this.newsType = newsType;
    }

    @Override
    protected Class<NewsCommonDelegate> getDelegateClass() {
        return NewsCommonDelegate.class;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        adapter = new NewsAdapter(activity, R.layout.item_news);
        return adapter;
    }

    @Override
    protected void getData() {
        NewsManager.getInstance().getNewsList(offset, limit, newsType, this);
    }
}
