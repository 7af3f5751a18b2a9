package com.nd.commplatform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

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
		return !getRefreshableView().canScrollVertically(1);
	}

	/**
	 * Shows emptyView, in this layout, in place of the list while the list has no items.
	 */
	public void setEmptyView(View emptyView) {
		if (emptyView.getParent() == null)
			addView(emptyView);
		getRefreshableView().setEmptyView(emptyView);
	}
}
