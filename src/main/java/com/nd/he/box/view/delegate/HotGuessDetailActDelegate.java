/*
 * Fills a match detail screen. initViews looks up the match widgets (title, schedule name, start
 * time, status icon, team logos, names, win/lose tags and scores) and a container for bet options.
 * bindMatch copies one MatchEntry into these widgets, hides or shows tags and scores according to
 * the result and the state, and renders bet options only when there are some.
 */
package com.nd.he.box.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.model.entity.MatchEntry;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.TimeUtil;

public class HotGuessDetailActDelegate extends HeaderDelegate {

    //顶部赛程信息
    private TextView watchGameText;
    private ImageView leftTeamTag;
    private ImageView rightTeamTag;
    private TextView leftScoreText;
    private TextView rightScoreText;
    private TextView symbolText;
    private TextView timeText;
    private ImageView leftTeamIcon;
    private ImageView rightTeamIcon;
    private TextView leftTeamNameText;
    private TextView rightTeamNameText;
    private TextView gameTitleText;
    private TextView gameNameText;
    private TextView gameTimeText;
    private ImageView gameStateIcon;

    //盘口信息
    private LinearLayout betLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_guess;
    }

    @Override
    public void initViews() {
        super.initViews();
        symbolText = (TextView) findView(R.id.tv_fuhao);
        leftScoreText = (TextView) findView(R.id.tv_game_left);
        rightScoreText = (TextView) findView(R.id.tv_game_right);
        leftTeamTag = ((ImageView) findView(R.id.iv_left_team_tag));
        rightTeamTag = ((ImageView) findView(R.id.iv_right_team_tag));
        watchGameText = ((TextView) findView(R.id.tv_watch_game));
        timeText = ((TextView) findView(R.id.tv_time));
        // Hidden at setup; bindMatch never touches this view.
        timeText.setVisibility(View.GONE);
        gameTitleText = ((TextView) findView(R.id.tv_game_title));
        gameNameText = ((TextView) findView(R.id.tv_game_name));
        gameTimeText = ((TextView) findView(R.id.tv_game_time));
        gameStateIcon = ((ImageView) findView(R.id.iv_game_state));
        leftTeamIcon = ((ImageView) findView(R.id.iv_left_team_icon));
        leftTeamNameText = ((TextView) findView(R.id.tv_left_team_name));
        rightTeamIcon = ((ImageView) findView(R.id.iv_right_team_icon));
        rightTeamNameText = ((TextView) findView(R.id.tv_right_team_name));
        betLayout = ((LinearLayout) findView(R.id.ll_item_bet));
    }

    /**
     * mMatch must not be null. getStartTime must be a decimal string, or Long.parseLong throws
     * NumberFormatException. The value is shown as month, day, hour and minute.
     */
    public void bindMatch(MatchEntry mMatch) {

        gameTitleText.setText(mMatch.getGameTitel());
        gameNameText.setText(mMatch.getScheduleName());
        gameTimeText.setText(getActivity().getString(R.string
                .saicheng_game_time_label, TimeUtil.formatTime(Long.parseLong(mMatch.getStartTime()), "MM月dd日 HH:mm")));

        // ResConverUtil maps the state value to a drawable resource id.
        gameStateIcon.setImageResource(ResConverUtil.getMatchStatusIcon(mMatch.getState()));

        ImageUtil.loadImage(getActivity(), mMatch.getLeftTeamLogo(), leftTeamIcon);
        leftTeamNameText.setText(mMatch.getLeftTeamName(true));

        ImageUtil.loadImage(getActivity(), mMatch.getRightTeamLogo(), rightTeamIcon);
        rightTeamNameText.setText(mMatch.getRightTeamName(true));

        // A left win is checked first. If neither side has won, both tags are GONE.
        if (mMatch.isLeftWin()) {
            leftTeamTag.setVisibility(View.VISIBLE);
            rightTeamTag.setVisibility(View.VISIBLE);
            leftTeamTag.setImageResource(R.drawable.match_win);
            rightTeamTag.setImageResource(R.drawable.match_lose);
        } else if(mMatch.isRightWin()) {
            leftTeamTag.setVisibility(View.VISIBLE);
            rightTeamTag.setVisibility(View.VISIBLE);
            rightTeamTag.setImageResource(R.drawable.match_win);
            leftTeamTag.setImageResource(R.drawable.match_lose);
        } else {
            leftTeamTag.setVisibility(View.GONE);
            rightTeamTag.setVisibility(View.GONE);
        }

        // State 1 shows a dash with blank scores. Every other state shows a colon between the two
        // team scores.
        if (mMatch.getState() == 1) {
            symbolText.setText("-");
            leftScoreText.setText("");
            rightScoreText.setText("");
        } else {
            symbolText.setText(":");
            leftScoreText.setText(mMatch.getLeftTeamScore(true));
            rightScoreText.setText(mMatch.getRightTeamScore(true));
        }

        // Bet options are drawn only when the list is non-null and non-empty. betLayout is not
        // cleared here before drawing.
        if (mMatch.getBetInclude() != null && mMatch.getBetInclude().size() != 0) {
            ResConverUtil.showBetOptions(getActivity(), betLayout, mMatch.getBetInclude(), mMatch);
        }
    }
}
