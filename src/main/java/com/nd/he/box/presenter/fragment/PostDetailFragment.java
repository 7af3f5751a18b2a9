/*
 * Shows one forum post with a pageable comment list under it. The post comes either as a whole
 * entity or as an id in the arguments; when an entity is passed, its voice or video view is bound
 * at once in initValue. Otherwise the first fetched detail binds it one time, guarded by
 * needRefresh. Each getData call fetches one page of comments using sort, limit and offset. The
 * first load or a pull refresh, plus a refresh after a comment is posted, also refetch the post
 * detail to update the author, share content, like/reply counts and comment title. Opening from
 * the message center looks up the floor of a target comment and scrolls to the comments once data
 * is set.
 */
package com.nd.he.box.presenter.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.richview.callback.RichTextCallback;
import com.box.selectimage.Boxing;
import com.box.selectimage.model.entity.BaseMedia;
import com.nd.he.box.R;
import com.nd.he.box.adapter.PostCommentAdapter;
import com.nd.he.box.callback.CommentCallBack;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.CommentManager;
import com.nd.he.box.model.manager.CommunityManager;
import com.nd.he.box.presenter.activity.ReportActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.base.ImageActivity;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.RouterUtil;
import com.nd.he.box.view.delegate.PostDetailDelegate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 帖子详情
 */
public class PostDetailFragment extends PullRefreshFragment<TiebaEntity, PostDetailDelegate> {


    /**
     * Created in getAdapter with tiebaId, which getIntentData sets.
     */
    private PostCommentAdapter adapter;
    private String tiebaId;
    private String msgCommentId;
    private UserEntity author;
    /**
     * Starts as the passed entity and is replaced by each fetched detail; the report action sends
     * it.
     */
    private TiebaEntity detailEntry;
    private TiebaEntity intentEntry;  // 从参数传入的帖子实体
    private ArrayList<BaseMedia> selectImg = new ArrayList<>();
    /**
     * Makes the media binding from fetched detail happen only once, and only when no entity was
     * passed.
     */
    private boolean needRefresh = true;

    public static final String TIEBA = "tieba";  // 帖子实体
    public static final String ID = "id";//帖子id
    public static final String MSG_COMMENT_ID = "msgCommentId"; //评论id
    public static final String FROM = "from";  // 从何处来
    /**
     * When FROM has this value, the floor of msgCommentId is looked up and the list scrolls to the
     * comments.
     */
    public static final int FROM_INTENT_MSG = 1;

    /**
     * "-likes" is the hot order and "createTime" the time order; isSortLike tracks which one is
     * active.
     */
    private String sort = "-likes";
    private boolean isSortLike = true;

    private String audioUrl;

    private boolean isVideo;  // 是否是视频,用来判断点击评论事件

    private RichTextCallback callBack;
    private int fromIntent;


    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The arguments must be set here; a passed entity takes priority over the ID argument.
        intentEntry = (TiebaEntity) getArguments().getSerializable(TIEBA);
        detailEntry = intentEntry;
        if (intentEntry != null) {
            tiebaId = intentEntry.getId();
            author = intentEntry.getAuthor();     //详情里作者信息
        } else {
            tiebaId = getArguments().getString(ID);
        }
        msgCommentId = getArguments().getString(MSG_COMMENT_ID);
        fromIntent = getArguments().getInt(FROM, 0);
    }

    @Override
    protected void initValue() {
        super.initValue();

        callBack = new RichTextCallback() {
            @Override
            public void url(String url) {
                RouterUtil.openRoute(activity, url);
            }
        };

        if (intentEntry != null) {
            // Type 1 binds a voice post and type 2 a video post; any other type binds neither, but
            // the comment listener and bottom view are still set.
            if (intentEntry.getContentType() == 1) {

                // 显示语音
                viewDelegate.showAudio();
                viewDelegate.bindPostWithVoice(intentEntry, callBack);
                audioUrl = intentEntry.getVoiceWith();
            } else if (intentEntry.getContentType() == 2) {
                viewDelegate.showVideo();
                // 显示视频
                viewDelegate.bindPost(intentEntry, callBack);
                isVideo = true;
            }
            viewDelegate.setCommentUploadListener(progressDialog);
            viewDelegate.bindFragment(true, this);
            adapter.setBottomView(viewDelegate.getBottomView());
        }
        // An empty-comment state and a count of 0 show until the fetched detail gives the real
        // reply count.
        viewDelegate.showEmpty(R.string.common_comment_nodata);
        viewDelegate.setCommentTitle(0);
        // 设置评论回调
        setCommentCallBack();

        // 从消息中心过来时,获取评论所在楼层
        if (fromIntent == FROM_INTENT_MSG) {
            // On status 0 the floor number goes to calOffsetAndPage; failures are ignored and the
            // list loads from the start.
            CommentManager.getInstance().getPostCommentFloor(msgCommentId,
                    new CommonCallback<CommonEntity<BaseCodeEntity>>() {
                        @Override
                        public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                            BaseCodeEntity baseCodeEntity = data.getData().getForumPostNumber();
                            if (baseCodeEntity != null && baseCodeEntity.getStatus() == 0) {
                                calOffsetAndPage(baseCodeEntity.getNumber());
                            }
                        }

                        @Override
                        public void onError(String errMsg) {

                        }
                    });
        }
    }

    @Override
    protected Class<PostDetailDelegate> getDelegateClass() {
        return PostDetailDelegate.class;
    }

    @Override
    protected CommonAdapter getAdapter() {
        adapter = new PostCommentAdapter(activity, R.layout.item_comment, tiebaId);
        return adapter;
    }

    /**
     * 获取帖子评论内容 或 更新帖子
     */
    @Override
    protected void getData() {

        // 首次或下拉刷新时更新帖子详情
        if (curIsRefresh && isFirstOrPull) {
            CommunityManager.getInstance().getPostDetail(tiebaId,
                    new CommonCallback<CommonEntity<TiebaEntity>>() {
                        @Override
                        public void onSuccess(CommonEntity<TiebaEntity> data) {
                            TiebaEntity tiebaEntity = data.getData().getForumPostDetail().getPostDetail();
                            if (tiebaEntity != null) {
                                author = tiebaEntity.getAuthor();     //详情里作者信息
                                detailEntry = tiebaEntity;

                                // 添加语音或视频
                                if (needRefresh && intentEntry == null) {
                                    if (tiebaEntity.getContentType() == 1) {
                                        // 显示语音
                                        viewDelegate.showAudio();
                                        viewDelegate.bindPostWithVoice(tiebaEntity, callBack);
                                        audioUrl = tiebaEntity.getVoiceWith();
                                    } else if (tiebaEntity.getContentType() == 2) {
                                        viewDelegate.showVideo();
                                        // 显示视频
                                        viewDelegate.bindPost(tiebaEntity, callBack);
                                        isVideo = true;
                                    }
                                    viewDelegate.setCommentUploadListener(progressDialog);
                                    viewDelegate.bindFragment(true, PostDetailFragment.this);
                                    adapter.setBottomView(viewDelegate.getBottomView());
                                    needRefresh = false;

                                    // 设置评论回调
                                    setCommentCallBack();
                                }
                                // Sharing is turned on only after a detail has loaded, using its
                                // title and share URL.
                                shareDialog.setEnabled(true);
                                shareDialog.setShareContent(tiebaEntity.getTitle(),
                                        activity.getResources().getString(R.string.news_share),
                                        tiebaEntity.getShareUrl());

                                // The comment bar and the title count are refreshed from every
                                // fetched detail, so they follow new likes and replies.
                                viewDelegate.bindCommentBar(tiebaEntity.getId(),
                                        tiebaEntity.getLikes(),
                                        tiebaEntity.getReplyCount());

                                viewDelegate.setCommentTitle(tiebaEntity.getReplyCount());
                            }
                        }

                        @Override
                        public void onError(String errMsg) {

                        }
                    });
        }

        // Runs on every call, including paging, with the current sort, limit and offset.
        CommentManager.getInstance().getPostCommentList(tiebaId, sort, limit, offset, this);
    }

    private void setCommentCallBack() {
        viewDelegate.setCommentCallBack(new CommentCallBack() {
            @Override
            public void refresh(boolean isUp) {  // isUp没用
                // After a comment is posted, this forces both the post detail and the comments to
                // reload, so the reply count updates.
                isFirstOrPull = true;
                reset();
            }
        });
    }

    @Override
    public void onPause() {
        // Media is paused before the base class handles the pause.
        viewDelegate.pauseMedia();
        super.onPause();
    }

    @Override
    public void onResume() {
        viewDelegate.resumeVideo();
        super.onResume();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{
                R.id.fl_comment,
                R.id.iv_video_back,
                R.id.iv_video_share,
                R.id.rl_item_head, R.id.ly_title, R.id.iv_head, R.id.iv_item_head});

        // The report, sort and voice views are registered separately from the ids above.
        viewDelegate.setClickListeners(this, R.id.tv_jb, R.id.tv_sort, R.id.rl_voice);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_title:
            case R.id.iv_head:
            case R.id.rl_item_head://head
            case R.id.iv_item_head:
                // Visitors are blocked with a tip; the author's id opens their personal page only
                // when author is known.
                if (!CommonUI.isVisitor(activity, activity.getResources().getString(R.string.common_visitor_tip3)) && author != null) {  // 游客模式点击没事,登陆后才能使用
                    // 去个人页 ,给出id
                    Bundle curBundle = new Bundle();
                    curBundle.putString("id", author.getId());
                    BaseFragmentActivity.startActivity(activity, PersonalFragment.class, curBundle);
                }
                break;
            case R.id.tv_jb: //举报
                if (!CommonUI.isVisitor(activity, activity.getResources().getString(R.string.common_visitor_tip3))) {
                    ReportActivity.startActivity(activity, detailEntry);
                }
                break;
            case R.id.tv_sort://热度时间
                if (viewDelegate.checkNetwork()) {
                    // The order toggles: hot becomes time ("createTime") and time becomes hot
                    // ("-likes"); the label changes to match and the list resets from the first
                    // page.
                    if (isSortLike) {
                        sort = "createTime";
                        isSortLike = false;
                        viewDelegate.setSortLabel(R.string.news_time);
                    } else {
                        sort = "-likes";
                        isSortLike = true;
                        viewDelegate.setSortLabel(R.string.news_hot);
                    }
                    isFirstOrPull = false;
                    reset();
                }
                break;
            case R.id.iv_video_back:
                viewDelegate.finishActivity();
                break;
            case R.id.rl_voice:
                if (viewDelegate.checkNetwork()) {
                    // The same view stops voice playback if it is playing and starts audioUrl
                    // otherwise, and acts only when the network check passes.
                    if (viewDelegate.isVoicePlaying) {
                        viewDelegate.stopVoice();
                    } else {
                        viewDelegate.playVoice(audioUrl);
                    }
                }
                break;
            case R.id.fl_comment:
                // isVideo lets the delegate tell a video post from others when it moves to the
                // comments.
                viewDelegate.toggleScroll(isVideo);
                break;
            case R.id.iv_video_share:
                if (!CommonUI.isVisitor(activity)) {  // 游客模式点击没事,登陆后才能使用
                    MobclickAgent.onEvent(activity, "news_share");
                    shareDialog.show();
                }
                break;
        }
    }

    @Override
    protected void doAfterDataSet() {
        // 滚动至评论
        if (fromIntent == FROM_INTENT_MSG) {
            // From the message center the comments are scrolled into view 200 ms after the data is
            // set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewDelegate.toggleScroll(isVideo);
                }
            }, 200);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        viewDelegate.onConfigChanged(newConfig);
    }

    /**
     * 视频时关闭activity必须释放,视频资源
     */
    @Override
    public void onDestroy() {
        // Media is released before the base class tears down.
        viewDelegate.releaseMedia();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is replaced by the selector's result list, not merged into it.
        if (requestCode == ImageActivity.MULTI_CODE && data != null && selectImg != null) {
            selectImg.clear();
            selectImg = Boxing.getResult(data);
            viewDelegate.setMediaList(selectImg);
        }
    }

    @Override
    protected void addHeadView() {
        // The comment adapter is attached through the delegate instead of adding a separate header
        // view.
        viewDelegate.bindComments(adapter);
    }

}
