/*
 * Upload credential result that nests the same type under getQiniuUploadToken, next to its own
 * token, url and key fields.
 */
package com.nd.he.box.model.entity;

/**
 * 七牛上传凭证
 */
public class QnMsgEntity extends GraphQlModel {

    private QnMsgEntity getQiniuUploadToken;
    private String qiniuToken;
    private String url;
    private String key;

    public QnMsgEntity getGetQiniuUploadToken() {
        return getQiniuUploadToken;
    }

    public String getQiniuToken() {
        return qiniuToken;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
