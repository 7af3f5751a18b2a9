/*
 * Lists heroes with icon, evaluation level and score, plus a win-rate bar whose filled part is
 * scaled from victories over total games. Tapping a row opens the hero's detail screen by code,
 * and the row count is capped by the collapsed flag.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.model.entity.HeroEntity;
import com.nd.he.box.presenter.activity.HeroDetailActivity;
import com.nd.he.box.utils.CalUtils;
import com.nd.he.box.utils.ResConverUtil;

public class CommonHeroAdapter extends CommonAdapter<HeroEntity> {
    /**
     * False, the default, caps the list at five rows; true counts every item.
     */
    private boolean collapsed;

    public CommonHeroAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final HeroEntity entry, int position) {

        // A hid with no local HeroTable row leaves the icon as it was and makes the row tap do
        // nothing.
        final HeroTable hero = HeroTable.getHeroByHid(entry.getHid());

        if(hero!=null){
            holder.setImageUrl(R.id.iv_hero,hero.getIcon());
        }

        holder.setText(R.id.tv_level, context.getResources().getString(R.string.user_of_gx,String.valueOf(entry.getEvaluateLevel())));

        holder.setText(R.id.tv_score,entry.getEvaluate() + " / " + ResConverUtil.getPriceLabel(entry.getEvaluateLevel()));

        TextView tvCurrent = holder.getView(R.id.tv_current);

        View vTotal = holder.getView(R.id.v_total);
        View vCurrent = holder.getView(R.id.v_current);

        // A zero ratio hides the filled bar. Otherwise its width is v_total's width times the
        // ratio, so 0.6 of a 200 px track gives 120 px, and the bar is re-anchored centred and to
        // the right of the icon.
        double valueTotal = CalUtils.divide(entry.getVictory(),entry.getTotal());

        if(valueTotal == 0f){
            vCurrent.setVisibility(View.GONE);
        }else{
            vCurrent.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)vTotal.getLayoutParams();
            RelativeLayout.LayoutParams currentParams = new RelativeLayout.LayoutParams((int) (params.width * valueTotal), params.height);
            currentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            currentParams.addRule(RelativeLayout.RIGHT_OF,R.id.iv_hero);
            vCurrent.setLayoutParams(currentParams);
        }
        tvCurrent.setText(context.getResources().getString(R.string.user_of_comment_hero_rate,CalUtils.formatPercent(valueTotal))+"  "+entry.getTotal()+"场");
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hero!=null){
                    HeroDetailActivity.startActivty(context, hero.getCode());
                }

            }
        },holder.getConvertView());
    }

    @Override
    public int getItemCount() {
        // Example: with 8 heroes and collapsed false, 5 rows are shown; after setCollapsed(true),
        // all 8 are counted.
        if(!collapsed && dataList != null && dataList.size() > 5){
            return 5;
        }
        return super.getItemCount();
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
