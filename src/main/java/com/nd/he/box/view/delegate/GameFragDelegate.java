/*
 * Game list screen delegate: uses the fragment_game layout and sets the game list title after the
 * base setup.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class GameFragDelegate extends RecyclerRefreshDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleRes(R.string.game_list_title);
    }


}
