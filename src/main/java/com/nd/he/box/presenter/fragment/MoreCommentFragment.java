/*
 * Shows one comment together with its paged list of replies, using the pull-refresh base class for
 * paging. The fragment arguments supply the parent comment and the id of the news or post it
 * belongs to. When the screen is opened from a notification, they also supply a reply id and a
 * source flag. All of these are read before the view and values are set up. getData asks for the
 * replies of the parent comment with the current sort, limit and offset, and passes this fragment
 * as the callback. Posting a reply or changing the sort calls reset() to reload from the first
 * page. commentNum keeps the reply count shown in the title.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.MoreCommentAdapter;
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

public class MoreCommentFragment extends PullRefreshFragment<CommentEntry, MoreCommentDelegate> {


    /**
     * Argument keys read in getIntentData: COMMENT holds the serialized parent CommentEntry, and
     * CURID holds the id of the news or post that it belongs to.
     */
    public static final String COMMENT = "comment";
    public static final String CURID = "curId";

    //楼中楼评论——通知跳转
    public static final String MSG_COMMENT_ID = "msgCommentId";
    /**
     * FROM carries where the screen was opened from. A missing value reads as 0, and only
     * FROM_INTENT_MSG (1) starts the floor lookup in initValue.
     */
    public static final String FROM = "from";
    public static final int FROM_INTENT_MSG = 1;

    private MoreCommentAdapter adapter;
    private CommentEntry entry;
    /**
     * Server sort key. It starts at "-likes" with isSortLike true, and onClick always switches the
     * two fields together.
     */
    private String sort = "-likes";
    private String curId;//当前News或Post对应的ID
    private String msgCommentId;//通知评论对应的楼中楼id
    private int fromIntent;
    private boolean isSortLike = true;

    /**
     * Reply count shown in the title. initView seeds it from the entry, and each reply that is not
     * cancelled adds one.
     */
    private int commentNum = 0;

    @Override
    protected Class<MoreCommentDelegate> getDelegateClass() {
        return MoreCommentDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // getSerializable gives null when the argument is absent, so entry may be null; initView
        // and onClick test for that.
        entry = (CommentEntry) getArguments().getSerializable(COMMENT);
        curId = getArguments().getString(CURID);
        msgCommentId = getArguments().getString(MSG_COMMENT_ID);
        fromIntent = getArguments().getInt(FROM, 0);
    }

    @Override
    protected void initView() {
        viewDelegate.setDisplayMode(CommentBottomView.NEWS_MODE_ONE);
        super.initView();
        // When entry is null, commentNum stays at 0.
        viewDelegate.showCommentCount(entry);
        if(entry!=null){
            commentNum = entry.getCommentCount();
        }
    }

    @Override
    protected void initValue() {
        super.initValue();
        // cancel false means a reply was posted, so the count rises by one (4 becomes 5) before
        // the title is updated. The list then reloads from the first page whether or not the reply
        // was cancelled.
        viewDelegate.setCommentCallBack(new CommentCallBack() {
            @Override
            public void refresh(boolean cancel) {
                if(!cancel){
                    commentNum++;
                }
                viewDelegate.setReplyCountTitle(commentNum);
                reset();
            }
        });

        viewDelegate.setCommentTarget(curId);

        // This branch runs only when the screen is opened from a message with a reply id. It shows
        // the title and fetches that reply's floor number for calOffsetAndPage. A null floor or a
        // non-zero status leaves paging as it is, and errors are ignored.
        if(fromIntent==FROM_INTENT_MSG){
            viewDelegate.setReplyTitleVisible(true);

            if(!StringUtil.isEmpty(msgCommentId)){
                CommentManager.getInstance().getCommentFloor(msgCommentId, new CommonCallback<CommonEntity<BaseCodeEntity>>() {
                    @Override
                    public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                        BaseCodeEntity floor = data.getData().getCommentNumber();
                        if(floor!=null&&floor.getStatus()==0){
                            calOffsetAndPage(floor.getNumber());
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        adapter = new MoreCommentAdapter(activity, R.layout.item_comment, entry.getId(), viewDelegate.getBottomView());
        return adapter;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Clicks on these five views are routed to onClick below.
        viewDelegate.setOnClickListener(this, R.id.tv_user_like, R.id.tv_comment_input, R.id.tv_sort, R.id.iv_user_head, R.id.tv_right);
    }

    @Override
    protected void getData() {
        // Replies are requested by the parent comment's id, not by curId. Because the fragment is
        // the callback, results go through the base class's list handling.
        CommentManager.getInstance().getCommentFloorList(entry.getId(), sort, limit, offset, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Without a target id there is nothing to route to, so only a toast appears.
                // Otherwise the news detail route is opened with curId as its id parameter.
                if(StringUtil.isEmpty(curId)){
                    ToastUtil.show(R.string.common_news_del);
                }else {
                    RouterUtil.openRoute(activity, "inbox://com.nd.he.box/news?className=NewsDetailFragment&id=" + curId);//跳转至新闻
                }
                break;
            case R.id.iv_user_head:
                // Opens the author's profile in PersonalFragment, passing the author id under the
                // key "id". Nothing happens when the entry or its author is null.
                if(entry!=null&&entry.getAuthor()!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("id", entry.getAuthor().getId());
                    BaseFragmentActivity.startActivity(activity, PersonalFragment.class, bundle);
                }
                break;
            case R.id.tv_sort:
                // The order only changes when checkNetwork() returns true. It alternates
                // between "-likes" and "createTime", and the label switches to match.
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
                // CommonUI.canClick guards the like action. The current user id, the delegate's
                // like views and the entry's current likes are all handed to ViewHolderUtil.
                if(entry!=null&&CommonUI.canClick(v)){
                    ViewHolderUtil.likeComment(entry, SharedPreUtil.getUid(), viewDelegate.getLikeAction(), viewDelegate.getLikeCountView(), entry.getLikes());
                }
                break;
            case R.id.tv_comment_input:
                if (entry != null) {
                    // Points the bottom input bar at the parent comment, passing its id twice
                    // along with its author, so a new reply is made to this comment.
                    viewDelegate.getBottomView().setReplyToComment(entry.getId(), entry.getId(), entry.getAuthor());
                }
                break;
        }
    }
}
