/*
 * Sends the caller's current game database version in a one-line GraphQL query through
 * HttpRequest, delivering the result to the callback as UpgradeGameInfoModel.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UpgradeGameInfoModel;

public class UpdateInfoManager {

    private static final UpdateInfoManager instance = new UpdateInfoManager();

    private UpdateInfoManager() {

    }


    public static UpdateInfoManager getInstance() {
        return instance;
    }

    /**
     * 游戏数据更新
     *
     * @param version
     * @param callback
     */
    public void gameDbUpdateSqlCheck(long version, CommonCallback<CommonEntity<UpgradeGameInfoModel>> callback) {
        new HttpRequest().loadGraphql(getSQLCheck(version), callback, UpgradeGameInfoModel.class);
    }

    /**
     * The long is concatenated as decimal, so 12 gives currentVersion: 12; the query requests sql
     * and version back.
     */
    private String getSQLCheck(long version) {
        return "{gameDbUpdateSqlCheck(currentVersion: " + version + ") {sql,version }}";
    }
}
