/*
 * Breaks one battle down per player for two teams. initValue reads the battle detail and both
 * player lists from the arguments, and dataTotal sums team totals into fields and builds six
 * per-player lists for each side. The kill totals are taken from the detail's scores instead. The
 * left adapter shows our team and the right one the other team; setAdapterData hands them one
 * category at a time, first the zsc one and then whichever radio button is checked. All fields are
 * filled in initValue and only read afterwards by the radio listener.
 */
package com.nd.he.box.presenter.fragment;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.nd.he.box.R;
import com.nd.he.box.adapter.AnalyAdapter;
import com.nd.he.box.model.entity.AnalyEntity;
import com.nd.he.box.model.entity.BattleDetailEntity;
import com.nd.he.box.model.entity.BattleUserEntity;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.DataAnalyDelegate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细数据分析
 */

public class DataAnalyFragment extends BaseFragment<DataAnalyDelegate> {

    /**
     * setAdapterData needs this; while it is null, nothing is passed to the adapters.
     */
    private BattleDetailEntity detailEntity;
    private List<BattleUserEntity> ourList = new ArrayList<>();
    private List<BattleUserEntity> otherList = new ArrayList<>();
    private AnalyAdapter leftAdapter, rightAdapter;
    /**
     * Team totals for our side; each is the base value handed to the left adapter for its
     * category. The r fields hold the same totals for the other team.
     */
    private int lTotalDamage, lTotalKill, lHeroDamage, lTtDamage, lCsDamage, lMoney;
    private int rTotalDamage, rTotalKill, rHeroDamage, rTtDamage, rCsDamage, rMoney;

    /**
     * Per-player rows, one list per category and side; within a side, all six lists hold one entry
     * per player in the same order.
     */
    private List<AnalyEntity> lZscList = new ArrayList<>();
    private List<AnalyEntity> rZscList = new ArrayList<>();
    private List<AnalyEntity> lCtlList = new ArrayList<>();
    private List<AnalyEntity> rCtlList = new ArrayList<>();
    private List<AnalyEntity> lYxList = new ArrayList<>();
    private List<AnalyEntity> rYxList = new ArrayList<>();
    private List<AnalyEntity> lTtList = new ArrayList<>();
    private List<AnalyEntity> rTtList = new ArrayList<>();
    private List<AnalyEntity> lCsList = new ArrayList<>();
    private List<AnalyEntity> rCsList = new ArrayList<>();
    private List<AnalyEntity> lJqList = new ArrayList<>();
    private List<AnalyEntity> rJqList = new ArrayList<>();

    @Override
    protected Class<DataAnalyDelegate> getDelegateClass() {
        return DataAnalyDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        if (getArguments() != null) {
            detailEntity = (BattleDetailEntity) getArguments().getSerializable("battleDetail");
            // These unchecked casts assume the arguments hold lists of BattleUserEntity.
            ourList = (List<BattleUserEntity>) getArguments().getSerializable("ourList");
            otherList = (List<BattleUserEntity>) getArguments().getSerializable("otherList");
            // Runs before the kill totals are set, because dataTotal does not touch lTotalKill or
            // rTotalKill.
            dataTotal(ourList, otherList);
            if (detailEntity != null) {
                // Our side takes the winning score when we won: a 30 to 12 win gives lTotalKill 30
                // and rTotalKill 12, and a loss by the same score gives 12 and 30.
                if (detailEntity.isOurWin()) {
                    lTotalKill = detailEntity.getWinScore();
                    rTotalKill = detailEntity.getFailScore();
                } else {
                    lTotalKill = detailEntity.getFailScore();
                    rTotalKill = detailEntity.getWinScore();
                }
            }
            // The empty state depends only on our team's list; an empty other list still shows the
            // data view.
            if (ourList != null && ourList.size() > 0) {
                viewDelegate.setEmptyState(false);
            } else {
                viewDelegate.setEmptyState(true);
            }
        } else {
            viewDelegate.setEmptyState(true);
        }
        // The boolean marks which side an adapter draws; the right adapter also uses its own row
        // layout.
        leftAdapter = new AnalyAdapter(activity, R.layout.item_analy, true);
        rightAdapter = new AnalyAdapter(activity, R.layout.item_analy_right,
                false);
        viewDelegate.setAdapter(leftAdapter);
        viewDelegate.setDataAdapter(rightAdapter);

        // Shows the zsc category at start, matching rbtn_zsc, and is the only call that passes
        // isFirst true.
        setAdapterData(lTotalDamage, rTotalDamage, lZscList, rZscList,
                0, true);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate
                .setTabCheckListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.rbtn_zsc:
                                MobclickAgent.onEvent(activity,
                                        "battle_zsc");
                                // Each case logs an analytics event named for its tab, then shows
                                // that category's team totals and per-player lists.
                                setAdapterData(lTotalDamage, rTotalDamage,
                                        lZscList, rZscList,
                                        0, false);
                                break;
                            case R.id.rbtn_ctl:
                                MobclickAgent.onEvent(activity,
                                        "battle_ctl");
                                // The only case that passes type 1; its totals come from the match
                                // scores, while its rows sum each player's kills and secondary
                                // attacks.
                                setAdapterData(lTotalKill, rTotalKill, lCtlList,
                                        rCtlList, 1,
                                        false);
                                break;
                            case R.id.rbtn_yxsh:// 英雄输出
                                MobclickAgent.onEvent(activity,
                                        "battle_yxsh");
                                setAdapterData(lHeroDamage, rHeroDamage, lYxList,
                                        rYxList, 0,
                                        false);
                                break;
                            case R.id.rbtn_ttsh:
                                MobclickAgent.onEvent(activity,
                                        "battle_ttsh");
                                setAdapterData(lTtDamage, rTtDamage, lTtList,
                                        rTtList, 0,
                                        false);
                                break;
                            case R.id.rbtn_cssh:
                                MobclickAgent.onEvent(activity,
                                        "battle_cssh");
                                setAdapterData(lCsDamage, rCsDamage, lCsList,
                                        rCsList, 0,
                                        false);
                                break;
                            case R.id.rbtn_money:
                                MobclickAgent.onEvent(activity,
                                        "battle_money");
                                setAdapterData(lMoney, rMoney, lJqList, rJqList,
                                        0, false);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void dataTotal(List<BattleUserEntity> ourList,
                           List<BattleUserEntity> otherList) {
        // Each pass adds one player to the five summed totals and appends one entry to each of the
        // six lists, so all six lists end with ourList.size() entries.
        for (BattleUserEntity user : ourList) {
            lTotalDamage += user.getOutputDamage();
            lHeroDamage += user.getOutputDamageClassifyHero();
            lTtDamage += user.getOutputDamageClassifyBuildings();
            lCsDamage += user.getSupportDamage();
            lMoney += user.getGainMoney();

            AnalyEntity zscEntity = new AnalyEntity();
            // Only the zsc entry receives the player's getChInfo() value.
            zscEntity.setTextData(user.getOutputDamage());
            zscEntity.setInfoUrl(user.getChInfo());
            lZscList.add(zscEntity);

            AnalyEntity ctlEntity = new AnalyEntity();
            // The row value is kills plus secondary attacks; for example, 5 and 7 give 12.
            ctlEntity.setTextData(user.getKillHeroAmount()
                    + user.getSecondaryAttackAmount());
            lCtlList.add(ctlEntity);

            AnalyEntity yxEntity = new AnalyEntity();
            yxEntity.setTextData(user.getOutputDamageClassifyHero());
            lYxList.add(yxEntity);

            AnalyEntity ttEntity = new AnalyEntity();
            ttEntity.setTextData(user.getOutputDamageClassifyBuildings());
            lTtList.add(ttEntity);

            AnalyEntity csEntity = new AnalyEntity();
            csEntity.setTextData(user.getSupportDamage());
            lCsList.add(csEntity);

            AnalyEntity jqEntity = new AnalyEntity();
            jqEntity.setTextData(user.getGainMoney());
            lJqList.add(jqEntity);
        }
        // Copies the url and hero code read back from the zsc entry into the entries at the same
        // index of the other five lists, so every category row names the same player; get(i) stays
        // in range because the lists have equal length.
        for (int i = 0; i < lZscList.size(); i++) {
            AnalyEntity zscEntity = lZscList.get(i);
            lCtlList.get(i).setUrl(zscEntity.getUrl());
            lCtlList.get(i).setHeroCode(zscEntity.getHeroCode());

            lYxList.get(i).setUrl(zscEntity.getUrl());
            lYxList.get(i).setHeroCode(zscEntity.getHeroCode());

            lTtList.get(i).setUrl(zscEntity.getUrl());
            lTtList.get(i).setHeroCode(zscEntity.getHeroCode());

            lCsList.get(i).setUrl(zscEntity.getUrl());
            lCsList.get(i).setHeroCode(zscEntity.getHeroCode());

            lJqList.get(i).setUrl(zscEntity.getUrl());
            lJqList.get(i).setHeroCode(zscEntity.getHeroCode());
        }

        // Repeats the steps above for the other team, filling the r totals and lists.
        for (BattleUserEntity user : otherList) {
            rTotalDamage += user.getOutputDamage();
            rHeroDamage += user.getOutputDamageClassifyHero();
            rTtDamage += user.getOutputDamageClassifyBuildings();
            rCsDamage += user.getSupportDamage();
            rMoney += user.getGainMoney();

            AnalyEntity zscEntity = new AnalyEntity();
            zscEntity.setTextData(user.getOutputDamage());
            zscEntity.setInfoUrl(user.getChInfo());
            rZscList.add(zscEntity);

            AnalyEntity ctlEntity = new AnalyEntity();
            ctlEntity.setTextData(user.getKillHeroAmount()
                    + user.getSecondaryAttackAmount());
            rCtlList.add(ctlEntity);

            AnalyEntity yxEntity = new AnalyEntity();
            yxEntity.setTextData(user.getOutputDamageClassifyHero());
            rYxList.add(yxEntity);

            AnalyEntity ttEntity = new AnalyEntity();
            ttEntity.setTextData(user.getOutputDamageClassifyBuildings());
            rTtList.add(ttEntity);

            AnalyEntity csEntity = new AnalyEntity();
            csEntity.setTextData(user.getSupportDamage());
            rCsList.add(csEntity);

            AnalyEntity jqEntity = new AnalyEntity();
            jqEntity.setTextData(user.getGainMoney());
            rJqList.add(jqEntity);
        }

        // Repeats the same copy for the other team's lists.
        for (int i = 0; i < rZscList.size(); i++) {
            AnalyEntity zscEntity = rZscList.get(i);
            rCtlList.get(i).setUrl(zscEntity.getUrl());
            rCtlList.get(i).setHeroCode(zscEntity.getHeroCode());

            rYxList.get(i).setUrl(zscEntity.getUrl());
            rYxList.get(i).setHeroCode(zscEntity.getHeroCode());

            rTtList.get(i).setUrl(zscEntity.getUrl());
            rTtList.get(i).setHeroCode(zscEntity.getHeroCode());

            rCsList.get(i).setUrl(zscEntity.getUrl());
            rCsList.get(i).setHeroCode(zscEntity.getHeroCode());

            rJqList.get(i).setUrl(zscEntity.getUrl());
            rJqList.get(i).setHeroCode(zscEntity.getHeroCode());
        }

    }

    /**
     * type and isFirst are forwarded unchanged to both adapters' setCompareMode.
     */
    private void setAdapterData(int lAllData, int rAllData,
                                List<AnalyEntity> leftList, List<AnalyEntity> rightList, int type,
                                boolean isFirst) {
        // Without detail data, the adapters keep whatever rows they already had.
        if (detailEntity != null) {
            // The base value and compare mode are set on both adapters before setData, so they are
            // already in place when the new rows arrive.
            leftAdapter.setLeftBaseValue(lAllData);
            leftAdapter.setCompareMode(type, isFirst);

            rightAdapter.setRightBaseValue(rAllData);
            rightAdapter.setCompareMode(type, isFirst);

            leftAdapter.setData(leftList);
            rightAdapter.setData(rightList);

        }
    }
}
