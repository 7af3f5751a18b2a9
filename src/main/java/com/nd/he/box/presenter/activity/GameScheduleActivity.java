/*
 * Shows a game's event screen with two tabs, schedule and news, for one game id that startActivty
 * passes in along with a title.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.presenter.fragment.GameNewsTypeFragment;
import com.nd.he.box.presenter.fragment.GameScheduleFragment;
import com.nd.he.box.view.delegate.ScheduelActivityDetegate;

import java.util.ArrayList;

public class GameScheduleActivity extends BaseActivity<ScheduelActivityDetegate> {

    /**
     * Extra keys for the title and game id; ID is also the Bundle key under which the schedule
     * fragment receives the id.
     */
    public static final String TITLE = "item_model";
    public static final String ID = "id";
    private String title;
    private String gameId;
    /**
     * The titles pair with tabFragments by index, so initValue must add the schedule fragment
     * first and the news fragment second.
     */
    private String[] tabTitles = {"赛事赛程","赛事资讯"};
    private ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();

    public static void startActivty(Context context,String title,String gameId) {
        Intent intent = new Intent(context,GameScheduleActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(ID, gameId);
        context.startActivity(intent);
    }

    @Override
    protected Class<ScheduelActivityDetegate> getDelegateClass() {
        return ScheduelActivityDetegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        title = getIntent().getStringExtra(TITLE);
        gameId = getIntent().getStringExtra(ID);
        // The title is set on the delegate here, before initValue builds the tabs.
        viewDelegate.setTitle(title);
    }

    @Override
    protected void initValue() {
        super.initValue();
        Bundle bundle = new Bundle();
        bundle.putString(ID ,gameId);
        // The schedule fragment gets the game id as its arguments; the news fragment gets it
        // through newFragment, together with 0.
        GameScheduleFragment fragment = new GameScheduleFragment();
        fragment.setArguments(bundle);
        GameNewsTypeFragment gameNewsFragment = GameNewsTypeFragment.newFragment(0,gameId);
        tabFragments.add(fragment);
        tabFragments.add(gameNewsFragment);
        viewDelegate.setupTabs(tabTitles,tabFragments);
    }
}
