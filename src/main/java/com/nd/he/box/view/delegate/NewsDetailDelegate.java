/*
 * Lays out a news detail page around a web view: title, author, time, keyword tags, a
 * recommended-news list, and a comment area with a bottom comment bar. videoMode must be set
 * before initViews to drop the header. The caller then picks showVideoMode or showWebMode, which
 * swap the visible content views and build the CommentBottomView once; showWebMode also builds the
 * WebUtils for the image web view. Tapping a keyword tag opens KeyWordNewsFragment with that
 * keyword and logs an analytics event. toggleScroll flips the scroll view between the top and the
 * comment title, caching the title's window position in anchorLocation.
 */
package com.nd.he.box.view.delegate;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.base.BaseWebviewDelegate;
import com.nd.he.box.presenter.fragment.KeyWordNewsFragment;
import com.nd.he.box.utils.ConvertUtils;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.utils.WebUtils;
import com.nd.he.box.widget.CommentBottomView;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class NewsDetailDelegate extends BaseWebviewDelegate {

    private TextView newsTitle, author, reportView, newsTime, keyTip, recommendTip,contentView;
    private TagFlowLayout keyLayout;
    private RecyclerView recommendList;
    private RelativeLayout videoLayout;
    private RelativeLayout newsTitleLayout;
    private LinearLayout webContentLayout;
    private ProgressBar imgProgress;
    private WebView imgWebView;

    //是否纯视频模式
    public boolean videoMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_detail;
    }

    //纯视频模式下不显示头部
    @Override
    public void initViews() {
        if (videoMode) {
            showHeader = false;
            setHeaderEnabled(false);
        }
        super.initViews();

        newsTitle = (findView(R.id.tv_news_title));
        author = findView(R.id.tv_author);
        reportView = findView(R.id.tv_jb);
        newsTime = findView(R.id.tv_news_time);
        keyTip = findView(R.id.tv_key_tip);
        keyLayout = findView(R.id.ly_key);
        recommendTip = findView(R.id.tv_recommend_tip);
        recommendList = findView(R.id.rv_recommend);
        // commentTitleView, sortLabelView and scrollView are inherited fields; toggleScroll and
        // setSortLabel read them.
        commentTitleView = findView(R.id.tv_comment_tip);
        newsTitleLayout = findView(R.id.rl_news_title);
        sortLabelView = findView(R.id.tv_sort);
        scrollView = findView(R.id.ns_view);

        videoLayout = findView(R.id.ly_video);

        webContentLayout = findView(R.id.ly_webcontent);
        contentView = findView(R.id.tv_content);
        imgProgress = findView(R.id.pb_progress_img);
        imgWebView = findView(R.id.webView_img);
    }

    @Override
    public void initData() {
        super.initData();

        setRefreshState(STATE_NORMAL);

        initRecommend();
    }

    public void showVideoMode() {
        setViewVisible(videoLayout, true);
        // The main web view is looked up by id on each call rather than kept in a field.
        setViewVisible(findView(R.id.webView), false);
        setViewVisible(webContentLayout, false);
        setViewVisible(contentView,true);
        setViewVisible(newsTitleLayout, true);

        if (commentBottomView == null) {
            // The bottom view is created once, so whichever of showVideoMode or showWebMode runs
            // first fixes its mode: NEWS_MODE_TWO for video, NEWS_MODE_ONE for web.
            commentBottomView = new CommentBottomView(getActivity(), rootView, CommentBottomView.NEWS_MODE_TWO, false);
        }
    }

    public void showWebMode() {
        setViewVisible(videoLayout, false);
        setViewVisible(findView(R.id.webView), true);
        setViewVisible(webContentLayout, true);
        setViewVisible(contentView,false);
        setViewVisible(newsTitleLayout, false);

        // Each call builds a fresh WebUtils on the image progress bar and image web view,
        // replacing any earlier one.
        webUtils = new WebUtils(getActivity(),imgProgress,imgWebView);

        if (commentBottomView == null) {
            commentBottomView = new CommentBottomView(getActivity(), rootView, CommentBottomView.NEWS_MODE_ONE, false);
        }
    }

    public void setNewsTitle(String title) {
        newsTitle.setText(title);
    }

    public void showKeywords(List<String> keywords) {
        if (keywords != null && keywords.size() > 0) {
            setViewVisible(keyTip, true);
            setViewVisible(keyLayout, true);

            keyLayout.setAdapter(new TagAdapter<String>(keywords) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // Inflated with attachToRoot false, so the flow layout adds each tag view
                    // itself.
                    TextView tv = (TextView) NewsDetailDelegate.this.getActivity().getLayoutInflater().inflate(R.layout.layout_keyword,
                            keyLayout, false);
                    tv.setText(o);
                    return tv;
                }
            });

            keyLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Bundle bundle = new Bundle();
                    // Position indexes the same keywords list the adapter was built from.
                    bundle.putString("keyWord", keywords.get(position));
                    BaseFragmentActivity.startActivity(view.getContext(), KeyWordNewsFragment.class, bundle);
                    MobclickAgent.onEvent(view.getContext(), "news_keyword");
                    // Returning true marks the tap as handled.
                    return true;
                }
            });
        } else {
            setViewVisible(keyTip, false);
            setViewVisible(keyLayout, false);
        }
    }

    /**
     * The string is set as-is, with no HTML or rich-text parsing here.
     */
    public void setContent(String richContent)
    {
        contentView.setText(richContent);
    }

    public void hideKeywordsAndRecommend()
    {
        setViewVisible(keyTip, false);
        setViewVisible(keyLayout, false);

        setViewVisible(recommendTip, false);
        setViewVisible(recommendList, false);
    }

    //初始化相关推荐
    private void initRecommend() {
        applyLayout(recommendList,LAYOUT_VERTICAL_LINEAR,0);
    }

    /**
     * A null or empty list hides the tip and the list. Otherwise the adapter is cleared and
     * refilled, so it must be non-null in that case.
     */
    public void showRecommend(List<NewsEntry> recommends, BaseRecyclerAdapter recommendAdapter) {
        if (recommends != null && recommends.size() > 0) {
            setViewVisible(recommendTip, true);
            setViewVisible(recommendList, true);

            recommendAdapter.clear();
            recommendAdapter.addAll(recommends);
            bindAdapter(recommendList, recommendAdapter);
        } else {
            setViewVisible(recommendTip, false);
            setViewVisible(recommendList, false);
        }
    }

    public void setNewsTime(long time)
    {
        // Shows the date only, year first.
        newsTime.setText(TimeUtil.formatTime(time,"yyyy-MM-dd"));
    }

    @Override
    public void setSortLabel(int resId)
    {
        sortLabelView.setText(getStringRes(resId));
    }

    //视频/图文模式  在评论区与顶部之间切换滚动
    @Override
    public void toggleScroll(boolean videoMode) {
        // An all-zero anchor means the comment title has not been measured yet, so the first call
        // measures it.
        if (anchorLocation[0] == 0 && anchorLocation[1] == 0) {
            commentTitleView.getLocationInWindow(anchorLocation);
            firstScroll = false;
        }

        // scrolledToComment alternates on each call. When true, the view scrolls down to the
        // comment anchor and the flag is cleared; when false, it scrolls to the top and the flag
        // is set.
        if (scrolledToComment) {
            //判断当前WebView图片高度
            int contentHeight = (int) (imgWebView.getContentHeight() * imgWebView.getScale());
            if (contentHeight > anchorLocation[1]) {
                commentTitleView.getLocationInWindow(anchorLocation);
            }
            int topOffset = anchorLocation[1] - ConvertUtils.dp2px(70);
            // If the anchor y is 2000, and dp2px returns 210 for 70 and 630 for 210, web mode
            // scrolls to 1790 and video mode to 1370.
            int scrollY = videoMode ? anchorLocation[1] - ConvertUtils.dp2px(210) : topOffset;
            scrollView.scrollTo(anchorLocation[0], scrollY);
            scrolledToComment = false;
        } else {
            scrollView.scrollTo(0, 0);
            scrolledToComment = true;
        }
    }

}
