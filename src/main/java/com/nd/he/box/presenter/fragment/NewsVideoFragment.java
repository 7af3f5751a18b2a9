/*
 * Lists video news. It first asks for the video categories, then pages either one category's
 * videos or the plain type-2 news list. The first getData fetches the categories. If any exist,
 * the delegate shows them, the first category's value becomes videoType, and category requests are
 * used from then on; otherwise the news list is used. After a failed category request, the next
 * getData tries again.
 */
package com.nd.he.box.presenter.fragment;

import android.annotation.SuppressLint;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.NewsAdapter;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.entity.VideoTypeList;
import com.nd.he.box.model.manager.NewsManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.NewsVideoDelegate;

/**
 * 视频列表
 */
@SuppressLint("ValidFragment")
public class NewsVideoFragment extends PullRefreshFragment<NewsEntry,NewsVideoDelegate> {

    private NewsAdapter adapter;

    /**
     * Stays true until a category request succeeds, so after an error the next load repeats the
     * request.
     */
    private boolean isFirstRequest = true;
    private boolean videoRequest;
    private int newsType = 2;
    private int videoType = 1;

    @Override
    protected Class<NewsVideoDelegate> getDelegateClass() {
        return NewsVideoDelegate.class;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        adapter = new NewsAdapter(activity, R.layout.item_news);
        return adapter;
    }

    @Override
    protected void getData() {
        if(isFirstRequest){
            NewsManager.getInstance().getVideoTypeList(new CommonCallback<CommonEntity<VideoTypeList>>() {
                @Override
                public void onSuccess(CommonEntity<VideoTypeList> data) {
                    isFirstRequest = false;
                   if(data.getData()!=null&&data.getData().getVideoTypeList()!=null&&!data.getData().getVideoTypeList().isEmpty()){
                       viewDelegate.setVideoTypes(data.getData().getVideoTypeList(), new SwitchVideo() {
                           @Override
                           public void switchVideoType(int position) {
                               // Switching category restarts paging at page 0, with the given
                               // position stored as videoType.
                               curPage = 0;
                               videoRequest = true;
                               videoType = position;
                               reset();
                           }
                       });
                       // The first category's value is used for the first request.
                       videoType = data.getData().getVideoTypeList().get(0).getValue();
                       videoRequest = true;
                       getVideoNewsList();
                   }else {
                       getNewList();
                   }
                }

                @Override
                public void onError(String message) {
                    isFirstRequest = true;
                    getNewList();
                }
            });
        }else {
            // Once a successful category list sets videoRequest, every later page goes to the
            // category request.
            if(videoRequest){
                getVideoNewsList();
            }else {
                getNewList();
            }
        }
    }

    private void getVideoNewsList() {
        NewsManager.getInstance().getVideoNewsList(offset, limit, videoType, this);
    }

    private void getNewList() {
        NewsManager.getInstance().getNewsList(offset, limit, newsType, this);
    }

    /**
     * Callback given to the delegate along with the categories; it receives a position.
     */
    public interface SwitchVideo{
        void switchVideoType(int position);
    }
}
