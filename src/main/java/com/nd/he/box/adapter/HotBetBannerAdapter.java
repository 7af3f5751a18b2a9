/*
 * Renders one hot-bet match card in a ConvenientBanner page: title, schedule, start time, team
 * logos and names, win/lose tags, score, and two click targets. createView inflates the layout
 * once per holder instance and builds the ViewHolder. UpdateUI reads those holder fields, so
 * createView must run first. Tapping the card opens the guess detail screen for the match id.
 * Tapping watch opens the match video screen with the match's videos, with a live stream entry
 * placed first when a live URL exists.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.MatchEntry;
import com.nd.he.box.model.entity.VideoEntry;
import com.nd.he.box.presenter.activity.HotGuessDetailActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.MatchVideoFragment;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;
import java.util.ArrayList;

public class HotBetBannerAdapter implements Holder<MatchEntry> {

    /**
     * One root view per holder instance; later createView calls return it and read the holder back
     * from its tag.
     */
    private View rootView;
    private ViewHolder holder = null;

    @Override
    public View createView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_hot_bet, null);
            holder = new ViewHolder(rootView);
            rootView.setTag(holder);
        } else {
            holder = (ViewHolder) rootView.getTag();
        }
        return rootView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final MatchEntry match) {

        // holder is null until createView has run, so this call depends on that order.
        holder.gameTitleText.setText(match.getGameTitel());
        holder.scheduleNameText.setText(match.getScheduleName());
        // The start time arrives as a string and is parsed with Long.parseLong, so a null or
        // non-numeric value throws.
        holder.gameTimeText.setText(context.getString(R.string.saicheng_game_time_label,
                TimeUtil.formatTime(Long.parseLong(match.getStartTime()), "MM月dd日 HH:mm")));

        ImageUtil.loadImage(context, match.getLeftTeamLogo(), holder.leftTeamIcon);
        holder.leftTeamNameText.setText(match.getLeftTeamName(true));

        ImageUtil.loadImage(context, match.getRightTeamLogo(), holder.rightTeamIcon);
        holder.rightTeamNameText.setText(match.getRightTeamName(true));

        // The watch link is hidden only when there is neither a live URL nor any recorded video.
        if (StringUtil.isEmpty(match.getLiveUrl()) && (match.getVideoArray() == null || match.getVideoArray().size() <= 0)) {
            holder.watchGameText.setVisibility(View.GONE);
        } else {
            holder.watchGameText.setVisibility(View.VISIBLE);
        }

        // A left win is checked before a right win. If neither holds, both tags are hidden, so a
        // reused card drops stale tags.
        if (match.isLeftWin()) {
            holder.leftWinTag.setVisibility(View.VISIBLE);
            holder.rightWinTag.setVisibility(View.VISIBLE);
            holder.leftWinTag.setImageResource(R.drawable.match_win);
            holder.rightWinTag.setImageResource(R.drawable.match_lose);
        } else if (match.isRightWin()) {
            holder.leftWinTag.setVisibility(View.VISIBLE);
            holder.rightWinTag.setVisibility(View.VISIBLE);
            holder.rightWinTag.setImageResource(R.drawable.match_win);
            holder.leftWinTag.setImageResource(R.drawable.match_lose);
        } else {
            holder.leftWinTag.setVisibility(View.GONE);
            holder.rightWinTag.setVisibility(View.GONE);
        }

        // State 1 shows a dash with blank scores; every other state shows the two scores around a
        // colon.
        if (match.getState() == 1) {
            holder.fuhaoText.setText("-");
            holder.leftScoreText.setText("");
            holder.rightScoreText.setText("");
        } else {
            holder.fuhaoText.setText(":");
            holder.leftScoreText.setText(match.getLeftTeamScore(true));
            holder.rightScoreText.setText(match.getRightTeamScore(true));
        }

        // Listeners are set again on every update, replacing the ones from the previous match.
        holder.guessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotGuessDetailActivity.startActivity(context,match.getId());
            }
        });

        holder.watchGameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // May be null; when there is no live URL it is passed on as it is, null included.
                ArrayList<VideoEntry> videos = match.getVideoArray();
                if (!StringUtil.isEmpty(match.getLiveUrl())) {
                    VideoEntry videoEntry = new VideoEntry();
                    videoEntry.setVideoUrl(match.getLiveUrl());
                    videoEntry.setVideoTitle(match.getLiveTitle());
                    videoEntry.setLiving(true);
                    // Copied before inserting, so repeated taps don't keep adding live entries to
                    // the match's own list.
                    videos = videos == null ? new ArrayList<VideoEntry>() : new ArrayList<>(videos);
                    // Index 0 puts the live stream ahead of the recorded videos.
                    videos.add(0, videoEntry);

                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("videos",videos);
                BaseFragmentActivity.startActivity(v.getContext(), MatchVideoFragment.class, bundle);

            }
        });

    }

    /**
     * Holds the card's views, looked up once when createView first inflates the layout.
     */
    class ViewHolder {
        private TextView fuhaoText;
        private TextView leftScoreText;
        private TextView rightScoreText;
        private ImageView leftWinTag;
        private ImageView rightWinTag;

        private TextView watchGameText;

        private TextView gameTitleText;
        private TextView scheduleNameText;
        private TextView gameTimeText;

        private ImageView leftTeamIcon;
        private TextView leftTeamNameText;

        private ImageView rightTeamIcon;
        private TextView rightTeamNameText;

        private RelativeLayout guessLayout;

        /**
         * Lookups use rootView rather than the argument. They are the same object when called from
         * createView(Context).
         */
        ViewHolder(View view) {

            fuhaoText = (TextView) rootView.findViewById(R.id.tv_fuhao);
            leftScoreText = (TextView) rootView.findViewById(R.id.tv_game_left);
            rightScoreText = (TextView) rootView.findViewById(R.id.tv_game_right);
            leftWinTag = (ImageView) rootView.findViewById(R.id.iv_left_team_tag);
            rightWinTag = (ImageView) rootView.findViewById(R.id.iv_right_team_tag);
            watchGameText = (TextView) rootView.findViewById(R.id.tv_watch_game);

            gameTitleText = (TextView) rootView.findViewById(R.id.tv_game_title);
            scheduleNameText = (TextView) rootView.findViewById(R.id.tv_game_name);
            gameTimeText = (TextView) rootView.findViewById(R.id.tv_game_time);

            leftTeamIcon = (ImageView) rootView.findViewById(R.id.iv_left_team_icon);
            leftTeamNameText = (TextView) rootView.findViewById(R.id.tv_left_team_name);

            rightTeamIcon = (ImageView) rootView.findViewById(R.id.iv_right_team_icon);
            rightTeamNameText = (TextView) rootView.findViewById(R.id.tv_right_team_name);

            guessLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hot_guess);
        }

    }
}
