/*
 * Shows a single comment at the top of a reply page, with its author, rich-text content, time,
 * like count and images, under a title that holds a count. initViews finds the header widgets and
 * labels the comment title, and setDisplayMode builds the bottom comment bar once.
 * showCommentCount or showReplyCount fill the header through bindComment and set the title.
 * bindComment also builds likeAction, which getLikeAction hands out alongside the like counter
 * view.
 */
package com.nd.he.box.view.delegate;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.games.richview.utils.RichTextUtil;
import com.nd.he.box.R;
import com.nd.he.box.database.table.ActionTable;
import com.nd.he.box.model.entity.CommentEntry;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.widget.CommentBottomView;

public class MoreCommentDelegate extends CommentDelegate {

    private ImageView userHead;
    private TextView userName, content, time, likeCount, sortView;
    private LinearLayout imageContainer;

    /**
     * Null until bindComment runs with a non-null entry; each bind replaces it.
     */
    private ActionTable likeAction;

    /**
     * Used only when setDisplayMode first creates the bottom view.
     */
    private int displayMode = CommentBottomView.NEWS_MODE_ONE;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_comment;
    }

    @Override
    public void initViews() {
        super.initViews();
        userHead = findView(R.id.iv_user_head);
        userName = findView(R.id.tv_user_name);
        content = findView(R.id.tv_content);
        time = findView(R.id.tv_time);
        likeCount = findView(R.id.tv_user_like);
        imageContainer = findView(R.id.ly_imgs);
        sortView = findView(R.id.tv_sort);


        // commentTitleView is an inherited field; setReplyTitleVisible toggles it later.
        commentTitleView = findView(R.id.tv_comment_tip);
        commentTitleView.setText(getStringRes(R.string.news_reply_all));

    }

    @Override
    public void initData() {
        super.initData();
    }

    public void setDisplayMode(int mode)
    {
        displayMode = mode;
        // The bottom view is created only once. Later mode changes update displayMode but not an
        // existing CommentBottomView.
        if(commentBottomView == null)
        {
            commentBottomView = new CommentBottomView(getActivity(),rootView,displayMode,true);
        }
    }

    /**
     * Sets the title from the entry's comment count. showReplyCount uses the reply count instead
     * and also draws the image grid. A null entry leaves the header untouched and sets the title
     * with 0.
     */
    public void showCommentCount(CommentEntry commentEntry)
    {
        if(commentEntry != null){
            bindComment(commentEntry);
            setTitle(getFormattedString(R.string.news_reply_more_num, String.valueOf(commentEntry.getCommentCount())));
        }
        else
        {
            setTitle(getFormattedString(R.string.news_reply_more_num,String.valueOf(0)));
        }

    }

    /**
     * Counts of zero or below are shown as 0: 3 gives 3, and -1 gives 0.
     */
    public void setReplyCountTitle(int commentCount)
    {
        if(commentCount > 0){
            setTitle(getFormattedString(R.string.news_reply_more_num, String.valueOf(commentCount)));
        }
        else
        {
            setTitle(getFormattedString(R.string.news_reply_more_num,String.valueOf(0)));
        }
    }

    private void bindComment(CommentEntry commentEntry)
    {
        UserEntity user = commentEntry.getAuthor();
        // Without an author, the previous avatar and name stay in place.
        if (user != null) {
            ImageUtil.loadImage(getActivity(), user.getAvatar(), userHead);
            userName.setText(user.getName());
        }

        content.setText(RichTextUtil.parse(getActivity(), commentEntry.getContent()));

        // Status 2 gets the gray d0 text color; every other status gets black c33.
        if(commentEntry.getStatus() == 2)
        {
            content.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_tv_gray_d0));
        }
        else
        {
            content.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_black_c33));
        }

        // Shows month, day, hour and minute only, with no year.
        time.setText(TimeUtil.formatTime(commentEntry.getCreateTime(), "MM-dd HH:mm"));
        likeCount.setText(String.valueOf(commentEntry.getLikes()));
        // Ties the like action to the current uid, this comment's id and the like counter view.
        likeAction = ActionTable.initLike(SharedPreUtil.getUid(), commentEntry.getId(), likeCount);
    }

    public void showReplyCount(CommentEntry commentEntry) {
        if(commentEntry != null){
            bindComment(commentEntry);
            setTitle(getFormattedString(R.string.news_reply_more_num, String.valueOf(commentEntry.getReplyCount())));
            //图片显示
            ResConverUtil.showImageGrid(getActivity(),imageContainer, commentEntry.getImagesWith(),false);
        }
        else
        {
            setTitle(getFormattedString(R.string.news_reply_more_num,String.valueOf(0)));
        }

    }

    public ActionTable getLikeAction() {
        return likeAction;
    }

    public TextView getLikeCountView() {
        return likeCount;
    }

    /**
     * sortView is found in initViews, so this needs initViews to have run.
     */
    @Override
    public void setSortLabel(int resId)
    {
       sortView.setText(getStringRes(resId));
    }

    public void setReplyTitleVisible(boolean isVisible)
    {
        setViewVisible(commentTitleView,isVisible);
    }
}
