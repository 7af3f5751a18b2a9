/*
 * Shows one PVE hero's details in two tabs. The hero code passed by startActivty is read in
 * getIntentData, looked up with PVEHeroTable.getHeroByCode and used for the title; initValue then
 * builds a skills fragment and a background-story fragment from that record and hands them, with
 * the matching tab titles, to the delegate. initValue relies on heroTable having been set by
 * getIntentData.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.he.box.database.table.PVEHeroTable;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.presenter.fragment.PVEHeroBJGSFragment;
import com.nd.he.box.presenter.fragment.PVEHeroSkillFragment;
import com.nd.he.box.view.delegate.PVEHeroDetailActDelegate;

import java.util.ArrayList;

public class PVEHeroDetailActivity  extends BaseActivity<PVEHeroDetailActDelegate>{

    public static void startActivty(Context context, int heroCode) {
        Intent intent = new Intent(context, PVEHeroDetailActivity.class);
        intent.putExtra(HERO_MODEL, heroCode);
        context.startActivity(intent);
    }

    public static final String HERO_MODEL = "hero_code";

    /**
     * Titles in the same order as the fragments added in initValue: skills first, story second.
     */
    private String[] tabTitles = {"英雄技能", "背景故事"};

    private int heroCode;
    private PVEHeroTable heroTable;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected Class<PVEHeroDetailActDelegate> getDelegateClass() {
        return PVEHeroDetailActDelegate.class;
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing extra gives code 0; a code with no matching hero leaves heroTable null and the
        // title unset.
        heroCode = getIntent().getIntExtra(HERO_MODEL,0);
        heroTable = PVEHeroTable.getHeroByCode(heroCode);
        if(heroTable!=null) viewDelegate.setTitle(heroTable.getName());
    }

    @Override
    protected void initValue() {
        super.initValue();
        Bundle skillsBundle = new Bundle();
        skillsBundle.putString("skills",heroTable.getSkills());
        PVEHeroSkillFragment skillfragment = new PVEHeroSkillFragment();
        skillfragment.setArguments(skillsBundle);
        // Only the skill fragment is given the delegate's parent scroll view.
        skillfragment.setmParentScrollView(viewDelegate.parentScroll);

        Bundle descBundle = new Bundle();
        descBundle.putString("desc",heroTable.getDescription());
        PVEHeroBJGSFragment descFragment = new PVEHeroBJGSFragment();
        descFragment.setArguments(descBundle);

        fragments.add(skillfragment);
        fragments.add(descFragment);
        viewDelegate.setupTabs(tabTitles, fragments);
        viewDelegate.showHeroInfo(heroTable);
    }
}
