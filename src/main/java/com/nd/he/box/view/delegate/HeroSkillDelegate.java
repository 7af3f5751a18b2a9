/*
 * Shows a hero's skills by inflating one item row per SkillTable and appending it to a vertical
 * container inside an inner scroll view. Cooldown and cost lines are hidden when empty, and the
 * range line is hidden unless the distance is positive. An empty tip is shown as a fixed
 * placeholder. setScrollView links an outer ScrollView to the inner one.
 */
package com.nd.he.box.view.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.database.table.SkillTable;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.widget.InnerScrollView;

import java.util.List;

public class HeroSkillDelegate extends HeaderDelegate {

    private InnerScrollView scrollView;
    private LinearLayout skillContent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hero_skill;
    }

    @Override
    public void initViews() {
        // The flag is set before super.initViews so it is already in place when the base class
        // builds its views.
        setHeaderEnabled(false);
        super.initViews();
        scrollView = (InnerScrollView) findView(R.id.skill_scroll);
        skillContent = (LinearLayout) findView(R.id.ll_skill_content);
    }

    /**
     * Rows are only appended and never cleared, so calling this twice shows every skill twice. A
     * null list throws at size().
     */
    public void bindSkills(List<SkillTable> skillTables) {
        for (int i = 0; i < skillTables.size(); i++) {
            SkillTable skill = skillTables.get(i);
            // With a null parent, the item layout's root layout params are not applied; addView
            // later gives the row default LinearLayout params.
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_skill, null);
            ImageView iconSkill = (ImageView) rootView.findViewById(R.id.skill_icon);
            ImageUtil.loadImage(getActivity(), skill.getIcon(), iconSkill);
            TextView nameSkill = (TextView) rootView.findViewById(R.id.skill_name);
            TextView sc = (TextView) rootView.findViewById(R.id.sc);
            TextView hl = (TextView) rootView.findViewById(R.id.hl);
            TextView detailText = (TextView) rootView.findViewById(R.id.skill_detail);
            TextView xtsText = ((TextView) rootView.findViewById(R.id.skill_xts));
            TextView lq = (TextView) rootView.findViewById(R.id.lq);
            if (StringUtil.isEmpty(skill.getSkill_CD())) {
                lq.setVisibility(View.GONE);
            } else {
                lq.setText(getActivity().getString(R.string.lq, skill.getSkill_CD()));
            }

            if(StringUtil.isEmpty(skill.getExpend_MP())) {
                hl.setVisibility(View.GONE);
            } else {
                hl.setText(getActivity().getString(R.string.hl, skill.getExpend_MP()));
            }

            // Unlike the cooldown and cost lines, a missing tip keeps its view visible and shows
            // the placeholder text.
            if(skill.getTip() == null || skill.getTip().equals("")) {
                xtsText.setText("无");
            } else {
                xtsText.setText(skill.getTip());
            }

            nameSkill.setText(skill.getName());
            // A distance of zero or below hides the range line entirely.
            if (skill.getDistance() > 0) {
                sc.setText(getActivity().getString(R.string.sc, skill.getDistance()));
            } else {
                sc.setVisibility(View.GONE);
            }

            detailText.setText(skill.getDescription());
            skillContent.addView(rootView);
        }
    }

    /**
     * Stores the outer scroll view on the inner one's parentScrollView field. Only valid after
     * initViews.
     */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView.parentScrollView = scrollView;
    }
}
