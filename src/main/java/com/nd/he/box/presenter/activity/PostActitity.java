/*
 * Screen for writing a community post or previewing a recorded video, chosen by the postType extra
 * set by the three startActivity overloads. In edit mode it seeds the form from a passed share
 * entity or the saved draft, keeps picked images in an ImageAdapter and saves a draft on back. On
 * submit it checks title and content, then hands voice, video and images to postQiniuRes from
 * ImageActivity; doPost sends the post using postImg, audioReultUrl and videoReultUrl inherited
 * from that base class. In preview mode it plays videoUrl and swaps in a new URL when a
 * NotifyVideoUrl event arrives.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.box.selectimage.model.entity.BaseMedia;
import com.nd.he.box.R;
import com.nd.he.box.adapter.ImageAdapter;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.manager.CommunityManager;
import com.nd.he.box.presenter.base.ImageActivity;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.PerssionUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.PostDelegate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PostActitity extends ImageActivity<PostDelegate> {

    public static final String POST_TYPE = "postType";
    //帖子类型
    public static final int TYPE_OF_IMAGE = 1;
    public static final int TYPE_OF_VIDEO = 2;
    /**
     * TYPE_OF_SHARE is only an entry type: initValue turns it into TYPE_OF_IMAGE after reading the
     * shared entity, so later checks see image or video.
     */
    public static final int TYPE_OF_SHARE = 10;


    public static final String TIEBA_ENTRY = "tieba";
    public static final String VIDEO_URL = "videoUrl";
    /**
     * Stays TYPE_OF_IMAGE when the intent carries no postType extra.
     */
    private int postType = TYPE_OF_IMAGE;
    private String videoUrl;

    private ImageAdapter imageAdapter;

    private TiebaEntity tiebaEntity;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PostActitity.class);
        intent.putExtra(POST_TYPE, TYPE_OF_IMAGE);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, TiebaEntity tiebaEntity) {
        Intent intent = new Intent(context, PostActitity.class);
        intent.putExtra(POST_TYPE, TYPE_OF_SHARE);
        intent.putExtra(TIEBA_ENTRY, tiebaEntity);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String videoUrl) {
        Intent intent = new Intent(context, PostActitity.class);
        intent.putExtra(POST_TYPE, TYPE_OF_VIDEO);
        intent.putExtra(VIDEO_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected Class<PostDelegate> getDelegateClass() {
        return PostDelegate.class;
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        postType = getIntent().getIntExtra(POST_TYPE, TYPE_OF_IMAGE);
        videoUrl = getIntent().getStringExtra(VIDEO_URL);
    }

    @Override
    protected void initValue() {
        super.initValue();
        if (postType == TYPE_OF_IMAGE || postType == TYPE_OF_SHARE) {
            //当前模式为发布数据
            if (postType == TYPE_OF_SHARE) {
                // A share start uses the passed entity and switches to image mode; a plain image
                // start restores the saved draft from SharedPreUtil.
                tiebaEntity = (TiebaEntity) getIntent().getSerializableExtra(TIEBA_ENTRY);
                postType = TYPE_OF_IMAGE;
            } else {
                tiebaEntity = SharedPreUtil.getTiebaEntity();
            }
            // Request code 6; editing continues whatever the result, since the return value is not
            // checked.
            PerssionUtil.requestPermissions(this, PerssionUtil.PERMISSIONS_CAMERA_AUDIO_STORAGE, 6);
            viewDelegate.showEditMode();
            imageAdapter = new ImageAdapter(this, R.layout.item_image);

            //草稿箱里面的图片不可选择
            if (tiebaEntity != null && tiebaEntity.getImagesWith() != null && tiebaEntity.getImagesWith().size() != 0) {
                // Draft or shared images fill the adapter as paths, replace resultImg and set
                // change to true; otherwise the adapter shows selectImg.
                imageAdapter.setImagePaths(tiebaEntity.getImagesWith());
                resultImg.clear();
                resultImg.addAll(tiebaEntity.getImagesWith());
                change = true;
            } else {
                imageAdapter.setData(selectImg);
            }

            viewDelegate.setImageAdapter(imageAdapter);
            viewDelegate.setPostData(tiebaEntity);
        } else {
            //当前模式为预览视频
            viewDelegate.showPreviewMode();
            viewDelegate.playVideo(videoUrl);
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Registers clicks for the submit button, image and audio buttons, both text fields and
        // the re-record button.
        viewDelegate.setOnClickListener(this, R.id.tv_right, R.id.iv_image, R.id.iv_audio, R.id.et_title, R.id.et_content, R.id.tv_again);
    }

    @Override
    public void onBackPressed() {
        // Only edit mode saves a draft; in preview mode imageAdapter is never created.
        if (postType == TYPE_OF_IMAGE) {
            viewDelegate.saveDraft(imageAdapter.getImagePaths());
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                if (postType == TYPE_OF_IMAGE) {
                    viewDelegate.saveDraft(imageAdapter.getImagePaths());
                }
                finish();
                break;
            case R.id.iv_image:
                ToastUtil.show(R.string.do_not_use_this_function);
                break;
            case R.id.iv_audio:
                // Below Marshmallow permissions are granted at install, so recording proceeds;
                // otherwise it stops unless requestPermissions with code 7 returns true.
                if (!PerssionUtil.isBelowMarshmallow() && !PerssionUtil.requestPermissions(this, PerssionUtil.PERMISSIONS_AUDIO, 7)) {
                    return;
                }
                viewDelegate.toggleAudio();
                break;
            case R.id.tv_right:
                // Submission needs a network and CommonUI.canClick must allow this click.
                if (!viewDelegate.checkNetwork() || !CommonUI.canClick(v)) {
                    return;
                }
                String title = StringUtil.trim(viewDelegate.getTitle());
                String content = StringUtil.trim(viewDelegate.getContent());

                if (StringUtil.isEmpty(title)) {
                    ToastUtil.show(R.string.tb_post_title_error);
                    return;
                }
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.show(R.string.tb_post_content_error);
                    return;
                }

                // In preview mode there is no adapter, so an empty image list is passed.
                ArrayList resultImg = new ArrayList<>();
                if (imageAdapter != null) {
                    resultImg = imageAdapter.getImagePaths();
                }

                //调用上传文件
                postQiniuRes(
                        viewDelegate.getVoiceWith(),
                        videoUrl,
                        resultImg
                );
                break;
            case R.id.tv_again:
                // Opens VideoRecoderActivity with the extra type set to 1.
                IntentUtils.startActivityWithExtra(this, VideoRecoderActivity.class, "type", 1);
                break;
            case R.id.et_title:
                viewDelegate.showInput(v, true, 50);
                break;
            case R.id.et_content:
                viewDelegate.showInput(v, false, 1000000);
                break;
        }
    }

    @Override
    public void setImage(List<String> mList, ArrayList<BaseMedia> mSelectPath) {
        // Replaces the adapter contents with the newly selected media list.
        imageAdapter.setData(mSelectPath);
    }

    @Override
    public void doPost() {
        String title = StringUtil.trim(viewDelegate.getTitle());
        String content = StringUtil.trim(viewDelegate.getContent());

        // postImg is converted into the request's image parameter by
        // CommunityManager.getImgsParam.
        String img = CommunityManager.getImgsParam(postImg);
        showDialog();

        // A non-empty audio URL gets the voice length appended as a vl query parameter, e.g. URL X
        // with length 12 becomes X?vl=12.
        if (!StringUtil.isEmpty(audioReultUrl)) {
            audioReultUrl = audioReultUrl + "?vl=" + viewDelegate.getVoiceLen();
        }
        // By this point a share start has become TYPE_OF_IMAGE, so the post type sent is the image
        // or video type.
        CommunityManager
                .getInstance()
                .writePost(SharedPreUtil.getUid(),
                        postType, 1, title, content, img,
                        audioReultUrl, videoReultUrl, new CommonCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                handlePostResult((CommonEntity<BaseCodeEntity>) o);
                            }

                            @Override
                            public void onError(String error) {
                                dismissDialog();
                                ToastUtil.show(error);
                            }

                            public void handlePostResult(CommonEntity<BaseCodeEntity> data) {
                                // Status 0 counts as success: it clears the stored post data,
                                // shows the returned message and closes; any other status shows
                                // the message and keeps the screen open. A null entity only
                                // dismisses the progress dialog.
                                BaseCodeEntity entity = data.getData().getWritePost();
                                dismissDialog();
                                if (entity != null) {
                                    if (entity.getStatus() == 0) {
                                        SharedPreUtil.setPostData("");
                                        //提示发布成功
                                        ToastUtil.show(entity.getMsg());
                                        finish();
                                    } else {
                                        //提示发布失败
                                        ToastUtil.show(entity.getMsg());
                                    }
                                }
                            }
                        });
    }

    @Override
    protected void onPause() {
        // Media is paused before the base onPause, video is resumed before the base onResume, and
        // onDestroy releases it.
        viewDelegate.pauseMedia();
        super.onPause();
    }

    @Override
    protected void onResume() {
        viewDelegate.resumeVideo();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        viewDelegate.releaseMedia();
        super.onDestroy();
    }

    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        // Registers with the default EventBus so onEventMainThread receives NotifyVideoUrl events
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(EventBusManager.NotifyVideoUrl event) {
        // An empty URL keeps the current video, which is played again either way.
        if (!StringUtil.isEmpty(event.url)) {
            videoUrl = event.url;
        }
        viewDelegate.playVideo(videoUrl);
    }
}
