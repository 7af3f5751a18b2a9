/*
 * Lists games in a pull-to-refresh view. Each page is fetched from MatchManager with a leading 0
 * argument plus the base class's offset and limit, and the fragment acts as the callback for the
 * result. The initValue, bindEvenListener and onClick overrides only call through to the base
 * class.
 */
package com.nd.he.box.presenter.fragment;

import android.view.View;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.GameAdapter;
import com.nd.he.box.model.entity.GameEntry;
import com.nd.he.box.model.manager.MatchManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.GameFragDelegate;

/**
 * 游戏列表
 */
public class GameListFragment extends PullRefreshFragment<GameEntry, GameFragDelegate> {

    private GameAdapter matchAdapter;

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        matchAdapter = new GameAdapter(activity, R.layout.item_game);
        return matchAdapter;
    }

    @Override
    protected void getData() {
        MatchManager.getInstance().getGameList(0, offset, limit, this);
    }

    @Override
    protected Class<GameFragDelegate> getDelegateClass() {
        return GameFragDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();

    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
