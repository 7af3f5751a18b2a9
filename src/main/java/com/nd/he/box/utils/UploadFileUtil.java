/*
 * Uploads a batch of images, an optional video and an optional voice recording to Qiniu, one file
 * at a time, and hands the resulting URLs to a callback. upload fills pendingPaths in a fixed
 * order: images first, then the video, then the audio converted to MP3. startUploading shows the
 * dialog and calls uploadItem(0). Each item first fetches a signed upload token. uploadToQiniu
 * then sends the file, shrinking large non-GIF images first, and on success records the URL and
 * moves to the next index. Each item's type is inferred from its position relative to totalCount
 * and hasVideo, so the queue order matters. Cancelling the dialog sets cancelled, which Qiniu
 * polls, and reset clears the batch state.
 */
package com.nd.he.box.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.jgg.rxretrofitlibrary.view.dialog.CustomProgressDialog;
import com.nd.he.box.R;
import com.nd.he.box.callback.Mp3CallBack;
import com.nd.he.box.callback.UploadFileCallBack;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.QnMsgEntity;
import com.nd.he.box.model.manager.UploadFileManager;
import com.nd.he.box.utils.constant.MemoryConstant;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

public class UploadFileUtil {
    //允许文件上传的大小M
    public static int maxFileSizeMb = 1024;
    public static int maxImageSize = 600;

    /**
     * Doubles as the index of the item being sent. uploadItem sets it to that index, and a
     * successful upload increments it, giving either the next index or, when it equals totalFiles,
     * the finish signal.
     */
    private int completedCount;/// 完成上传的图片
    private int totalCount;///数组中图片的个数
    private CustomProgressDialog dialog;//进度条
    private Context context;
    private UploadFileCallBack callBack;
    private ArrayList<String> pendingPaths = new ArrayList<>();//需要上传的队列
    /**
     * Queue size, fixed in startUploading after the video and the converted audio have been
     * appended.
     */
    private int totalFiles;///需要上传的文件总数
    /**
     * When true, the entry at index totalCount is the video and any later entry is the audio.
     */
    private boolean hasVideo;//视频是否有
    private boolean cancelled;//取消上传
    private ArrayList<String> imageUrls = new ArrayList<>();
    private String audioUrl = "";
    private String videoUrl = "";


    public UploadFileUtil(Context c, CustomProgressDialog dialog, UploadFileCallBack callback) {
        this.dialog = dialog;
        this.callBack = callback;
        this.context = c;

    }

    private void dismissDialog(){
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void setDialog(CustomProgressDialog dialog){
        this.dialog = dialog;
        // Cancelling sets the flag that Qiniu polls through UploadOptions, so the file in flight
        // is abandoned, and reset empties the queue. dialog must not be null here.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelled = true;
                reset();
                dialog.dismiss();
            }
        });
    }

    /**
     * 上传
     * @param paths
     * @param voicePath
     */
    public void upload(ArrayList<String> paths, String voicePath,String videoPath){
        // paths must not be null. totalCount is taken before the video and audio are appended, so
        // it counts images alone.
        totalCount = paths.size();
        pendingPaths.clear();
        audioUrl = "";
        videoUrl = "";
        imageUrls.clear();
        hasVideo = false;

        if (totalCount >0){
            pendingPaths.addAll(paths);
        }

        if (StringUtil.isEmpty(videoPath)){

        }else {
            // The video goes right after the images so that its index equals totalCount, which is
            // how uploadItem recognizes it.
            pendingPaths.add(videoPath);
            hasVideo = true;
        }

        if (StringUtil.isEmpty(voicePath)){
            startUploading();
        }else {
            // Audio is converted asynchronously and appended last, so uploading only starts in the
            // callback. Example: 3 images, a video and a voice file give [i0, i1, i2, video, mp3],
            // with totalCount 3 and totalFiles 5.
            convertToMp3(voicePath, new Mp3CallBack() {
                @Override
                public void onMp3Ready(String mp3Path) {
                    pendingPaths.add(mp3Path);
                    startUploading();
                }
            });
        }
    }


    private void startUploading(){
        totalFiles = pendingPaths.size();
        cancelled = false;
        if(dialog!=null && !dialog.isShowing()){
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelled = true;
                    reset();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        uploadItem(0);
    }

    /**
     * 获取上传的token
     * @param index
     */
    private void uploadItem(int index){
        // With nothing queued, the dialog is dismissed and the callback is never called.
        if (pendingPaths.size() == 0){
            dismissDialog();
            return;
        }

        completedCount = index;
        final String path = pendingPaths.get(index);
        // Type codes are 0 for image, 2 for video and 1 for audio. With totalCount 3 and hasVideo
        // true, index 3 gives 2 and index 4 gives 1; without a video, index 3 gives 1.
        final int uploadType = index < totalCount ? 0 : (hasVideo && index == totalCount) ? 2 : 1;

        // An empty entry ends the chain here, so no later item is uploaded.
        if (StringUtil.isEmpty(path)){
            return;
        }

        // param is the current time divided by 10000 with the index appended as digits; for
        // example 5234 and index 2 give 52342. It is sent with the uid and with a sign built from
        // both.
        String timeParam = TimeUtil.getCurrentTime()/10000 + String.valueOf(index);
        long param = Long.parseLong(timeParam);
        // The sign is the MD5 of the uid, param, the method name and a fixed suffix, joined by
        // '#'.
        String sign = StringUtil.md5(SharedPreUtil.getUid() + "#" + param + "#getQiniuUploadToken#YOUR_MD5_SECRET");
        //获取上传的token
        UploadFileManager.getInstance().getUploadToken(SharedPreUtil.getUid(), sign, param, new CommonCallback() {
            @Override
            public void onSuccess(Object data) {
                handleToken((CommonEntity<QnMsgEntity>) data);
            }

            public void handleToken(CommonEntity<QnMsgEntity> result){
                QnMsgEntity qnMsg = result.getData().getGetQiniuUploadToken();
                if (qnMsg != null ){
                    //成功
                    if (qnMsg.getStatus() == 0){
                        uploadToQiniu(qnMsg, path, uploadType);
                    }else {
                        dismissDialog();
                    }
                }
            }

            @Override
            public void onError(String message) {
                dismissDialog();
            }
        });
    }

    /**
     * 上传文件到七牛云
     * @param qnMsgEntity
     * @param path
     * @param uploadType
     */
    private void uploadToQiniu(QnMsgEntity qnMsgEntity, String path,final int uploadType){
        if (uploadType == 0){

            String dir = SDCardUtils.getDirPath("/HeBox/Image/");
            File f = new File(path);
            String tempPath = dir + f.getName();
            // GIFs are sent as they are, whatever their size. Other images over the threshold are
            // compressed into a copy under the HeBox Image directory.
            if (f.length() > (MemoryConstant.UNIT_MB * maxFileSizeMb) && !path.endsWith(".gif")) {
                BitmapUtils.compressImage(path,tempPath);

                // only the compressed copy lives at tempPath
                File tempFile = new File(tempPath);
                // The path switches to the copy only if compression produced a non-empty file;
                // otherwise the original is uploaded.
                if (tempFile.exists() && tempFile.length() > 0){
                    path = tempPath;
                }
            }
        }

        // The stored URL comes from the token response, not from Qiniu's reply.
        final String url = qnMsgEntity.getUrl();

        UploadFileManager.getInstance().uploadHeadToQiniu(path, qnMsgEntity, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A failed upload stops the batch: later items are skipped and the
                        // callback is not called. The toast appears only when the error text
                        // mentions file.
                        if (!info.isOK()){
                            if (!StringUtil.isEmpty(info.error) && info.error.contains("file")){
                                ToastUtil.show(R.string.upload_img_error);
                            }
                            dismissDialog();
                            return;
                        }

                        if (uploadType==0){
                            imageUrls.add(url);
                        }else if (uploadType==1){
                            audioUrl = url;
                        }else {
                            videoUrl = url;
                        }
                        completedCount++;
                        // For example, with totalFiles 5, finishing index 4 brings completedCount
                        // to 5 and delivers the result. Earlier completions start the next index
                        // instead.
                        if (completedCount != totalFiles){
                            uploadItem(completedCount);
                        }else {
                            if(callBack != null){
                                callBack.onUploadResult(imageUrls,audioUrl,videoUrl);
                                // reset clears imageUrls, the same list just passed to the
                                // callback, so a callback that keeps the list must copy it before
                                // returning.
                                reset();
                            }
                        }
                    }

                }, new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return cancelled;
                    }
                }));
    }


    /**
     * 转换mp3文件
     * @param voicePath
     * @param callBack
     */
    private void convertToMp3(final String voicePath,final Mp3CallBack callBack){
        // If conversion fails, the original recording is queued instead. It is still treated as
        // audio because it lands after the images and video.
        File file = new File(voicePath);

        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                if (callBack!=null){
                    callBack.onMp3Ready(convertedFile.getPath());
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callBack!=null){
                    callBack.onMp3Ready(voicePath);
                }
            }
        };

        AndroidAudioConverter.with(this.context)
                .setFile(file)
                .setFormat(AudioFormat.MP3)
                .setCallback(callback)
                .convert();
    }

    /**
     * audioUrl and videoUrl are not cleared here; upload clears them before each batch.
     */
    private void reset(){
        completedCount = 0;
        pendingPaths.clear();
        totalFiles = 0;
        totalCount = 0;
        cancelled = false;
        hasVideo = false;
        imageUrls.clear();
    }
}
