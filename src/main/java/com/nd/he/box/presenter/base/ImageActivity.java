/*
 * Base activity for screens that pick and upload media before posting. Results from the Boxing
 * picker fill selectImg and resultImg and set change, and setImage passes them to the subclass.
 * postSingleImg asks the server for a signed Qiniu token, may compress the image first, uploads it
 * and stores headUrl. postQiniuRes hands audio, video and image uploads to UploadFileUtil. Either
 * path ends in doPost, and so does the case where there is nothing to upload.
 */
package com.nd.he.box.presenter.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.box.selectimage.Boxing;
import com.box.selectimage.BoxingCrop;
import com.box.selectimage.BoxingMediaLoader;
import com.box.selectimage.model.entity.BaseMedia;
import com.nd.he.box.R;
import com.nd.he.box.base.BoxingGlideLoader;
import com.nd.he.box.base.BoxingUcrop;
import com.nd.he.box.callback.UploadFileCallBack;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.QnMsgEntity;
import com.nd.he.box.model.manager.UploadFileManager;
import com.nd.he.box.utils.BitmapUtils;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.SDCardUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.utils.UploadFileUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述 : 选择图片的Activity
 */

public abstract class ImageActivity<T extends HeaderDelegate> extends PerssionActivity<T> {

    public int MAX = 9;

    public ArrayList<BaseMedia> selectImg = new ArrayList<>();
    public ArrayList<String> resultImg = new ArrayList<>();  //要上传的图片

    private String singleImagePath = "";

    public static final int SINGLE_CODE = 1024;
    /**
     * Request codes for the picker: 1024 for a single image and 1025 for several.
     */
    public static final int MULTI_CODE = SINGLE_CODE + 1;

    public static final String HEAD = "avatars";
    /**
     * Measured in megabytes: postSingleImg multiplies it by 1024 * 1024 to compare with the file
     * size in bytes.
     */
    public static int File_MAX = 600;
    public static int PICTURE_MAX = 200;
    public String headUrl = "";
    public ArrayList<String> postImg = new ArrayList<>();
    public String audioReultUrl = "";
    public String videoReultUrl = "";
    public boolean change;
    /**
     * Set after a successful upload, so a repeated postSingleImg skips the upload; a new pick
     * resets it to false.
     */
    private boolean headUploaded;
    private UploadFileUtil uploadUtil;


    @Override
    protected void initValue() {
        // The picker's image loader and crop engine are installed before super.initValue.
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        BoxingCrop.getInstance().init(new BoxingUcrop());
        super.initValue();
        // The upload helper is built after super.initValue because it takes progressDialog, which
        // BaseActivity creates there.
        uploadUtil = new UploadFileUtil(this, progressDialog, new UploadFileCallBack() {
            @Override
            public void onUploadResult(List<String> imageUrl, String audioUrl, String videoUrl) {
                // The upload results replace the previous image URLs, and then doPost submits
                // them.
                postImg.clear();
                postImg.addAll(imageUrl);
                audioReultUrl = audioUrl;
                videoReultUrl = videoUrl;
                doPost();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data leave the current selection untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == SINGLE_CODE || requestCode == MULTI_CODE) {
                // The earlier selection and upload state are cleared, so the next postSingleImg
                // uploads the new image again.
                selectImg.clear();
                resultImg.clear();
                headUploaded = false;
                selectImg = Boxing.getResult(data);
                if (requestCode == SINGLE_CODE) {
                    // A single pick uses only the first picked item.
                    BaseMedia media = selectImg.get(0);
                    resultImg.add(ResConverUtil.getMediaPath(media));
                    setImage(resultImg, selectImg);
                    change =true;
                } else if (requestCode == MULTI_CODE) {
                    for (BaseMedia media : selectImg) {
                        resultImg.add(ResConverUtil.getMediaPath(media));
                    }
                    setImage(resultImg, selectImg);
                    change =true;
                }
            }
        }
    }

    /**
     * 单张图片以及发帖信息提交
     */
    public void postSingleImg() {
        // When offline, the method returns without calling doPost, and the toast from checkNetwork
        // is the only feedback.
        if (!viewDelegate.checkNetwork()) return;
        if (resultImg != null && resultImg.size() > 0) {
            // If resultImg is empty, singleImagePath keeps its previous value.
            singleImagePath = resultImg.get(0);
        }
        // An upload happens only for a picked, changed and not-yet-uploaded image; otherwise it
        // goes straight to doPost.
        if (!StringUtil.isEmpty(singleImagePath) && change && !headUploaded) {
            showDialog();
            String dir = SDCardUtils.getDirPath("/HeBox/Image/");
            File file = new File(singleImagePath);
            dir += file.getName();
            // Compression happens only above File_MAX megabytes and never for GIFs. With File_MAX
            // 600, the threshold is 600 * 1024 * 1024 = 629,145,600 bytes.
            if (file.length() > File_MAX * 1024 * 1024 && !singleImagePath.endsWith(".gif")) {
                BitmapUtils.compressImage(singleImagePath, dir);
            } else {
                // Clearing dir makes imgPath fall back to the original file below.
                dir = "";
            }
            final String imgPath = StringUtil.isEmpty(dir) ? singleImagePath : dir;
            // The timestamp is in seconds and is sent alongside the signature.
            final long timeStamp = TimeUtil.getCurrentTime() / 1000;
            // The request signature is the MD5 of uid, the timestamp, the method name and a fixed
            // constant, all joined with '#'.
            String callStr = SharedPreUtil.getUid() + "#" + timeStamp + "#" + "getQiniuUploadToken" + "#" + "SIGN_SECRET_PLACEHOLDER";
            final String callSing = StringUtil.md5(callStr);
            UploadFileManager.getInstance().getUploadToken(SharedPreUtil.getUid(), callSing, timeStamp, new CommonCallback() {
                @Override
                public void onSuccess(Object entity) {
                    handleTokenResponse((CommonEntity<QnMsgEntity>) entity);
                }

                @Override
                public void onError(String msg) {
                    dismissDialog();
                }

                public void handleTokenResponse(CommonEntity<QnMsgEntity> entity) {
                    QnMsgEntity qnMsgEntity = entity.getData().getGetQiniuUploadToken();
                    // Only status 0 with a non-null message leads to an upload.
                    if (qnMsgEntity != null && qnMsgEntity.getStatus() == 0) {
                        // The URL from the token response becomes headUrl only if the upload
                        // succeeds.
                        final String url = qnMsgEntity.getUrl();
                        UploadFileManager.getInstance().uploadHeadToQiniu(imgPath, qnMsgEntity, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (!info.isOK()) {
                                    // Toast and dialog work is posted with runOnUiThread, because
                                    // this completion callback is not assumed to be on the UI
                                    // thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(R.string.toast_head_error);
                                            dismissDialog();
                                        }
                                    });
                                    headUploaded = false;
                                } else {
                                    //上传成功
                                    headUrl = url;
                                    Log.d("dddd",headUrl+"----");
                                    headUploaded = true;
                                    // Because headUploaded is now true, a later postSingleImg
                                    // skips the upload and calls doPost directly.
                                    doPost();
                                }
                            }
                        });
                    } else {
                        // A missing token message or a non-zero status ends the flow here, and
                        // doPost is not called.
                        ToastUtil.show(R.string.toast_head_error);
                        dismissDialog();
                    }
                }
            });
        } else {
            doPost();
        }
    }

    /***
     * 提交相关资源信息---音频视频图片等
     * @param audio 音频
     * @param video 视频
     * @param image 图片
     */
    public void postQiniuRes(String audio, String video, ArrayList<String> image) {
        // If any audio, video or image is present, everything goes to UploadFileUtil, and its
        // callback calls doPost. The image list must not be null.
        if (!StringUtil.isEmpty(audio) || !StringUtil.isEmpty(video) || image.size() != 0) {
            uploadUtil.upload(image, audio, video);
        } else {
            doPost();
        }
    }

    /**
     * Called after every successful single or multiple pick, with the file paths and the picked
     * media.
     */
    public abstract void setImage(List<String> images, ArrayList<BaseMedia> mediaList);

    /**
     * Subclasses submit the post here, reading headUrl, postImg, audioReultUrl and videoReultUrl.
     */
    public abstract void doPost(); //实现网络post提交
}
