/*
 * Runs a news search screen that shows two lists: local search history, loaded from the database
 * as at most 16 records newest first, and recommended queries from NewsManager. Submitting a
 * keyword from the keyboard checks it, saves it, reloads the history and opens KeyWordNewsFragment
 * inside BaseFragmentActivity with the keyword and type 1. NotifySearchView events from EventBus
 * can also save a keyword and refresh the history, or hide the history section.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.adapter.HistoryRecordAdapter;
import com.nd.he.box.database.InsideDatabaseManager;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.SearchQueryList;
import com.nd.he.box.model.entity.SearchRecordEntry;
import com.nd.he.box.model.manager.NewsManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.KeyWordNewsFragment;
import com.nd.he.box.utils.KeyboardUtils;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.SearchNewsActDelegate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchNewsActivity extends BaseActivity<SearchNewsActDelegate> implements TextView.OnEditorActionListener {

    /**
     * Replaced by each database query, so the adapter is refreshed through setData rather than
     * through the list passed to its constructor.
     */
    private List<SearchRecordEntry> historyList = new ArrayList<>();
    private List<SearchRecordEntry> queryList = new ArrayList<>();
    private HistoryRecordAdapter historyAdapter;
    private HistoryRecordAdapter queryAdapter;

    public static void startAcitvity(Context context) {
        context.startActivity(new Intent(context, SearchNewsActivity.class));
    }

    @Override
    protected Class getDelegateClass() {
        return SearchNewsActDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Both adapters use the same row layout; only the history list shows a delete control.
        historyAdapter = new HistoryRecordAdapter(this, historyList, R.layout.item_history_record);
        historyAdapter.setShowDelete(true);
        queryAdapter = new HistoryRecordAdapter(this, queryList, R.layout.item_history_record);
        queryAdapter.setShowDelete(false);
        viewDelegate.setSearchEditorActionListener(this);
        // init historySearch word List
        try {
            // Loads at most 16 records ordered by searchTime, newest first. If the query throws,
            // historyList still points to the initial empty list, so clear leaves it empty.
            historyList = InsideDatabaseManager.getInstance().queryOrderedDescLimit(SearchRecordEntry.class, "searchTime", 16);
        } catch (Exception e) {
            historyList.clear();
        }
        // The history section is shown only when at least one record exists.
        if (historyList != null && historyList.size() != 0) {
            viewDelegate.showHistory(true);
        } else {
            viewDelegate.showHistory(false);
        }
        historyAdapter.setData(historyList);
        viewDelegate.setHistoryAdapter(historyAdapter);
        viewDelegate.setWantSearchAdapter(queryAdapter);
    }

    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        // Registering with the default EventBus lets onEventMainThread receive NotifySearchView
        // events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        // Requests recommended queries with arguments 0 and 20. The section is hidden on error or
        // when the reply has no getSearchQueryRec list.
        NewsManager.getInstance().getSearchQueryList(0, 20, new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((CommonEntity<SearchQueryList>) response);
            }

            @Override
            public void onError(String msg) {
                viewDelegate.showQuery(false);
            }

            public void handleResponse(CommonEntity<SearchQueryList> response) {
                if (response.getData() != null && response.getData().getSearchQueryRec() != null) {
                    viewDelegate.showQuery(true);
                    queryAdapter.setData(response.getData().getSearchQueryRec());
                } else {
                    viewDelegate.showQuery(false);
                }
            }
        });
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.tv_cancel_search});
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is handled; other editor actions return false, so default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (StringUtil.isEmpty(viewDelegate.getSearchWord())) {
                ToastUtil.show(R.string.search_keyword_input);
                handled = true;
            } else {
                // The anchors require the whole input to be listed punctuation, so "?!" is
                // rejected while "a?" passes.
                Pattern pattern = Pattern.compile("^[.：。，,\\\"\\\\?!:']+$");
                Matcher matcher = pattern.matcher(viewDelegate.getSearchWord());
                if (matcher.find()) {
                    ToastUtil.show("请输入有效的搜索关键字");
                    handled = true;
                } else {
                    KeyboardUtils.hideKeyboard(this, v);
                    // The word is saved before the history is reloaded, so the new entry can
                    // appear in the refreshed top 16.
                    viewDelegate.saveSearchRecord(viewDelegate.getSearchWord());
                    try {
                        historyList = InsideDatabaseManager.getInstance().queryOrderedDescLimit(SearchRecordEntry.class, "searchTime", 16);
                    } catch (Exception e) {
                        historyList.clear();
                    }
                    historyAdapter.setData(historyList);
                    Bundle bundle = new Bundle();
                    // The keyword is read before clearSearchWord runs, so the bundle gets it; type
                    // 1 is sent with it to KeyWordNewsFragment.
                    bundle.putString("keyWord", viewDelegate.getSearchWord());
                    bundle.putInt("type", 1);
                    BaseFragmentActivity.startActivity(v.getContext(), KeyWordNewsFragment.class, bundle);
                    viewDelegate.clearSearchWord();
                    handled = true;
                }
            }
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel_search:
                finish();
                break;
        }
    }

    public void onEventMainThread(EventBusManager.NotifySearchView event) {
        // When show is true, the event keyword is saved and the history is reloaded as after a
        // normal search; when show is false, only the history section is hidden.
        if (event.show) {
            viewDelegate.saveSearchRecord(event.keyword);
            historyList = InsideDatabaseManager.getInstance().queryOrderedDescLimit(SearchRecordEntry.class, "searchTime", 16);
            historyAdapter.setData(historyList);
        } else {
            viewDelegate.showHistory(false);
        }
    }
}
