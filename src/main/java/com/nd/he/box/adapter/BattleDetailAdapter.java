/*
 * Binds each player of a finished battle to a row with level, name, MVP score,
 * kill/death/secondary-attack counts, hero icon, equipment icons and evaluation badges. Rows at
 * position 0 and at otherTeamIndex also show a team header. Its win or lose styling and kill
 * totals come from the shared BattleDetailEntity, chosen by whether our side won. Call
 * setOtherTeamIndex before binding: while it is 0 the second header never appears, because
 * position 0 is matched first. Tapping the hero icon opens hero detail, and tapping the name opens
 * the player's personal page.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.BattleDetailEntity;
import com.nd.he.box.model.entity.BattleUserEntity;
import com.nd.he.box.presenter.activity.HeroDetailActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.PersonalFragment;
import com.nd.he.box.utils.ConvertUtils;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.StringUtil;

import java.util.List;

public class BattleDetailAdapter extends CommonAdapter<BattleUserEntity> {

    private int otherTeamIndex;
    private BattleDetailEntity battleDetail;

    public BattleDetailAdapter(Context context, int layoutId, BattleDetailEntity battleDetail) {
        super(context, layoutId);
        this.battleDetail = battleDetail;
    }

    @Override
    protected void convert(CommonViewHolder holder, final BattleUserEntity entity, int position) {
        TextView myView = (TextView) holder.getView(R.id.tv_my);
        ImageView mvpView = (ImageView) holder.getView(R.id.iv_mvp);
        RelativeLayout rlTop = (RelativeLayout) holder.getView(R.id.rl_top);

        if(entity.isMySelf()){
            myView.setVisibility(View.VISIBLE);
        }else{
            myView.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the MVP icon's space, so rows line up whether or not a
        // player is MVP.
        if(entity.isMVP()){
            mvpView.setVisibility(View.VISIBLE);
        }else{
            mvpView.setVisibility(View.INVISIBLE);
        }

        // Header for our team: a win uses the win label and totals, a loss the fail ones.
        if(position == 0 && battleDetail != null){
            rlTop.setVisibility(View.VISIBLE);
            if(battleDetail.isOurWin()){
                bindWinResult(holder,R.string.battle_of_our_win);
            }else{
                bindFailResult(holder,R.string.battle_of_our_fail);
            }
        }else if(position == otherTeamIndex && battleDetail != null){
            rlTop.setVisibility(View.VISIBLE);
            if(battleDetail.isOurWin()){
                bindFailResult(holder,R.string.battle_of_other_fail);
            }else{
                bindWinResult(holder,R.string.battle_of_other_win);
            }
        }else{
            // Every other row hides the header, which also clears one left visible on a recycled
            // view.
            rlTop.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_level, context.getResources().getString(R.string.role_level,entity.getBsLev()));
        holder.setText(R.id.tv_name,entity.getName());
        holder.setText(R.id.tv_score, context.getResources().getString(R.string.battle_of_fen, String.valueOf(entity.getEvaluateMVP())));
        holder.setText(R.id.tv_data,entity.getKillHeroAmount() +" / "+ entity.getDieAmount() +" / "+ entity.getSecondaryAttackAmount());

        if(entity.getChInfo() != null){
            holder.setImageUrl(R.id.iv_hero, entity.getChInfo().getHeroUrl());
        }

        LinearLayout zbLayout = (LinearLayout) holder.getView(R.id.ly_zb);

            ResConverUtil.showItemIcons(context,zbLayout,entity.getEquipUrlList());

        // The evaluate field is converted to integers and mapped in reverse to the badge views,
        // from index 10 for the first badge down to index 0. The iv_dh badge is passed a constant
        // 0 instead of a list value.
        List<Integer> evaluateList = ConvertUtils.toIntegerList(entity.getEvaluate());

        if(evaluateList!= null && evaluateList.size() > 0){
            ResConverUtil.setEvaluateIcon(evaluateList.get(10),(ImageView) holder.getView(R.id.iv_mvp_s));
            ResConverUtil.setEvaluateIcon(evaluateList.get(9),(ImageView) holder.getView(R.id.iv_pd));
            ResConverUtil.setEvaluateIcon(evaluateList.get(8),(ImageView) holder.getView(R.id.iv_pj));
            ResConverUtil.setEvaluateIcon(evaluateList.get(7),(ImageView) holder.getView(R.id.iv_yl));
            ResConverUtil.setEvaluateIcon(evaluateList.get(6),(ImageView) holder.getView(R.id.iv_xs));
            ResConverUtil.setEvaluateIcon(evaluateList.get(5),(ImageView) holder.getView(R.id.iv_py));
            ResConverUtil.setEvaluateIcon(evaluateList.get(4),(ImageView) holder.getView(R.id.iv_fh));
            ResConverUtil.setEvaluateIcon(0,(ImageView) holder.getView(R.id.iv_dh));
            ResConverUtil.setEvaluateIcon(evaluateList.get(2),(ImageView) holder.getView(R.id.iv_ym));
            ResConverUtil.setEvaluateIcon(evaluateList.get(1),(ImageView) holder.getView(R.id.iv_cs));
            ResConverUtil.setEvaluateIcon(evaluateList.get(0),(ImageView) holder.getView(R.id.iv_ws));
        }

        // One listener serves both views and switches on the clicked id. Missing hero info or an
        // empty uid makes the tap do nothing.
        holder.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         switch (v.getId()){
                             case R.id.iv_hero:
                                 if(entity.getChInfo() != null){
                                     HeroDetailActivity.startActivty(context, entity.getChInfo().getLookface());
                                 }
                                 break;

                             case R.id.tv_name:
                                 if (!StringUtil.isEmpty(entity.getUid())) {
                                     Bundle bundle = new Bundle();
                                     bundle.putString("roleid", entity.getUid());
                                     BaseFragmentActivity.startActivity(context, PersonalFragment.class, bundle);
                                 }
                                 break;
                         }
                     }
                 },
                new int[]{R.id.iv_hero,R.id.tv_name});
    }

    /**
     * Styles the header label with the win background and fills the big and small counters from
     * the win-side totals. battleDetail must be non-null, which convert checks before calling.
     */
    public void bindWinResult(CommonViewHolder holder, int id){
        holder.setText(R.id.tv_our, context.getResources().getString(id));
        holder.getView(R.id.tv_our).setBackgroundResource(R.drawable.record_win);
        holder.setText(R.id.tv_big, String.valueOf(battleDetail.getWinTotalKillB()));
        holder.setText(R.id.tv_samll, String.valueOf(battleDetail.getWinTotalKillS()));
    }

    /**
     * Same as bindWinResult, but with the lose background and the fail-side totals.
     */
    public void bindFailResult(CommonViewHolder holder, int id){
        holder.setText(R.id.tv_our, context.getResources().getString(id));
        holder.getView(R.id.tv_our).setBackgroundResource(R.drawable.record_lose);
        holder.setText(R.id.tv_big, String.valueOf(battleDetail.getFailTotalKillB()));
        holder.setText(R.id.tv_samll, String.valueOf(battleDetail.getFailTotalKillS()));
    }

    /**
     * Position of the first opposing-team player in the list, where the second header is drawn.
     */
    public void setOtherTeamIndex(int otherTeamIndex) {
        this.otherTeamIndex = otherTeamIndex;
    }
}
