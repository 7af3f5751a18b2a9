/*
 * Shows a hero's skills as a vertical stack of inflated rows inside an InnerScrollView. showSkills
 * inflates one row per skill, filling the icon, the name and two descriptions, and appends it to
 * the container. setParentScroll gives the inner scroll view a reference to the outer ScrollView.
 * Both methods need initViews to have run first so that the views are bound.
 */
package com.nd.he.box.view.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.database.table.PVESkillTable;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.widget.InnerScrollView;

import java.util.List;

/**
 *  英雄技能
 */
public class PVEHeroSkillDelegate extends HeaderDelegate {
    private InnerScrollView skillScroll;
    private LinearLayout skillContainer;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_hero_skill;
    }

    @Override
    public void initViews() {
        // 不需要header
        setHeaderEnabled(false);
        super.initViews();
       // Both views are bound after the base initViews, which runs with the header already turned
       // off.
       skillScroll=(InnerScrollView) findView(R.id.skill_scroll);
       skillContainer=(LinearLayout) findView(R.id.ll_skill_content);
    }

    /**
     * 展示英雄技能
     * @param skillList
     */
    public void showSkills(List<PVESkillTable> skillList){
        PVESkillTable skill ;
        //动态添加布局
        for (int i=0;i<skillList.size();i++) {
            skill = skillList.get(i);
            // Inflating with a null parent means the row's root layout attributes from the XML are
            // not applied; addView uses the container's default layout params.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_pve_hero_skill,null);
            ImageView skillIcon = (ImageView)view.findViewById(R.id.skill_icon);
            ImageUtil.loadImage(getActivity(), skill.getIcon(), skillIcon);
            TextView nameView= (TextView) view.findViewById(R.id.tv_skill_name);
            nameView.setText(skill.getName());
            TextView descView= (TextView) view.findViewById(R.id.tv_skill_desc);
            descView.setText(skill.getDescription1());
            TextView tipView= (TextView) view.findViewById(R.id.tv_skill_tip);
            tipView.setText(skill.getDescription2());

            // Rows are appended without clearing the container, so a second call adds the skills
            // again below the first set. An empty list adds nothing; a null list throws.
            skillContainer.addView(view);
        }

    }

    /**
     * 父控件
     * @param parentScroll
     */
    public void setParentScroll(ScrollView parentScroll){
        // Sets the public field on InnerScrollView directly; this has to run after initViews has
        // bound skillScroll.
        skillScroll.parentScrollView=parentScroll;
    }
}
