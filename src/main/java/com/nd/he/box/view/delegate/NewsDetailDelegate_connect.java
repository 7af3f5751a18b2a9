/*
 * Shows a news article's header around the base web view screen: the title, the author's avatar
 * and name, keyword chips and a list of related news. initViews binds the header views. initData
 * then adds a collapse listener to the app bar, sets the refresh state and sets up the recommend
 * list, so initViews must run before it. The public setters fill the header sections one at a
 * time. The keyword and recommend setters hide their section and its tip label when given a null
 * or empty list.
 */
package com.nd.he.box.view.delegate;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.presenter.base.BaseWebviewDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.widget.CustomImageView;

import java.util.List;

/**
 * 新闻详情
 */
public class NewsDetailDelegate_connect extends BaseWebviewDelegate {

    private AppBarLayout appBar;
    private LinearLayout topLayout;
    private TextView newsTitleText;
    private CustomImageView headImage;
    private TextView newsNameText;
    private TextView keyTipText;
    private LinearLayout keyLayout;
    private TextView recommendTipText;
    private RecyclerView recommendList;
    private TextView commentTipText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initViews() {
        // The base initViews call comes first; the inherited toolbar is used right after it.
        super.initViews();
        toolbar.setTitle("");
        appBar = (AppBarLayout) findView(R.id.appBar);
        topLayout = (LinearLayout) findView(R.id.ly_top);
        newsTitleText = (TextView) findView(R.id.tv_news_title);
        headImage = (CustomImageView) findView(R.id.iv_news_head);
        newsNameText = (TextView) findView(R.id.tv_news_name);
        keyTipText = (TextView) findView(R.id.tv_key_tip);
        keyLayout = (LinearLayout) findView(R.id.ly_key);
        recommendTipText = (TextView) findView(R.id.tv_recommend_tip);
        recommendList = (RecyclerView) findView(R.id.rv_recommend);
        commentTipText = (TextView) findView(R.id.tv_comment_tip);
    }

    @Override
    public void initData() {
        super.initData();
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. With topLayout 401 px high, integer division gives a threshold of -200, so an
        // offset of -200 or lower shows titleLayout and anything above hides it.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 顶部区域折叠过半时显示标题栏
                if (verticalOffset <= -topLayout.getHeight() / 2) {
                    setViewVisible(NewsDetailDelegate_connect.this.titleLayout, true);
                } else {
                    setViewVisible(NewsDetailDelegate_connect.this.titleLayout, false);
                }
            }
        });
        setRefreshState(STATE_REFRESH_AND_LOAD);
        // The recommend list gets its layout manager here, before setRecommendData binds an
        // adapter to it.
        initRecommendList();

    }


    /**
     * 设置用户信息
     *
     * @param user
     */
    public void setUserInfo(UserEntity user) {
        // A null user leaves the avatar and name as they were.
        if(user!=null){
            ImageUtil.loadImage(getActivity(),user.getAvatar(),headImage);
            newsNameText.setText(user.getName());
        }
    }

    /**
     * 设置新闻标题
     *
     * @param title
     */
    public void setNewsTitle(String title) {
        newsTitleText.setText(title);
    }

    /**
     * 设置关键字
     *
     * @param list
     */
    public void setKeyWords(List<String> list) {
        // On a null or empty list, the tip and the layout are hidden, but chips from an earlier
        // call stay inside the hidden layout.
        if (null != list && list.size() > 0) {
            setViewVisible(keyTipText, true);
            setViewVisible(keyLayout, true);
            //默认去掉上一次的
            keyLayout.removeAllViews();
            //动态生成关键字显示在布局
            for (String s : list) {
                // Each keyword becomes its own chip, added in list order. setTextSize(12) is in
                // sp, while the padding of 6 and the margins of 4 are raw pixels.
                TextView tv = new TextView(getActivity());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_tv_white));
                tv.setBackgroundResource(R.drawable.border_green_33_bg);
                tv.setPadding(6, 6, 6, 6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 0, 4, 0);
                tv.setLayoutParams(params);
                tv.setText(s);
                keyLayout.addView(tv);
            }
        } else {
            setViewVisible(keyTipText, false);
            setViewVisible(keyLayout, false);
        }
    }

    /**
     * 初始化相关推荐列表
     */
    private void initRecommendList() {
        applyLayout(recommendList, LAYOUT_VERTICAL_LINEAR, 0);
    }

    /**
     * 填充相关推荐数据
     *
     * @param list
     * @param adapter
     */
    public void setRecommendData(List<NewsEntry> list, BaseRecyclerAdapter adapter) {
        // The adapter is only touched when the list has items, so a null adapter gets through only
        // with a null or empty list.
        if (null != list && list.size() > 0) {
            setViewVisible(recommendTipText, true);
            setViewVisible(recommendList, true);
            //设置适配器数据
            adapter.setData(list);
            // The adapter gets its data before it is bound, so the list shows the items as soon as
            // it is attached.
            bindAdapter(recommendList, adapter);
        } else {
            setViewVisible(recommendTipText, false);
            setViewVisible(recommendList, false);
        }
    }

}
