/*
 * Equipment tab with no header. It lays out its own item recycler as a grid, sets the section
 * title from a resource and attaches the caller's adapter in bindAdapter.
 */
package com.nd.he.box.view.delegate;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.adapter.JDCZAdapter;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class JdczFragDelegate extends RecyclerRefreshDelegate {

    private RecyclerView itemRecycler;
    private TextView headerText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jdcz;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();
        itemRecycler = (RecyclerView) findView(R.id.recycler_item);
        headerText = (TextView) findView(R.id.heroheadtv);
        headerText.setText(getActivity().getString(R.string.tjcz));
        // Grid layout with 5 as the size argument of the base class's applyLayout.
        this.applyLayout(itemRecycler, LAYOUT_GRID, 5);
    }

    /**
     * 绑定适配器
     */
    public void bindAdapter(JDCZAdapter mAdapter) {
        itemRecycler.setAdapter(mAdapter);
    }
}
