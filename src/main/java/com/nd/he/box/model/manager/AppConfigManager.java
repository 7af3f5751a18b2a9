/*
 * Singleton that requests app-level data (a version check, configuration entries and advert
 * images). Each request builds its GraphQL query text in a private method and passes it, with the
 * caller's callback and the class to parse into, to a fresh HttpRequest. No state is kept between
 * calls besides the single instance.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.AdvertEntity;
import com.nd.he.box.model.entity.AppConfigEntity;
import com.nd.he.box.model.entity.AppVersionEntity;
import com.nd.he.box.model.entity.CommonEntity;

public class AppConfigManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AppConfigManager instance = new AppConfigManager();

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return instance;
    }

    public void checkAppVersion(String channel, int versionCode, CommonCallback<CommonEntity<AppVersionEntity>> callback) {
        new HttpRequest().loadGraphql(checkAppVersion(channel, versionCode), callback, AppVersionEntity.class);
    }

    public void getConfig(CommonCallback<CommonEntity<AppConfigEntity>> callback) {
        new HttpRequest().loadGraphql(getAppConfig(), callback, AppConfigEntity.class);
    }

    public void getAdvertList(CommonCallback<CommonEntity<AdvertEntity>> callback) {
        new HttpRequest().loadGraphql(getAdvertList(), callback, AdvertEntity.class);
    }


    /**
     * Fixed arguments: offset 0, limit 10, type 1, and only imageUrl is requested.
     */
    private String getAdvertList() {
        return "{\n" +
                "  initData(offset: 0, limit: 10, type: 1) {\n" +
                "    imageUrl\n" +
                "  }\n" +
                "}\n";
    }

    private String getAppConfig() {
        return "{\n" +
                "  configureList {\n" +
                "    key\n" +
                "    value\n" +
                "    number\n" +
                "    description\n" +
                "  }\n" +
                "}\n";
    }


    /**
     * channel goes between quotes verbatim, so it is expected to contain no double quote or
     * backslash; for example, "store" and 12 give appVersion(channel: "store", code: 12).
     */
    private String checkAppVersion(String channel, int versionCode) {
        return "{\n" +
                "  appVersion(channel: \"" + channel + "\", code: " + versionCode + ") {\n" +
                "    channel\n" +
                "    version\n" +
                "    code\n" +
                "    description\n" +
                "    apk {\n" +
                "      size\n" +
                "      url\n" +
                "    }\n" +
                "  }\n" +
                "}";
    }

}
