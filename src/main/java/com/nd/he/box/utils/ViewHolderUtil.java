/*
 * Static helpers that fill recycled list rows. bindNews and bindTieba set a row's title, image
 * area, badges, time and comment count from a NewsEntry or TiebaEntity, and route taps to the
 * detail or profile screens. bindComment fills a comment row's header. setCommentText and
 * setReplyText assemble the author, the content and a quoted reply into a styled span through
 * StringUtil.setCommentSpan. likeComment and likePost send a like for a logged-in user; on status
 * 0 they update the ActionTable record, the entity and the count TextView. bindNews and bindTieba
 * first hide the video overlay, background and image strip, then show only what the content type
 * needs.
 */
package com.nd.he.box.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.recycler.holder.CommonViewHolder;
import com.box.games.common.image.ImageLoadUtil;
import com.nd.he.box.R;
import com.nd.he.box.database.table.ActionTable;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommentEntry;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.CommentManager;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.PersonalFragment;
import com.nd.he.box.presenter.fragment.PostDetailFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ViewHolderUtil {

    /**
     * Fills a news row. News type 0 or 1 shows content images, falling back to the recommendation
     * thumbnail. Type 2 shows the thumbnail with the video overlay and background. Type 3 shows
     * only the thumbnail and hides the area when there is none. A null news leaves the row
     * untouched.
     */
    public static void bindNews(final Context context,
                                final CommonViewHolder holder,final NewsEntry news){

        if(news != null){
            holder.setText(R.id.tv_title,news.getTitle());

            ImageView iv_image = (ImageView)holder.getView(R.id.iv_image);
            ImageView iv_video = (ImageView)holder.getView(R.id.iv_video);
            ImageView iv_bg = (ImageView)holder.getView(R.id.iv_bg);
            LinearLayout ly_image = (LinearLayout)holder.getView(R.id.ly_image);
            RelativeLayout rl_image = (RelativeLayout)holder.getView(R.id.rl_image);

            int showType = news.getNewsType();

            // Rows are reused, so these views are hidden first and each branch shows only what it
            // needs.
            ly_image.setVisibility(View.GONE);
            iv_video.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);


            String img = news.getThumbnail4Rec();
            if(showType == 1 || showType == 0){
                List<String> imgList = news.getImageInContent();
                int length = imgList.size();

                int showModel = news.getThumbnailDisplayMode();
                // When there are no content images but a thumbnail exists, the thumbnail is
                // appended to imgList so one image can still show. imgList must be non-null.
                if(length == 0 && !StringUtil.isEmpty(img)){
                    imgList.add(img);
                }
                length = imgList.size();

                if(length > 0){
                    // A single image with display mode 1 goes into the large image view; every
                    // other case uses the image strip. For example, 1 image with mode 0, or 3
                    // images with mode 1, both use the strip.
                    if(length == 1 && showModel == 1){
                        rl_image.setVisibility(View.VISIBLE);
                        holder.setImageUrl(iv_image,imgList.get(0));
                    }else{
                        rl_image.setVisibility(View.GONE);
                        // The trailing 0 marks news; bindTieba passes 1 for posts.
                        ResConverUtil.showNewsImages(context,ly_image,imgList,news.getId(),0);
                    }

                }else{
                    rl_image.setVisibility(View.GONE);
                }

            }else if(showType == 2){
                rl_image.setVisibility(View.VISIBLE);
                iv_video.setVisibility(View.VISIBLE);
                iv_bg.setVisibility(View.VISIBLE);
                ly_image.setVisibility(View.GONE);
                holder.setImageUrl(iv_image,img);

            }else if(showType == 3){
                ly_image.setVisibility(View.GONE);

                if(StringUtil.isEmpty(img)){
                    rl_image.setVisibility(View.GONE);
                }else{
                    rl_image.setVisibility(View.VISIBLE);
                    holder.setImageUrl(iv_image,img);
                }

            }

            // Badge visibility comes from the entity flags on every bind, and iv_jing's drawable
            // is reassigned each time, so a reused row shows the right state.
            holder.setVisible(R.id.iv_jing,news.isAwesome());
            holder.setVisible(R.id.iv_top,news.isFixedAtTop());

            holder.setImageResource(R.id.iv_jing,R.drawable.news_hot);

            holder.setText(R.id.tv_time, TimeUtil.getFriendlyTime(news.getCreateTime()));
            // The count goes through CalUtils.formatCount and into the news_comment_num format
            // string.
            holder.setText(R.id.tv_comment,context.getResources().getString(R.string.news_comment_num, CalUtils.formatCount(news.getCommentCount())));

            if(news.getWriter() != null){
                holder.setText(R.id.tv_author,news.getWriter().getName());
            }

            // One listener covers the content area and every image view. Any of them opens the
            // news detail and logs the newsDetail event.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openNewsDetail(context, news);

                    MobclickAgent.onEvent(context, UmengEventUtil.newsDetail);///点击新闻列表统计
                }
            },R.id.rl_content,R.id.rl_image,R.id.iv_image,R.id.iv_video,R.id.iv_bg,R.id.rl_image);
        }
    }

    /**
     * Fills a forum post row. Content type 1 shows images in the strip and an optional voice
     * block. Type 2 shows the video thumbnail with its overlay. Any other type hides the body and
     * shows the no-type placeholder instead.
     */
    public static void bindTieba(final Context context,
                                 final CommonViewHolder holder,
                                 final TiebaEntity tieba){
        if(tieba != null){
            holder.setText(R.id.tv_title,tieba.getTitle());

            ImageView iv_image = (ImageView)holder.getView(R.id.iv_image);
            ImageView iv_video = (ImageView)holder.getView(R.id.iv_video);
            RelativeLayout rl_voice = (RelativeLayout)holder.getView(R.id.rl_voice);
            ImageView iv_bg = (ImageView)holder.getView(R.id.iv_bg);
            LinearLayout ly_image = (LinearLayout)holder.getView(R.id.ly_image);
            RelativeLayout rl_image = (RelativeLayout)holder.getView(R.id.rl_image);


            int showType = tieba.getContentType();

            iv_video.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
            ly_image.setVisibility(View.GONE);

            RelativeLayout root_layout = holder.getView(R.id.rl_item_head);

            // These three views are reset to the normal state because the final else branch flips
            // them, and a reused row may still carry that state.
            holder.setVisible(R.id.rl_content, true);
            holder.setVisible(R.id.tv_no_type, false);
            holder.setVisible(R.id.v_no_line, false);

            final UserEntity writer = tieba.getAuthor();

            // Non-official posts show the author header with avatar, name and signature when an
            // author exists. Official posts hide the header and show the official badge.
            if (!tieba.isOffical()){//不是官方帖子

                holder.setVisible(R.id.iv_offical,false);

                if(writer != null){
                    root_layout.setVisibility(View.VISIBLE);

                    ImageView head = holder.getView(R.id.iv_item_head);
                    ImageLoadUtil.loadImage(context, writer.getAvatar(), head, R.drawable.default_head);

                    holder.setText(R.id.tv_item_name,writer.getName());
                    holder.setText(R.id.tv_item_sign, writer.getSignature(context));
                }
            } else {//是官方帖子

                root_layout.setVisibility(View.GONE);
                holder.setVisible(R.id.iv_offical,true);

            }

            if(showType == 1){
                List<String> imgList = tieba.getImagesWith();
                int length = imgList.size();

                // Type 1 never uses the large image. Images go to the strip with the trailing 1
                // that marks posts.
                rl_image.setVisibility(View.GONE);
                if(imgList != null && length > 0){
                    ResConverUtil.showNewsImages(context,ly_image,imgList,tieba.getId(),1);

                }else{
                    rl_image.setVisibility(View.GONE);
                }

                // The voice block appears only when a voice URL is set, labelled with getVoiceLen.
                if(StringUtil.isEmpty(tieba.getVoiceWith())){
                    rl_voice.setVisibility(View.GONE);
                }else{
                    rl_voice.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_voice_time,tieba.getVoiceLen());
                }


            }else if(showType == 2){
                rl_image.setVisibility(View.VISIBLE);
                iv_video.setVisibility(View.VISIBLE);
                iv_bg.setVisibility(View.VISIBLE);
                ly_image.setVisibility(View.GONE);
                rl_voice.setVisibility(View.GONE);

                holder.setImageUrl(iv_image,tieba.getVideoThumurl());

            }else{//都不是
                // Unrecognized content types hide the body and show the placeholder and its
                // divider.
                holder.setVisible(R.id.rl_content, false);
                holder.setVisible(R.id.tv_no_type, true);
                holder.setVisible(R.id.v_no_line, true);
            }

            holder.setVisible(R.id.iv_jing,tieba.isAwesome());
            holder.setVisible(R.id.iv_top,tieba.isFixedAtTop());

            holder.setText(R.id.tv_time, TimeUtil.getFriendlyTime(tieba.getCreateTime()));
            holder.setText(R.id.tv_comment,context.getResources().getString(R.string.news_comment_num, CalUtils.formatCount(tieba.getReplyCount())));

            // A tap on the avatar opens the author's profile with the id under key id, but only
            // for a non-visitor and only when an author exists. A tap on any other registered view
            // opens the post detail, with the whole TiebaEntity serialized under key tieba.
            holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.iv_item_head:

                                    if(!CommonUI.isVisitor(context,context.getResources().getString(R.string.common_visitor_tip3))){
                                        if(writer != null){
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",writer.getId());
                                            BaseFragmentActivity.startActivity(context, PersonalFragment.class,bundle);
                                        }
                                    }

                                    break;
                                default:
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("tieba",tieba);
                                    BaseFragmentActivity.startActivity(context,PostDetailFragment.class,bundle);
                                    break;
                            }
                        }
                    },
                    R.id.rl_content,R.id.rl_image,
                    R.id.iv_image,R.id.iv_video,R.id.iv_bg,R.id.rl_image,
                    R.id.iv_item_head,R.id.iv_item_head);
        }
    }

    /**
     * Fills a comment row's header: avatar and name when there is an author, the time as month-day
     * hour:minute, and the like count. comment must not be null.
     */
    public static void bindComment(final Context context, CommonViewHolder holder, final CommentEntry comment, final String userId){

        if(comment.getAuthor()!= null){
            holder.setImageUrl(R.id.iv_user_head,comment.getAuthor().getAvatar(),R.drawable.default_head);
            holder.setText(R.id.tv_user_name,comment.getAuthor().getName());
        }

        holder.setText(R.id.tv_time, TimeUtil.formatTime(comment.getCreateTime(),"MM-dd HH:mm"));

        TextView like = (TextView)holder.getView(R.id.tv_user_like);
        like.setText(String.valueOf(comment.getLikes()));


        // The visitor check runs before the switch, so visitors are stopped on every tap. The only
        // id handled is the avatar, which opens the author's profile.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUI.isVisitor(context,context.getResources().getString(R.string.common_visitor_tip3))){
                    return;
                }

                switch (v.getId()){
                    case R.id.iv_user_head:
                        if(comment.getAuthor()!= null){
                            Bundle bundle = new Bundle();
                            bundle.putString("id",comment.getAuthor().getId());
                            BaseFragmentActivity.startActivity(context, PersonalFragment.class,bundle);
                        }
                        break;

                }
            }
        },R.id.iv_user_head);
    }

    /**
     * Builds a comment's text through StringUtil.setCommentSpan. It includes the author name
     * unless isAll is true, the content, and a quoted reply when the comment answers a reply
     * rather than the comment it belongs to. Example: a comment under A that replies to B quotes
     * B's content and getReplyToUser's name, while one that replies to A itself quotes nothing.
     */
    public static void setCommentText(Context c,boolean isAll,CommentEntry comment,TextView textView,int contentType){
        String comName = "";
        String content = "";
        String replyName = "";
        String replyContent = "";
        // Stays 1 unless a quote is shown. A quoted comment with status 2 turns the quote gray_d0.
        int repliesTocommentType = 1;
        if(comment != null){
            content = comment.getContent();
            if(!isAll && comment.getAuthor() != null){
                comName = comment.getAuthor().getName();
            }

            CommentEntry sub = comment.getReplyToComment();
            String pid = comment.getBelongToComment();
            if(sub != null && !StringUtil.isEmpty(pid) && !pid.equals(sub.getId())){
                replyContent = sub.getContent();
                repliesTocommentType = sub.getStatus();

                if(comment.getReplyToUser() != null){
                    replyName = comment.getReplyToUser().getName();
                }
            }
        }

        // Colors: the name is blue_42; the content is gray_d0 when contentType is 2 and gray_66
        // otherwise; the quote is gray_d0 when the quoted status is 2 and gray_66 otherwise.
        StringUtil.setCommentSpan(c,textView,comName,content,
                replyName,replyContent, R.color.color_tv_blue_42,
                (contentType == 2) ? R.color.color_tv_gray_d0: R.color.color_tv_gray_66,
                (repliesTocommentType == 2) ? R.color.color_tv_gray_d0 :R.color.color_tv_gray_66  );

    }

    /**
     * Works like setCommentText but for post replies. The container id comes from the pid
     * argument, the quoted item from getReplyToPost, and the quoted name from that item's own
     * author. An empty pid, or a quoted item whose id equals pid, shows no quote.
     */
    public static void setReplyText(Context c,boolean isAll,CommentEntry comment,TextView textView,String pid,int contentType){

        String comName = "";
        String content = "";
        String replyName = "";
        String replyContent = "";
        int repliesTocommentType = 1;
        if(comment != null){
            content = comment.getContent();

            if(!isAll && comment.getAuthor() != null){
                comName = comment.getAuthor().getName();
            }

            CommentEntry sub = comment.getReplyToPost();
            if(sub != null && !StringUtil.isEmpty(pid) && !pid.equals(sub.getId())){
                replyContent = sub.getContent();
                repliesTocommentType = sub.getStatus();

                if(sub.getAuthor() != null){
                    replyName = sub.getAuthor().getName();
                }
            }
        }

        StringUtil.setCommentSpan(c,textView,comName,content,
                replyName,replyContent, R.color.color_tv_blue_42,
                (contentType == 2) ? R.color.color_tv_gray_d0: R.color.color_tv_gray_66,
                (repliesTocommentType == 2) ? R.color.color_tv_gray_d0 :R.color.color_tv_gray_66  );
    }

    /**
     * Sends a like on a comment for a logged-in user and does nothing otherwise. number is the
     * count shown before the like. On status 0 the ActionTable record is updated, and the entity
     * and TextView go to number + 1 with the view disabled against a second tap; for example, 7
     * becomes 8.
     */
    public static void likeComment(final CommentEntry comment,String cid,final ActionTable action,final TextView like,final int number){
        if(SharedPreUtil.getIslogin()){
            CommentManager.getInstance().commentLike(cid, comment.getId(), new CommonCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleLikeResult((CommonEntity<BaseCodeEntity>)data);
                }
                public void handleLikeResult(CommonEntity<BaseCodeEntity> result){
                    // A null likeComment result is ignored without feedback. A non-zero status
                    // shows the server message, and a request error shows its own message.
                    BaseCodeEntity likeResult = result.getData().getLikeComment();
                    if (likeResult!=null){
                        if (likeResult.getStatus()==0){
                            ActionTable.updateActionTable(action,comment.getId(),false,1);
                            comment.setLikes(number+1);
                            like.setText(String.valueOf(number+1));
                            like.setEnabled(false);
                        }else {
                            ToastUtil.show(likeResult.getMsg());
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtil.show(message);
                }
            });
        }

    }

    /**
     * Same flow as likeComment, but sent with postCommentLike for the post pid and read from
     * likeForumPost. The entity count is updated after the view here, with the same end state.
     */
    public static void likePost(final CommentEntry comment,String pid,final ActionTable action,final TextView like,final int number){
        if(SharedPreUtil.getIslogin()){
            CommentManager.getInstance().postCommentLike(pid, comment.getId(), new CommonCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleLikeResult((CommonEntity<BaseCodeEntity>)data);
                }
                public void handleLikeResult(CommonEntity<BaseCodeEntity> result) {
                    BaseCodeEntity likeResult = result.getData().getLikeForumPost();
                    if (likeResult != null) {
                        if (likeResult.getStatus() == 0) {
                            ActionTable.updateActionTable(action, comment.getId(), false, 1);
                            like.setText(String.valueOf(number + 1));
                            like.setEnabled(false);
                            comment.setLikes(number + 1);
                        } else {
                            ToastUtil.show(likeResult.getMsg());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(msg);

                }
            });
        }

    }

}
