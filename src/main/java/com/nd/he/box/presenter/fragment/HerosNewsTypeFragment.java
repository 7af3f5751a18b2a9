/*
 * Lists hero news of one type for one hero code in a pull-to-refresh view. Both values come from
 * the two-argument constructor, and getData sends them to NewsManager along with the paging offset
 * and limit. initValue logs one analytics event for type 0 and a different one for every other
 * type.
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
import com.umeng.analytics.MobclickAgent;

/**
 * 英雄资讯列表
 */
@SuppressLint("ValidFragment")
public class HerosNewsTypeFragment extends PullRefreshFragment<NewsEntry, NewsCommonDelegate> {
    private int newsType = 1;
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int heroCode;
    private NewsAdapter adapter;

    public HerosNewsTypeFragment() {
    }

    /**
     * These values live only in fields, not in arguments. A system-recreated fragment uses the
     * no-arg constructor and gets type 1 and heroCode 0.
     */
    public HerosNewsTypeFragment(int newsType, int heroCode) {
        this.newsType = newsType;
        this.heroCode = heroCode;
    }

    @Override
    protected void initValue() {
        super.initValue();
        if (newsType == 0)
            MobclickAgent.onEvent(getActivity(), "hero_detail_wfgl");
        else
            MobclickAgent.onEvent(getActivity(), "hero_detail_video");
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
        NewsManager.getInstance().getHerosNewsList(offset, limit, newsType, heroCode, this);
    }


}
