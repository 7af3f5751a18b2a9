/*
 * ORM-mapped adventure-mode boss row with code, name, icon and description.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Table;

import java.util.List;

/**
 * 冒险模式BOSS表
 */
@Table("pve_boss")
public class PVEBossTable {

    private int code;
    private String name;
    private String icon;
    private String description;
    @Ignore
    private List<PVEBossSkillTable> skillTables;

    public int getCode() {
        return code;
    }

    public void setSkillTables(List<PVEBossSkillTable> skillTables) {
        this.skillTables = skillTables;
    }
}
