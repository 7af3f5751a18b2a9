/*
 * Shows one hero, looked up by the integer code passed in the intent. getIntentData logs an
 * analytics event, resolves the hero through HeroTable.getHeroByCode and sets the title, a skin
 * action and the video URL. initValue hands the same hero to the skill and JDCZ fragments through
 * one Bundle and gives the news fragment the code. The right title button opens HeroSkinActivity,
 * and pause and resume are forwarded to the delegate.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.presenter.fragment.HeroJDCZFragment;
import com.nd.he.box.presenter.fragment.HeroSkillFragment;
import com.nd.he.box.presenter.fragment.HerosNewsTypeFragment;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.view.delegate.HeroDetailDelegate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HeroDetailActivity extends BaseActivity<HeroDetailDelegate> {

    /**
     * Despite the "hero_code" value, this key carries the int code that startActivty puts in.
     */
    public static final String HERO_MODEL = "hero_code";
    private String[] tabTitles = {"属性技能","推荐出装","玩法攻略"};

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Defaults to 0 when the extra is absent.
     */
    private int heroCode;

    private HeroTable hero;

    private HeroTable heroRecord;

    public static void startActivty(Context context,int code){
        Intent i = new Intent(context,HeroDetailActivity.class);
        i.putExtra(HERO_MODEL,code);
        context.startActivity(i);
    }

    @Override
    protected Class<HeroDetailDelegate> getDelegateClass() {
        return HeroDetailDelegate.class;
    }

    @Override
    public void getIntentData() {
        MobclickAgent.onEvent(this,"hero_detail");
        super.getIntentData();
        heroCode = getIntent().getIntExtra(HERO_MODEL,0);
        hero = HeroTable.getHeroByCode(heroCode);
        // When no hero matches the code, the title and video stay unset, yet initValue still
        // builds the tabs and binds with a null hero.
        if(hero!=null){
            viewDelegate.setTitleWithRightRes(hero.getName(), R.string.skin);
            viewDelegate.setVideoUrl(hero.getVideo());
        }
    }

    @Override
    protected void initValue() {
        super.initValue();
        CommonUI.init();
        Bundle bundle = new Bundle();
        // One Bundle is shared by both fragments, and each reads the hero from the key "hero".
        bundle.putSerializable("hero",hero);
        HeroSkillFragment heroSkillFragment = new HeroSkillFragment();
        heroSkillFragment.setArguments(bundle);
        // The skill fragment receives the delegate's outer scroll view.
        heroSkillFragment.setmParentScrollView(viewDelegate.parentScroll);
        HeroJDCZFragment heroJDCZFragment = new HeroJDCZFragment();
        heroJDCZFragment.setArguments(bundle);
        HerosNewsTypeFragment heroNewsFrgment = new HerosNewsTypeFragment(0,heroCode);
        fragments.add(heroSkillFragment);
        fragments.add(heroJDCZFragment);
        fragments.add(heroNewsFrgment);
        // The fragments were added in the same order as tabTitles, so each tab gets its own page.
        viewDelegate.setTabs(tabTitles,fragments);
        viewDelegate.bindHero(hero);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this,R.id.tv_right);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                // Passes the hero that was looked up, which may be null.
                HeroSkinActivity.startActivity(this,hero);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume go to the delegate after the activity's own handling.
        viewDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewDelegate.onResume();
    }
}
