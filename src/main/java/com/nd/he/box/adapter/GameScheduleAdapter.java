/*
 * Feeds a pinned-section list of match schedules: each ScheduleEntry in scheduleList is a group
 * whose header shows its title, and each MatchEntry in that group's match list is a child row.
 * getChildView inflates or reuses a row through ViewHolder and picks one of two layouts by the
 * group's type. For any non-zero type, bindMatchItem fills in the start time, team logos and
 * names, the watch button, bet options and a collapsible guess panel, then calls bindWinnerIcons
 * and bindScore. The list comes from setScheduleList. The context field is filled from the first
 * child view's parent and is then read by the binders and click handlers. Whether the guess panel
 * is open is stored on the MatchEntry itself, so the state stays with the match when rows are
 * recycled.
 */
package com.nd.he.box.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.pinnedheaderlistview.PinnedSectionAdapter;
import com.nd.he.box.R;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.model.entity.MatchEntry;
import com.nd.he.box.model.entity.ScheduleEntry;
import com.nd.he.box.model.entity.VideoEntry;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.MatchVideoFragment;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;

import java.util.ArrayList;

public class GameScheduleAdapter extends PinnedSectionAdapter {
    /**
     * Groups in display order; null means no groups, since getGroupCount then returns 0.
     * setScheduleList keeps the caller's reference, so later changes the caller makes to that list
     * are seen by this adapter.
     */
    private ArrayList<ScheduleEntry> scheduleList;
    /**
     * Set from the parent of the first child view that is bound. bindMatchItem, bindStartTime, the
     * image loader and both click listeners read it, so they depend on getChildView having run
     * first.
     */
    Context context;




    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the list, the group or its match list is null. An out-of-range index
        // still throws from ArrayList.get; for example, groupPosition 2 with only two groups
        // throws IndexOutOfBoundsException.
        if (scheduleList != null && scheduleList.get(groupPosition) != null && scheduleList.get(groupPosition).getMatchList() != null) {
            return scheduleList.get(groupPosition).getMatchList().get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public int getGroupCount() {
        if(scheduleList != null){
            return scheduleList.size();
        }else{
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null match list yields 0 children instead of throwing.
        if (scheduleList != null && scheduleList.get(groupPosition) != null && scheduleList.get(groupPosition).getMatchList() != null && scheduleList.get(groupPosition).getMatchList() != null){
            return scheduleList.get(groupPosition).getMatchList().size();
        }else{
            return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        // Only the first parent seen supplies the context; later parents do not replace it.
        if(context == null){
            context = parent.getContext();
        }
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, which skips inflation and the
        // view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_schedule, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (scheduleList.get(groupPosition) != null) {
            // Type 0 shows the 16-team layout and binds no match data into it. Any other type
            // shows the two-team layout and binds the match. A null group leaves a recycled row's
            // visibility and contents as they were.
            if(scheduleList.get(groupPosition).getType()==0) {
                holder.match16Layout.setVisibility(View.VISIBLE);
                holder.match2Layout.setVisibility(View.GONE);

            }else {
                holder.match2Layout.setVisibility(View.VISIBLE);
                holder.match16Layout.setVisibility(View.GONE);
                // getChild returns null when the match list is null, and bindMatchItem has its own
                // branch for a null entry.
                MatchEntry matchEntry = (MatchEntry) getChild(groupPosition, childPosition);
                int type = scheduleList.get(groupPosition).getType();
                bindMatchItem(holder, matchEntry, type);
            }
        }
        return convertView;
    }

    /**
     * With a null entry, only the right team's name ("-") and icon (a placeholder) are set, and
     * the method returns before winner and score binding. The other views keep whatever a recycled
     * row last showed.
     */
    void bindMatchItem(final ViewHolder holder, final MatchEntry entry, int type) {
        if(entry != null){
            bindStartTime(holder, entry);

            // Each team object is stored on its icon under the R.string.tag_data key, so code that
            // receives the icon view can recover the team.
            holder.leftTeamIcon.setTag(R.string.tag_data,entry.getLeftTeam());
            holder.rightTeamIcon.setTag(R.string.tag_data,entry.getRightTeam());


                ImageUtil.loadImage(context,entry.getLeftTeamLogo(),holder.leftTeamIcon);
            holder.leftTeamName.setText(entry.getLeftTeamName(true));
                ImageUtil.loadImage(context,entry.getRightTeamLogo(),holder.rightTeamIcon);
            holder.rightTeamName.setText(entry.getRightTeamName(true));
                // The watch button is visible only when AppConfig.extraFeaturesEnabled is on and
                // the match has either a non-empty live URL or at least one video.
                if( AppConfig.extraFeaturesEnabled && (!StringUtil.isEmpty(entry.getLiveUrl())
                        || (entry.getVideoArray()!=null && entry.getVideoArray().size()>0)) ){
                holder.watchButton.setVisibility(View.VISIBLE);
            }else{
                holder.watchButton.setVisibility(View.GONE);
            }
            // The listener is attached whether or not the button is visible. It is replaced on
            // every bind, so it always captures the entry currently in this row.
            holder.watchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a live URL exists, a live VideoEntry is put at index 0 of a copy of the
                    // match's video array, passed under "videos", so the stream comes first.
                    // A null video array is treated as empty on this path.
                    ArrayList<VideoEntry> videos = entry.getVideoArray();
                    if( !StringUtil.isEmpty(entry.getLiveUrl()) ){
                        VideoEntry videoEntry = new VideoEntry();
                        videoEntry.setVideoUrl(entry.getLiveUrl());
                        videoEntry.setVideoTitle(entry.getLiveTitle());
                        videoEntry.setLiving(true);
                        // The copy matters: adding to the match's own list instead would insert
                        // one more live entry into it on every click.
                        videos = videos != null ? new ArrayList<VideoEntry>(videos) : new ArrayList<VideoEntry>();
                        videos.add(0, videoEntry);
                    }
                    Bundle bundle = new Bundle();
                    // Without a live URL, the match's own array goes into the bundle unchanged,
                    // and it may be null.
                    bundle.putSerializable("videos",videos);
                    BaseFragmentActivity.startActivity(context, MatchVideoFragment.class, bundle);
                }
            });

            // Bet options are drawn only for a non-empty bet list; otherwise betLayout is not
            // touched by this bind.
            if (entry.getBetInclude() != null && entry.getBetInclude().size() != 0) {
                ResConverUtil.showBetOptions(context, holder.betLayout, entry.getBetInclude(),entry);
            }
            // The height is reset to WRAP_CONTENT because a finished collapse animation leaves the
            // panel's layout height at 0, and a finished expand leaves it at a fixed pixel value.
            if( entry.getIsOpen() && AppConfig.extraFeaturesEnabled ){
                ViewGroup.LayoutParams guessParams = holder.guessContainer.getLayoutParams();
                guessParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.guessContainer.setLayoutParams(guessParams);
                holder.guessContainer.setVisibility(View.VISIBLE);
            }else{
                holder.guessContainer.setVisibility(View.GONE);
            }
            // measure(0,0) passes an UNSPECIFIED spec of size 0 in both directions, so the panel
            // reports its natural content height. That height becomes the target for the expand
            // and collapse animations started by the toggle below.
            holder.guessContainer.measure(0,0);
            final int guessHeight = holder.guessContainer.getMeasuredHeight();
            // The toggle is wired only when bets exist and extra features are on. Otherwise the
            // listener is cleared, so a recycled row does not keep the toggle of a previous match.
            if ( entry.getBetInclude() != null && entry.getBetInclude().size() >0 && AppConfig.extraFeaturesEnabled) {
                holder.match2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read and flipped on the entry itself. Example: for a closed
                        // entry, a tap animates from 0 to guessHeight over 500 ms and sets isOpen
                        // to true; the next bind then shows the panel open without animating.
                        if( entry.getIsOpen() ){
                            animateCollapse(holder.guessContainer, guessHeight);
                            entry.setOpen(false);
                        }else{
                            animateExpand(holder.guessContainer, guessHeight);
                            entry.setOpen(true);
                        }
                    }
                });
            } else {
                holder.match2Layout.setOnClickListener(null);
            }
        }else{
            holder.rightTeamName.setText("-");
            holder.rightTeamIcon.setImageResource(R.drawable.icon_xteam);
            return;
        }
        // Reached only with a non-null entry, because the null branch returns early.
        bindWinnerIcons(entry, holder, type);
        bindScore(entry, holder);

    }

    /**
     * Header rows are inflated or reused the same way as child rows. The title comes from the
     * group's getTitle, or is empty for a null group.
     */
    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_schedule_head, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.titleView.setText(scheduleList.get(groupPosition) != null ? scheduleList.get(groupPosition).getTitle() : ""
        );
        return convertView;
    }


    /**
     * The start time string is parsed with Integer.parseInt, so it must be a decimal number within
     * int range; anything else throws NumberFormatException. The parsed value is formatted through
     * TimeUtil with a format string resource and then placed into a label resource. A null or
     * empty start time shows "-".
     */
    void bindStartTime(final ViewHolder holder, MatchEntry entry) {
            if (!TextUtils.isEmpty(entry.getStartTime())) {
                long time = Integer.parseInt(entry.getStartTime());
                String text = TimeUtil.formatTime(time, context.getString(R.string.saicheng_game_time_format2));
                holder.gameTimeView.setText(context.getString(R.string.saicheng_game_time_label, text));
            } else {
                holder.gameTimeView.setText("-");
            }

    }

    /**
     * The status icon always comes from ResConverUtil for the match state. State 1 blanks both
     * scores and puts "-" between them; any other state shows both scores separated by ":".
     */
    private void bindScore(MatchEntry entry, final ViewHolder holder) {

        int statusIcon = ResConverUtil.getMatchStatusIcon(entry.getState());
        holder.stateIcon.setImageResource(statusIcon);
            if (entry.getState() == 1) {
                holder.leftScore.setText("");
                holder.rightScore.setText("");
                holder.separatorView.setText("-");
            } else {
                holder.leftScore.setText(entry.getLeftTeamScore(true));
                holder.rightScore.setText(entry.getRightTeamScore(true));
                holder.separatorView.setText(":");
            }

    }

    /**
     * Both tags are hidden first so a recycled row never keeps an old result. They are shown only
     * when the winner team and left team are non-null and the win-team id is non-empty. The side
     * whose id equals that id gets the win icon and the other side gets the lose icon. If neither
     * id matches, both tags stay invisible. If both ids match, the right-side check runs last, so
     * right shows win and left shows lose.
     */
    private void bindWinnerIcons(MatchEntry entry, ViewHolder holder, int round) {
        holder.leftTeamTag.setVisibility(View.INVISIBLE);
        holder.rightTeamTag.setVisibility(View.INVISIBLE);
        if(entry.getWinnerTeam() == null){
            holder.leftTeamTag.setVisibility(View.INVISIBLE);
            holder.rightTeamTag.setVisibility(View.INVISIBLE);
        }
        else if(entry.getLeftTeam() != null && entry.getLeftTeam() != null && !TextUtils.isEmpty(entry.getWinTeamId()))
        {
            if (!TextUtils.isEmpty(entry.getLeftTeamId()) && entry.getLeftTeamId().equals(entry.getWinTeamId())) {
                holder.leftTeamTag.setImageResource(R.drawable.match_win);
                holder.rightTeamTag.setImageResource(R.drawable.match_lose);
                holder.leftTeamTag.setVisibility(View.VISIBLE);
                holder.rightTeamTag.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(entry.getRightTeamId()) && entry.getRightTeamId().equals(entry.getWinTeamId())) {
                holder.rightTeamTag.setImageResource(R.drawable.match_win);
                holder.leftTeamTag.setImageResource(R.drawable.match_lose);
                holder.leftTeamTag.setVisibility(View.VISIBLE);
                holder.rightTeamTag.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Animates the layout height from finalHeight down to 0 over 500 ms. The view is set to GONE
     * on the frame whose value is 0. The height is left at 0 in the layout params, which
     * bindMatchItem resets before showing the panel again.
     */
    private void animateCollapse(final View view, int finalHeight) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(finalHeight, 0);
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                if( value == 0 ){
                    view.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        mAnimator.start();
    }

    /**
     * The view is made visible before animating so the growing height can be seen. Height then
     * runs from 0 to finalHeight over 500 ms and ends as a fixed pixel height rather than
     * WRAP_CONTENT.
     */
    private void animateExpand(final View view, int finalHeight) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator mAnimator = ValueAnimator.ofInt(0, finalHeight);
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        mAnimator.start();
    }

    private int pickRoundIcon(MatchEntry entry, int round) {
        if((round == 1) || entry.getBORound() == 0){
            return R.drawable.match_win;
        }else {
            return R.drawable.icon_promotion;
        }
    }

    /**
     * Caches the header's title view so reused header rows skip the lookup.
     */
    public static class HeaderViewHolder {
        TextView titleView;
        HeaderViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.text_head);
        }
    }

    /**
     * Looks up every row view once at inflation; getChildView stores the holder in the view's tag
     * for reuse. The four team rows are searched for the same child ids, so item_game_schedule
     * must contain team1 to team4, because findViewById is called on each of them directly.
     */
    private class ViewHolder{
        ViewHolder(View convertView) {

            contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_content);

            match16Layout = (LinearLayout) convertView.findViewById(R.id.ll_match_16);
            match2Layout = (RelativeLayout) convertView.findViewById(R.id.rl_match_2);

            gameTimeView = (TextView) convertView.findViewById(R.id.tv_game_time);
            stateIcon = (ImageView) convertView.findViewById(R.id.iv_game_state);

            leftTeamIcon=(ImageView) convertView.findViewById(R.id.iv_left_team_icon);
            rightTeamIcon=(ImageView) convertView.findViewById(R.id.iv_right_team_icon);
            leftTeamName=(TextView) convertView.findViewById(R.id.tv_left_team_name);
            rightTeamName=(TextView) convertView.findViewById(R.id.tv_right_team_name);
            leftTeamTag = (ImageView) convertView.findViewById(R.id.iv_left_team_tag);
            rightTeamTag = (ImageView) convertView.findViewById(R.id.iv_right_team_tag);
            leftScore = (TextView) convertView.findViewById(R.id.tv_game_left);
            separatorView = (TextView) convertView.findViewById(R.id.tv_fuhao);
            rightScore= (TextView) convertView.findViewById(R.id.tv_game_right);
            groupIcon  = (ImageView) convertView.findViewById(R.id.fenzu);

            team1Row = convertView.findViewById(R.id.team1);
            team2Row = convertView.findViewById(R.id.team2);
            team3Row = convertView.findViewById(R.id.team3);
            team4Row = convertView.findViewById(R.id.team4);
            watchButton = (TextView) convertView.findViewById(R.id.tv_watch_game);
            betLayout =  (LinearLayout)convertView.findViewById(R.id.ll_item_bet);
            guessContainer = (RelativeLayout) convertView.findViewById(R.id.rl_guess_container);


            team1Logo = (ImageView) team1Row.findViewById(R.id.logo);
            team1Tag = (ImageView) team1Row.findViewById(R.id.tag);
            team1Cover = (ImageView) team1Row.findViewById(R.id.iv_coer);
            team1Name = (TextView) team1Row.findViewById(R.id.name);
            team1Score = (TextView) team1Row.findViewById(R.id.score);
            team2Logo = (ImageView) team2Row.findViewById(R.id.logo);
            team2Cover = (ImageView) team2Row.findViewById(R.id.iv_coer);
            team2Tag = (ImageView) team2Row.findViewById(R.id.tag);
            team2Name = (TextView) team2Row.findViewById(R.id.name);
            team2Score = (TextView) team2Row.findViewById(R.id.score);
            team3Logo = (ImageView) team3Row.findViewById(R.id.logo);
            team3Cover = (ImageView) team3Row.findViewById(R.id.iv_coer);
            team3Tag = (ImageView) team3Row.findViewById(R.id.tag);
            team3Name = (TextView) team3Row.findViewById(R.id.name);
            team3Score = (TextView) team3Row.findViewById(R.id.score);
            team4Logo = (ImageView) team4Row.findViewById(R.id.logo);
            team4Cover = (ImageView) team4Row.findViewById(R.id.iv_coer);
            team4Tag = (ImageView) team4Row.findViewById(R.id.tag);
            team4Name = (TextView) team4Row.findViewById(R.id.name);
            team4Score = (TextView) team4Row.findViewById(R.id.score);
        }



        TextView unusedLabel;

        public LinearLayout contentLayout;
        public TextView gameTimeView;
        public ImageView stateIcon;
        LinearLayout match16Layout;
        RelativeLayout match2Layout;
        ImageView leftTeamIcon;
        ImageView rightTeamIcon;
        TextView leftTeamName;
        TextView rightTeamName;
        ImageView leftTeamTag;
        ImageView rightTeamTag;
        TextView leftScore;
        TextView separatorView;
        TextView rightScore;
        ImageView groupIcon;
        View team1Row;
        View team2Row;
        View team3Row;
        View team4Row;
        ImageView team1Logo;
        ImageView team1Tag;
        ImageView team1Cover;
        TextView team1Name;
        TextView team1Score;
        ImageView team2Logo;
        ImageView team2Cover;
        ImageView team2Tag;
        TextView team2Name;
        TextView team2Score;
        ImageView team3Logo;
        ImageView team3Cover;
        ImageView team3Tag;
        TextView team3Name;
        TextView team3Score;
        ImageView team4Logo;
        ImageView team4Cover;
        ImageView team4Tag;
        TextView team4Name;
        TextView team4Score;
        private TextView watchButton;
        private LinearLayout betLayout;
        private RelativeLayout guessContainer;
    }
    public ArrayList<ScheduleEntry> getScheduleList() {
        return scheduleList;
    }

    /**
     * Stores the reference without copying it and without notifying the list, so callers must
     * refresh the view themselves.
     */
    public void setScheduleList(ArrayList<ScheduleEntry> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
