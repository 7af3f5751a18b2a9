/*
 * Maps the static_param table and resolves a region id to its display name through one filtered
 * query.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.util.List;

/**
 * 静态参数表：type 区分参数种类（"area" 为游戏大区），code 对应的名称
 */
@Table("static_param")
public class StaticParamTable {

    public static final String TYPE_AREA = "area";

    private String type;
    private int code;
    private String name;

    /**
     * 大区名，没有时为空串
     */
    public static String getAreaName(int areaId) {
        List<StaticParamTable> list = DatabaseManager.getInstance().queryWhere(StaticParamTable.class, "type =? and code =?", TYPE_AREA, areaId);
        // When several rows match, the first one returned is used; a null list, no rows or a null
        // name all give "" instead.
        return list != null && list.size() > 0 && list.get(0).name != null ? list.get(0).name : "";
    }
}
