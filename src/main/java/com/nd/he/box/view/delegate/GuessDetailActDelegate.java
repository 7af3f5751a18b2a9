/*
 * Shows one bet on a match. The view is either a header with both teams, their rates and bet
 * buttons, or a two-column option grid when the bet has more than two options, plus a tab pager.
 * bindBet picks the mode and calls showMatch to fill the header and remember the match. It then
 * sets the countdown, buttons, rates and win tags by bet status. showOdds stores the two option
 * ids returned by getLeftOptionId and getRightOptionId, and getLeftRate and getRightRate read the
 * rates back from the displayed text.
 */
package com.nd.he.box.view.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.countdownview.CountdownView;
import com.flyco.tablayout.SlidingTabLayout;
import com.nd.he.box.R;
import com.nd.he.box.adapter.MuilGuessAdapter;
import com.nd.he.box.model.entity.BetEntity;
import com.nd.he.box.model.entity.BetOptionEntity;
import com.nd.he.box.model.entity.MatchEntry;
import com.nd.he.box.model.entity.TeamEntry;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;

import java.util.ArrayList;

public class GuessDetailActDelegate extends HeaderDelegate {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private LinearLayout topLayout;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView leftNameText;
    private TextView rightNameText;
    private Button leftBetButton;
    private Button rightBetButton;
    private TextView leftRateText;
    private TextView rightRateText;
    private TextView guessTitleText;
    private ImageView leftTagImage;
    private ImageView rightTagImage;
    private CountdownView countdownView;
    /**
     * Last match shown; it is kept when a later bet comes without a match.
     */
    private MatchEntry match;

    private RecyclerView betList;
    private MuilGuessAdapter multiGuessAdapter;

    /**
     * Set by showOdds; null until a started or counting two-option bet has been bound.
     */
    private String leftOptionId;
    private String rightOptionId;

    /**
     * True when the bound bet has more than two options; chooses between the header buttons and
     * the grid.
     */
    private boolean multiOption = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guess_detail;
    }

    @Override
    public void initViews() {
        super.initViews();

        topLayout = (LinearLayout) findView(R.id.ll_top);
        tabLayout = (SlidingTabLayout) findView(R.id.tab_guess_detail);
        viewPager = (ViewPager) findView(R.id.view_pager);
        leftIcon = (ImageView) findView(R.id.iv_left_team_icon);
        rightIcon = (ImageView) findView(R.id.iv_right_team_icon);
        leftNameText = (TextView) findView(R.id.tv_name_left);
        rightNameText = (TextView) findView(R.id.tv_name_right);
        leftBetButton = (Button) findView(R.id.btn_guess_left);
        rightBetButton = (Button) findView(R.id.btn_guess_right);
        leftRateText = (TextView) findView(R.id.tv_bet_rate_left);
        rightRateText = (TextView) findView(R.id.tv_bet_rate_right);
        guessTitleText = (TextView) findView(R.id.tv_guess_title);
        leftTagImage = (ImageView) findView(R.id.iv_left_tag);
        rightTagImage = (ImageView) findView(R.id.iv_right_tag);
        countdownView = (CountdownView) findView(R.id.tv_bet_option_time);

        betList = (RecyclerView) findView(R.id.recycler_view);
        // Two columns stacked vertically, for the multi-option grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        betList.setLayoutManager(layoutManager);

        setMainTitleBackground(R.drawable.bg_guess_top);
        hideLine();
    }

    /**
     * 设置tab
     * @param titles
     * @param list
     */
    public void setTabs(String[] titles, ArrayList<Fragment> list) {
        // Binds the tab strip to the pager, with one title per fragment in list.
        tabLayout.setViewPager(viewPager, titles, getContext(), list);
    }


    private void showMatch(MatchEntry match) {
        // A null match is ignored, so the match field keeps its older value.
        if (match != null){
            this.match = match;
            ImageUtil.loadImage(getContext(), match.getLeftTeamLogo(), leftIcon);
            ImageUtil.loadImage(getContext(), match.getRightTeamLogo(), rightIcon);
            leftNameText.setText(match.getLeftTeamName(false));
            rightNameText.setText(match.getRightTeamName(false));
            // These texts start out showing the scores; showOdds or the cancel branch may
            // overwrite them later.
            leftRateText.setText(match.getLeftTeamScore(true));
            rightRateText.setText(match.getRightTeamScore(true));
            // The lower or equal side turns red and the higher one green; e.g. scores 1 and 2 make
            // left red, and a tie also makes left red.
            if (match.getIntLeftTeamScore() <= match.getIntRightTeamScore()){
                leftRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_red_ff5));
                rightRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_green_5a));
            }else {
                leftRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_green_5a));
                rightRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_red_ff5));
            }
        }
    }

    public void bindBet(BetEntity bet){
        if (bet != null){

            // More than two options means multi mode; null, one or two options use the two-team
            // header.
            if (bet.getBetOptions() != null && bet.getBetOptions().size() > 2) {
                multiOption = true;
                setMultiOption(true);
            }else {
                multiOption = false;
                setMultiOption(false);
            }

            // Runs before the status branches so the match field is current for the counted
            // branch.
            showMatch(bet.getMatch());

            guessTitleText.setText(bet.getShortName());
            int state = bet.getStatus();

            if (multiOption){
                // adapter
                multiGuessAdapter = new MuilGuessAdapter(getContext(), R.layout.item_muil_guess);
                multiGuessAdapter.setData(bet.getBetOptions());
                multiGuessAdapter.setBetId(bet.getId());

                multiGuessAdapter.setState(bet.getStatus());

                betList.setAdapter(multiGuessAdapter);

                // The winner id is passed only for counted bets whose match has a winner team.
                if (state == BetEntity.STATE_COUNTED){
                    if (bet.getMatch() != null && bet.getMatch().getWinnerTeam() != null){
                        String winnerId = bet.getMatch().getWinnerTeam().getId();
                        multiGuessAdapter.setWinnerId(winnerId);
                    }
                }
            }

            // Both bet buttons are hidden first and shown again only for a started two-option bet.
            leftBetButton.setVisibility(View.GONE);
            rightBetButton.setVisibility(View.GONE);
            if (state == BetEntity.STATE_BEFORE ){
                countdownView.setText(getContext().getString(R.string.bet_before));
            }else if (state == BetEntity.STATE_START){
                showOdds(bet);

                // Remaining milliseconds from an end time given in seconds; e.g. an end of 100 s
                // with the clock at 40,000 ms leaves 60,000 ms.
                long millisLeft = bet.getEndTime() * 1000L - System.currentTimeMillis();
                countdownView.setText("");
                countdownView.start(millisLeft);
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // When the countdown reaches zero, the label switches to the counting text
                        // and the view stops.
                        countdownView.setText(getContext().getString(R.string.bet_counting));
                        countdownView.stop();
                    }
                });
                if (!multiOption) {
                    rightBetButton.setVisibility(View.VISIBLE);
                    leftBetButton.setVisibility(View.VISIBLE);
                }
            }else if (state == BetEntity.STATE_COUNTING){
                showOdds(bet);
                countdownView.setText(getContext().getString(R.string.bet_counting));
            }else if (state == BetEntity.STATE_COUNTED){
                countdownView.setText(getContext().getString(R.string.bet_counted));
                // Both tags are shown first; a match result then sets the win and lose images, and
                // a draw hides both; with no match they stay visible with their current images.
                leftTagImage.setVisibility(View.VISIBLE);
                rightTagImage.setVisibility(View.VISIBLE);

                if (match != null){
                    if (match.isLeftWin()){
                        leftTagImage.setVisibility(View.VISIBLE);
                        rightTagImage.setVisibility(View.VISIBLE);
                        leftTagImage.setImageResource(R.drawable.match_win);
                        rightTagImage.setImageResource(R.drawable.match_lose);
                    }else if (match.isRightWin()){
                        leftTagImage.setVisibility(View.VISIBLE);
                        rightTagImage.setVisibility(View.VISIBLE);
                        rightTagImage.setImageResource(R.drawable.match_win);
                        leftTagImage.setImageResource(R.drawable.match_lose);
                    }else {
                        leftTagImage.setVisibility(View.GONE);
                        rightTagImage.setVisibility(View.GONE);
                    }
                }

            }else if (state == BetEntity.STATE_CANCEL){
                countdownView.setText(getContext().getString(R.string.bet_cancle));
                // A cancelled bet shows 0 for both rates, in white.
                leftRateText.setText("0");
                leftRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                rightRateText.setText("0");
                rightRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }
    }

    private void showOdds(BetEntity bet) {
        // Applies only to the two-option header and needs at least two options, taking the first
        // as left and the second as right.
        if (!multiOption){
            ArrayList<BetOptionEntity> options = bet.getBetOptions();
            if (options != null && options.size() >= 2){
                BetOptionEntity leftOption = options.get(0);
                BetOptionEntity rightOption = options.get(1);

                leftOptionId = leftOption.getId();
                rightOptionId = rightOption.getId();

                // E.g. odds 1.5 and 2.3 show "1.5" and "2.3" and make left red as the lower side;
                // equal odds also make left red.
                leftRateText.setText(leftOption.getOdds() + "");
                rightRateText.setText(rightOption.getOdds() + "");
                if (leftOption.getOdds() <= rightOption.getOdds()){
                    leftRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_red_ff5));
                    rightRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_green_5a));
                }else {
                    leftRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_green_5a));
                    rightRateText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_tv_red_ff5));
                }
            }
        }
    }

    public void setMultiOption(boolean isMultiOption) {
        if (isMultiOption){
            // Only the true branch writes multiOption; bindBet sets the field itself in both
            // cases.
            multiOption = true;
            topLayout.setVisibility(View.GONE);
            betList.setVisibility(View.VISIBLE);
        }else {
            topLayout.setVisibility(View.VISIBLE);
            betList.setVisibility(View.GONE);
        }
    }

    public float getLeftRate(){
        // Reads the displayed text, so it returns the score, odds or 0 that was last written;
        // non-numeric text gives 0.
        return parseRate(leftRateText.getText().toString());
    }

    public float getRightRate(){
        return parseRate(rightRateText.getText().toString());
    }

    public TeamEntry getLeftTeam(){
        // Null before any match has been shown.
        return match == null ? null : match.getLeftTeam();
    }

    public TeamEntry getRightTeam(){
        return match == null ? null : match.getRightTeam();
    }

    public void stopCountdown(){
        countdownView.stop();
    }

    /**
     * Any failure, including null or text like "abc", yields 0; "1.85" yields 1.85f.
     */
    public static float parseRate(String rate){
        float res = 0;
        try {
            res = Float.parseFloat(rate);
        }catch (Exception e){
        }
        return res;
    }

    public String getLeftOptionId() {
        return leftOptionId;
    }

    public String getRightOptionId() {
        return rightOptionId;
    }
}
