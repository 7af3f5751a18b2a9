/*
 * Drives the search screen. It holds two two-column grid lists, one for search history and one for
 * suggested searches, plus the search box and section headers. It also stores each submitted query
 * in the local database. saveSearchRecord either refreshes the time on an existing record with the
 * same query text or inserts a new one. The showHistory and showQuery calls toggle each section's
 * title and divider line as a pair.
 */
package com.nd.he.box.view.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.box.games.recyclerview.decoration.GridItemDecoration;
import com.nd.he.box.adapter.HistoryRecordAdapter;
import com.nd.he.box.database.InsideDatabaseManager;
import com.nd.he.box.model.entity.SearchRecordEntry;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.widget.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：搜索主页受视图</p>
 */
public class SearchNewsActDelegate extends RecyclerRefreshDelegate{
    private RecyclerView keywordRecycler;//历史搜索记录列表
    /**
     * Second grid list; its adapter comes from setWantSearchAdapter.
     */
    private RecyclerView wantSearchRecycler;
    private EditTextWithDel searchEdit;//搜索框
    private TextView historyTitle;//历史搜索记录抬头
    private View historyLine;
    private TextView queryTitle;
    private View queryLine;

    @Override
    public int getLayoutId() {
        return com.nd.he.box.R.layout.activity_search_new;
    }

    @Override
    public void initViews() {
        // Turned off before the base initViews runs, as in the other delegates without a header.
        setHeaderEnabled(false);
        super.initViews();
        searchEdit =findView(com.nd.he.box.R.id.et_search_word);
        keywordRecycler = findView(com.nd.he.box.R.id.recycler_keyword);
        wantSearchRecycler=findView(com.nd.he.box.R.id.recycler_want_search);
        // Divider thickness is read from a dimension resource and truncated to whole pixels by the
        // int cast.
        int height = (int) getActivity().getResources().getDimension(com.nd.he.box.R.dimen.common_0_5dp);
        int color = getActivity().getResources().getColor(com.nd.he.box.R.color.color_tv_gray_e5);
        GridItemDecoration rowDivider = new GridItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, height, color);
        GridItemDecoration columnDivider = new GridItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, height, color);
        // Both recyclers share the same two decoration instances: one vertical, one horizontal,
        // with the same thickness and colour.
        keywordRecycler.addItemDecoration(rowDivider);
        keywordRecycler.addItemDecoration(columnDivider);
        wantSearchRecycler.addItemDecoration(rowDivider);
        wantSearchRecycler.addItemDecoration(columnDivider);
        // Both lists use a grid with two columns per row.
        applyLayout(keywordRecycler, LAYOUT_GRID, 2);
        applyLayout(wantSearchRecycler, LAYOUT_GRID, 2);
        historyTitle=findView(com.nd.he.box.R.id.tv_histroy);
        historyLine=findView(com.nd.he.box.R.id.v_history_line);
        queryTitle=findView(com.nd.he.box.R.id.tv_query);
        queryLine=findView(com.nd.he.box.R.id.v_query_line);
    }

    public void setHistoryAdapter(HistoryRecordAdapter adapter){
        keywordRecycler.setAdapter(adapter);
    }

    public void setWantSearchAdapter(HistoryRecordAdapter adapter){
        wantSearchRecycler.setAdapter(adapter);
    }

    public void setSearchEditorActionListener(TextView.OnEditorActionListener listener){

        searchEdit.setOnEditorActionListener(listener);
    }

    /**
     * Upsert keyed on the query text. If a record with that query exists, the first match gets a
     * new search time and is updated. Otherwise a new record is inserted. Stored times are the
     * current time divided by 1000 with integer division, so 1234567 becomes 1234.
     */
    public void saveSearchRecord(String query){
        List<SearchRecordEntry> records=new ArrayList<SearchRecordEntry>();
        try {
            // queryWhereEquals matches on the "query" column. The history header is only shown
            // once this lookup returns without throwing.
            records= InsideDatabaseManager.getInstance().queryWhereEquals(SearchRecordEntry.class,"query", query);
            showHistory(true);
        }catch (Exception e){
            // On a failed lookup, this empties the list so the code below takes the insert branch.
            records.clear();
        }
        // The null check covers a null result from queryWhereEquals. Null or empty both lead to
        // inserting a new record.
        if(records!=null&&records.size()!=0){
            SearchRecordEntry sr=records.get(0);
            sr.setSearchTime(TimeUtil.getCurrentTime()/1000L);
            try {
                // A failed update is swallowed, so the old search time simply stays.
                InsideDatabaseManager.getInstance().update(sr);
            }catch (Exception e){

            }
        }else {
            SearchRecordEntry sr=new SearchRecordEntry();
            sr.setQuery(query);
            sr.setSearchTime(TimeUtil.getCurrentTime()/1000L);
            // Unlike the update, the insert is not wrapped in a try, so a failure here propagates
            // to the caller.
            InsideDatabaseManager.getInstance().insert(sr);
        }

    }

    public void clearSearchWord() {
        searchEdit.setText("");
    }


    public String getSearchWord(){
        // Leading and trailing whitespace is dropped, so an input of only spaces yields an empty
        // string.
        return searchEdit.getText().toString().trim();
    }

        /**
         * Shows or hides the history title and its divider line together.
         */
        public void showHistory(boolean flag) {//历史记录栏
            setViewVisible(historyTitle,flag);
            setViewVisible(historyLine,flag);
        }
    /**
     * Shows or hides the suggested-search title and its divider line together.
     */
    public void showQuery(boolean flag) {
        setViewVisible(queryTitle,flag);
        setViewVisible(queryLine,flag);
    }
}
