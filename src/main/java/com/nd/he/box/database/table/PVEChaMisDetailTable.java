/*
 * Maps one pve_chapter_mission_detail row for a mission: its difficulty, order, power, name, three
 * condition strings and five drop slots. Each slot is a set of three fields: item, is-new flag and
 * count. The static getMisDetailTable looks up a row by mission code through the shared
 * DatabaseManager. Its result is what PVEChaMisTable's ignored detailTable field can hold, joined
 * on the same mission_code value.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.util.List;

/**
 * Field names are taken as column names, so each field must match a column in
 * pve_chapter_mission_detail for the ORM to fill it.
 */
@Table("pve_chapter_mission_detail")
public class PVEChaMisDetailTable {
    private int mission_code;
    private int difficult;
    private int order;
    private int power;
    /**
     * The drop slots are flat numbered fields because each one maps to its own column. Slot n is
     * read as drop_item_n, is_new_n and num_n together, so adding a slot means adding all three
     * fields and their accessors.
     */
    private int drop_item_1;
    private int is_new_1;
    private int num_1;

    private int drop_item_2;
    private int is_new_2;
    private int num_2;

    private int drop_item_3;
    private int is_new_3;
    private int num_3;

    private int drop_item_4;
    private int is_new_4;
    private int num_4;

    private int drop_item_5;

    private int is_new_5;
    private int num_5;

    /**
     * name and the three conditions are the only text columns; a column missing from a row leaves
     * the field null, while a missing int field stays 0.
     */
    private String name;
    private String condition1;
    private String condition2;
    private String condition3;

    public int getMission_code() {
        return mission_code;
    }

    public void setMission_code(int mission_code) {
        this.mission_code = mission_code;
    }

    public int getDifficult() {
        return difficult;
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getDrop_item_1() {
        return drop_item_1;
    }

    public void setDrop_item_1(int drop_item_1) {
        this.drop_item_1 = drop_item_1;
    }

    public int getIs_new_1() {
        return is_new_1;
    }

    public void setIs_new_1(int is_new_1) {
        this.is_new_1 = is_new_1;
    }

    public int getNum_1() {
        return num_1;
    }

    public void setNum_1(int num_1) {
        this.num_1 = num_1;
    }

    public int getDrop_item_2() {
        return drop_item_2;
    }

    public void setDrop_item_2(int drop_item_2) {
        this.drop_item_2 = drop_item_2;
    }

    public int getIs_new_2() {
        return is_new_2;
    }

    public void setIs_new_2(int is_new_2) {
        this.is_new_2 = is_new_2;
    }

    public int getNum_2() {
        return num_2;
    }

    public void setNum_2(int num_2) {
        this.num_2 = num_2;
    }

    public int getDrop_item_3() {
        return drop_item_3;
    }

    public void setDrop_item_3(int drop_item_3) {
        this.drop_item_3 = drop_item_3;
    }

    public int getIs_new_3() {
        return is_new_3;
    }

    public void setIs_new_3(int is_new_3) {
        this.is_new_3 = is_new_3;
    }

    public int getNum_3() {
        return num_3;
    }

    public void setNum_3(int num_3) {
        this.num_3 = num_3;
    }

    public int getDrop_item_4() {
        return drop_item_4;
    }

    public void setDrop_item_4(int drop_item_4) {
        this.drop_item_4 = drop_item_4;
    }

    public int getIs_new_4() {
        return is_new_4;
    }

    public void setIs_new_4(int is_new_4) {
        this.is_new_4 = is_new_4;
    }

    public int getNum_4() {
        return num_4;
    }

    public void setNum_4(int num_4) {
        this.num_4 = num_4;
    }

    public int getDrop_item_5() {
        return drop_item_5;
    }

    public void setDrop_item_5(int drop_item_5) {
        this.drop_item_5 = drop_item_5;
    }

    public int getIs_new_5() {
        return is_new_5;
    }

    public void setIs_new_5(int is_new_5) {
        this.is_new_5 = is_new_5;
    }

    public int getNum_5() {
        return num_5;
    }

    public void setNum_5(int num_5) {
        this.num_5 = num_5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCondition1() {
        return condition1;
    }

    public void setCondition1(String condition1) {
        this.condition1 = condition1;
    }

    public String getCondition2() {
        return condition2;
    }

    public void setCondition2(String condition2) {
        this.condition2 = condition2;
    }

    public String getCondition3() {
        return condition3;
    }

    public void setCondition3(String condition3) {
        this.condition3 = condition3;
    }

    /**
     * Binds missionCode to the ? placeholder and returns the first row of the result. It returns
     * null when the query yields null or an empty list, so callers must null-check before reading
     * fields. If several rows share a mission code, only the first one returned is used; for
     * example, a code with no row gives null.
     */
    public static PVEChaMisDetailTable getMisDetailTable(int missionCode) {
        List<PVEChaMisDetailTable> tables = DatabaseManager.getInstance().queryWhere(PVEChaMisDetailTable.class, "mission_code =? ", missionCode);
        if (tables != null && tables.size() > 0) {
            return tables.get(0);
        }
        return null;
    }
}
