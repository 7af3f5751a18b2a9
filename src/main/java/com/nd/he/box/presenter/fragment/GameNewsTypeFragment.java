/*
 * Lists news for one game and one news type in a pull-to-refresh view. newFragment stores both
 * values in the argument bundle, getIntentData copies them into fields, and getData sends them to
 * NewsManager along with the paging offset and limit.
 */
package com.nd.he.box.presenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.NewsAdapter;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.manager.NewsManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.NewsCommonDelegate;

/**
 * 游戏资讯
 */
@SuppressLint("ValidFragment")
public class GameNewsTypeFragment extends PullRefreshFragment<NewsEntry, NewsCommonDelegate> {
    private static final String TYPE = "type";
    private static final String ID = "id";
    /**
     * The defaults, type 1 and an empty game id, apply only when no argument bundle is set.
     */
    private int newsType = 1;
    private NewsAdapter adapter;
    private String gameId = "";

    public static GameNewsTypeFragment newFragment(int newsType, String id) {
        Bundle args = new Bundle();
        args.putInt(TYPE, newsType);
        args.putString(ID, id);
        GameNewsTypeFragment fragment = new GameNewsTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<NewsCommonDelegate> getDelegateClass() {
        return NewsCommonDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            newsType = getArguments().getInt(TYPE);
            // If the bundle lacks the id key, getString returns null, which replaces the empty
            // default.
            gameId = getArguments().getString(ID);
        }
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        adapter = new NewsAdapter(activity, R.layout.item_news);
        return adapter;
    }

    @Override
    protected void getData() {
        NewsManager.getInstance().getGameNewsList(offset, limit, newsType, gameId, this);
    }
}
