/*
 * Delegate for a data analysis screen with radio tabs at the top, an inner vertical list, and a
 * no-data layout that replaces the data block when empty. The header and refresh are disabled
 * before base setup.
 */
package com.nd.he.box.view.delegate;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class DataAnalyDelegate extends RecyclerRefreshDelegate {
    private RadioGroup tabGroup;
    private RecyclerView dataList;
    private LinearLayout noDataLayout;
    private TextView emptyMsgText;

    private LinearLayout dataLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_analy;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        refreshEnabled = false;
        super.initViews();
        tabGroup = (RadioGroup) findView(R.id.rg_top);
        dataList = (RecyclerView) findView(R.id.rv_right);
        dataLayout = (LinearLayout) findView(R.id.ly_data);
        noDataLayout = (LinearLayout) findView(R.id.ly_empty);
        emptyMsgText = (TextView) findView(R.id.tv_empty_msg);

        emptyMsgText.setText(getStringRes(R.string.common_nodata));

        // The inner right-hand list gets a vertical linear layout through the base helper; the
        // base recyclerView is left to super.initViews.
        applyLayout(dataList, LAYOUT_VERTICAL_LINEAR, 0);
    }

    /**
     * The data block and the no-data layout are always shown in opposite states.
     */
    public void setEmptyState(boolean isEmpty) {
        setViewVisible(dataLayout, isEmpty ? false : true);
        setViewVisible(noDataLayout, isEmpty);
    }

    public void setTabCheckListener(RadioGroup.OnCheckedChangeListener listener) {
        tabGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * The adapter goes to the inner right-hand list, not to the base recyclerView.
     */
    public void setDataAdapter(BaseRecyclerAdapter adapter) {
        dataList.setAdapter(adapter);
    }
}
