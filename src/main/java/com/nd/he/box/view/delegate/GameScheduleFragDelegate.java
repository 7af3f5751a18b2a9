/*
 * Shows match schedules in a pinned-header list, and swaps it for an empty layout with a no-data
 * message when there is nothing to list.
 */
package com.nd.he.box.view.delegate;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.pinnedheaderlistview.PinnedHeaderListView;
import com.nd.he.box.R;
import com.nd.he.box.adapter.GameScheduleAdapter;
import com.nd.he.box.model.entity.ScheduleEntry;
import com.nd.he.box.presenter.base.HeaderDelegate;

import java.util.ArrayList;

public class GameScheduleFragDelegate extends HeaderDelegate {

    private PinnedHeaderListView scheduleList;
    private LinearLayout emptyLayout;
    private TextView emptyMsgText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_schedule;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();

        scheduleList = (PinnedHeaderListView) findView(R.id.phlv_game_schedule);
        emptyLayout = (LinearLayout) findView(R.id.ly_empty);
        emptyMsgText = (TextView) findView(R.id.tv_empty_msg);
        // The empty message is set once here; setSchedule only switches which view is visible.
        emptyMsgText.setText(getStringRes(R.string.common_nodata));
    }

    /**
     * 设置赛事列表
     * @param adapter
     * @param data
     */
    public void setSchedule(GameScheduleAdapter adapter, ArrayList<ScheduleEntry> data){
        // Null or empty data shows the empty layout and leaves the adapter untouched; otherwise
        // the data goes into the adapter before it is attached.
        if ((data != null) && (data.size()>0)){
            setContentVisible(true);
            adapter.setScheduleList(data);
            scheduleList.setAdapter(adapter);
        }else {
            setContentVisible(false);
        }
    }

    /**
     * 设置是否存在数据
     * @param isContent
     */
    private void setContentVisible(boolean isContent){
        // The list and the empty layout always have opposite visibility.
        setViewVisible(scheduleList,isContent);
        setViewVisible(emptyLayout,!isContent);
    }

}
