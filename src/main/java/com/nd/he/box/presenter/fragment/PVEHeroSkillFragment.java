/*
 * Shows a hero's skills from a string passed in the arguments under "skills". initValue reads that
 * string. initView logs the "hero_detail_skill" analytics event and gives the delegate the parent
 * ScrollView. onLazyLoad looks up the skills with PVESkillTable.getSkills and passes them to the
 * delegate.
 */
package com.nd.he.box.presenter.fragment;

import android.widget.ScrollView;

import com.nd.he.box.database.table.PVESkillTable;
import com.nd.he.box.database.table.SkillTable;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.PVEHeroSkillDelegate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PVEHeroSkillFragment extends BaseFragment<PVEHeroSkillDelegate> {

    private List<SkillTable> skillTables = new ArrayList<SkillTable>();

    private String skills;

    private ScrollView mParentScrollView;

    /**
     * Must be called before initView runs, because initView hands the current value to the
     * delegate; otherwise the delegate receives null.
     */
    public void setmParentScrollView(ScrollView mParentScrollView) {
        this.mParentScrollView = mParentScrollView;
    }

    @Override
    protected Class<PVEHeroSkillDelegate> getDelegateClass() {
        return PVEHeroSkillDelegate.class;
    }

    @Override
    protected void initView() {
        super.initView();
        MobclickAgent.onEvent(getActivity(), "hero_detail_skill");
        viewDelegate.setParentScroll(mParentScrollView);
    }

    @Override
    protected void initValue() {
        super.initValue();
        if(getArguments() != null){
            skills = getArguments().getString("skills");
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The new thread only posts work back to the UI thread, so the getSkills lookup itself
        // runs on the UI thread. A missing skills argument shows nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(skills != null){
                            viewDelegate.showSkills(PVESkillTable.getSkills(skills));
                        }
                    }
                });
            }
        }).start();
    }
}
