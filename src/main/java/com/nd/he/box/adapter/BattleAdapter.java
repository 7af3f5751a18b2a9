/*
 * Binds match records to rows showing mode, kill, death and secondary-attack counts, end time,
 * hero icon, result and a KDA ratio. Tapping a row opens the battle detail screen when the record
 * has a room id. Without a room id it shows one of two error toasts, chosen by whether the end
 * time has expired. Unless setShowAll(true) is called, the list is capped at five rows.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.model.entity.BattleEntity;
import com.nd.he.box.presenter.activity.BattleDetailActivity;
import com.nd.he.box.utils.CalUtils;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.utils.ToastUtil;

public class BattleAdapter extends CommonAdapter<BattleEntity> {

    private boolean showAll;

    public BattleAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final BattleEntity entity, int position) {
        holder.setText(R.id.tv_type, ResConverUtil.getModeName(entity.getMode()));
        holder.setText(R.id.tv_kill, String.valueOf(entity.getKillHeroNum()));
        holder.setText(R.id.tv_die, String.valueOf(entity.getDieNum()));
        holder.setText(R.id.tv_help, String.valueOf(entity.getSecAttNum()));
        holder.setText(R.id.tv_time, TimeUtil.formatTime(entity.getEndTime(), "MM-dd HH:mm"));
        // The hero id is integer-divided by 1000 to get the table key, e.g. id 105003 looks up
        // 105. If no table matches, the icon keeps whatever the recycled row showed.
        HeroTable table = ResConverUtil.getHeroTable(entity.getHeroId()/1000);
        if (table != null) {
            holder.setImageUrl(R.id.iv_hero, table.getIcon());
        }
        TextView resultView = (TextView) holder.getView(R.id.tv_result);
        ResConverUtil.setBattleResult(context, entity.getWin(), resultView);
        int dieNum = entity.getDieNum();
        // avoid dividing by zero when computing the KDA
        if (dieNum == 0) {
            dieNum = 1;
        }
        // KDA is (kills + secAtt) / deaths with deaths floored to 1, e.g. 4 kills, 6 secAtt and 0
        // deaths give 10 / 1.
        holder.setText(R.id.tv_kda, CalUtils.formatNumber("" + CalUtils.divide(entity.getKillHeroNum()+entity.getSecAttNum(), dieNum, 1)));
        holder.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if (StringUtil.isEmpty(entity.getRoomId())) {
                             if (TimeUtil.isExpired(entity.getEndTime())) {
                                 ToastUtil.show(R.string.battle_detail_error2);
                             } else {
                                 ToastUtil.show(R.string.battle_detail_error);
                             }
                         } else {
                             BattleDetailActivity.startActivity(context, entity);
                         }
                     }
                 },
                 new View[]{holder.getConvertView()});
    }

    /**
     * Reports at most 5 rows unless in show-all mode. A null list or show-all mode defers to the
     * base count.
     */
    @Override
    public int getDataCount() {
        if (showAll) {
            return super.getDataCount();
        }
        if (dataList==null) {
            return super.getDataCount();
        }
        if(dataList.size() > 5){
            return 5;
        }
        return super.getDataCount();
    }

    /**
     * The new mode only shows once the caller refreshes the adapter, since nothing here triggers a
     * redraw.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
