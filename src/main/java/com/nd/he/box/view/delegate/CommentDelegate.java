/*
 * Abstract base for screens whose content and comment section sit in a NestedScrollView, with a
 * CommentBottomView bar. Subclasses assign the public view fields, and the bottom-bar methods skip
 * their work while the bar is null. toggleScroll switches between the top and the comment title.
 * It uses the title's window position, which is captured once, either on the first downward scroll
 * or on the first toggle.
 */
package com.nd.he.box.view.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.widget.TextView;

import com.box.selectimage.model.entity.BaseMedia;
import com.jgg.rxretrofitlibrary.view.dialog.CustomProgressDialog;
import com.nd.he.box.R;
import com.nd.he.box.callback.CommentCallBack;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;
import com.nd.he.box.utils.ConvertUtils;
import com.nd.he.box.widget.CommentBottomView;

import java.util.ArrayList;

public abstract class CommentDelegate extends RecyclerRefreshDelegate {
    public TextView commentTitleView;
    public TextView sortLabelView;
    public CommentBottomView commentBottomView;
    public NestedScrollView scrollView;

    @Override
    public void initData() {
        super.initData();
        // The scroll listener is attached after the base data setup. If scrollView is still null
        // at this point, scrolling never records the anchor.
        initAnchorScrollListener();
    }

    /**
     * Window coordinates of the comment title. Both values at zero mean the anchor has not been
     * captured yet.
     */
    public int[] anchorLocation = new int[2];
    public boolean firstScroll = true;
    /**
     * True means the next toggle goes to the comments; false means it goes back to the top.
     */
    public boolean scrolledToComment = true;

    public void bindCommentBar(String targetId, int likeCount, int commentCount){
        if (commentBottomView != null){
            commentBottomView.bindData(targetId,likeCount,commentCount);
        }
    }

    public void setCommentTarget(String targetId){
        if (commentBottomView != null){
            commentBottomView.setTargetId(targetId);
        }

    }

    public void setCommentTitle(int commentCount){

        // The count is turned into a string before it is formatted into news_comment.
        commentTitleView.setText(getFormattedString(R.string.news_comment, String.valueOf(commentCount)));
    }

    /**
     * Only the first callback is kept; later ones are ignored while the bar already holds one.
     */
    public void setCommentCallBack(CommentCallBack commentCallBack){
        if (commentBottomView != null && commentBottomView.getCallBack() == null){
            commentBottomView.setCallBack(commentCallBack);
        }
    }

    public void setCommentUploadListener(CustomProgressDialog uploadListener){
        if (commentBottomView != null ){
            commentBottomView.setProgressDialog(uploadListener);
        }
    }

    public void toggleScroll(boolean changeViewPadding) {
        // If no anchor has been recorded yet, it is read now from the title's current window
        // position.
        if (anchorLocation[0] == 0 && anchorLocation[1] == 0) {
            commentTitleView.getLocationInWindow(anchorLocation);
            firstScroll = false;
        }

        if (scrolledToComment) {
            int anchorX = anchorLocation[0];
            // The target is 70dp above the anchor, or 240dp above when changeViewPadding is true.
            // With an anchor y of 1500 px at density 2, that gives 1360 or 1020.
            int anchorY = anchorLocation[1] - ConvertUtils.dp2px(70.0F);
            if (changeViewPadding){
                // 有评论框时评论标题的位置
                anchorY = anchorLocation[1] - ConvertUtils.dp2px(240.0F);
            }
            scrollView.scrollTo(anchorX, anchorY);
            scrolledToComment = false;
        } else {
            scrollView.scrollTo(0, 0);
            scrolledToComment = true;
        }
    }

    private void initAnchorScrollListener() {
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Only the first scroll with a positive y records the anchor. Later scrolls
                    // leave it unchanged, so layout shifts after that are not picked up.
                    if (firstScroll && scrollY > 0) {
                        firstScroll = false;
                        commentTitleView.getLocationInWindow(anchorLocation);
                    }

                }
            });
        }
    }

    public CommentBottomView getBottomView(){
        return commentBottomView;
    }

    public void scrollToTop() {
        if (scrollView != null)
            scrollView.scrollTo(0, 0);
    }

    public void setSortLabel(int resId) {
        sortLabelView.setText(getStringRes(resId));
    }

    public void setMediaList(ArrayList<BaseMedia> mediaList) {
        if (commentBottomView != null){
            commentBottomView.setSelectedMedia(mediaList);
        }
    }
    /**
     * Hands the fragment and whether it is a parent fragment to the bottom bar; nothing happens
     * while the bar is null.
     */
    public void bindFragment(boolean isParentFragment, Fragment mFrag) {
        if (commentBottomView != null){
            commentBottomView.attachFragment(isParentFragment,mFrag);
        }
    }
}
