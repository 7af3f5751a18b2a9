package com.litesuits.orm.db.enums;

/**
 * Stand-in for LiteOrm's AssignType (com.litesuits.orm, not served by any registry): who assigns a primary key.
 */
public enum AssignType {
    /** The object carries its own key. */
    BY_MYSELF,
    /** SQLite assigns the key on first save; it is written back into the field. */
    AUTO_INCREMENT
}
