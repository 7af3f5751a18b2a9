/*
 * Renders each MatchEntry as a schedule card showing teams, logos, times, state and scores, in one
 * of two styles. Entries flagged as champion bets get a highlighted card with a countdown to the
 * bet deadline, run by an attach-state listener that must be swapped out on every bind of a
 * recycled view. Other entries show scores, win and lose tags, and a bet panel whose open state is
 * kept on the entry itself. Tapping the row expands or collapses that panel with an animation
 * based on a height measured during binding. The watch button opens the video screen with the
 * entry's videos, with any live stream placed first.
 */
package com.nd.he.box.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.box.games.countdownview.CountdownView;
import com.nd.he.box.R;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.model.entity.BetEntity;
import com.nd.he.box.model.entity.MatchEntry;
import com.nd.he.box.model.entity.VideoEntry;
import com.nd.he.box.presenter.activity.GuessDetailActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.MatchVideoFragment;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;
import java.util.ArrayList;

public class MatchAdapter extends CommonAdapter<MatchEntry> {

    public MatchAdapter(Context context, int item_layout_id) {
        super(context, item_layout_id);
    }

    @Override
    protected void convert(CommonViewHolder holder, final MatchEntry entry, int position) {

        if (entry != null) {
            TextView tvFuhao = (TextView) holder.getView(R.id.tv_fuhao);
            TextView tvGameLeft = (TextView) holder.getView(R.id.tv_game_left);
            TextView tvGameRight = (TextView) holder.getView(R.id.tv_game_right);
            ImageView ivLeftTag = (ImageView) holder.getView(R.id.iv_left_team_tag);
            ImageView ivRightTag = (ImageView) holder.getView(R.id.iv_right_team_tag);
            TextView tvWatchGame = (TextView) holder.getView(R.id.tv_watch_game);

            LinearLayout titleLl = (LinearLayout) holder.getView(R.id.ll_title_2);
            TextView gameTitleTv = (TextView) holder.getView(R.id.tv_game_title);
            LinearLayout contentLl = (LinearLayout) holder.getView(R.id.ll_item_content);
            TextView leftTeamNameTv = (TextView) holder.getView(R.id.tv_left_team_name);
            TextView rightTeamNameTv = (TextView) holder.getView(R.id.tv_right_team_name);
            ImageView cardLeftIv = (ImageView)holder.getView(R.id.iv_card_left);
            ImageView cardRightIv = (ImageView)holder.getView(R.id.iv_card_rigth);
            final CountdownView countdownView = (CountdownView) holder.getView(R.id.cdv_time);
            // The CountdownView is reused across rows. The listener from the previous bind is kept
            // in this tag, and it is removed here so an older entry's deadline cannot drive this
            // row.
            Object oldAttachListener = countdownView.getTag(R.id.cdv_time);
            if (oldAttachListener instanceof View.OnAttachStateChangeListener) {
                countdownView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldAttachListener);
            }
            countdownView.setTag(R.id.cdv_time, null);
            final LinearLayout llScore = (LinearLayout) holder.getView(R.id.ll_score);
            final TextView betTitleTv = (TextView) holder.getView(R.id.tv_bet_title);

            //竞猜构造样式
            if (entry.isChampionBetAtTop()) {
                // Champion-bet style: white text on a gradient card, cards shown, and the score
                // area replaced by the bet title and countdown.
                titleLl.setVisibility(View.INVISIBLE);
                gameTitleTv.setTextColor(ContextCompat.getColor(context,R.color.white));
                leftTeamNameTv.setTextColor(ContextCompat.getColor(context,R.color.white));
                rightTeamNameTv.setTextColor(ContextCompat.getColor(context,R.color.white));
                contentLl.setBackgroundResource(R.drawable.bg_of_match_item_grad);

                //展示卡片
                cardLeftIv.setVisibility(View.VISIBLE);
                cardRightIv.setVisibility(View.VISIBLE);
                //展示押注
                llScore.setVisibility(View.GONE);
                betTitleTv.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.VISIBLE);
                betTitleTv.setText(entry.getBetShortName());

                // When the countdown reaches zero, the view switches to the counting text and
                // resets.
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                         countdownView.setText(context.getString(R.string.bet_counting));
                         countdownView.reset();
                    }
                });

                //倒计时
                View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // The deadline is stored in seconds and the clock is read in milliseconds,
                        // hence the factor of 1000. A deadline 90 s ahead gives remainTime =
                        // 90,000 ms. The value is recomputed on every attach.
                        long remainTime = entry.getBetEndTime() * 1000L - System.currentTimeMillis();
                        int betState = entry.getBetState();
                        // Only the started state runs a live countdown. Every other state shows
                        // fixed text, and an unknown state falls back to the before-start text.
                        if (betState == BetEntity.STATE_START) {
                            if (remainTime > 0) {
                                countdownView.setText("");
                                countdownView.start(remainTime);
                            } else {
                                // The deadline has passed but the state is still marked started,
                                // so the counting text is shown instead of starting a countdown
                                // with zero or negative time.
                                countdownView.reset();
                                countdownView.setText(context.getString(R.string.bet_counting));
                            }
                        } else if (betState == BetEntity.STATE_COUNTING) {
                            countdownView.setText(context.getString(R.string.bet_counting));
                        } else if (betState == BetEntity.STATE_COUNTED) {
                            countdownView.setText(context.getString(R.string.bet_counted));
                        } else if (betState == BetEntity.STATE_CANCEL) {
                            countdownView.setText(context.getString(R.string.bet_cancle));
                        } else {
                            countdownView.setText(context.getString(R.string.bet_before));
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Stopping on detach keeps off-screen rows from ticking; the next attach
                        // restarts from the clock.
                        countdownView.stop();
                    }
                };
                countdownView.addOnAttachStateChangeListener(attachListener);
                // Stored so the next bind of this view can find the listener and remove it.
                countdownView.setTag(R.id.cdv_time, attachListener);

            } else {
                // Plain style: dark text on a white card, scores shown and the bet views hidden.
                titleLl.setVisibility(View.VISIBLE);
                gameTitleTv.setTextColor(ContextCompat.getColor(context,R.color.color_tv_black_33));
                leftTeamNameTv.setTextColor(ContextCompat.getColor(context,R.color.color_tv_black_33));
                rightTeamNameTv.setTextColor(ContextCompat.getColor(context,R.color.color_tv_black_33));
                contentLl.setBackgroundResource(R.drawable.border_white_bg);

                //隐藏卡片
                cardLeftIv.setVisibility(View.GONE);
                cardRightIv.setVisibility(View.GONE);
                //隐藏押注
                llScore.setVisibility(View.VISIBLE);
                betTitleTv.setVisibility(View.GONE);
                countdownView.setVisibility(View.GONE);
                // Resetting stops any countdown left over when this view was last bound as a
                // champion card.
                countdownView.reset();
            }

            //赛程标题
            gameTitleTv.setText(entry.getGameTitel());
            //赛程阶段
            holder.setText(R.id.tv_game_name, entry.getScheduleName());
            //赛程时间：11月7日 12：00
            holder.setText(R.id.tv_game_time, context.getString(R.string.saicheng_game_time_label,
                    TimeUtil.formatTime(Long.parseLong(entry.getStartTime()), "MM月dd日 HH:mm")));
            //赛程具体时间
            holder.setText(R.id.tv_time, TimeUtil.formatTime(Long.parseLong(entry.getStartTime()), "yyyy-MM-dd"));
            //赛程状态
            holder.setImageResource(R.id.iv_game_state, ResConverUtil.getMatchStatusIcon(entry.getState()));
            //left logo
            holder.setImageUrl(R.id.iv_left_team_icon, entry.getLeftTeamLogo());
            //left name
            leftTeamNameTv.setText(entry.getLeftTeamName(true));
            //right logo
            holder.setImageUrl(R.id.iv_right_team_icon, entry.getRightTeamLogo());
            //right name
            rightTeamNameTv.setText(entry.getRightTeamName(true));

            //显示观看直播视频
            if (!StringUtil.isEmpty(entry.getLiveUrl())
                    || !(entry.getVideoArray() == null || entry.getVideoArray().size() <=0)) {
                // The watch button needs a live URL or at least one video, the feature flag turned
                // on, and the plain style.
                if (entry.isChampionBetAtTop() || !AppConfig.featuresEnabled) {
                    tvWatchGame.setVisibility(View.GONE);
                } else {
                    tvWatchGame.setVisibility(View.VISIBLE);
                }
            } else {
                tvWatchGame.setVisibility(View.GONE);
            }

            // This listener is attached to the watch button, not to the whole row.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<VideoEntry> videos = entry.getVideoArray();
                    if (!StringUtil.isEmpty(entry.getLiveUrl())) {
                        VideoEntry videoEntry = new VideoEntry();
                        videoEntry.setVideoUrl(entry.getLiveUrl());
                        videoEntry.setVideoTitle(entry.getLiveTitle());
                        videoEntry.setLiving(true);
                        // The list is copied before the live entry is added, so repeated taps do
                        // not keep growing the entry's own list. Without a live URL, the list is
                        // passed as it is and may be null.
                        videos = videos == null ? new ArrayList<VideoEntry>() : new ArrayList<>(videos);
                        videos.add(0, videoEntry);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("videos", videos);
                    BaseFragmentActivity.startActivity(context, MatchVideoFragment.class, bundle);
                }
            }, tvWatchGame);

            // Win and lose tags appear only on plain cards; both tags become visible together,
            // with their images swapped by winner.
            if (entry.isLeftWin() && !entry.isChampionBetAtTop()) {
                ivLeftTag.setVisibility(View.VISIBLE);
                ivRightTag.setVisibility(View.VISIBLE);
                ivLeftTag.setImageResource(R.drawable.match_win);
                ivRightTag.setImageResource(R.drawable.match_lose);
            } else if (entry.isRightWin() && !entry.isChampionBetAtTop()) {
                ivLeftTag.setVisibility(View.VISIBLE);
                ivRightTag.setVisibility(View.VISIBLE);
                ivRightTag.setImageResource(R.drawable.match_win);
                ivLeftTag.setImageResource(R.drawable.match_lose);
            } else {
                ivLeftTag.setVisibility(View.GONE);
                ivRightTag.setVisibility(View.GONE);
            }

            // A state of 1 blanks both scores and shows a dash; any other state shows the left and
            // right scores around a colon.
            if (entry.getState() == 1) {
                tvFuhao.setText("-");
                tvGameLeft.setText("");
                tvGameRight.setText("");
            } else {
                tvFuhao.setText(":");
                tvGameLeft.setText(entry.getLeftTeamScore(true));
                tvGameRight.setText(entry.getRightTeamScore(true));
            }

            // Bet options are filled in only for plain cards that have any.
            LinearLayout betView = (LinearLayout) holder.getView(R.id.ll_item_bet);
            final RelativeLayout betContainer = (RelativeLayout) holder.getView(R.id.rl_guess_container);
            //展示赔率
            if (entry.getBetInclude() != null && entry.getBetInclude().size() > 0 && !entry.isChampionBetAtTop()) {
                ResConverUtil.showBetOptions(holder.getConvertView().getContext(), betView, entry.getBetInclude(), entry);
            }
            // Collapse leaves a fixed height of 0 on the container, so the size is reset to
            // wrap-content before measuring. Otherwise a recycled row would keep the last animated
            // height.
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) betContainer.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            betContainer.setLayoutParams(lp);

            // Initial visibility follows the open state stored on the entry, so a recycled row
            // shows the panel as the user last left it.
            if (entry.getIsOpen() && AppConfig.featuresEnabled && !entry.isChampionBetAtTop()) {
                betContainer.setVisibility(View.VISIBLE);
            } else {
                betContainer.setVisibility(View.GONE);
            }
            //动态测量高度
            betContainer.measure(0, 0);
            // measure(0, 0) passes unspecified size specs, so the measured height is the panel's
            // natural content height; expand and collapse animate to and from this value.
            final int height = betContainer.getMeasuredHeight();
            //展开赔率
            if (entry.getBetInclude() != null && entry.getBetInclude().size() > 0 && AppConfig.featuresEnabled) {
                // Champion cards open the guess detail when a bet id exists. Plain cards toggle
                // the panel and record the new state on the entry.
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entry.isChampionBetAtTop()) {
                            if (!StringUtil.isEmpty(entry.getBetId())) {
                               GuessDetailActivity.startActivity(context, entry.getBetId());
                            }
                        } else {
                            //展开竞猜界面
                            if (entry.getIsOpen()) {
                                // The open flag is updated on the entry so the next bind restores
                                // this state.
                                collapse(betContainer, height);
                                entry.setOpen(false);
                            } else {
                                expand(betContainer, height);
                                entry.setOpen(true);
                            }
                        }
                    }
                }, holder.getConvertView());
            } else {
                // Rows without bet options drop any row click listener left from a previous entry.
                holder.getConvertView().setOnClickListener(null);
            }
        }
    }

    /**
     * Animates the height from the measured value down to 0 over 500 ms and hides the view on the
     * last frame. The height is left at 0, which is why convert resets it to wrap-content.
     */
    private void collapse(final View view, int height) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(height, 0);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (value == 0) {
                    view.setVisibility(View.GONE);
                }
                view.getLayoutParams().height = value;
                view.setLayoutParams(view.getLayoutParams());
            }
        });
        valueAnimator.start();
    }

    private void expand(final View view, int height)  {
        // The view is made visible before the animation so the growing height is laid out.
        view.setVisibility(View.VISIBLE);
        // Ends at the fixed height measured during binding, not wrap-content.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, height);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.setLayoutParams(view.getLayoutParams());
            }
        });
        valueAnimator.start();
    }

}
