/*
 * Drives the post editor and its preview. initViews binds the form widgets and creates the audio
 * recorder and input popup on the root view; initData sets up the image grid and creates the video
 * controller. setPostData loads a saved draft into the form, and saveDraft writes the title,
 * content, images and voice back as JSON through SharedPreUtil. showInput routes taps on the title
 * or content into the shared CommonInputView, while selectImage, toggleAudio and hideInput keep
 * the image and audio tool icons from both being selected. showEditMode and showPreviewMode switch
 * between the editing widgets and the video preview.
 */
package com.nd.he.box.view.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.richview.utils.RichTextUtil;
import com.google.gson.Gson;
import com.nd.he.box.R;
import com.nd.he.box.adapter.ImageAdapter;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.widget.CommonInputView;
import com.nd.he.box.widget.audio.AudioRecorderView;
import com.nd.he.box.widget.video.VideoPlayControler;

import java.util.ArrayList;

public class PostDelegate extends RecyclerRefreshDelegate {

    private ImageView audioIcon;

    private LinearLayout bottomLayout;
    private ImageView redIcon;

    private CommonInputView inputView;

    private TextView titleEdit;
    private TextView titleCountText;

    private TextView contentText;

    private RecyclerView imageList;

    private VideoPlayControler videoController;
    private RelativeLayout videoLayout;
    private TextureView videoTexture;
    private ImageView imageIcon;
    private ImageView playVideoIcon;
    private LinearLayout audioLayout;
    private AudioRecorderView audioRecorder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    public void initViews() {
        // Both flags are assigned before super.initViews so they are already in place when the
        // base setup runs.
        refreshEnabled = false;
        findViewsEnabled = false;
        super.initViews();
        setTitleResWithRight(0, R.string.common_send);

        titleEdit = findView(R.id.et_title);
        contentText = findView(R.id.et_content);

        imageList = findView(R.id.rv_image);

        audioLayout = findView(R.id.ly_audio);

        playVideoIcon = findView(R.id.iv_play_video);
        videoTexture = findView(R.id.lv_video);
        videoLayout = findView(R.id.rl_video);
        titleCountText = findView(R.id.tv_title_num);

        imageIcon = findView(R.id.iv_image);
        audioIcon = findView(R.id.iv_audio);
        bottomLayout = findView(R.id.ly_btn);

        redIcon = findView(R.id.iv_red);
        // Recorder and input popup are both built on rootView; the red icon is handed to the
        // recorder as its play icon.
        audioRecorder = new AudioRecorderView(getContext(), rootView);
        audioRecorder.setPlayIcon(redIcon);

        inputView = new CommonInputView(getContext(), rootView, CommonInputView.MODE_SIMPLE);
    }

    @Override
    public void initData() {
        super.initData();
        // The picked images are shown as a grid with a span argument of 4.
        applyLayout(imageList, LAYOUT_GRID, 4);
        // The controller is created in initData, not initViews. Until then pauseMedia, resumeVideo
        // and releaseMedia do nothing, and playVideo would fail on null.
        videoController = new VideoPlayControler(videoTexture, playVideoIcon);

    }

    /**
     * show images grid adapter
     */
    public void setImageAdapter(ImageAdapter adapter) {
        // A null adapter leaves any adapter set earlier in place.
        if (adapter != null) {
            imageList.setAdapter(adapter);
        }
    }


    /**
     * Fills the editor from a saved post.
     */
    public void setPostData(TiebaEntity post) {

        // An empty title or empty content leaves that field as it was. The title's length goes to
        // the counter first, so a 12-character title shows 12.
        if (post != null) {
            if (!StringUtil.isEmpty(post.getTitle())) {
                setTitleCount(post.getTitle().length());
                titleEdit.setText(post.getTitle());
            }

            if (!StringUtil.isEmpty(post.getContent())) {
                contentText.setText(RichTextUtil.parse(getContext(), post.getContent()));
            }

            // Voice path and length are passed on without a check, even when they are empty.
            audioRecorder.setPath(post.getVoiceWith());
            audioRecorder.setSeconds(post.getVoiceLen());
        }

    }


    /**
     * 保存草稿
     */
    public void saveDraft(ArrayList<String> imgsWith) {
        // Title and content come trimmed from the getters, the image list comes from the caller,
        // and the whole entity is serialized with Gson before being stored through SharedPreUtil.
        TiebaEntity tiebaEntity = new TiebaEntity();
        tiebaEntity.setTitle(getTitle());
        tiebaEntity.setContent(getContent());
        tiebaEntity.setImagesWith(imgsWith);
        tiebaEntity.setVoiceLen(getVoiceLen());
        tiebaEntity.setVoiceWith(audioRecorder.getPath());
        Gson gson = new Gson();
        SharedPreUtil.setPostData(gson.toJson(tiebaEntity));
    }


    public void selectImage() {
        audioIcon.setSelected(false);
        imageIcon.setSelected(true);
        setViewVisible(audioLayout, false);
    }

    public void toggleAudio() {
        // The audio icon's selected state decides the toggle. If it was selected, the icon
        // deselects and the panel hides; otherwise both turn on. The image icon is deselected
        // either way.
        boolean isShow = audioIcon.isSelected();

        audioIcon.setSelected(!isShow);

        setViewVisible(audioLayout, !isShow);

        imageIcon.setSelected(false);
    }


    /**
     * @param v         title or content
     * @param isCounter whether to count the input
     */
    public void showInput(View v, boolean isCounter, int maxLimitation) {
        // v must be a TextView with a non-null hint, because it is cast and getHint().toString()
        // is called. Title and content share titleCountText as the counter. hideInput then closes
        // the audio panel and clears both tool icons.
        inputView.setCountTextView(titleCountText);
        inputView.bindCounter((TextView) v, isCounter, maxLimitation);
        inputView.setContent(((TextView) v).getText().toString().trim());
        inputView.setHintText(((TextView) v).getHint().toString());
        inputView.showInput();
        hideInput();
    }

    public void hideInput() {
        setViewVisible(audioLayout, false);

        audioIcon.setSelected(false);
        imageIcon.setSelected(false);
    }


    /**
     * Text is trimmed at both ends, so a title made only of spaces comes back as an empty string.
     */
    public String getTitle() {
        return titleEdit.getText().toString().trim();
    }

    public String getContent() {
        return contentText.getText().toString().trim();
    }

    public void setTitleCount(int count) {
        titleCountText.setText(String.valueOf(count));
    }

    public String getVoiceWith() {
        return audioRecorder.getPath();
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    /**
     * Edit mode hides the video area, shows the image grid and both tool icons, and hands the
     * bottom bar to the input popup with focus listening off.
     */
    public void showEditMode() {
        setViewVisible(videoLayout, false);
        setViewVisible(imageList, true);
        setViewVisible(imageIcon, true);
        setViewVisible(audioIcon, true);
        inputView.setReplyLayout(bottomLayout);
        inputView.setFocusListening(false);
    }

    /**
     * Preview hides the bottom bar outright instead of handing it to the input popup.
     */
    public void showPreviewMode() {
        setViewVisible(videoLayout, true);
        setViewVisible(imageList, false);
        setViewVisible(imageIcon, false);
        setViewVisible(audioIcon, false);
        setViewVisible(bottomLayout, false);
    }


    /**
     * The recorder call sits inside the video check, so the recorder is paused only when the video
     * controller exists as well; releaseMedia follows the same nesting.
     */
    public void pauseMedia() {
        if (videoController != null) {
            videoController.pause();
            if (audioRecorder != null) {
                audioRecorder.pausePlay();
            }
        }
    }

    public void resumeVideo() {
        if (videoController != null) {
            videoController.togglePlayback();
        }
    }

    public void releaseMedia() {
        if (videoController != null) {
            videoController.release();
            if (audioRecorder != null) {
                audioRecorder.release();
            }
        }
    }


    public void playVideo(String videoUrl) {
        videoController.setVideoUrl(videoUrl);
    }

    public String getVoiceLen() {
        // Falls back to the string "0" when no recorder exists. The length stays a string, which
        // is the form saveDraft passes to setVoiceLen.
        return audioRecorder != null ? audioRecorder.getSeconds() : "0";
    }
}
