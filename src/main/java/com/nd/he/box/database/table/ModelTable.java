/*
 * ORM-mapped battle mode row with a code and a name; getModel returns the first row whose code
 * matches, or null when none does.
 */
package com.nd.he.box.database.table;

import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.util.List;

/**
 * 对战模式表
 */
@Table("model")
public class ModelTable {

    private int code;
    private String name;

    public String getName() {
        return name;
    }

    public static ModelTable getModel(int code) {
        List<ModelTable> list = DatabaseManager.getInstance().queryWhere(ModelTable.class, "code =?", code);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
