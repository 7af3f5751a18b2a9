/*
 * Shows one news article, either as a web page or as a video with text, with its recommendations,
 * keywords and a paged, sortable comment list. The article comes either as a serialized NewsEntry
 * or as a bare id. With an entry, the display mode and share content are set at once; with only an
 * id, they are set when the detail request returns. Each getData loads a page of comments, and on
 * a first load or pull refresh it also requests the detail again. needRefresh makes sure the
 * article content, recommendations and keywords load only once, while the comment bar and count
 * update every time.
 */
package com.nd.he.box.presenter.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.CommentAdapter;
import com.nd.he.box.adapter.RecommendAdapter;
import com.nd.he.box.callback.CommentCallBack;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.CommentManager;
import com.nd.he.box.model.manager.NewsManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.view.delegate.NewsDetailDelegate;
import com.umeng.analytics.MobclickAgent;

/**
 * 新闻详情页
 */
public class NewsDetailFragment extends PullRefreshFragment<UserEntity, NewsDetailDelegate> {

    public static final String ID = "id";
    public static final String NEWS = "news";

    private RecommendAdapter newsAdapter;
    private CommentAdapter commentAdapter;

    /**
     * Stays true until the first detail response that has data. After that, detail responses only
     * refresh the comment bar and count.
     */
    private boolean needRefresh = true;//判断是否需要刷新
    private String sort = "-likes";
    private boolean isSortLike = true;

    private String newsId;
    private NewsEntry newsEntry;
    /**
     * Set when the article is shown in video mode. It is passed to toggleScroll when the comment
     * area is tapped.
     */
    private boolean isVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the host activity's window, so it affects the whole screen and not only this
        // fragment.
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        newsEntry = (NewsEntry) getArguments().getSerializable(NEWS);
        // A passed entry takes priority over the ID argument; newsId comes from the entry whenever
        // one is present.
        if(newsEntry!=null){
            newsId = newsEntry.getId();
        }else {
            newsId = getArguments().getString(ID);
        }
    }

    @Override
    protected void initValue() {
        super.initValue();
        if(newsEntry!=null){
            // Type 2 with a non-empty video URL selects video mode, and any other entry is shown
            // as a web page. getData repeats the same test on the detail response.
            if(newsEntry.getNewsType()==2&&!StringUtil.isEmpty(newsEntry.getVideoUrl())){
                viewDelegate.showVideoMode();
                viewDelegate.loadUrl(activity, newsEntry.getVideoUrl());
                isVideo = true;
            }else {
                viewDelegate.showWebMode();
            }
            commentAdapter.setBottomView(viewDelegate.getBottomView());
            // Sharing is turned on only once an entry is known. The shared link is the page URL
            // with "?share=1" appended.
            shareDialog.setEnabled(true);
            shareDialog.setShareContent(newsEntry.getTitle(), activity.getResources().getString(R.string.news_share), newsEntry.getPageUrl()+"?share=1");
        }
        // The empty state and a comment count of 0 are shown until the first responses arrive.
        viewDelegate.showEmpty(R.string.common_comment_nodata);
        viewDelegate.setCommentTitle(0);
        setCommentCallBack();
    }

    @Override
    protected Class<NewsDetailDelegate> getDelegateClass() {
        return NewsDetailDelegate.class;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        newsAdapter = new RecommendAdapter(activity, R.layout.item_recommend);
        // Both adapters are created here, but only the comment adapter is returned for the list.
        // The recommend adapter is handed to the delegate when recommendations arrive.
        commentAdapter = new CommentAdapter(activity, R.layout.item_comment, newsId);
        return commentAdapter;
    }

    @Override
    protected void getData() {
        CommentManager.getInstance().getNewsCommentList(newsId, sort, limit, offset, this);
        // curIsRefresh together with isFirstOrPull limits the detail request to refreshes from a
        // first load or a pull. A sort change clears isFirstOrPull, so only the comments reload.
        if (curIsRefresh && isFirstOrPull) {
            NewsManager.getInstance().getNewsDetail(newsId, new CommonCallback<CommonEntity<NewsEntry>>() {
                @Override
                public void onSuccess(CommonEntity<NewsEntry> data) {
                    NewsEntry normalNewsDetail = data.getData().getNormalNewsDetail();
                    if(normalNewsDetail!=null){
                        if (needRefresh) {//需要刷新同一条新闻
                            viewDelegate.showRecommend(normalNewsDetail.getRecommendNews(), newsAdapter);
                            viewDelegate.showKeywords(normalNewsDetail.getKeyWords());
                            // Without an entry from the arguments, the share content, display
                            // mode, upload listener and comment callback are set up here from the
                            // fetched detail.
                            if (newsEntry == null) {
                                shareDialog.setEnabled(true);
                                shareDialog.setShareContent(normalNewsDetail.getTitle(), getString(R.string.news_share), normalNewsDetail.getPageUrl()+"?share=1");
                                if(normalNewsDetail.getNewsType()==2&&!StringUtil.isEmpty(normalNewsDetail.getVideoUrl())){
                                    viewDelegate.showVideoMode();
                                    isVideo = true;
                                }else {
                                    viewDelegate.showWebMode();
                                }

                                viewDelegate.setCommentUploadListener(progressDialog);
                                commentAdapter.setBottomView(viewDelegate.getBottomView());
                                setCommentCallBack();
                            }
                            // For video, the video URL is loaded and the title, time and text are
                            // filled in directly. Otherwise the page URL is loaded.
                            if(normalNewsDetail.getNewsType()==2&&!StringUtil.isEmpty(normalNewsDetail.getVideoUrl())){
                                viewDelegate.loadUrl(activity, normalNewsDetail.getVideoUrl());
                                viewDelegate.setNewsTitle(normalNewsDetail.getTitle());
                                viewDelegate.setNewsTime(normalNewsDetail.getCreateTime());
                                viewDelegate.setContent(normalNewsDetail.getText4video());
                            }else {
                                viewDelegate.loadUrl(activity, normalNewsDetail.getPageUrl());
                            }
                            needRefresh = false;
                        }
                        // Runs on every successful detail response, so the like and comment counts
                        // stay current after each pull.
                        viewDelegate.bindCommentBar(normalNewsDetail.getId(), normalNewsDetail.getLikes(), normalNewsDetail.getCommentCount());
                        viewDelegate.setCommentTitle(normalNewsDetail.getCommentCount());
                    }else {
                        // A response with no detail hides the keyword and recommendation areas.
                        // Errors are ignored and leave the page as it was.
                        viewDelegate.hideKeywordsAndRecommend();
                    }
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    private void setCommentCallBack(){
        viewDelegate.setCommentCallBack(new CommentCallBack() {
            @Override
            public void refresh(boolean cancel) {
                // Setting isFirstOrPull makes the reload after the comment bar reports back also
                // fetch the detail again, which updates the comment count.
                isFirstOrPull = true;
                reset();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused and resumed along with the fragment.
        viewDelegate.pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewDelegate.resumeWebView();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.fl_comment, R.id.tv_sort, R.id.iv_video_back, R.id.iv_video_share);
    }

    @Override
    public void onClick(View v) {
        // Each of the back and share cases serves both the page's button and the video view's
        // button with the same action.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_video_back:
                viewDelegate.goBackOrFinish();
                break;
            case R.id.iv_share:
            case R.id.iv_video_share:
                // isFastClick filters out repeated taps. A share tap also shows the bottom bar and
                // records a "news_share" analytics event before the dialog opens.
                if (!CommonUI.isFastClick(activity)) {
                    viewDelegate.getBottomView().showBottomBar();
                    MobclickAgent.onEvent(activity, "news_share");
                    shareDialog.show();
                }
                break;
            case R.id.tv_sort:
                if (viewDelegate.checkNetwork()) {
                    if (isSortLike) {
                        sort = "createTime";
                        isSortLike = false;
                        viewDelegate.setSortLabel(R.string.news_time);
                    } else {
                        sort = "-likes";
                        isSortLike = true;
                        viewDelegate.setSortLabel(R.string.news_hot);
                    }
                    // Clearing isFirstOrPull stops the reset from reloading the article; only the
                    // comments are fetched again, in the new order.
                    isFirstOrPull = false;
                    reset();
                }
                break;
            case R.id.fl_comment:
                viewDelegate.toggleScroll(isVideo);
                break;
        }
    }

    @Override
    public void initSharePlat() {
        shareDialog.useDefaultPlatformsWithTieba();
        shareDialog.setContentType(1);
    }
}
