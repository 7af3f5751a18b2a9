/*
 * Maps pve_chapter_mission rows, each giving a mission code, its chapter, its order within the
 * chapter and a name. getMisTable lists the mission rows of one chapter. detailTable is marked
 * @Ignore, so the ORM neither reads nor writes it. Callers fill it by hand, for instance from
 * PVEChaMisDetailTable.getMisDetailTable with the same mission_code.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.util.List;

@Table("pve_chapter_mission")
public class PVEChaMisTable {
    @Ignore
    private PVEChaMisDetailTable detailTable;
    private int mission_code;
    private int chapter_code;
    private int order;
    private String name;

    public PVEChaMisDetailTable getDetailTable() {
        return detailTable;
    }

    public void setDetailTable(PVEChaMisDetailTable detailTable) {
        this.detailTable = detailTable;
    }

    public int getMission_code() {
        return mission_code;
    }

    public void setMission_code(int mission_code) {
        this.mission_code = mission_code;
    }

    public int getChapter_code() {
        return chapter_code;
    }

    public void setChapter_code(int chapter_code) {
        this.chapter_code = chapter_code;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns queryWhere's list as is, with no null or empty check, so callers must handle
     * whatever comes back for a chapter with no missions.
     */
    public static List<PVEChaMisTable> getMisTable(int chapter_code) {
        return DatabaseManager.getInstance().queryWhere(PVEChaMisTable.class, "chapter_code =? ",
                chapter_code);
    }
}
