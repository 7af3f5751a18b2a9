/*
 * Shows the detail of one bet and lets the user place a bet on either side of it. getIntentData
 * reads the bet id, and initValue builds three tab fragments keyed by that id, so the id must be
 * read first. loadData fetches the detail through BetManager and binds it to the delegate. The
 * left and right buttons then fill one shared DialogOfBet from the delegate's values and show it.
 * The betLoaded flag is set by the fetch callback and checked by onClick, so the buttons do
 * nothing until the detail has been bound.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BetDetailEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.manager.BetManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.presenter.fragment.HistoryOfBetFragment;
import com.nd.he.box.presenter.fragment.HistroyOfBetCostFragment;
import com.nd.he.box.presenter.fragment.HistroyOfBetEarnFragment;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.GuessDetailActDelegate;
import com.nd.he.box.widget.dialog.DialogOfBet;

import java.util.ArrayList;

/**
 * 竞猜详情
 */

public class GuessDetailActivity extends BaseActivity<GuessDetailActDelegate> {

    /**
     * Extra key written by startActivity and read back in getIntentData.
     */
    public static final String ID = "id";

    /**
     * Titles match the fragments list by position: 0 is the history fragment, 1 the cost fragment,
     * 2 the earn fragment.
     */
    private String[] tabTitles = {"竞猜历史","土豪榜","收益榜"};

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private String betId;

    private DialogOfBet betDialog;

    /**
     * Set to true only after the delegate has bound a bet, so the dialog never takes odds, option
     * or team from an empty view.
     */
    private boolean betLoaded;

    /**
     * If betId is null, getStringExtra returns null and every fragment and the detail request
     * receive null.
     */
    public static void startActivity(Context context,String betId){
        Intent i = new Intent(context, GuessDetailActivity.class);
        i.putExtra(ID,betId);
        context.startActivity(i);
    }

    @Override
    protected Class<GuessDetailActDelegate> getDelegateClass() {
        return GuessDetailActDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent i = getIntent();
        betId = i.getStringExtra(ID);
    }

    @Override
    protected void initValue() {
        super.initValue();
        // One dialog serves both buttons; each click overwrites odds, option id, team and bet id
        // before show, so nothing from the previous side remains.
        betDialog = new DialogOfBet(this);

        HistoryOfBetFragment historyFragment = HistoryOfBetFragment.newInstance(betId);
        HistroyOfBetCostFragment costFragment = HistroyOfBetCostFragment.newInstance(betId);
        HistroyOfBetEarnFragment earnFragment = HistroyOfBetEarnFragment.newInstance(betId);

        // The order of these adds must match tabTitles, or the tabs show the wrong titles.
        fragments.add(historyFragment);
        fragments.add(costFragment);
        fragments.add(earnFragment);
        viewDelegate.setTabs(tabTitles,fragments);
    }

    @Override
    protected void loadData() {
        // The request is asynchronous. A success result is cast to CommonEntity<BetDetailEntity>,
        // and a failure only shows the message as a toast.
        BetManager.getInstance().getBetDetail(betId, new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                showBetDetail((CommonEntity<BetDetailEntity>) result);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }

            public void showBetDetail(CommonEntity<BetDetailEntity> commonEntity){
                // With no data nothing is bound and betLoaded stays false, so both bet buttons
                // stay inert.
                if(commonEntity.getData()!=null){
                    viewDelegate.bindBet(commonEntity.getData().getBetDetail());
                    betLoaded = true;
                    // The title changes only when the bet has a match; otherwise the existing
                    // title is kept.
                    if(commonEntity.getData().getBetDetail().getMatch()!=null){
                        viewDelegate.setTitle(commonEntity.getData().getBetDetail().getMatch().getGameTitel());
                    }
                }
            }
        });
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Only these two ids are routed to onClick in this class.
        viewDelegate.setOnClickListener(this,R.id.btn_guess_left,R.id.btn_guess_right);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks that arrive before the detail has loaded are dropped.
        if(!betLoaded){
            return;
        }
        switch (v.getId()){
            case R.id.btn_guess_left :
                betDialog.setOdds(viewDelegate.getLeftRate());
                betDialog.setOptionId(viewDelegate.getLeftOptionId());
                betDialog.setTeam(viewDelegate.getLeftTeam());
                betDialog.setBetId(betId);
                betDialog.show();
                break;

            case R.id.btn_guess_right :
                betDialog.setOdds(viewDelegate.getRightRate());
                betDialog.setOptionId(viewDelegate.getRightOptionId());
                betDialog.setTeam(viewDelegate.getRightTeam());
                betDialog.setBetId(betId);
                betDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the delegate's countdown before the activity is torn down, so it does not keep
        // running after the screen closes.
        viewDelegate.stopCountdown();
        super.onDestroy();
    }
}
