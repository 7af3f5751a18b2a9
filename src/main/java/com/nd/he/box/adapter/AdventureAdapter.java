/*
 * Binds each adventure chapter to a list row with a title, its sections rendered into a content
 * layout, and a collapsible panel. Each bind measures the panel's natural height once. A title
 * click animates the panel between that height and zero over 500 ms and flips the entity's open
 * flag. Because the flag lives on the entity, a recycled row rebound later restores the same
 * expanded or collapsed state.
 */
package com.nd.he.box.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.AdventureEntity;
import com.nd.he.box.utils.ResConverUtil;

public class AdventureAdapter extends CommonAdapter<AdventureEntity> {


    public AdventureAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final AdventureEntity entity, int position) {
        holder.setText(R.id.tv_title, entity.getChapterName());
        final LinearLayout contentLayout = (LinearLayout) holder.getView(R.id.ly_content);
        final LinearLayout advLayout = (LinearLayout) holder.getView(R.id.ly_adv);
        ResConverUtil.showAdventureSections(context, contentLayout, entity.getSection());
        // The entity's open flag decides visibility, not the view, so a recycled row shows the
        // state last chosen for this item.
        if (entity.isOpen()) {
            advLayout.setVisibility(View.VISIBLE);
        } else {
            advLayout.setVisibility(View.GONE);
        }
        // Reset to wrap/match before measuring, because an earlier animation may have left a fixed
        // pixel height in these params.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) advLayout.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        advLayout.setLayoutParams(layoutParams);
        // measure(0, 0) passes unspecified specs, so the panel reports its unconstrained content
        // height. That height is captured once here and reused by both animations.
        advLayout.measure(0, 0);
        final int contentHeight = advLayout.getMeasuredHeight();
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isOpen()) {
                    collapseView(advLayout, contentHeight);
                    entity.setOpen(false);
                } else {
                    expandView(advLayout, contentHeight);
                    entity.setOpen(true);
                }
            }
                 }, new int[]{R.id.tv_title});
    }

    /**
     * Shrinks the layout height from the measured value to 0 and hides the view only on the frame
     * that reaches 0, so it stays visible while shrinking.
     */
    private void collapseView(final View view, int height) {
        ValueAnimator animator = ValueAnimator.ofInt(height, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int _height = (int) animation.getAnimatedValue();
                if (_height == 0) {
                    view.setVisibility(View.GONE);
                }
                view.getLayoutParams().height = _height;
                view.setLayoutParams(view.getLayoutParams());
            }
        });
        animator.start();
    }

    /**
     * Makes the view visible first so the growth can be seen, then animates its height from 0 to
     * the measured value. The last frame leaves a fixed pixel height rather than wrap_content.
     */
    private void expandView(final View view, int height) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int _height = (int) animation.getAnimatedValue();
                view.getLayoutParams().height = _height;
                view.setLayoutParams(view.getLayoutParams());
            }
        });
        animator.start();
    }
}
