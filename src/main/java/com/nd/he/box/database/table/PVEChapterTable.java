/*
 * ORM-mapped adventure chapter row with a code and a name.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Table;

import java.util.List;

/**
 * 冒险模式章节表
 */
@Table("pve_chapter")
public class PVEChapterTable {

    private int code;
    private String name;
    /**
     * This is not a column; it holds the chapter's missions only after setMisTables is called.
     */
    @Ignore
    private List<PVEChaMisTable> misTables;

    public int getCode() {
        return code;
    }

    public void setMisTables(List<PVEChaMisTable> misTables) {
        this.misTables = misTables;
    }
}
