/*
 * Each save, update, query and delete first gets the class's EntityTable from a per-class cache,
 * and the reflected field and column lists in it drive both values() for writes and read() for
 * queries. Writes go through writable(), which creates a table or adds its missing columns only
 * the first time that table name is met after opening or after deleteDatabase(); queries only
 * create a missing table. Classes without a key are matched to rows through rowIds, a weak map
 * keyed by the objects themselves. So update and delete find a row only for an object this
 * instance has saved or read, and objects whose equals() match share one entry.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for LiteOrm (com.litesuits.orm, not served by any registry), written from the app's calls: a small
 * object store over android.database.sqlite. A class is stored in the table named by its @Table (else its simple
 * name), each field in the column named by its @Column (else the field name); static, transient and @Ignore
 * fields, and fields of other than plain types (numbers, booleans, chars, String, byte[]), are not stored.
 * Tables that are missing are made on first use, and a write adds the columns a table lacks. Rows are
 * identified by the @PrimaryKey field; a class without one is identified by SQLite's rowid, remembered for each
 * object that was read or saved. All values are bound as parameters. Relations are not mapped, so the cascade
 * instance and the single one behave the same.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private static final String ROWID = "_lite_rowid";

    private final DataBaseConfig config;
    private final SQLiteHelper helper;
    private final Map<Class<?>, EntityTable> entityTables = new HashMap<Class<?>, EntityTable>();
    private final Set<String> checkedTables = new HashSet<String>();
    private final Map<Object, Long> rowIds = Collections.synchronizedMap(new WeakHashMap<Object, Long>());

    private LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /** Inserts the object, or replaces the row with the same key. Returns the row id, or -1. */
    public synchronized long save(Object entity) {
        EntityTable table = table(entity.getClass());
        SQLiteDatabase db = writable(table);
        ContentValues values = table.values(entity);
        Long rowId = rowIds.get(entity);
        if (table.primaryKey == null && rowId != null) {
            values.put("rowid", rowId);
        }
        long id = db.insertWithOnConflict(quote(table.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        log("save " + table.name + " -> " + id);
        if (id != -1) {
            rowIds.put(entity, id);
            if (table.primaryKey != null && table.autoIncrement && values.get(quote(table.primaryKeyColumn)) == null) {
                table.setKey(entity, id);
            }
        }
        return id;
    }

    /** Saves each object in one transaction. Returns how many were saved. */
    public synchronized <T> int save(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (save(entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Writes the object over its row. Returns the number of rows changed (0 when the row is not known). */
    public synchronized int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
        EntityTable table = table(entity.getClass());
        String[] where = identity(table, entity);
        if (where == null) {
            return 0;
        }
        SQLiteDatabase db = writable(table);
        int count = db.updateWithOnConflict(quote(table.name), table.values(entity), where[0], new String[]{where[1]},
                conflictAlgorithm.getAlgorithm());
        log("update " + table.name + " -> " + count);
        return count;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<T>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        EntityTable table = table(builder.getQueryClass());
        SQLiteDatabase db = getWritableDatabase();
        createIfMissing(db, table);
        String columns = table.primaryKey == null ? "rowid AS " + ROWID + ", *" : "*";
        String sql = builder.createSql(quote(table.name), columns);
        log(sql);
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, builder.getWhereArgs());
        try {
            int rowIdIndex = cursor.getColumnIndex(ROWID);
            while (cursor.moveToNext()) {
                T entity = table.read(builder.getQueryClass(), cursor);
                if (rowIdIndex >= 0) {
                    rowIds.put(entity, cursor.getLong(rowIdIndex));
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The object whose key (or, without a key, rowid) is id, or null. */
    public <T> T queryById(long id, Class<T> claxx) {
        EntityTable table = table(claxx);
        String column = table.primaryKey == null ? "rowid" : quote(table.primaryKeyColumn);
        ArrayList<T> list = query(new QueryBuilder<T>(claxx).where(column + "=?", id));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the object's row. Returns the number of rows deleted. */
    public synchronized int delete(Object entity) {
        EntityTable table = table(entity.getClass());
        String[] where = identity(table, entity);
        if (where == null) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (!tableExists(db, table.name)) {
            return 0;
        }
        int count = db.delete(quote(table.name), where[0], new String[]{where[1]});
        log("delete " + table.name + " -> " + count);
        rowIds.remove(entity);
        return count;
    }

    /** Deletes every row of the class's table. */
    public synchronized <T> int delete(Class<T> claxx) {
        EntityTable table = table(claxx);
        SQLiteDatabase db = getWritableDatabase();
        if (!tableExists(db, table.name)) {
            return 0;
        }
        int count = db.delete(quote(table.name), "1", null);
        log("delete all " + table.name + " -> " + count);
        return count;
    }

    public synchronized <T> int delete(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                count += delete(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Closes and deletes the database file; the next call opens a new, empty one. */
    public synchronized boolean deleteDatabase() {
        helper.close();
        checkedTables.clear();
        rowIds.clear();
        return config.context.deleteDatabase(config.dbName);
    }

    private String[] identity(EntityTable table, Object entity) {
        if (table.primaryKey != null) {
            Object key = table.get(table.primaryKey, entity);
            return key == null ? null : new String[]{quote(table.primaryKeyColumn) + "=?", String.valueOf(key)};
        }
        Long rowId = rowIds.get(entity);
        return rowId == null ? null : new String[]{"rowid=?", String.valueOf(rowId)};
    }

    private synchronized EntityTable table(Class<?> claxx) {
        EntityTable table = entityTables.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            entityTables.put(claxx, table);
        }
        return table;
    }

    /** The writable database, with the table made and given every column of the class. */
    private SQLiteDatabase writable(EntityTable table) {
        SQLiteDatabase db = getWritableDatabase();
        if (!checkedTables.contains(table.name)) {
            if (!createIfMissing(db, table)) {
                Set<String> present = new HashSet<String>();
                Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
                try {
                    int nameIndex = cursor.getColumnIndex("name");
                    while (cursor.moveToNext()) {
                        present.add(cursor.getString(nameIndex).toLowerCase());
                    }
                } finally {
                    cursor.close();
                }
                for (int i = 0; i < table.fields.size(); i++) {
                    if (!present.contains(table.columns.get(i).toLowerCase())) {
                        execSQL(db, "ALTER TABLE " + quote(table.name) + " ADD COLUMN "
                                + quote(table.columns.get(i)) + " " + sqlType(table.fields.get(i).getType()));
                    }
                }
            }
            checkedTables.add(table.name);
        }
        return db;
    }

    /** Makes the table if it is missing; true when it was made. */
    private boolean createIfMissing(SQLiteDatabase db, EntityTable table) {
        if (tableExists(db, table.name)) {
            return false;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quote(table.name)).append(" (");
        for (int i = 0; i < table.fields.size(); i++) {
            Field field = table.fields.get(i);
            sql.append(i == 0 ? "" : ", ").append(quote(table.columns.get(i))).append(' ').append(sqlType(field.getType()));
            if (field == table.primaryKey) {
                sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        execSQL(db, sql.append(')').toString());
        checkedTables.add(table.name);
        return true;
    }

    private boolean tableExists(SQLiteDatabase db, String name) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{name});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private void execSQL(SQLiteDatabase db, String sql) {
        log(sql);
        db.execSQL(sql);
    }

    private void log(String message) {
        if (config.debugged) {
            Log.d(TAG, message);
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    private static boolean isPlain(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == byte[].class || type == Boolean.class
                || type == Character.class || Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang.");
    }

    /** How one class maps to its table. */
    private static class EntityTable {
        final String name;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();
        Field primaryKey;
        String primaryKeyColumn;
        boolean autoIncrement;

        EntityTable(Class<?> claxx) {
            Table tableAnnotation = claxx.getAnnotation(Table.class);
            name = tableAnnotation != null ? tableAnnotation.value() : claxx.getSimpleName();
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || !isPlain(field.getType())) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    String columnName = column != null ? column.value() : field.getName();
                    if (columns.contains(columnName)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    columns.add(columnName);
                    PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                    if (key != null && primaryKey == null) {
                        primaryKey = field;
                        primaryKeyColumn = columnName;
                        autoIncrement = key.value() == AssignType.AUTO_INCREMENT;
                    }
                }
            }
        }

        Object get(Field field, Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setKey(Object entity, long id) {
            try {
                Class<?> type = primaryKey.getType();
                if (type == int.class || type == Integer.class) {
                    primaryKey.set(entity, (int) id);
                } else if (type == long.class || type == Long.class) {
                    primaryKey.set(entity, id);
                } else if (type == String.class) {
                    primaryKey.set(entity, String.valueOf(id));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues values(Object entity) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Object value = get(field, entity);
                String column = quote(columns.get(i));
                if (field == primaryKey && autoIncrement && (value == null || ((Number) value).longValue() <= 0)) {
                    continue;
                }
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, String.valueOf(value));
                }
            }
            return values;
        }

        <T> T read(Class<T> claxx, Cursor cursor) {
            try {
                java.lang.reflect.Constructor<T> constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    int index = cursor.getColumnIndex(columns.get(i));
                    if (index < 0) {
                        continue;
                    }
                    Field field = fields.get(i);
                    Class<?> type = field.getType();
                    if (cursor.isNull(index)) {
                        if (!type.isPrimitive()) {
                            field.set(entity, null);
                        }
                    } else if (type == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (type == short.class || type == Short.class) {
                        field.set(entity, cursor.getShort(index));
                    } else if (type == byte.class || type == Byte.class) {
                        field.set(entity, (byte) cursor.getInt(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(entity, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(entity, cursor.getDouble(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        String text = cursor.getString(index);
                        field.set(entity, "true".equalsIgnoreCase(text) || cursor.getLong(index) != 0);
                    } else if (type == char.class || type == Character.class) {
                        String text = cursor.getString(index);
                        if (text.length() > 0) {
                            field.set(entity, text.charAt(0));
                        }
                    } else if (type == byte[].class) {
                        field.set(entity, cursor.getBlob(index));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("LiteOrm cannot read " + claxx.getName(), e);
            }
        }
    }
}
