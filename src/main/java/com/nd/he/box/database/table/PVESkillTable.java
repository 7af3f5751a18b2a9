/*
 * Maps the pve_skill table through the ORM and looks up several skill rows at once from a
 * comma-separated code string. The getters expose each row's name, icon and two description texts.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.nd.he.box.database.DatabaseManager;
import com.nd.he.box.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 冒险模式技能表
 */
@Table("pve_skill")
public class PVESkillTable {

    private int code;
    private String name;
    private String icon;
    private String description1;
    private String description2;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription1() {
        return description1;
    }

    public String getDescription2() {
        return description2;
    }

    /**
     * skills 为逗号分隔的技能 code，如 "9101,9102"
     */
    public static List<PVESkillTable> getSkills(String skills) {
        if (StringUtil.isEmpty(skills)) {
            return new ArrayList<>();
        }
        QueryBuilder builder = new QueryBuilder(PVESkillTable.class);
        // Each piece is trimmed and added as its own OR-ed code =? clause. For example, "9101,
        // 9102" matches rows 9101 or 9102 and returns them sorted by code.
        for (String code : skills.split(",")) {
            builder.whereOr("code =?", code.trim());
        }
        builder.orderBy("code");
        return DatabaseManager.getInstance().query(builder);
    }
}
