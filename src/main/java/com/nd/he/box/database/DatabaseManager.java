/*
 * Gives the app one shared LiteOrm handle on the bundled info database, plus thin wrappers around
 * it. The first getInstance call runs the constructor, which builds a non-cascading LiteOrm
 * instance on heboxinfo.db with version AppConfig.DB_VERSION. It also sets a listener that
 * recopies the raw resource through DataBaseHelper when the stored version is older. Every other
 * method delegates to the static liteOrm, so getLiteOrm returns null until getInstance has run
 * once. The condition helpers pass column names and where text straight into the SQL and bind only
 * the values.
 */
package com.nd.he.box.database;

import android.database.sqlite.SQLiteDatabase;

import com.jgg.rxretrofitlibrary.context.AppContextHolder;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.base.CosApp;

import java.util.List;

/**
 * 管理数据库的操作
 */
public class DatabaseManager {
    /**
     * Static so that getLiteOrm can hand it out without an instance; it is set only by
     * initDatabase.
     */
    private static LiteOrm liteOrm;

    private static DatabaseManager instance = null;

    private String dbName = "heboxinfo.db";

    private DatabaseManager() {
        initDatabase(dbName);
    }


    private void initDatabase(String dbName) {
        DataBaseConfig config = new DataBaseConfig(AppContextHolder.getContext(), dbName);
        config.debugged = true;
        config.dbVersion = AppConfig.DB_VERSION;
        // 版本升级时重新从资源中复制数据库
        config.onUpdateListener = new SQLiteHelper.OnUpdateListener() {
            @Override
            public void onUpdate(SQLiteDatabase db, int oldVersion,
                                 int newVersion) {
                // Only an upgrade triggers the copy. A failure is printed and swallowed, so
                // opening the database still finishes.
                if(oldVersion < newVersion){
                    try {
                        DataBaseHelper.copyDatabase(CosApp.context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        liteOrm = LiteOrm.newSingleInstance(config);
    }

    /**
     * synchronized so that concurrent first calls build only one instance and run initDatabase
     * once.
     */
    public synchronized static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * 1、保存数据
     * 保存将要保存的model
     *
     * @param t 需要保存的对象
     * @return 保存操作的结果
     */
    public <T> long save(T t) {
        return liteOrm.save(t);
    }

    /**
     * 更新数据库，冲突时替换
     * @param t
     * @param <T>
     * @return
     */
    public <T> long update(T t) {
        // With ConflictAlgorithm.Replace, a row that collides on a unique constraint is replaced
        // instead of making the update fail.
        return liteOrm.update(t, ConflictAlgorithm.Replace);
    }

    /**
     * 1、保存数据
     * 保存将要保存的集合
     *
     * @param list 需要保存的集合
     */
    public <T> void saveList(List<T> list) {
        liteOrm.save(list);
    }

    /**
     * 2、查询数据，返回所有结果
     *
     * @return 返回这个类型下面的全部数据
     */
    public <T> List<T> queryAll(Class<T> claxx) {
        return liteOrm.query(claxx);
    }

    /**
     * 2、查询数据，根据id查询
     *
     * @param claxx 某个数据表
     * @return 返回查询到的对象
     */
    public <T> T queryById(Class<T> claxx, long id) {
        return liteOrm.queryById(id, claxx);
    }

    /**
     * Makes the same call as queryById.
     */
    public <T> T findById(Class<T> claxx, long id) {
        return liteOrm.queryById(id, claxx);
    }

    /**
     * 3、条件查询数据
     * 如果有条件，那就把所有符合这个条件的数据都放进来返回
     */
    public <T> List<T> queryWhereEquals(Class<T> key, String fieldName, String fieldValue) {
        // The field name becomes part of the where text and the value is bound, e.g. ("code", "5")
        // queries code=? with "5". The cast is needed because the QueryBuilder is raw.
        return (List<T>) liteOrm.query(new QueryBuilder(key)
                .where(fieldName + "=?", fieldValue));
    }

    /**
     * 3、条件查询数据
     *
     * @return 返回查询到的数据
     */
    public <T> List<T> queryWhere(Class<T> key, String where, Object... objects) {
        return (List<T>) liteOrm.query(new QueryBuilder(key).where(where, objects));
    }

    /**
     * orderField is passed to orderBy as written, after the where clause and its bound objects.
     */
    public <T> List<T> queryWhereOrdered(Class<T> key, String where, String orderField, Object... objects) {
        return (List<T>) liteOrm.query(new QueryBuilder(key).where(where, objects).orderBy(orderField));
    }

    /**
     * Runs the same query as queryWhere.
     */
    public <T> List<T> queryWhereArgs(Class<T> key, String where, Object... objects) {
        return (List<T>) liteOrm.query(new QueryBuilder(key).where(where, objects));
    }

    /**
     * orderField is used as the whole ORDER BY text, so it may list several columns and
     * directions, as in "type,is_new desc".
     */
    public <T> List<T> queryOrdered(Class<T> key, String orderField) {
        return (List<T>) liteOrm.query(new QueryBuilder(key).orderBy(orderField));
    }

    public <T> List<T> query(QueryBuilder query) {
        return (List<T>) liteOrm.query(query);
    }

    /**
     * 3.1、分页查询数据
     *
     * @return 返回查询到的数据
     */
    public <T> List<T> queryPage(Class<T> key,String fieldName, String name, int from, int count) {
        // limit(from, count) skips from matches and returns at most count of them: from 20 and
        // count 10 give the 21st to 30th matching rows.
        QueryBuilder queryBuilder = new QueryBuilder(key)
                .where(fieldName+"=?", name).limit(from, count);
        return (List<T>) liteOrm.query(queryBuilder);

    }

    /**
     * 4、删除数据
     * 从数据库中删除这个model这条数据
     *
     * @param t 需要删除的对象
     */
    public <T> void delete(T t) {
        liteOrm.delete(t);
    }

    /**
     * 4、删除数据
     * 从数据库中删除这个Class的全部数据
     *
     * @param T 需要删除的数据类型
     */
    public <T> void deleteAll(Class<T> T) {
        // Passing a Class deletes every row of that type's table.
        liteOrm.delete(T);
    }

    /**
     * 4.1、删除数据
     * 从数据库中删除集合中的model数据
     *
     * @param list 需要删除的集合
     */
    public <T> void deleteList(List<T> list) {
        liteOrm.delete(list);
    }

    /**
     * 4.1、删除整个数据库
     */
    public void dropDatabase() {
        liteOrm.deleteDatabase();
    }



    public void execSql(String sql) {
        // When no writable database is available, the SQL is not run and nothing is reported.
        if (liteOrm.getWritableDatabase() != null) {
            liteOrm.getWritableDatabase().execSQL(sql);
        }
    }

    public static LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
