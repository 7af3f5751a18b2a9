/*
 * Builds the home news feed as one mixed list of banner, hot-match and news rows for an
 * IndexAdapter. A refresh chains three requests in order, banner then hot matches then the news
 * page, so the headers are ready before the news response arrives. Loading more skips straight to
 * the news page. A banner error clears the banners and skips the match request. A match error
 * still moves on to the news page and keeps the earlier matches. Every news response then lands in
 * onSuccess, which rebuilds the rows and passes them to setList.
 */
package com.nd.he.box.presenter.fragment;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.IndexAdapter;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BannerEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.IndexMultEntity;
import com.nd.he.box.model.entity.MatchEntry;
import com.nd.he.box.model.entity.MatchList;
import com.nd.he.box.model.entity.MultEntity;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.entity.NewsList;
import com.nd.he.box.model.manager.MatchManager;
import com.nd.he.box.model.manager.NewsManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.NewsDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯Fragment
 */
public class NewsFragment extends PullRefreshFragment<MultEntity, NewsDelegate> {

    private IndexAdapter adapter;

    private List<MatchEntry> betList = new ArrayList<>();//正在投注的比赛列表
    private List<BannerEntity> bannerList = new ArrayList<>();//轮播图列表
    private List<NewsEntry> newsList = new ArrayList<>();//新闻列表

    /**
     * Rows handed to the adapter, rebuilt on each news response.
     */
    private List<MultEntity> list = new ArrayList<>();

    @Override
    protected Class<NewsDelegate> getDelegateClass() {
        return NewsDelegate.class;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        adapter = new IndexAdapter(activity);
        return adapter;
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.showEmpty(R.string.common_nodata);
    }

    @Override
    protected void getData() {
        // Only a refresh reloads the headers; paging calls fetch the next news page alone.
        if(curIsRefresh){
            getBanner();
        }else {
            getNewsList();
        }
    }


    private void getBanner() {
        NewsManager.getInstance().getBanner(new CommonCallback<CommonEntity<BannerEntity>>() {
            @Override
            public void onSuccess(CommonEntity<BannerEntity> data) {
                BannerEntity bannerEntity = data.getData();
                if (bannerEntity != null) {
                    // The banners are replaced only when the response has data, so null data keeps
                    // the previous banners.
                    bannerList.clear();
                    bannerList.addAll(bannerEntity.getList());
                }
                getHotMatch();
            }

            @Override
            public void onError(String message) {
                bannerList.clear();
                getNewsList();
            }
        });
    }

    private void getHotMatch(){
        MatchManager.getInstance().getHotMatchList(new CommonCallback<CommonEntity<MatchList>>() {
            @Override
            public void onSuccess(CommonEntity<MatchList> data) {
                // In the same way, betList keeps the earlier matches when the data is null.
                if(data.getData()!=null){
                    betList.clear();
                    betList.addAll(data.getData().getList());
                }
                getNewsList();
            }

            @Override
            public void onError(String message) {
                getNewsList();
            }
        });
    }

    private void getNewsList() {
        // Type 0 asks for the general feed, and the response comes back to this fragment's
        // onSuccess.
        NewsManager.getInstance().getNewsList(offset, limit, 0, this);
    }

    @Override
    public void onSuccess(CommonEntity<MultEntity> data) {
        // The rows are rebuilt from scratch for each response. Only a refresh puts the header rows
        // (banner as type 0, matches as type 1 when AppConfig.indexBetEnabled is set) ahead of the news rows
        // (type 2).
        list.clear();
        newsList.clear();
        if(curIsRefresh){
            list.clear();
            if (bannerList.size() != 0) {//轮播图
                IndexMultEntity bannerEntity = new IndexMultEntity();
                bannerEntity.setType(0);
                bannerEntity.setBannerList(bannerList);
                list.add(bannerEntity);
            }
            if (AppConfig.indexBetEnabled && betList.size() != 0) {//正在投注的比赛列表
                IndexMultEntity indexMultEntity1 = new IndexMultEntity();
                indexMultEntity1.setType(1);
                indexMultEntity1.setMatchList(betList);
                list.add(indexMultEntity1);
            }
        }
        // The response data is cast to NewsList, so the feed relies on the news request returning
        // that type.
        newsList.addAll(((NewsList) data.getData()).getList());

        // Example: a refresh with banners, matches, indexBetEnabled set and 10 news gives 12 rows,
        // in the order banner, matches, then ten news rows. A load-more with 10 news gives only
        // those ten.
        if(newsList.size()!=0){
            for (NewsEntry newsEntry : newsList) {
                IndexMultEntity indexMultEntity2 = new IndexMultEntity();
                indexMultEntity2.setNewsEntry(newsEntry);
                indexMultEntity2.setType(2);
                list.add(indexMultEntity2);
            }
        }

        setList(list);
    }
}
