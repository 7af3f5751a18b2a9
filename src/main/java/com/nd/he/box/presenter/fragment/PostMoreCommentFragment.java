/*
 * Shows the replies under one comment as a pull-to-refresh list, with a header for the comment
 * itself and a bottom bar for writing replies. The comment entry, its post id and an optional
 * message comment id come in through the fragment arguments. getData pages the reply list for
 * entry.getId() using the current sort key plus the base class's limit and offset. Posting a reply
 * goes through the comment callback, which bumps the local reply count and reloads from the first
 * page. When the screen is opened from a message, the floor number of the linked comment is
 * fetched and passed to calOffsetAndPage.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.PostMoreCommentAdapter;
import com.nd.he.box.callback.CommentCallBack;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommentEntry;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.manager.CommentManager;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.RouterUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.utils.ViewHolderUtil;
import com.nd.he.box.view.delegate.MoreCommentDelegate;
import com.nd.he.box.widget.CommentBottomView;

public class PostMoreCommentFragment extends PullRefreshFragment<CommentEntry, MoreCommentDelegate> {

    /**
     * Value of the FROM argument that marks an arrival from a message; any other value, including
     * the default 0, skips the floor lookup.
     */
    public static final int FROM_INTENT_MSG = 1;

    public static final String COMMENT = "comment";
    public static final String CURID = "curId";
    public static final String MSG_COMMENT_ID = "msgCommentId";
    public static final String FROM = "from";

    private String curId;
    private String msgCommentId;
    private int fromIntent; //是否从消息作者回复的消息

    private CommentEntry entry;
    /**
     * Sort key sent to the server; it and isSortLike are flipped together in onClick, so "-likes"
     * pairs with true and "createTime" with false.
     */
    private String sort = "-likes";
    private boolean isSortLike = true;

    /**
     * Local reply count shown in the title, seeded from the entry in initView and raised by one
     * for each new reply.
     */
    private int commentNum = 0;

    @Override
    protected Class<MoreCommentDelegate> getDelegateClass() {
        return MoreCommentDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // entry may be null here; initView and onClick guard for that, but getAdapter and getData
        // call entry.getId() directly.
        entry = (CommentEntry) getArguments().getSerializable(COMMENT);
        curId = getArguments().getString(CURID);
        msgCommentId = getArguments().getString(MSG_COMMENT_ID);
        fromIntent = getArguments().getInt(FROM, 0);
    }

    @Override
    protected void initView() {
        viewDelegate.setDisplayMode(CommentBottomView.POST_MODE_ONE);
        super.initView();
        viewDelegate.showReplyCount(entry);
        if (entry != null) {
            commentNum = entry.getReplyCount();
        }
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setCommentCallBack(new CommentCallBack() {
            @Override
            public void refresh(boolean isdel) {
                // isdel true means the refresh follows a deletion; only a new reply adds one, so
                // two new replies on a starting count of 5 make the title read 7.
                if(!isdel){
                    commentNum ++;
                }
                viewDelegate.setReplyCountTitle(commentNum);
                // reset reloads the list so the new or removed reply appears.
                reset();
            }
        });
        viewDelegate.setCommentTarget(curId);

        if (fromIntent == FROM_INTENT_MSG) {
            viewDelegate.setReplyTitleVisible(true);
            //从消息过来且comment不为空
            if(!StringUtil.isEmpty(msgCommentId)){
                // Runs only when a message comment id was passed; a returned floor record with
                // status 0 is the only case that moves the list, and errors are ignored.
                CommentManager.getInstance().getPostCommentFloor(msgCommentId, new CommonCallback<CommonEntity<BaseCodeEntity>>() {
                    @Override
                    public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                        BaseCodeEntity baseCode = data.getData().getForumPostNumber();
                        if (baseCode != null && baseCode.getStatus() == 0) {
                            calOffsetAndPage(baseCode.getNumber());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }
        }

    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        // Needs a non-null entry; its id and the bottom view let the adapter aim replies at this
        // comment.
        return new PostMoreCommentAdapter(activity, R.layout.item_comment, entry.getId(), viewDelegate.getBottomView());
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.tv_user_like, R.id.tv_comment_input, R.id.tv_sort, R.id.iv_user_head, R.id.tv_right});
    }

    @Override
    protected void getData() {
        // Sort, limit and offset decide the page; this fragment is the callback, so results flow
        // back into the base list handling.
        CommentManager.getInstance().getPostCommentFloorList(entry.getId(), sort, limit, offset, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // An empty curId means there is no post to open, so a toast is shown instead of
                // routing to the post detail.
                if (StringUtil.isEmpty(curId)) {
                    ToastUtil.show(R.string.common_post_del);
                } else {
                    RouterUtil.openRoute(activity, "inbox://com.nd.he.box/post?className=PostDetailFragment&id="
                            + curId);
                }
                break;
            case R.id.iv_user_head: //进入用户页面
                // Opens the comment author's profile, passing the author id under "id"; nothing
                // happens without an entry or author.
                if (entry != null && entry.getAuthor() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", entry.getAuthor().getId());
                    BaseFragmentActivity.startActivity(activity, PersonalFragment.class, bundle);
                }
                break;
            case R.id.tv_sort:
                // The sort only flips when the network check passes, so the label and key change
                // only together with a reload.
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
                    reset();
                }
                break;
            case R.id.tv_user_like:
                // Needs an entry, and CommonUI.canClick must pass for this view.
                if (entry != null && CommonUI.canClick(v)) {
                    ViewHolderUtil.likePost(entry, SharedPreUtil.getUid(), viewDelegate.getLikeAction(), viewDelegate.getLikeCountView(), entry.getLikes());
                }
                break;
            case R.id.tv_comment_input: //回复主楼层的回复 回复楼主
                if (entry != null) {
                    // Points the bottom bar's reply at the main comment and its author rather than
                    // at a reply in the list.
                    viewDelegate.getBottomView().setReplyToUser(entry.getId(), entry.getAuthor());
                }
                break;
        }
    }
}
