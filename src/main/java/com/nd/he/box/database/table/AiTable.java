/*
 * Maps a code to a display name in the ainame table of the bundled database. getAiTable returns
 * the first row whose code matches, or null when none does.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;
import com.nd.he.box.utils.StringUtil;

import java.util.List;

/**
 * 智能对象
 */
@Table("ainame")
public class AiTable {
    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getName() {
        // A name that StringUtil.isEmpty reports as empty is shown as the fixed text 电脑.
        if(StringUtil.isEmpty(name)){
            return "电脑";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 使用code 获取自表实体
     * @param code
     * @return
     */
    public static AiTable getAiTable(String code) {
        List<AiTable> aiTableList = DatabaseManager.getInstance().queryWhereEquals(AiTable.class, "code", code);
        AiTable aiTable = null;
        if (aiTableList != null && aiTableList.size() != 0) {
            aiTable = aiTableList.get(0);
        }
        return aiTable;
    }
}
