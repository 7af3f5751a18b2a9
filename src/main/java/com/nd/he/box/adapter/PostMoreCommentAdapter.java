/*
 * Binds each comment row in a post's full comment list and routes taps to liking, deleting,
 * reporting or replying. convert fills the row through ViewHolderUtil, hides the nested reply
 * area, and wires one listener for the content and like views. Taps by visitors stop at
 * CommonUI.isVisitor. A content tap opens showMoreMenu, whose choices either act directly or hand
 * off to the shared CommentBottomView, which deletes comments and sets the reply target for the
 * post this adapter was created with.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.callback.ChooseCallBack;
import com.nd.he.box.callback.DialogCallBack;
import com.nd.he.box.database.table.ActionTable;
import com.nd.he.box.model.entity.CommentEntry;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.presenter.activity.ReportActivity;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.ViewHolderUtil;
import com.nd.he.box.widget.CommentBottomView;
import com.nd.he.box.widget.dialog.CommentDialog;
import com.nd.he.box.widget.dialog.CommonTipDialog;

/**
 * 更多评论适配器
 */
public class PostMoreCommentAdapter extends CommonAdapter<CommentEntry> {

    /**
     * Read once from SharedPreUtil in the constructor, so every row is bound and liked as the user
     * who was current when the adapter was built.
     */
    private String userId;
    private String postId;
    /**
     * Shared input bar for the post; the delete and reply choices in showMoreMenu forward to it.
     */
    private CommentBottomView bottomView;

    public PostMoreCommentAdapter(Context context, int layoutResId, String postId, CommentBottomView bottomView) {
        super(context, layoutResId);
        this.bottomView = bottomView;
        this.postId = postId;
        this.userId = SharedPreUtil.getUid();
    }

    @Override
    protected void convert(CommonViewHolder holder, final CommentEntry entry, int position) {
        ViewHolderUtil.bindComment(context, holder, entry, userId);
        TextView mTvContent = holder.getView(R.id.tv_content);
        ViewHolderUtil.setReplyText(context, true,entry, mTvContent, postId, entry.getStatus());

        LinearLayout mLayReply = holder.getView(R.id.ly_reply);
        // Rows in this list never show a reply count or a nested reply block; both are hidden on
        // every bind.
        holder.setVisible(R.id.tv_reply_num, false);
        mLayReply.setVisibility(View.GONE);

        final TextView likeView = holder.getView(R.id.tv_user_like);
        // Like state is created on each bind from the uid and comment id, and the like click below
        // reuses it so the tap updates this same view.
        final ActionTable likeTable = ActionTable.initLike(userId, entry.getId(), likeView);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visitors get the tip message and the tap goes no further, for both the menu and
                // the like.
                if (CommonUI.isVisitor(context, context.getResources().getString(R.string.common_visitor_tip3))){
                    return;
                }
                switch (view.getId()){
                    case R.id.rl_content:
                    case R.id.tv_content:
                        //删除 举报
                        showMoreMenu(entry, entry.getAuthor());
                        break;
                    case R.id.tv_user_like:
                        ViewHolderUtil.likePost(entry, userId, likeTable, likeView, entry.getLikes());
                        break;
                }
            }
        }, R.id.rl_content, R.id.tv_content, R.id.tv_user_like);
    }

    /**
     * Opens the comment action dialog only when both the comment and its author are present.
     * Choice 1 asks for confirmation and then deletes through bottomView, 2 opens the report
     * screen for the entry, 3 makes the author the reply target, and any other value does nothing.
     */
    private void showMoreMenu(final CommentEntry entry, final UserEntity user){
        if (entry != null && user != null){
            CommentDialog dialog = new CommentDialog(context, new ChooseCallBack() {
                @Override
                public void onChoose(int position) {
                    switch (position){
                        case 1:
                            CommonTipDialog tipDialog = new CommonTipDialog(context);
                            tipDialog.setContent(context.getResources().getString(R.string.news_del_title), context.getResources().getString(R.string.news_del_content));
                            tipDialog.setDialogCallBack(new DialogCallBack() {
                                @Override
                                public void onConfirm() {
                                    if (bottomView != null)
                                        bottomView.deletePostComment(entry.getId());
                                }
                            });
                            tipDialog.show();
                            break;
                        case 2:
                            ReportActivity.startActivity(context, entry, 1);
                            break;
                        case 3:
                            bottomView.setReplyToUser(entry.getId(),user);
                            break;
                    }
                }
            });
            dialog.setAuthorId(user.getId());
            dialog.show();
        }
    }
}
