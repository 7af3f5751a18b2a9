/*
 * Renders a flat list of comments in which each row shows only the comment itself, with its reply
 * count and nested-reply block hidden. Taps on the content or the like button are routed by view
 * id once the visitor check passes. A tap on the content opens a CommentDialog, and its delete,
 * report and reply choices go to the shared CommentBottomView, which deletes the comment or
 * switches into reply mode for it.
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

public class MoreCommentAdapter extends CommonAdapter<CommentEntry> {

    /**
     * Passed to CommentBottomView.setReplyToComment together with the tapped comment's id when the
     * user picks reply.
     */
    private String curId;
    /**
     * Read once from SharedPreUtil in the constructor, so every row uses the id of whoever was
     * signed in when the adapter was built.
     */
    private String userId;
    private CommentBottomView bottomView;

    public MoreCommentAdapter(Context context, int resource, String curId, CommentBottomView bottomView) {
        super(context, resource);
        this.bottomView = bottomView;
        this.curId = curId;
        userId = SharedPreUtil.getUid();
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, CommentEntry entry, int position) {
        ViewHolderUtil.bindComment(context, viewHolder, entry, userId);

        final TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
        ViewHolderUtil.setCommentText(context, true, entry, tv_content, entry.getStatus());

        LinearLayout rl_replys = (LinearLayout) viewHolder.getView(R.id.ly_reply);
        // This list never shows nested replies, so both views are hidden on every bind; rows are
        // recycled, so the reset must happen each time.
        viewHolder.setVisible(R.id.tv_reply_num, false);
        rl_replys.setVisibility(View.GONE);

        final TextView likeView = (TextView) viewHolder.getView(R.id.tv_user_like);
        // Like state is looked up per row from the current user and comment id, and the listener
        // below toggles it through likeComment.
        final ActionTable actionTable = ActionTable.initLike(userId, entry.getId(), likeView);

        // One listener serves the three ids listed at the end; the switch dispatches on the tapped
        // view's id, and the text and its container open the same menu.
        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // visitors only get a tip and cannot act on comments
                if (!CommonUI.isVisitor(context, context.getResources().getString(R.string.common_visitor_tip3))) {
                    switch (v.getId()) {
                        case R.id.tv_user_like:
                            ViewHolderUtil.likeComment(entry, userId, actionTable, likeView, entry.getLikes());
                            break;
                        case R.id.tv_content:
                        case R.id.rl_content:
                            showMenu(entry, entry.getAuthor());
                            break;
                        default:
                            break;
                    }
                }
            }
        }, R.id.rl_content, R.id.tv_content, R.id.tv_user_like);
    }


    /**
     * No menu appears when the comment or its author is missing, because the author's id is set on
     * the dialog and used as the reply target.
     */
    private void showMenu(final CommentEntry entry, final UserEntity author) {
        if (entry != null && author != null) {
            CommentDialog dialog = new CommentDialog(context, new ChooseCallBack() {
                @Override
                public void onChoose(int which) {
                    // 1: delete, 2: report, 3: reply
                    switch (which) {
                        case 1: {
                            CommonTipDialog tipDialog = new CommonTipDialog(context);
                            tipDialog.setContent(context.getResources().getString(R.string.news_del_title),
                                    context.getResources().getString(R.string.news_del_content));
                            // Deletion runs only after the user confirms, and is skipped if no
                            // bottom view was supplied.
                            tipDialog.setDialogCallBack(new DialogCallBack() {
                                @Override
                                public void onConfirm() {
                                    if (bottomView != null) {
                                        bottomView.deleteComment(entry.getId());
                                    }
                                }
                            });
                            tipDialog.show();
                        }
                        break;
                        case 2:
                            // This list passes report type 0; PostCommentAdapter passes 1 for the
                            // same action.
                            ReportActivity.startActivity(context, entry, 0);
                            break;
                        case 3:
                            bottomView.setReplyToComment(entry.getId(), curId, author);
                            break;
                    }
                }
            });
            dialog.setAuthorId(author.getId());
            dialog.show();
        }

    }

}
