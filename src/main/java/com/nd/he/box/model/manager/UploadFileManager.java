/*
 * Gets Qiniu upload credentials from the backend through a GraphQL mutation, then uploads a local
 * file to Qiniu with them. One eagerly created instance owns a single UploadManager, set up once
 * with chunk sizes, timeouts and the upload host from AppConfig. getUploadToken's response is
 * parsed as QnMsgEntity, and that entity's key and qiniuToken are what uploadHeadToQiniu passes to
 * the SDK. Call getUploadToken first, then hand the returned entity to uploadHeadToQiniu. A null
 * entity makes the upload do nothing, and the completion handler is not called.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.base.AppConfig;
import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.QnMsgEntity;
import com.nd.he.box.utils.SharedPreUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

/**
 * 文件上传、获取七牛token
 */
public class UploadFileManager {

    private static final UploadFileManager instance = new UploadFileManager();
    public static final String qiniuMd5key="YOUR_QINIU_MD5_SECRET";
    private UploadManager uploadManager;

    /**
     * With these settings a file over 512 KiB goes up in 256 KiB chunks, so a 1 MiB file is sent
     * as four chunks. A file at or under the threshold is sent in one request.
     */
    private UploadFileManager(){
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分块上传时，每块的大小
                .putThreshhold(512 * 1024)  // 启用分块上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .zone(new FixedZone(new String[]{AppConfig.QINIU_UPLOAD_HOST})) // 上传地址
                .build();
        // 创建上传对象
        uploadManager = new UploadManager(config);

    }

    public static UploadFileManager getInstance() {
        return instance;
    }

    /**
     * Sends uid, md5check and timeStamp to getQiniuUploadToken and asks for the response to be
     * parsed as QnMsgEntity.
     */
    public void getUploadToken(String uid, String md5check, long timeStamp, CommonCallback callback){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.loadGraphql(getToken(uid,md5check,timeStamp),callback,QnMsgEntity.class);
    }

    /**
     * Stores the file at path under the server-assigned key, authorised by the server-issued
     * token. No UploadOptions are passed.
     */
    public void uploadHeadToQiniu(String path, QnMsgEntity entity,UpCompletionHandler callback){
        if(entity != null){
            uploadManager.put(path, entity.getKey(), entity.getQiniuToken(), callback, null);
        }
    }

    /**
     * Same as the overload above, but forwards caller-supplied UploadOptions, such as a progress
     * handler or cancellation signal, to the SDK.
     */
    public void uploadHeadToQiniu(String path, QnMsgEntity entity,UpCompletionHandler callback,UploadOptions option){
        if(entity != null){
            uploadManager.put(path, entity.getKey(), entity.getQiniuToken(), callback, option);
        }
    }

    private String getToken(String type) {
        return "{\n" +
                "  qiniuToken(token: \"" + SharedPreUtil.getToken() + "\", type: \"" + type + "\") {\n" +
                "    token,key\n" +
                "  }\n" +
                "}";
    }

    /**
     * timeStamp goes in unquoted as a number.
     */
    private String getToken(String uid, String md5check, long time) {
        // A single mutation returns both the upload token and the key, so one response is enough
        // to start the upload.
        return "mutation {\n" +
                "  getQiniuUploadToken(uid: \"" + uid + "\", md5check: \"" + md5check + "\", timeStamp: " + time + ") {\n" +
                "    status\n" +
                "    msg\n" +
                "    qiniuToken\n" +
                "    url\n" +
                "    key\n" +
                "  }\n" +
                "}\n";
    }
}
