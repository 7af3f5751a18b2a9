/*
 * ORM-mapped skill row of an adventure-mode boss, linked by boss_code. getBossSkill returns every
 * row for one boss code, in no set order.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.util.List;

/**
 * 冒险模式BOSS技能表
 */
@Table("pve_boss_skill")
public class PVEBossSkillTable {

    private int boss_code;
    private String name;
    private String icon;
    private String description;

    public static List<PVEBossSkillTable> getBossSkill(int bossCode) {
        return DatabaseManager.getInstance().queryWhere(PVEBossSkillTable.class, "boss_code =?", bossCode);
    }
}
