/*
 * Maps rows of the skill table, holding code, name, icon, description, cooldown and MP cost as
 * text, distance and a tip. getSkllByCode fetches one skill by its code. It uses a static
 * DatabaseManager reference that is captured once, when the class is initialised, and reused by
 * every lookup.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.util.List;

@Table("skill")
public class SkillTable {
    @Ignore
    private static DatabaseManager databaseManager = DatabaseManager.getInstance();

    private int code;
    private String name;
    private String icon;
    private String description;
    /**
     * Cooldown and MP cost are stored as text, not numbers, so any arithmetic on them needs
     * parsing first.
     */
    private String skill_CD;
    private String expend_MP;
    private int distance;
    private String tip;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSkill_CD() {
        return skill_CD;
    }

    public void setSkill_CD(String skill_CD) {
        this.skill_CD = skill_CD;
    }

    public String getExpend_MP() {
        return expend_MP;
    }

    public void setExpend_MP(String expend_MP) {
        this.expend_MP = expend_MP;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Binds code to the placeholder and returns the first match, or null when the list is null or
     * empty. If rows share a code, whichever one the query returns first wins.
     */
    public static SkillTable getSkllByCode(int code) {
        List<SkillTable> tables = databaseManager.queryWhere(SkillTable.class, "code =?", code);
        if (tables != null && tables.size() > 0) {
            return tables.get(0);
        }
        return null;
    }
}
