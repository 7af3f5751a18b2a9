/*
 * View for a month-filtered list. The presenter supplies separate adapters for the month list and
 * the consumes list, sets the month label, signals when a request completes, and toggles refresh
 * and an empty state with a title.
 */
package com.nd.commplatform.mvp.iview;

import android.widget.BaseAdapter;
import android.widget.TextView;

public interface IConsumesView extends IBaseView {

    void setMonthLabel(String labelText);

    void setMonthsListAdapter(BaseAdapter adapter);

    void setConsumesListAdapter(BaseAdapter adapter);

    void requestComplete();

    int getTitleId();

    TextView getTitleTv();

    void setRefreshEnable(boolean enable);

    void showEmpty(String title);

    void hideEmpty();
}
