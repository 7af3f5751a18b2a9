/*
 * Shows a paged news list for one word, either as a keyword list or as a user search, chosen by
 * the type argument. getIntentData reads both arguments. initValue sets the title and, for a
 * search, the empty text. getData sends the base class's offset and limit to the matching
 * NewsManager request.
 */
package com.nd.he.box.presenter.fragment;

import com.box.games.base.adapter.CommonAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.NewsAdapter;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.manager.NewsManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.KeyWordDelegate;

/**
 * 关键词新闻列表
 */
public class KeyWordNewsFragment extends PullRefreshFragment<NewsEntry, KeyWordDelegate> {

    public static final String OPERATE_TYPE = "type"; // 判断 0为关键词新闻列表  1为用户搜索新闻列表
    public static final String KEY_WORD = "keyWord";
    private NewsAdapter        adapter;
    private String             keyWord; // 关键词
    private int                operateType;  // 1 搜索

    @Override
    protected Class<KeyWordDelegate> getDelegateClass() {
        return KeyWordDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        keyWord = getArguments().getString(KEY_WORD);
        // A missing type defaults to 0, the keyword list. Only exactly 1 selects search, so any
        // other value also runs in keyword mode.
        operateType = getArguments().getInt(OPERATE_TYPE, 0);
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Only search mode replaces the empty-state text.
        if(operateType == 1){
            viewDelegate.showEmpty(R.string.search_empty);
            viewDelegate.setTitle(keyWord);
        }else {
            // Keyword mode formats the word into the news_keyword_content string and keeps the
            // default empty text.
            viewDelegate.setTitle(getString(R.string.news_keyword_content, keyWord));
        }
    }

    @Override
    protected CommonAdapter getAdapter() {
        adapter = new NewsAdapter(activity, R.layout.item_news);
        return adapter;
    }

    @Override
    protected void getData() {
        // Must branch on the same operateType as initValue so that the title and the data agree.
        if(operateType == 1){
            NewsManager.getInstance().getSearchNewsList(offset, limit, keyWord, this);
        }else {
            NewsManager.getInstance().getNewsKeyWordList(offset, limit, keyWord, this);
        }
    }
}
