/*
 * Renders the top-level comments of a post, each with its content, an image grid, a like button
 * and a preview of up to two replies. Tapping the reply block, a reply line or the "more" link
 * opens PostMoreCommentFragment with the comment and curId, while tapping the comment body opens a
 * CommentDialog for delete, report or reply. Delete and reply go to a CommentBottomView given
 * through setBottomView; until one is set, both do nothing.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.box.games.richview.utils.RichTextUtil;
import com.nd.he.box.R;
import com.nd.he.box.callback.ChooseCallBack;
import com.nd.he.box.callback.DialogCallBack;
import com.nd.he.box.database.table.ActionTable;
import com.nd.he.box.model.entity.CommentEntry;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.presenter.activity.ReportActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.PostMoreCommentFragment;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.ViewHolderUtil;
import com.nd.he.box.widget.CommentBottomView;
import com.nd.he.box.widget.dialog.CommentDialog;
import com.nd.he.box.widget.dialog.CommonTipDialog;

import java.util.List;

public class PostCommentAdapter extends CommonAdapter<CommentEntry> {

    /**
     * Captured once from SharedPreUtil at construction and used for binding and like state.
     */
    private String userId;
    /**
     * Passed on to PostMoreCommentFragment under the key "curId" when a reply area is tapped.
     */
    private String curId;

    /**
     * Null until setBottomView is called; each use below checks for null first.
     */
    private CommentBottomView bottomView;

    public void setBottomView(CommentBottomView bottomView) {
        this.bottomView = bottomView;
    }

    public PostCommentAdapter(Context context, int resource, String curId) {
        super(context, resource);
        this.curId = curId;
        userId = SharedPreUtil.getUid();

    }

    @Override
    protected void convert(CommonViewHolder viewHolder, CommentEntry entry, int position) {
        ViewHolderUtil.bindComment(context, viewHolder, entry, userId);

        TextView contentView = (TextView) viewHolder.getView(R.id.tv_content);



        contentView.setText(RichTextUtil.parse(context, entry.getContent()));

        // status 2 is shown greyed out
        if (entry.getStatus() == 2) {
            // Both branches set a colour because rows are recycled, and a grey row could otherwise
            // be reused for a normal comment.
            contentView.setTextColor(ContextCompat.getColor(context, R.color.color_tv_gray_d0));
        } else
            contentView.setTextColor(ContextCompat.getColor(context, R.color.color_black_c33));



        TextView replyNumView = (TextView) viewHolder.getView(R.id.tv_reply_num);
        LinearLayout replyLayout = (LinearLayout) viewHolder.getView(R.id.ly_reply);
        LinearLayout mPresentTopicsImgsRlayout = (LinearLayout) viewHolder.getView(R.id.ly_imgs);

        ResConverUtil.showImageGrid(context, mPresentTopicsImgsRlayout, entry.getImagesWith(), false);



        // replyCount decides visibility and the numbers shown, while subReply holds the replies
        // available for preview; the two are checked separately.
        int replyCount = entry.getReplyCount();
        if (replyCount == 0) {
            viewHolder.setVisible(R.id.tv_reply_num, false);
            replyLayout.setVisibility(View.GONE);
        } else {
            viewHolder.setVisible(R.id.tv_reply_num, true);
            replyLayout.setVisibility(View.VISIBLE);
            TextView replyFristView = (TextView) viewHolder.getView(R.id.tv_reply_name);
            TextView replySecondView = (TextView) viewHolder.getView(R.id.tv_reply_content);
            TextView moreReplyView = (TextView) viewHolder.getView(R.id.tv_more);
            List<CommentEntry> replyList = entry.getSubReply();
            // With a nonzero count but no delivered replies, the block stays visible while both
            // lines and the more link are hidden.
            if (replyList == null || replyList.size() == 0) {
                moreReplyView.setVisibility(View.GONE);
                replyFristView.setVisibility(View.GONE);
                replySecondView.setVisibility(View.GONE);
            } else {

                // show at most the first two replies
                replyFristView.setVisibility(View.VISIBLE);
                CommentEntry replyContentOne = replyList.get(0);
                ViewHolderUtil.setReplyText(context, false, replyContentOne, replyFristView, entry.getId(), replyContentOne.getStatus());

                // Example: replyCount 5 with two sub replies shows both lines plus the more link
                // with "5"; replyCount 2 shows both lines and no link; a single sub reply shows
                // one line and no link whatever the count.
                if (replyList.size() >= 2) {
                    replySecondView.setVisibility(View.VISIBLE);
                    CommentEntry replyContentTwo = replyList.get(1);
                    ViewHolderUtil.setReplyText(context, false, replyContentTwo, replySecondView, entry.getId(), replyContentTwo.getStatus());
                    if (replyCount > 2) {
                        moreReplyView.setVisibility(View.VISIBLE);

                         viewHolder.setText(R.id.tv_more, context.getResources().getString(R.string.news_reply_more, String.valueOf(replyCount)));
                    } else

                        moreReplyView.setVisibility(View.GONE);

                } else {
                    moreReplyView.setVisibility(View.GONE);
                    replySecondView.setVisibility(View.GONE);
                }
            }

            replyNumView.setText(context.getResources().getString(R.string.news_reply_num, String.valueOf(replyCount)));
        }


                // Like state is looked up per row for the current user and this comment; the
                // listener toggles it through likePost.
                final TextView likeView = (TextView) viewHolder.getView(R.id.tv_user_like);
        final ActionTable actionTable = ActionTable.initLike(userId, entry.getId(), likeView);

        // One listener serves the six ids listed at the end; the switch dispatches on the tapped
        // view's id, and the four reply-related ids share one branch by falling through.
        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // visitors only get a tip and cannot act on comments
                if (!CommonUI.isVisitor(context, context.getResources().getString(R.string.common_visitor_tip3))) {
                    switch (v.getId()) {
                        case R.id.tv_user_like:
                            ViewHolderUtil.likePost(entry, userId, actionTable, likeView, entry.getLikes());
                            break;
                        case R.id.rl_content:
                            showMenu(entry, entry.getAuthor());
                            break;
                        case R.id.tv_more:
                        case R.id.ly_reply:

                        case R.id.tv_reply_name:
                        case R.id.tv_reply_content:
                            // The whole comment and curId travel as Serializable extras to the
                            // screen that lists every reply.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("comment", entry);
                            bundle.putSerializable("curId", curId);
                            BaseFragmentActivity.startActivity(context, PostMoreCommentFragment.class, bundle);
                            break;
                        default:
                            break;
                    }
                }
            }
        }, R.id.rl_content, R.id.ly_reply, R.id.tv_reply_name, R.id.tv_reply_content, R.id.tv_user_like, R.id.tv_more);
    }

    /**
     * No menu appears when the comment or author is missing, since the author's id is set on the
     * dialog.
     */
    private void showMenu(final CommentEntry entry,final UserEntity author) {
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
                            // Deletion runs only after confirmation and only if a bottom view is
                            // set.
                            tipDialog.setDialogCallBack(new DialogCallBack() {
                                @Override
                                public void onConfirm() {
                                    if (null != bottomView) {
                                        bottomView.deletePostComment(entry.getId());
                                    }
                                }
                            });
                            tipDialog.show();
                        }
                        break;
                        case 2:
                            // This list passes report type 1; MoreCommentAdapter passes 0 for the
                            // same action.
                            ReportActivity.startActivity(context, entry, 1);
                            break;
                        case 3:
                                if (null != bottomView && null != entry) {
                                    // Reply here targets the author through setReplyToUser with
                                    // the comment id, whereas MoreCommentAdapter uses
                                    // setReplyToComment.
                                    bottomView.setReplyToUser(entry.getId(), author);
                                }
                            break;
                    }
                }
            });
            dialog.setAuthorId(author.getId());
            dialog.show();
        }

    }

}
