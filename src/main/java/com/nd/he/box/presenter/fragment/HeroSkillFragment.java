/*
 * Shows the four skills of one hero. The host must pass in the outer ScrollView through
 * setmParentScrollView before initView runs, since initView hands it to the delegate. initValue
 * reads the hero from the "hero" argument, and onLazyLoad looks up its Q, W, E and R skill codes
 * and binds them in that order.
 */
package com.nd.he.box.presenter.fragment;

import android.widget.ScrollView;

import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.database.table.SkillTable;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.HeroSkillDelegate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HeroSkillFragment extends BaseFragment<HeroSkillDelegate> {
    private HeroTable mHero;
    private List<SkillTable> skillTables = new ArrayList<>();
    private ScrollView mParentScrollView;

    public void setmParentScrollView(ScrollView scrollView) {
        mParentScrollView = scrollView;
    }

    @Override
    protected Class<HeroSkillDelegate> getDelegateClass() {
        return HeroSkillDelegate.class;
    }

    @Override
    protected void initView() {
        super.initView();
        MobclickAgent.onEvent(getActivity(), "hero_detail_skill");
        viewDelegate.setScrollView(mParentScrollView);
    }

    @Override
    protected void initValue() {
        super.initValue();
        if (getArguments() != null) {
            mHero = (HeroTable) getArguments().getSerializable("hero");
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread only posts to the main thread, so the skill lookups run there.
                // A missing hero leaves the skills unbound.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mHero != null) {
                            SkillTable qSkill = SkillTable.getSkllByCode(mHero.getQ_skill());
                            SkillTable wSkill = SkillTable.getSkllByCode(mHero.getW_skill());
                            SkillTable eSkill = SkillTable.getSkllByCode(mHero.getE_skill());
                            SkillTable rSkill = SkillTable.getSkllByCode(mHero.getR_skill());
                            // The order sets positions: Q, W, E and R reach the delegate at
                            // indices 0 to 3.
                            skillTables.add(qSkill);
                            skillTables.add(wSkill);
                            skillTables.add(eSkill);
                            skillTables.add(rSkill);
                            // The delegate may be gone by the time the posted work runs.
                            if (viewDelegate != null)
                                viewDelegate.bindSkills(skillTables);
                        }
                    }
                });
            }
        }).start();
    }



}
