/*
 * ORM-mapped boss drop row linked to a boss by boss_code, with no accessors or queries.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;

/**
 * 冒险模式BOSS掉落表
 */
@Table("pve_drop_item")
public class PVEDropItemTable {

    private int boss_code;
    private String name;
    private String icon;
    private String description;
}
