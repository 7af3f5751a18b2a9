/*
 * Binds each UserMsgEntity, a message about a reply or interaction, into a list row and decides
 * where a tap on that row goes. The row shows the sender's avatar and name, a tip string chosen by
 * the jump type, the rich-text reply coloured by read state, a title taken from the related post
 * or news entry, and a friendly time. The click listener branches first on the message type and
 * then on the jump type. It packs ids into a Bundle and opens a post detail, a post's folded
 * comment thread or a news comment thread through BaseFragmentActivity.startActivity. Types it
 * does not handle fall back to the common_update_new string.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.box.games.richview.utils.RichTextUtil;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.entity.UserMsgEntity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.MoreCommentFragment;
import com.nd.he.box.presenter.fragment.PostDetailFragment;
import com.nd.he.box.presenter.fragment.PostMoreCommentFragment;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.utils.ToastUtil;

public class UserMsgAdapter extends CommonAdapter<UserMsgEntity> {

    /**
     * Values compared against data.getType(). Any value other than these two takes the fallback
     * branches, both in binding and in the click handler.
     */
    private static final int TYPE_POST = 1;
    private static final int TYPE_NEWS = 2;

    public UserMsgAdapter(Context context, int itemLayout) {
        super(context, itemLayout);
    }

    @Override
    protected void convert(CommonViewHolder holder, final UserMsgEntity data, int p) {

        // Avatar and name are set only when a sender is present, and default_head stands in for a
        // missing or failed avatar URL.
        UserEntity userEntity = data.getFromUser();
        if (userEntity != null) {
            holder.setImageUrl(R.id.iv_head, userEntity.getAvatar(), R.drawable.default_head);
            holder.setText(R.id.tv_name, userEntity.getName());
        }
        View user = holder.getView(R.id.tv_user);
        TextView teTitle = (TextView) holder.getView(R.id.tv_title);
        TextView teTime = (TextView) holder.getView(R.id.tv_time);

        // Only jumpType 3 selects message_to_tip2. Every other value, including 2, shows
        // message_to_tip1.
        final int jumpType = data.getJumpType();//2：跳转帖子；3：互动(折叠)
        if (jumpType == 3) {
            ((TextView) user).setText(context.getResources().getString(R.string.message_to_tip2));
        } else {
            ((TextView) user).setText(context.getResources().getString(R.string.message_to_tip1));
        }
        TextView teReplyContent = (TextView) holder.getView(R.id.tv_from_content);
        teReplyContent.setText(RichTextUtil.parse(context, data.getFromContent()));
        // State 2 renders the reply text in gray 99. Every other state uses black c33.
        if (data.getState() == 2) {
            teReplyContent.setTextColor(ContextCompat.getColor(context, R.color.color_tv_gray_99));
        } else {
            teReplyContent.setTextColor(ContextCompat.getColor(context, R.color.color_black_c33));
        }
        final int type = data.getType();//类型 1：帖子；2：资讯
        final NewsEntry entry = data.getNormalNews();
        final TiebaEntity tieba = data.getForumPost();

        teTime.setText(TimeUtil.getFriendlyTime(data.getCreateTime()));
        // Each branch writes the title, even if only an empty string, so a reused row view never
        // keeps an older title.
        if (type == TYPE_POST) {
            if (tieba != null) {
                teTitle.setText(tieba.getTitle());
            } else {
                teTitle.setText("");
            }
        } else if (type == TYPE_NEWS) {
            if (entry != null) {
                teTitle.setText(entry.getTitle());
            } else {
                teTitle.setText("");
            }
        } else {
            teTitle.setText(context.getResources().getString(R.string.common_update_new));
        }
        //点击事件
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //类型 1：帖子；2：资讯
                if (type == TYPE_POST) {//帖子
                    // Both ids start empty. With no forum post, id stays empty, and jumpType 2
                    // then shows the deleted-post toast instead of navigating.
                    String id = "";
                    String msgCommentId = "";
                    if (tieba != null) {
                        id = tieba.getId();
                    }
                    if (jumpType == 2) {
                        if (StringUtil.isEmpty(id)) {
                            ToastUtil.show(R.string.common_post_del);
                        } else {
                            // msgCommentId is the floor comment's id, or empty when the message
                            // has no floor, which tells PostDetailFragment which comment to
                            // locate.
                            if (data.getForumPostAsFloor() != null) {
                                msgCommentId = data.getForumPostAsFloor().getId();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("id", id);
                            bundle.putSerializable("msgCommentId", msgCommentId);
                            bundle.putSerializable("from", 1);
                            BaseFragmentActivity.startActivity(context, PostDetailFragment.class, bundle);
                        }
                    } else if (jumpType == 3) {
                        // For a folded interaction a floor comment is required; without one the
                        // tap does nothing. msgCommentId comes from the reply inside that floor.
                        if (data.getForumPostAsFloor() != null) {
                            if (data.getForumPostInFloor() != null) {
                                msgCommentId = data.getForumPostInFloor().getId();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("comment", data.getForumPostAsFloor());
                            // id may still be empty here, because this branch does not check that
                            // the forum post exists.
                            bundle.putSerializable("curId", id);//消息的文章ID
                            bundle.putSerializable("msgCommentId", msgCommentId);
                            bundle.putSerializable("from", 1);
                            BaseFragmentActivity.startActivity(context, PostMoreCommentFragment.class, bundle);
                        }
                    } else {
                        // Post messages with a jumpType other than 2 or 3 only show the update
                        // prompt.
                        ToastUtil.show(R.string.common_update_new);
                    }
                } else if (type == TYPE_NEWS) {//资讯
                    String commentId = "";//评论跳转到的评论id
                    // News messages navigate only when a floor comment exists. newsId becomes
                    // empty when the news entry is missing.
                    if (data.getCommentAsFloor() != null) {
                        String newsId = entry != null ? entry.getId() : "";

                        if (data.getCommentInFloor() != null) {
                            commentId = data.getCommentInFloor().getId();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("comment", data.getCommentAsFloor());
                        bundle.putSerializable("curId", newsId);//消息的资讯id
                        bundle.putSerializable("msgCommentId", commentId);
                        bundle.putSerializable("from", 1);
                        BaseFragmentActivity.startActivity(context, MoreCommentFragment.class, bundle);
                    }
                } else {
                    // Unknown message types only show the update prompt.
                    ToastUtil.show(R.string.common_update_new);
                }
            }
        }, holder.getConvertView());
    }

}
