/*
 * Describes an app version: its version text, int code, description and downloadable package. It
 * can nest another instance in appVersion, so one class serves both levels of the response.
 */
package com.nd.he.box.model.entity;

/**
 * 应用版本
 */
public class AppVersionEntity extends GraphQlModel {

    private AppVersionEntity appVersion;
    private String version;
    private int code;
    private String description;
    private Apk apk;

    public AppVersionEntity getAppVersion() {
        return appVersion;
    }

    public String getVersion() {
        return version;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Apk getApk() {
        return apk;
    }

    /**
     * Must be Serializable because the outer entity is; otherwise serializing an entity with an
     * apk value would fail.
     */
    public static class Apk implements java.io.Serializable {
        private int size;
        private String url;

        public int getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }
    }
}
