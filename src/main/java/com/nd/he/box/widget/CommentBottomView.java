/*
 * Drives the bottom comment bar of a news or forum-post detail screen, wiring its input box, like
 * button and collect icon to server calls and a local ActionTable record per user and target. The
 * display mode chosen at construction decides, through applyMode, whether requests go to the news
 * or the post managers and whether replies may carry images. Callers must call bindData (or
 * setTargetId) before any action, because every request and the checkCanAct guard read targetId.
 * Post replies with images run in two steps: UploadFileUtil uploads the images first, and its
 * callback then runs postReply with the uploaded paths. Successful actions update the local
 * counters and icons and store the new state through ActionTable.updateActionTable.
 */
package com.nd.he.box.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.selectimage.model.entity.BaseMedia;
import com.jgg.rxretrofitlibrary.view.dialog.CustomProgressDialog;
import com.nd.he.box.R;
import com.nd.he.box.callback.CommentCallBack;
import com.nd.he.box.callback.InputSendCallBack;
import com.nd.he.box.callback.UploadFileCallBack;
import com.nd.he.box.database.table.ActionTable;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.CommentManager;
import com.nd.he.box.model.manager.CommunityManager;
import com.nd.he.box.model.manager.NewsManager;
import com.nd.he.box.utils.CalUtils;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.NetworkUtils;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.utils.UploadFileUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论底部栏
 *
 */

public class CommentBottomView implements View.OnClickListener{

    /**
     * 资讯模式1
     */
    public static final int NEWS_MODE_ONE = 1;
    /**
     * 资讯模式2
     */
    public static final int NEWS_MODE_TWO = 2;
    /**
     * 帖子模式1
     */
    public static final int POST_MODE_ONE = 3;
    /**
     * 帖子模式2
     */
    public static final int POST_MODE_TWO = 4;

    public static final int DEFAULT_STYLE = 2;
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;

    /**
     * Layout that holds the bar's views; every view field below is looked up from it once in
     * initViews.
     */
    private View rootView;
    private Context context;
    private CommonInputView inputView;
    /**
     * When true the like, comment and collect icons stay hidden, and tapping the input text does
     * not open the input box.
     */
    private boolean compactMode;

    /**
     * 0 资讯 1帖子
     */
    private int contentType;

    private LinearLayout commentLayout; //底部bar
    private TextView commentInput; //评论输入框
    private TextView likeCountText, commentCountText; //点赞数，评论数
    private FrameLayout likeContainer, commentContainer;
    private ImageView likeIcon, collectIcon, commentIcon,videoShareIcon;

    /**
     * 当前内容对应状态记录
     */
    private ActionTable currentAction;
    /**
     * 回复对象
     */
    private UserEntity replyUser;
    /**
     * Built only in post modes by setupPostMode; news modes leave it null and never reach the
     * upload path.
     */
    private UploadFileUtil uploader;
    private CustomProgressDialog progressDialog;

    /**
     * 用户选择的图片路径,仅用于帖子评论
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Host hook; onCommentSuccess does its UI updates only when this is set, and delete successes
     * use it to refresh the list.
     */
    private CommentCallBack callBack;

    /**
     * Matching ActionTable rows from the last loadCurrentAction; only the first row is used as
     * currentAction.
     */
    private List<ActionTable> actionList = new ArrayList<>();

    /**
     * One of the four *_MODE_* constants; a news mode (1 or 2) or a post mode (3 or 4) selects the
     * request family in every action method.
     */
    private int displayMode; //模式

    /**
     * Read once in the constructor, so a login change after construction is not seen here.
     */
    private String currentUserId;
    private String targetId; //操作对象ID
    private String replyTargetId; //回复对象ID
    /**
     * Used only for news replies to a comment; set by setReplyToComment and sent to commentNews.
     */
    private String parentCommentId, parentReplyId;

    /**
     * Local counters that start from bindData and are raised by one after each successful like or
     * comment, without asking the server again.
     */
    private int likeCount, commentCount;
    /**
     * 是否已收藏
     */
    private boolean isCollected;

    /**
     * 回复类型
     */
    private int replyType = 1;



    /**
     * The context is later cast to Activity in showProgress and hideProgress, so it must be an
     * Activity for sending or deleting to work.
     */
    public CommentBottomView(Context context, View rootView, int displayMode, boolean compactMode) {
        this.rootView = rootView;
        this.context = context;
        currentUserId = SharedPreUtil.getUid();

        this.displayMode = displayMode;
        this.compactMode = compactMode;

        // Created before initViews because initViews hands it the bar layout and the send
        // callback.
        inputView = new CommonInputView(context, rootView);

        // News modes show a 140-length cap on the input; post modes remove any cap.
        if (displayMode == NEWS_MODE_ONE || displayMode == NEWS_MODE_TWO) {
            inputView.showMaxLength(140);
        }else{
            inputView.clearMaxLength();
        }

        initViews();
    }


    /**
     * Looks up the bar views, attaches click handling and the send callback, and applies the
     * mode's visibility and panels.
     */
    private void initViews() {
        commentLayout = (LinearLayout) rootView.findViewById(R.id.ly_comment);
        commentInput = (TextView) rootView.findViewById(R.id.tv_comment_input);
        likeCountText = (TextView) rootView.findViewById(R.id.tv_like_num);
        commentCountText = (TextView) rootView.findViewById(R.id.tv_comment_num);
        likeContainer = (FrameLayout) rootView.findViewById(R.id.fl_like);
        commentContainer = (FrameLayout) rootView.findViewById(R.id.fl_comment);

        likeIcon = (ImageView) rootView.findViewById(R.id.iv_like);
        commentIcon = (ImageView) rootView.findViewById(R.id.iv_comment);
        collectIcon = (ImageView) rootView.findViewById(R.id.iv_collect);
        videoShareIcon = (ImageView) rootView.findViewById(R.id.iv_video_share);

        // Gives the input view the bar layout so it can swap between the bar and the input panel.
        inputView.setReplyLayout(commentLayout);
        commentInput.setOnClickListener(this);
        likeContainer.setOnClickListener(this);
        collectIcon.setOnClickListener(this);

        // Runs after the views are found, since the mode setup changes their visibility.
        applyMode();

        //评论发送按钮点击回调
        inputView.setSendCallBack(new InputSendCallBack() {
            @Override
            public void onSend() {

                // checkCanAct returns true when the action must stop (visitor, no target or no
                // network), so a true result cancels the send.
                if (checkCanAct()) {
                    return;
                }

                if (isNewsMode()) {
                    MobclickAgent.onEvent(context, "news_comment");
                }

                sendComment();
            }
        });

    }

    /**
     * Sets contentType to 0 for news and 1 for posts; a mode outside 1 to 4 runs no setup and
     * leaves contentType at its default 0.
     */
    public void applyMode() {
        switch (displayMode) {
            case NEWS_MODE_ONE:
            case NEWS_MODE_TWO:
                contentType = 0;
                setupNewsMode();
                break;
            case POST_MODE_ONE:
            case POST_MODE_TWO:
                contentType = 1;
                setupPostMode();
                break;
        }
    }

    /**
     * Mode TWO (news or post) shows the video share icon and turns on focus listening in the input
     * view; compact mode then hides all action icons, including that share icon.
     */
    private void updateVisibility() {

        if (displayMode == NEWS_MODE_TWO||displayMode ==POST_MODE_TWO){
            setViewVisible(videoShareIcon, true);
            inputView.setFocusListening(true);
        }else {
            setViewVisible(videoShareIcon, false);
        }

        if (compactMode) {
            //隐藏图标
            hideActionIcons();
        } else {
            setViewVisible(likeContainer, true);
            setViewVisible(commentContainer, true);
            setViewVisible(collectIcon, true);
        }

    }

    /**
     * News mode shows only the face panel in the input view.
     */
    private void setupNewsMode() {
        updateVisibility();
        inputView.showFaceMode();
    }

    /**
     * Post mode shows every input panel and builds the uploader that handles images attached to
     * replies.
     */
    private void setupPostMode() {
        updateVisibility();
        inputView.showAllPanels();

        // progressDialog is usually still null here, as setProgressDialog runs after construction;
        // submitReply passes the current dialog again before each upload.
        uploader = new UploadFileUtil(context, progressDialog, new UploadFileCallBack() {
            @Override
            public void onUploadResult(List<String> result, String audioUrl, String videoUrl) {
                // Swaps the local image paths for the uploaded results, so postReply sends
                // uploaded paths rather than local files.
                imagePaths.clear();
                imagePaths.addAll(result); //回复帖子时候多图时
                postReply();
            }
        });
    }

    private void hideActionIcons() {
        setViewVisible(likeContainer, false);
        setViewVisible(commentContainer, false);
        setViewVisible(collectIcon, false);
        setViewVisible(videoShareIcon, false);
    }

    /**
     * Tapping the input text opens the input box, and tapping like or collect runs the checkCanAct
     * guard, reloads the local action record and sends the request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //打开底部信息输入组件
            case R.id.tv_comment_input:
                // News opens a plain comment (type 1, no images); a post comment is sent as a
                // reply of type 2 with images allowed and aimed at the post itself.
                if (!compactMode) {
                    if (contentType == 0) {
                        showInputBox(1, "", false);
                    } else {
                        //这里是评论帖子，需要选择图片，当做回复
                        showInputBox(2, "", true);
                        // Resets the reply target to the post, undoing any earlier setReplyToUser
                        // target.
                        replyTargetId = targetId;

                    }
                }
                break;
            //点赞
            case R.id.fl_like:
                if (checkCanAct()) {
                    return;
                }else {
                    if (isNewsMode()) {
                        MobclickAgent.onEvent(context, "news_like");
                    }
                         // The record is reloaded before the request because onLikeSuccess and
                         // onCollectSuccess pass currentAction to ActionTable.updateActionTable.
                         loadCurrentAction(targetId);
                    performLike();
                }
                break;
            //收藏
            case R.id.iv_collect:
                if (checkCanAct()) {
                    return;
                }else {
                    if (isNewsMode()) {
                        MobclickAgent.onEvent(context, "news_collect");
                    }
                            loadCurrentAction(targetId);
                    performCollect();
                }
                break;
        }
    }

    /**
     * Shows the counts, then, for a logged-in user, reads the local record to set the like button
     * state and the collect icon; without a record, like stays enabled and collect is cleared.
     */
    public void bindData(String targetId, int likeCount, int commentCount) {
        this.targetId = targetId;

        // In post mode a reply goes to the post by default until setReplyToUser changes
        // replyTargetId.
        if (contentType == 1) {
            replyTargetId = targetId;
        }

        this.likeCount = likeCount;
        this.commentCount = commentCount;
        updateLikeCount(likeCount);
        updateCommentCount(commentCount);
        // For visitors no record is read, so the like and collect views keep whatever state they
        // had.
        if (SharedPreUtil.getIslogin()) {
            loadCurrentAction(targetId);
            if (currentAction != null) {
                updateLikeState(currentAction.getIsLike());
                isCollected = currentAction.getIsCollect() == 1;
                collectIcon.setSelected(isCollected);
            } else {
                updateLikeState(0);
                isCollected = false;
                collectIcon.setSelected(false);
            }
        }
    }

    /**
     * Changes only the target; counts, icons and currentAction stay as they were.
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }


    /**
     * Zero or a negative count hides the text instead of showing "0"; a positive count is
     * formatted by CalUtils.formatCount.
     */
    private void updateCommentCount(int commentCount) {
        if (commentCount > 0) {
            String comment = CalUtils.formatCount(commentCount);
            commentCountText.setText(comment);
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Any state other than 1 counts as not liked; a liked state disables both the icon and its
     * container, so a second like cannot be sent from the bar.
     */
    private void updateLikeState(int state) {
        if (state == 1) {
            state = 1;
        } else {
            state = 0;
        }
        // For example state 1 gives enableLike false, and states 0 or 2 give true.
        boolean enableLike = (state == 0);
        likeIcon.setEnabled(enableLike);
        likeContainer.setEnabled(enableLike);
    }

    /**
     * Same rule as the comment count: the text shows only for counts above zero.
     */
    private void updateLikeCount(int likeCount) {
        if (likeCount > 0) {
            String like = CalUtils.formatCount(likeCount);
            likeCountText.setText(like);
            likeCountText.setVisibility(View.VISIBLE);
        } else {
            likeCountText.setVisibility(View.GONE);
        }
    }

    /**
     * When no record is found, currentAction is null.
     */
    private void loadCurrentAction(String targetId) {
        // currentAction is reset before the query, so a stale record from another target cannot
        // survive a lookup that finds nothing.
        if (actionList != null) {
            actionList.clear();
        }
        currentAction = null;
        // Keyed by both the user id read at construction and the target, so each user keeps
        // separate like and collect records.
        actionList = ActionTable.getCurAction(currentUserId, targetId);
        if (actionList != null && actionList.size() > 0) {
            currentAction = actionList.get(0);
        }
    }

    /**
     * Sets reply type 2 for a reply under a comment; parentCommentId and parentReplyId are sent
     * only by submitNewsComment.
     */
    public void setReplyToComment(String commentId, String replyId, UserEntity user) {
        // 回复评论
        parentCommentId = commentId;
        parentReplyId = replyId;
        replyUser = user;
        String userName = (user == null) ? "" : user.getName();
        // A null user gives an empty name, and showInputBox then shows the generic comment hint.
        replyType = 2;
        showInputBox(replyType, userName, false);
    }

    /**
     * Sets reply type 3 for a reply to a user; for posts, submitReply skips image upload for this
     * type.
     */
    public void setReplyToUser(String targetId, UserEntity user) {
        //回复用户
        replyTargetId = targetId;
        replyUser = user;
        String userName = (user == null) ? "" : user.getName();
        replyType = 3;
        showInputBox(replyType, userName, false);
    }


    //点赞操作
    public void performLike() {
        // News and posts use different endpoints and read different result fields, but both treat
        // status 0 as success and otherwise show the server message.
        switch (displayMode) {
            case NEWS_MODE_ONE:
            case NEWS_MODE_TWO:
                //资讯点赞请求
                NewsManager.getInstance().actionLike(currentUserId, targetId, new CommonCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // A null result field shows nothing at all, neither a success update nor a
                        // toast.
                        CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                        BaseCodeEntity actionResult = entity.getData().getLikeNews();
                        if (actionResult != null) {
                            if (actionResult.getStatus() == 0) {
                                //点赞成功回调刷新
                                onLikeSuccess();
                            } else {
                                ToastUtil.show(actionResult.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.show(error);
                    }
                });
                break;
            case POST_MODE_ONE:
            case POST_MODE_TWO:
                //帖子点赞请求
                CommentManager.getInstance().postCommentLike(currentUserId, targetId, new CommonCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                        BaseCodeEntity actionResult = entity.getData().getLikeForumPost();
                        if (actionResult != null) {
                            if (actionResult.getStatus() == 0) {
                                //点赞成功后刷新
                                onLikeSuccess();
                            } else {
                                ToastUtil.show(actionResult.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.show(error);
                    }
                });
                break;
        }
    }

    /**
     * Toggles the collection: the current isCollected value decides between adding and removing,
     * for news or posts by mode.
     */
    public void performCollect() {
        switch (displayMode) {
            case NEWS_MODE_ONE:
            case NEWS_MODE_TWO:
                // isCollected comes from bindData or the last collect result, so a second tap
                // before the first reply returns sends the same request again.
                if (isCollected) {
                    cancelCollectNews(targetId);
                } else {
                    collectNews(targetId);
                }
                break;
            case POST_MODE_ONE:
            case POST_MODE_TWO:
                if (isCollected) {
                    cancelCollectPost(targetId);
                } else {
                    collectPost(targetId);
                }
                break;
        }
    }


    /**
     * Adds a news item to the collection; status 0 in the favourite result marks it collected.
     */
    private void collectNews(String targetId) {
        NewsManager.getInstance().actionCollect(currentUserId, targetId, new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                BaseCodeEntity actionResult = entity.getData().getFavouriteNews();
                if (actionResult != null) {
                    if (actionResult.getStatus() == 0) {
                        onCollectSuccess();
                    } else {
                        ToastUtil.show(actionResult.getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.show(error);
            }
        });
    }

    /**
     * Removes a news item from the collection; success clears the collect icon through
     * onCancelCollectSuccess.
     */
    private void cancelCollectNews(String targetId) {
        NewsManager.getInstance().cancelCollect(currentUserId, targetId, new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                BaseCodeEntity actionResult = entity.getData().getRemoveFavourite();
                if (null != actionResult) {
                    if (actionResult.getStatus() == 0) {
                        onCancelCollectSuccess();
                    } else {
                        ToastUtil.show(actionResult.getMsg());
                    }
                }
            }
            @Override
            public void onError(String error) {
                ToastUtil.show(error);
            }
        });
    }

    /**
     * Post counterpart of collectNews, using CommunityManager and the favourite-post result field.
     */
    private void collectPost(String targetId) {
        CommunityManager.getInstance().actionCollect(currentUserId, targetId, new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                BaseCodeEntity actionResult = entity.getData().getFavouritePost();
                if (actionResult != null) {
                    if (actionResult.getStatus() == 0) {
                        onCollectSuccess();
                    } else {
                        ToastUtil.show(actionResult.getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.show(error);
            }
        });
    }

    /**
     * Post counterpart of cancelCollectNews; both read the same remove-favourite result field.
     */
    private void cancelCollectPost(String targetId) {
        CommunityManager.getInstance().cancelCollect(currentUserId, targetId, new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                BaseCodeEntity actionResult = entity.getData().getRemoveFavourite();
                if (null != actionResult) {
                    if (actionResult.getStatus() == 0) {
                        onCancelCollectSuccess();
                    } else {
                        ToastUtil.show(actionResult.getMsg());
                    }
                }
            }
            @Override
            public void onError(String error) {
                ToastUtil.show(error);
            }
        });
    }


    /**
     * Stores the like locally, adds one to the shown count and disables the like button; for
     * example a count of 5 becomes 6.
     */
    private void onLikeSuccess() {
        // The false flag marks a like change, while the collect paths pass true; the last argument
        // is the new value, 1 here.
        ActionTable.updateActionTable(currentAction, targetId, false, 1);
        likeCount += 1;
        updateLikeState(1);
        updateLikeCount(likeCount);
    }

    /**
     * Stores collect value 1 locally and selects the icon so the next tap removes it.
     */
    private void onCollectSuccess() {
        ActionTable.updateActionTable(currentAction, targetId, true, 1);
        collectIcon.setSelected(true);
        isCollected = true;
    }

    /**
     * Stores collect value 0 locally, so the next bindData shows the item as not collected.
     */
    private void onCancelCollectSuccess() {
        ActionTable.updateActionTable(currentAction, targetId, true, 0);
        isCollected = false;
        collectIcon.setSelected(false);
    }

    /**
     * Refreshes the host list, returns to the bar, clears the text and adds one to the comment
     * count.
     */
    private void onCommentSuccess() {

        // Without a callback none of these steps run, so the bar stays open and the count is
        // unchanged.
        if (callBack != null) {
            callBack.refresh(false);
            showBottomBar();
            inputView.setContent("");
            commentCount += 1;
            updateCommentCount(commentCount);
            ToastUtil.show(R.string.news_reply_suc);
        }

    }

    /**
     * 发送评论
     */
    public void sendComment() {
        // Empty input stops here with a toast and no request.
        String content = inputView.getContent();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show(R.string.common_edittext_null);
            return;
        }
        // The trimmed text is used only by the news path; postReply reads and trims the input
        // again itself.
        String result = StringUtil.trim(content);
        // Shown before the branch; postReply calls showProgress again, which does nothing while
        // the dialog is already showing.
        showProgress();

        if (isNewsMode()) {
            // 资讯评论
            submitNewsComment(result);
        } else {
            // 帖子回复
            submitReply();
        }
    }

    /**
     * 显示输入框
     */
    public void showInputBox(int type, String userName, boolean allowAddImage) {
        // Visitors get a tip and the input does not open.
        if (CommonUI.isVisitor(context, context.getResources().getString(R.string.common_visitor_tip3))) {
            return;
        }
        // Clears the old text and sets the reply type before showing, so each open starts fresh
        // for its type.
        inputView.setContent("");
        replyType = type;
        inputView.setMode(replyType, allowAddImage);
        if (!StringUtil.isEmpty(userName)) {
            String hintName = context.getResources().getString(R.string.news_reply_name, userName);
            inputView.setHintText(hintName);
        } else {
            String commentHint = context.getResources().getString(R.string.common_comment_hint);
            inputView.setHintText(commentHint);
        }

        // Hides the bar while the input panel is open; showBottomBar reverses both steps.
        commentLayout.setVisibility(View.GONE);
        inputView.showInput();
        // Drops images chosen for an earlier reply, so they are not sent with this one.
        imagePaths.clear();
    }


    /**
     * Called after a successful comment to close the input and bring back the action bar.
     */
    public void showBottomBar() {
        commentLayout.setVisibility(View.VISIBLE);
        inputView.hideInput();
    }

    /**
     * 不能点赞、收藏、评论
     */
    private boolean checkCanAct() {
        // Visitor state is checked first, so visitors see the visitor tip rather than a network or
        // deleted-item message.
        if (CommonUI.isVisitor(context, context.getResources().getString(R.string.common_visitor_tip3))) {
            return true;
        }
        // An empty target means the content is treated as deleted, with a news or post message
        // chosen by contentType.
        if (StringUtil.isEmpty(targetId)) {
            if (contentType == 0) {
                ToastUtil.show(R.string.common_news_del);
            } else {
                ToastUtil.show(R.string.common_post_del);
            }
            return true;
        }
        // The network check comes last, so the connection is only checked when the user and target
        // are valid.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(R.string.net_error);
            return true;
        }
        return false;
    }

    public void setCallBack(CommentCallBack callBack) {
        this.callBack = callBack;
    }


    public CommentCallBack getCallBack() {
        return callBack;
    }

    public void setProgressDialog(CustomProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Posted to the UI thread so it can be called from request callbacks; the isShowing check
     * stops a second show.
     */
    private void showProgress() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is made cancelable each time it is shown.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * Also posted to the UI thread, and dismisses only a showing dialog, so repeated calls are
     * harmless.
     */
    private void hideProgress() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 删除资讯评论
     */
    public void deleteComment(String commentId) {
        // Deletes a news comment; on success the host refreshes with true, which also marks delete
        // refreshes apart from the false used after posting.
        showProgress();

        CommentManager.getInstance().delComment(currentUserId, commentId, new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                hideProgress();

                // The toast runs only when a callback is set; an error result shows the server
                // message, while onError only closes the dialog.
                BaseCodeEntity actionResult = entity.getData().getDeleteComment();
                if (actionResult != null) {
                    if (actionResult.getStatus() == 0) {
                        if (callBack != null) {
                            callBack.refresh(true);
                            ToastUtil.show(R.string.comment_del_suc);
                        }
                    } else {
                        ToastUtil.show(actionResult.getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
            }
        });
    }

    /**
     * 删除帖子评论
     */
    public void deletePostComment(String commentId) {
        // Same flow as deleteComment, using the post endpoint and the delete-post result field.
        showProgress();

        CommentManager.getInstance().delPostComment(currentUserId, commentId, new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                hideProgress();
                BaseCodeEntity actionResult = entity.getData().getDeleteForumPost();
                if (actionResult != null) {
                    if (actionResult.getStatus() == 0) {
                        if (callBack != null) {
                            callBack.refresh(true);
                            ToastUtil.show(R.string.comment_del_suc);
                        }
                    } else {
                        ToastUtil.show(actionResult.getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
            }
        });
    }

    /**
     * 提交资讯回复
     */
    private void submitNewsComment(String content) {
        // Without a reply user, empty name and id are sent, as for a plain comment of type 1.
        String userName = "";
        String userId = "";
        if (replyUser != null) {
            userName = replyUser.getName();
            userId = replyUser.getId();
        }

        // replyType picks the news comment kind: 1 plain, 2 reply to a comment with parent ids, 3
        // reply to a user.
        CommentManager.getInstance().commentNews(replyType, targetId, currentUserId,
                content, userName, parentCommentId, parentReplyId, userId, new CommonCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                        hideProgress();
                        BaseCodeEntity actionResult = entity.getData().getWriteComment();
                        if (actionResult != null) {
                            if (actionResult.getStatus() == 0) {
                                onCommentSuccess();
                            } else {
                                ToastUtil.show(actionResult.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideProgress();
                        ToastUtil.show(error);
                    }
                });
    }

    /**
     * 提交帖子回复
     */
    private void submitReply() {
        // Type 3 replies, and replies with no chosen images, post at once; otherwise images are
        // uploaded first and the upload callback runs postReply.
        if (replyType == 3 || imagePaths == null || imagePaths.size() == 0) {
            //无需上传图片
            postReply();
        } else {
            // Passes the dialog now, since the uploader was built before setProgressDialog could
            // supply one.
            uploader.setDialog(progressDialog);
            uploader.upload(imagePaths, "", "");
        }
    }

    /**
     * 发布帖子回复
     */
    private void postReply() {
        // Reads the input again because postReply also runs from the upload callback, after
        // sendComment has returned.
        String content = inputView.getContent();
        String replyContent = StringUtil.trim(content);
        // After an upload imagePaths holds the uploaded paths; with no images it holds none.
        String imgParam = CommunityManager.getImgsParam(imagePaths);
        // The upload callback path did not pass through sendComment's progress step after the
        // upload, so the dialog is shown again here.
        showProgress();
        CommentManager.getInstance().commentPost(replyTargetId, replyType, currentUserId, replyContent, imgParam, new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                CommonEntity<BaseCodeEntity> entity = (CommonEntity<BaseCodeEntity>) response;
                hideProgress();
                BaseCodeEntity actionResult = entity.getData().getReplyPost();
                if (actionResult != null) {
                    if (actionResult.getStatus() == 0) {
                        imagePaths.clear();
                        onCommentSuccess();
                    } else {
                        ToastUtil.show(actionResult.getMsg());
                    }
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtil.show(error);
            }
        });
    }


    /**
     * Null views are skipped, and hiding uses GONE so the hidden icons take no space in the bar.
     */
    public void setViewVisible(View view, boolean visible) {
        if (view == null)
            return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Same test as the news branch of applyMode, for the code paths that switch on news versus
     * post.
     */
    private boolean isNewsMode() {
        return (displayMode == NEWS_MODE_ONE || displayMode == NEWS_MODE_TWO);
    }

    /**
     * 设置选择的图片
     */
    public void setSelectedMedia(ArrayList<BaseMedia> mediaList) {
        // Replaces the chosen images with the new selection; a null or empty list clears them.
        imagePaths.clear();
        if (mediaList != null && mediaList.size() > 0) {
            for (BaseMedia media : mediaList) {
                String path = ResConverUtil.getMediaPath(media);
                imagePaths.add(path);
            }
        }
        // The input view gets the original media list for its own display, while imagePaths keeps
        // only the converted paths used for upload.
        inputView.setMediaList(mediaList);
    }

    /**
     * Fragment中传入Fragment
     */
    public void attachFragment(boolean checkOpenGallery, Fragment frag) {
        // Passes the host fragment and its flag to the input view.
        inputView.setAdapterFragment(checkOpenGallery, frag);
    }


}
