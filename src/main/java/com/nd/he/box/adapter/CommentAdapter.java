/*
 * Shows a thread of comments, giving each row the author header, a rich-text body, a preview of up
 * to two sub-replies with a reply count, and a like button backed by a local ActionTable record.
 * Every tap first passes the visitor check. The body opens a menu to delete, report or reply; the
 * reply area opens MoreCommentFragment with the comment and curId; and the like button goes
 * through ViewHolderUtil.likeComment. Delete and reply are carried out by the CommentBottomView
 * handed in through setBottomView, so those menu choices do nothing until it is set.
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
import com.nd.he.box.presenter.fragment.MoreCommentFragment;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.ViewHolderUtil;
import com.nd.he.box.widget.CommentBottomView;
import com.nd.he.box.widget.dialog.CommentDialog;
import com.nd.he.box.widget.dialog.CommonTipDialog;

import java.util.List;

public class CommentAdapter extends CommonAdapter<CommentEntry> {
    /**
     * Set after construction; while null, the delete confirmation and the reply choice do nothing.
     */
    private CommentBottomView bottomView;

    /**
     * Passed on to MoreCommentFragment as "curId" when the reply area is opened.
     */
    private String curId;

    private String userId;

    public CommentAdapter(Context context, int layoutId,String curId) {
        super(context, layoutId);
        this.curId = curId;
        // Read once here, so like state and author checks keep using the uid that was current when
        // the adapter was built.
        userId = SharedPreUtil.getUid();
    }

    @Override
    protected void convert(CommonViewHolder holder, final CommentEntry entry, int position) {

        ViewHolderUtil.bindComment(context,holder,entry,userId);
        TextView view = holder.getView(R.id.tv_content);
        view.setText(RichTextUtil.parse(context, entry.getContent()));
        // Status 2 comments are drawn in grey instead of the normal dark text colour.
        if(entry.getStatus() == 2){
            view.setTextColor(ContextCompat.getColor(context, R.color.color_tv_gray_d0));
        }else{
            view.setTextColor(ContextCompat.getColor(context, R.color.color_black_c33));
        }

        TextView viewReplyNum = holder.getView(R.id.tv_reply_num);
        LinearLayout lyReply = holder.getView(R.id.ly_reply);
        final  int num = entry.getCommentCount();
        // With a zero reply count, the whole reply block and the count label are hidden.
        if(num == 0){
            holder.setVisible(R.id.tv_reply_num,false);
            lyReply.setVisibility(View.GONE);

        }else{
            holder.setVisible(R.id.tv_reply_num,true);
            lyReply.setVisibility(View.VISIBLE);
            TextView tvReplyName = holder.getView(R.id.tv_reply_name);
            TextView tvReplyContent =  holder.getView(R.id.tv_reply_content);
            TextView tvMore =  holder.getView(R.id.tv_more);

            List<CommentEntry> replys = entry.getSubReply();
            // A non-zero count can come with an empty sub-reply list; the block then stays visible
            // but all three lines inside it are hidden.
            if(replys == null || replys.size() == 0){

                tvMore.setVisibility(View.GONE);
                tvReplyName.setVisibility(View.GONE);
                tvReplyContent.setVisibility(View.GONE);

            }else{
                tvReplyName.setVisibility(View.VISIBLE);

                CommentEntry firstReply = replys.get(0);
                ViewHolderUtil.setCommentText(context,false,firstReply,tvReplyName,firstReply.getStatus());
                // The preview holds at most two replies, and tv_more appears only when two are
                // shown and the count exceeds two. For example, num 5 with two replies shows both
                // lines plus the more label built from "5", while num 3 with one reply shows only
                // the first line.
                if(replys.size() >= 2){

                    tvReplyContent.setVisibility(View.VISIBLE);

                    CommentEntry secondReply = replys.get(1);
                    ViewHolderUtil.setCommentText(context,false,secondReply,tvReplyContent,secondReply.getStatus());

                    if(num > 2 ){
                        tvMore.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_more, context.getResources().getString(R.string.news_reply_more, String.valueOf(num)));
                    }else{
                        tvMore.setVisibility(View.GONE);
                    }


                }else{
                    tvMore.setVisibility(View.GONE);
                    tvReplyContent.setVisibility(View.GONE);
                }
            }
            viewReplyNum.setText(context.getResources().getString(R.string.news_reply_num, String.valueOf(num)));
        }


        final TextView tvLike = holder.getView(R.id.tv_user_like);

        // The like record is looked up on each bind and captured by the click listener below, so
        // taps act on the record for this entry.
        final ActionTable action = ActionTable.initLike(userId, entry.getId(),tvLike);

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Visitors get a prompt, and no click on the row goes further.
                if(CommonUI.isVisitor(context,CommentAdapter.this.context.getResources().getString(R.string.common_visitor_tip3))){
                    return;
                }

                switch(view.getId()){
                    case R.id.rl_content:
                        showMoreMenu(entry,entry.getAuthor());
                        break;
                    case R.id.ly_reply:
                    case R.id.tv_reply_name:
                    case R.id.tv_reply_content:
                    case R.id.tv_more:

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("comment",entry);
                        bundle.putSerializable("curId",curId);
                        BaseFragmentActivity.startActivity(context, MoreCommentFragment.class,bundle);
                        break;

                    case R.id.tv_user_like:
                        ViewHolderUtil.likeComment(entry, userId, action, tvLike,entry.getLikes());
                        break;
                }


            }
        }, R.id.rl_content,R.id.ly_reply,R.id.tv_reply_name,R.id.tv_reply_content,R.id.tv_more,R.id.tv_user_like);



    }


    /**
     * Menu index 1 asks for confirmation and then deletes by comment id; 2 opens the report
     * screen; 3 points the bottom view at this comment for a reply, passing its id as both
     * arguments. A null entry or a null author shows no menu.
     */
    private void showMoreMenu(final CommentEntry entry, final UserEntity user ) {

        if(entry == null || user == null){
            return;
        }

        final CommentDialog commentDialog = new CommentDialog(context, new ChooseCallBack() {
            @Override
            public void onChoose(int index) {
                switch(index){
                    case 1:
                        final CommonTipDialog commonTipDialog = new CommonTipDialog(CommentAdapter.this.context);

                        commonTipDialog.setContent(CommentAdapter.this.context.getResources().getString(R.string.news_del_title),CommentAdapter.this.context.getResources().getString(R.string.news_del_content));
                        commonTipDialog.setDialogCallBack(new DialogCallBack() {
                            @Override
                            public void onConfirm() {
                                if(bottomView!=null){
                                    bottomView.deleteComment(entry.getId());
                                }
                            }
                        });
                        commonTipDialog.show();

                        break;
                    case 2:
                        ReportActivity.startActivity(CommentAdapter.this.context,entry,0);
                        break;

                    case 3:
                        if(bottomView!=null){
                            bottomView.setReplyToComment(entry.getId(),entry.getId(),user);
                        }
                        break;
                }

            }
        });
        commentDialog.setAuthorId(user.getId());
        commentDialog.show();

    }


    public void setBottomView(CommentBottomView bottomView) {
        this.bottomView = bottomView;
    }
}
