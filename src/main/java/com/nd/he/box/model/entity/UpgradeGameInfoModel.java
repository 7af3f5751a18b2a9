/*
 * Update check result that can nest another instance in gameDbUpdateSqlCheck, next to its own sql
 * text and long version.
 */
package com.nd.he.box.model.entity;

/**
 * 游戏资料库升级：sql 为以分号分隔的语句
 */
public class UpgradeGameInfoModel extends GraphQlModel {

    private UpgradeGameInfoModel gameDbUpdateSqlCheck;
    private String sql;
    private long version;

    public UpgradeGameInfoModel getGameDbUpdateSqlCheck() {
        return gameDbUpdateSqlCheck;
    }

    public String getSql() {
        return sql;
    }

    public long getVersion() {
        return version;
    }
}
