/*
 * Binds hero statistic entries to one side of a DataComparedView comparison bar, left or right as
 * fixed at construction. Each bar's length is the entry's value divided by a base value the caller
 * sets for that side. A compare mode chooses between showing the raw number or not. Tapping either
 * side's image opens the hero's detail screen.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.AnalyEntity;
import com.nd.he.box.presenter.activity.HeroDetailActivity;
import com.nd.he.box.utils.CalUtils;
import com.nd.he.box.widget.DataComparedView;

public class AnalyAdapter extends CommonAdapter<AnalyEntity> {

    private boolean leftSide;
    private int leftBaseValue;
    private int rightBaseValue;
    private int compareType;
    private boolean showUrl;

    public AnalyAdapter(Context context, int layoutId, boolean isLeft) {
        super(context, layoutId);
        this.leftSide = isLeft;
    }

    @Override
    protected void convert(CommonViewHolder holder, final AnalyEntity entity, int position) {
        final DataComparedView view = (DataComparedView) holder.getView(R.id.dv_1);
        // In mode 1 the bar gets 0 as its shown value, the ratio to the base at 2 decimal places,
        // and true. Any other mode passes the raw value, the ratio at 3 decimal places, and false.
        if (leftSide) {
            if (compareType == 1) {
                view.setLeftBar(0, CalUtils.divide(entity.getTextData(), leftBaseValue, 2), true);
            } else {
                view.setLeftBar(entity.getTextData(), CalUtils.divide(entity.getTextData(), leftBaseValue, 3), false);
            }
            if (showUrl) {
                view.setLeftUrl(entity.getUrl());
            }
        } else {
            if (compareType == 1) {
                view.setRightBar(0, CalUtils.divide(entity.getTextData(), rightBaseValue, 2), true);
            } else {
                view.setRightBar(entity.getTextData(), CalUtils.divide(entity.getTextData(), rightBaseValue, 3), false);
            }
            if (showUrl) {
                view.setRightUrl(entity.getUrl());
            }
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeroDetailActivity.startActivty(context, entity.getHeroCode());
            }
        }, new View[]{view.getIvLeft(), view.getIvRight()});
    }

    public void setLeftBaseValue(int leftBaseValue) {
        this.leftBaseValue = leftBaseValue;
    }

    public void setRightBaseValue(int rightBaseValue) {
        this.rightBaseValue = rightBaseValue;
    }


    /**
     * Should be called before binding, together with the base value setters. Until then
     * compareType and both base values are 0 and URLs are not shown.
     */
    public void setCompareMode(int compareType, boolean showUrl) {
        this.compareType = compareType;
        this.showUrl= showUrl;
    }
}
