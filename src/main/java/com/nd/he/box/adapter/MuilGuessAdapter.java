/*
 * Shows the betting options of one bet, one row per option with team name, logo and odds, and
 * marks the option whose team id matches the winner id. Tapping a row opens a DialogOfBet
 * prefilled with that option's odds, team, option id and the adapter-wide bet id, but only while
 * the state equals BetEntity.STATE_START.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.BetEntity;
import com.nd.he.box.model.entity.BetOptionEntity;
import com.nd.he.box.model.entity.TeamEntry;
import com.nd.he.box.widget.dialog.DialogOfBet;

/**
 * winnerId, betId and state apply to every row and are set from outside through the setters.
 */
public class MuilGuessAdapter extends CommonAdapter<BetOptionEntity> {

    private String winnerId;
    private String betId;
    private int state;

    public MuilGuessAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, final BetOptionEntity entry, int position) {
        if (entry != null) {
            final ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_guess_win);
            // Reset before the winner check because row views are recycled; otherwise a previous
            // row's marker could stay visible.
            imageView.setVisibility(View.GONE);
            TeamEntry team = entry.getTeam();
            if (team != null) {
                viewHolder.setText(R.id.tv_team_name, team.getName());
                viewHolder.setImageUrl(R.id.iv_team_icon, team.getLogo());
                // Compared against the value set through setWinnerId; while it is null, equals
                // returns false and no row is marked.
                if (team.getId().equals(winnerId)) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            // The odds value is appended to a fixed label on every bind.
            viewHolder.setText(R.id.tv_guess_odds, "赔率: " + entry.getOdds());
            // The whole row view is the click target, and the state is read at click time, so a
            // later setState applies without rebinding.
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bets are only possible while the match is open
                    if (state == BetEntity.STATE_START) {
                        DialogOfBet dialog = new DialogOfBet(v.getContext());
                        dialog.setOdds(entry.getOdds());
                        dialog.setBetId(betId);
                        dialog.setTeam(entry.getTeam());
                        dialog.setOptionId(entry.getId());
                        dialog.show();
                    }

                }
            }, viewHolder.getConvertView());
        }
    }

    public String getWinnerId() {
        return winnerId;
    }

    public void setWinnerId(String winnerId) {
        this.winnerId = winnerId;
    }

    public String getBetId() {
        return betId;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
