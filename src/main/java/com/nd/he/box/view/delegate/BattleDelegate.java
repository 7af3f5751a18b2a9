/*
 * View delegate for a battle detail screen. It fills the mode, match time, duration and score
 * labels from a BattleDetailEntity, switches between the detail views and an empty-state layout,
 * and can save the scroll view to a file.
 */
package com.nd.he.box.view.delegate;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.model.entity.BattleDetailEntity;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;
import com.nd.he.box.utils.BitmapUtils;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.TimeUtil;

import java.io.File;
import java.util.List;

public class BattleDelegate extends RecyclerRefreshDelegate {
    private TextView timeText;
    private TextView totalTimeText;
    private TextView modelText;
    private TextView scoreText;
    private ScrollView scrollView;
    private LinearLayout noDataLayout;
    private TextView emptyMsgText;

    private LinearLayout detailHeadLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_battle_detail;
    }

    @Override
    public void initViews() {
        // Refresh and the header are both turned off before super.initViews, so the base setup
        // sees these flags.
        refreshEnabled = false;
        setHeaderEnabled(false);
        super.initViews();
        timeText = (TextView) findView(R.id.tv_time);
        totalTimeText = (TextView) findView(R.id.tv_total_time);
        modelText = (TextView) findView(R.id.tv_model);
        scoreText = (TextView) findView(R.id.tv_score);
        scrollView = (ScrollView) findView(R.id.scrollView);
        noDataLayout = (LinearLayout) findView(R.id.ly_empty);
        emptyMsgText = (TextView) findView(R.id.tv_empty_msg);
        detailHeadLayout = (LinearLayout) findView(R.id.ly_detail_head);

        // The empty-state message is set once here; setEmptyState only changes visibility.
        emptyMsgText.setText(getStringRes(R.string.common_nodata));
    }

    public void bindDetail(BattleDetailEntity detail) {
        if (detail.getRoomInfo() != null) {
            modelText.setText(ResConverUtil.getModeName(detail.getRoomInfo().getMode()));
        }

        List<Integer> timeList = detail.getGameTime();
        // gameTime needs at least three entries. Index 1 is the start and index 2 the total passed
        // to TimeUtil.getTimeSpan, and index 0 is unused. With fewer entries both time labels keep
        // their previous text.
        if (timeList != null && timeList.size() >= 3) {
            int totalTime = timeList.get(2);
            int startTime = timeList.get(1);
            String time = String.valueOf(TimeUtil.getTimeSpan(totalTime, startTime));
            totalTimeText.setText(getFormattedString(R.string.battle_of_cx_time, time));
            // The same start value at index 1 is also formatted as the full match date and time.
            timeText.setText(getFormattedString(R.string.battle_of_match_time, TimeUtil.formatTime(timeList.get(1), "yyyy-MM-dd HH:mm:ss")));
        }

        String score = "";
        // The two die scores are joined with a colon in an order that depends on isOurWin. For
        // example, win 10 and fail 4 give "4:10" when isOurWin is true and "10:4" otherwise.
        if (detail.isOurWin()) {

            score = detail.getFailDieScore() + ":" + detail.getWinDieScore();
        } else {
            score = detail.getWinDieScore() + ":" + detail.getFailDieScore();
        }

        scoreText.setText(score);

    }

    /**
     * The detail header and list are shown together, and the no-data layout always takes the
     * opposite state.
     */
    public void setEmptyState(boolean isEmpty) {
        setViewVisible(detailHeadLayout, !isEmpty);
        setViewVisible(recyclerView, !isEmpty);
        setViewVisible(noDataLayout, isEmpty);
    }

    /**
     * Renders the scroll view through BitmapUtils.saveViewToFile and returns the file that helper
     * produces.
     */
    public File captureScrollView() {
        return BitmapUtils.saveViewToFile(scrollView);
    }
}
