package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for LiteOrm's ConflictAlgorithm (com.litesuits.orm, not served by any registry): what SQLite does when
 * a write breaks a constraint.
 */
public enum ConflictAlgorithm {
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    private final int algorithm;

    ConflictAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    /** The matching SQLiteDatabase.CONFLICT_* value. */
    public int getAlgorithm() {
        return algorithm;
    }
}
