/*
 * ORM-mapped adventure-mode hero row holding stats and a skills string, plus three queries made
 * through DatabaseManager. The list queries order by star_num descending and then by code
 * ascending, so heroes of the same star level sit together. getHeroByCode returns the first
 * matching row, or null when none matches.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.util.List;

/**
 * 冒险模式英雄表，code 与英雄表的 code 相同；skills 为逗号分隔的冒险技能 code
 */
@Table("pve_hero")
public class PVEHeroTable {

    private int code;
    private String name;
    private String icon;
    private String description;
    /**
     * Kept as the raw comma-separated text, for example "101,102"; nothing here splits it.
     */
    private String skills;
    private int attack;
    private int defense;
    private int life;
    private int mana;
    private int spellresist;
    private int spll_power;
    private int star_num;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getSkills() {
        return skills;
    }

    public int getAttack() {
        return attack;
    }

    public int getDefense() {
        return defense;
    }

    public int getLife() {
        return life;
    }

    public int getMana() {
        return mana;
    }

    public int getSpellresist() {
        return spellresist;
    }

    public int getSpll_power() {
        return spll_power;
    }

    public int getStar_num() {
        return star_num;
    }

    /**
     * 星级从高到低，列表按星级分组显示
     */
    public static List<PVEHeroTable> getAllPVEHero() {
        return DatabaseManager.getInstance().queryOrdered(PVEHeroTable.class, "star_num desc,code");
    }

    public static PVEHeroTable getHeroByCode(int code) {
        List<PVEHeroTable> list = DatabaseManager.getInstance().queryWhere(PVEHeroTable.class, "code =?", code);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 名字包含 name 的英雄，星级从高到低
     */
    public static List<PVEHeroTable> getHeroListByCondition(String name) {
        // The name is wrapped in % on both sides, so "ar" becomes the pattern "%ar%". Any % or _
        // typed in the name also acts as a wildcard, and a null name turns into "%null%".
        return DatabaseManager.getInstance().queryWhereOrdered(PVEHeroTable.class, "name like?", "star_num desc,code", "%" + name + "%");
    }
}
