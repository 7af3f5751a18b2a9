package com.nd.commplatform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that loads its next page when pulled up at its last row (layout nd_dialog_consumes).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
        return count == 0 || listView.getLastVisiblePosition() >= count - 1;
    }

    /**
     * Shows the view in place of the list while the list has no rows. The view is added next to
     * the list the first time.
     */
    public final void setEmptyView(View emptyView) {
        if (emptyView.getParent() == null) {
            addView(emptyView, 0);
        }
        getRefreshableView().setEmptyView(emptyView);
    }
}
