/*
 * Shows one post's detail above its comment list, in either a video form or a voice-and-images
 * form. initViews inflates a separate header view holding the title, time, voice bar, content and
 * images, and bindComments attaches it as the list header for the comment adapter. A caller first
 * picks a form with showVideo or showAudio, which create the comment bar and the matching player
 * and set visibility. It then binds data with bindPost or bindPostWithVoice. toggleScroll
 * alternates between the comment anchor and the top, and the media methods forward lifecycle
 * events to whichever player exists.
 */
package com.nd.he.box.view.delegate;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.richview.callback.RichTextCallback;
import com.box.games.richview.utils.RichTextUtil;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.utils.ConvertUtils;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.widget.CommentBottomView;
import com.nd.he.box.widget.audio.AudioPlayUtil;
import com.nd.he.box.widget.audio.CompleteCallBack;
import com.nd.he.box.widget.video.LandLayoutVideo;
import com.nd.he.box.widget.video.VideoPlayUtil;

import java.util.ArrayList;

/**
 * 帖子详情
 */
public class PostDetailDelegate extends CommentDelegate {

    /**
     * Inflated without a parent, so it joins the list only when bindComments passes it to the
     * adapter; its child views are read through findViewIn before that.
     */
    private View headerView;
    private LandLayoutVideo landVideo;

    private TextView postTitleText;
    private TextView postTimeText;
    private RelativeLayout voiceLayout;//语音
    private TextView voiceTimeText;
    private TextView postContentText;

    private LinearLayout imagesLayout;
    private RelativeLayout videoLayout;

    private VideoPlayUtil videoUtil;
    private RelativeLayout headLayout;
    private ImageView headImage;
    private TextView authorNameText;
    private TextView authorSignText;

    private ImageView playingIcon;
    /**
     * Set by playVoice and cleared by stopVoice, which the completion callback also calls when
     * playback ends.
     */
    public boolean isVoicePlaying;

    private AudioPlayUtil audioPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        videoLayout = findView(R.id.ly_video);
        landVideo = findView(R.id.video);

        headLayout = findView(R.id.rl_item_head);
        headImage = findView(R.id.iv_item_head);
        authorNameText = findView(R.id.tv_item_name);
        authorSignText = findView(R.id.tv_item_sign);
        // Must follow super.initViews; it fills commentTitleView and sortLabelView, and
        // toggleScroll reads commentTitleView.
        initHeader();
        setEmptyViewAsHeader(true);
    }

    @Override
    public void initData() {
        super.initData();
        setRefreshState(STATE_NORMAL);
    }

    public void showVideo() {
        // The comment bar is created only once, so whichever of showVideo or showAudio runs first
        // fixes its mode, here POST_MODE_TWO.
        if (commentBottomView == null) {
            commentBottomView = new CommentBottomView(getContext(), rootView, CommentBottomView.POST_MODE_TWO, false);
        }
        setViewVisible(toolbar, false);

        // A new VideoPlayUtil is built on each call; playVideoUrl and the video lifecycle methods
        // do nothing until one exists.
        videoUtil = new VideoPlayUtil(getContext(), landVideo);

        setViewVisible(videoLayout, true);
        setViewVisible(landVideo, true);
        setViewVisible(headLayout, true);
        setViewVisible(voiceLayout, false);
        setViewVisible(imagesLayout, false);
    }


    /**
     * 绑定主帖--视频
     */
    public void bindPost(TiebaEntity post, RichTextCallback textCallback) {
        // Video only starts if showVideo has already created videoUtil. When the post has no
        // author, the author views keep their old contents.
        if (post != null) {
            bindPostText(post, textCallback);
            UserEntity authorEntity = post.getAuthor();
            if (authorEntity != null) {
                ImageUtil.loadImage(getContext(), authorEntity.getAvatar(), headImage);
                authorNameText.setText(authorEntity.getName());
                authorSignText.setText(authorEntity.getSignature(getContext()));
            }

            playVideoUrl(post.getVideoWith(), post.getVideoThumurl());
        }
    }

    /**
     * 绑定主帖--语音
     */
    public void bindPostWithVoice(TiebaEntity post, RichTextCallback textCallback) {

        if (post != null) {
            bindPostText(post, textCallback);
            UserEntity authorEntity = post.getAuthor();
            bindUser(authorEntity);

            String voiceWith = post.getVoiceWith();
            // An empty voice path hides the voice bar; otherwise the bar shows the length string
            // exactly as the post holds it.
            if (StringUtil.isEmpty(voiceWith)) {
                setViewVisible(voiceLayout, false);
            } else {
                setViewVisible(voiceLayout, true);
                voiceTimeText.setText(post.getVoiceLen());
            }

            //图片
            ArrayList<String> imagesWith = post.getImagesWith();
            // Only the non-empty case touches the images layout, so a post without images leaves
            // its visibility as it was.
            if (imagesWith != null && imagesWith.size() > 0) {
                setViewVisible(imagesLayout, true);
                ResConverUtil.showImageGrid(getContext(), imagesLayout, imagesWith, true);
            }
        }
    }


    /**
     * Shared by both bind paths, so post must be non-null here. The content is rendered as rich
     * text with textCallback passed along, and the create time goes through
     * TimeUtil.getFriendlyTime.
     */
    private void bindPostText(TiebaEntity post, RichTextCallback textCallback) {
        postTitleText.setText(post.getTitle());
        RichTextUtil.setRichText(getContext(), post.getContent(), postContentText, R.drawable.selector_of_net_logo, textCallback);
        postTimeText.setText(TimeUtil.getFriendlyTime(post.getCreateTime()));
    }


    public void showAudio() {
        if (commentBottomView == null) {
            commentBottomView = new CommentBottomView(getContext(), rootView, CommentBottomView.POST_MODE_ONE, false);
        }

        // A new audio player is made on each call. Its completion callback runs stopVoice whatever
        // the complete flag says, which resets the icon and isVoicePlaying.
        audioPlayer = new AudioPlayUtil();
        resetTitle();

        setViewVisible(videoLayout, false);
        setViewVisible(landVideo, false);
        setViewVisible(headLayout, false);
        // The voice bar starts hidden; bindPostWithVoice shows it only when the post has a voice
        // path.
        setViewVisible(voiceLayout, false);
        setViewVisible(toolbar, true);

        audioPlayer.setCompleteCallBack(new CompleteCallBack() {
            @Override
            public void onComplete(boolean complete) {
                stopVoice();
            }
        });
    }

    /**
     * 初始化header layout
     */
    private void initHeader() {
        // With a null root the inflater applies no parent layout params, so match-parent width and
        // wrap-content height are set by hand.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_post_detail, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        postTitleText = findViewIn(headerView, R.id.tv_post_title);
        postTimeText = findViewIn(headerView, R.id.tv_post_time);
        voiceLayout = findViewIn(headerView, R.id.rl_voice);
        voiceTimeText = findViewIn(headerView, R.id.tv_voice_time);
        postContentText = findViewIn(headerView, R.id.tv_post_content);

        imagesLayout = findViewIn(headerView, R.id.ly_imgs);

        commentTitleView = findViewIn(headerView, R.id.tv_comment_tip);
        sortLabelView = findViewIn(headerView, R.id.tv_sort);

        playingIcon = findViewIn(headerView, R.id.iv_playing);
    }

    /**
     * Ids are looked up only inside the header view, so each one must belong to the
     * item_post_detail layout. A null array is skipped.
     */
    public void setClickListeners(View.OnClickListener listener, int... ids) {
        if (ids != null) {
            for (int id : ids) {
                findViewIn(headerView, id).setOnClickListener(listener);
            }
        }
    }

    @Override
    public void toggleScroll(boolean largeOffset) {
        // The comment title's window position is captured once, while the anchor is still (0, 0),
        // and reused afterwards. Each call flips scrolledToComment, so calls alternate between
        // scrolling to the comments and returning to position 0. Example: anchor y 900 on a 3x
        // screen, where dp2px(70) is 210, scrolls by 690; with largeOffset it scrolls by 900 - 600
        // = 300.
        if (anchorLocation[0] == 0 && anchorLocation[1] == 0) {
            commentTitleView.getLocationInWindow(anchorLocation);
            firstScroll = false;
        }
        if (scrolledToComment) {
            int y = anchorLocation[1] - ConvertUtils.dp2px(70);
            if (largeOffset) {
                y = anchorLocation[1] - ConvertUtils.dp2px(200);
            }
            recyclerView.scrollBy(anchorLocation[0], y);

            scrolledToComment = false;
        } else {
            recyclerView.scrollToPosition(0);
            scrolledToComment = true;
        }
    }


    public void bindComments(CommonAdapter adapter) {
        // Nothing is attached unless both the header and the adapter exist.
        if (headerView != null && adapter != null) {
            setAdapterWithHeaders(adapter, headerView);
        }
    }

    public void playVideoUrl(String videoWith, String videoThumurl) {
        if (videoUtil != null) {
            videoUtil.playVideo(videoWith);
        }
    }

    /**
     * Only the video form reacts: the player gets the new configuration and the toolbar is hidden
     * again.
     */
    public void onConfigChanged(Configuration newConfig) {
        if (videoUtil != null) {
            videoUtil.onConfigurationChanged(newConfig);
            setViewVisible(toolbar, false);
        }
    }

    public void pauseVideo() {
        if (videoUtil != null) {
            // Sends the player a back press rather than a pause call.
            videoUtil.onBackPressed();
        }
    }

    /**
     * Video is paused but audio is stopped outright, and resumeVideo resumes only the video.
     */
    public void pauseMedia() {
        if (videoUtil != null) {
            videoUtil.onPause();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void resumeVideo() {
        if (videoUtil != null) {
            videoUtil.onResume();
        }
    }

    public void releaseMedia() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (videoUtil != null) {
            videoUtil.release();
        }
    }

    public void playVoice(String voicePath) {
        // Ignored until showAudio has created the player, and ignored for an empty path. The
        // icon's background is cleared for the playing image before the player takes the icon as
        // its playing view, and then prepare runs before start.
        if (audioPlayer != null && !StringUtil.isEmpty(voicePath)) {
            playingIcon.setImageResource(R.drawable.voice_playing);
            playingIcon.setBackgroundResource(0);

            audioPlayer.setPlayingView(playingIcon);
            audioPlayer.prepare(getContext(), voicePath);
            audioPlayer.start();
            isVoicePlaying = true;
        }
    }

    public void stopVoice() {
        if (audioPlayer != null) {

            // Reverses playVoice's icon change: the image is cleared and community_voice_3 is set
            // back as the background.
            playingIcon.setImageResource(0);
            playingIcon.setBackgroundResource(R.drawable.community_voice_3);

            audioPlayer.stop();
            isVoicePlaying = false;
        }
    }

}
