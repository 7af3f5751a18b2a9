package com.nd.he.box.database;

import com.jgg.rxretrofitlibrary.context.AppContextHolder;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.List;

/**
 * 管理数据库的操作
 */
public class InsideDatabaseManager {
    /**
     * Static, so every constructor call replaces it, because initDatabase assigns this field.
     */
    private static LiteOrm liteOrm;

    private static InsideDatabaseManager instance = null;

    private String dbName = "heBox.db";

    private InsideDatabaseManager() {
        initDatabase(dbName);
    }

    private InsideDatabaseManager(String dbName) {
        initDatabase(dbName);
    }


    private void initDatabase(String dbName) {
        DataBaseConfig config = new DataBaseConfig(AppContextHolder.getContext(), dbName);
        config.debugged = true; // open the log
        // Version is fixed at 2 and there is no update listener, so this class adds no migration
        // step when the version changes.
        config.dbVersion = 2; // set database version
        config.onUpdateListener = null; // set database update listener
        // Cascade mode: save and delete also follow the entity's mapped relations.
        liteOrm = LiteOrm.newCascadeInstance(config);
    }

    /**
     * Synchronized so that only one instance is built, even with concurrent first calls.
     */
    public synchronized static InsideDatabaseManager getInstance() {
        if (instance == null) {
            instance = new InsideDatabaseManager();
        }
        return instance;
    }

    /**
     * 1、新增数据
     * 保存将要保存的model
     *
     * @param t 需要保存的对象
     * @return 保存操作的结果
     */
    public <T> long save(T t) {
        return liteOrm.save(t);
    }

    /**
     * 1、新增数据
     * 保存将要保存的model
     *
     * @param t 需要保存的对象
     * @return 保存操作的结果
     */
    public <T> long insert(T t) {
        // Same call as save.
        return liteOrm.save(t);
    }

    /**
     * 更新数据库，冲突时替换
     * @param t
     * @param <T>
     * @return
     */
    public <T> long update(T t) {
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
     * 2、查询数据，返回所有结果,按照class类型查询。
     * 且按某个字段倒序
     *
     *
     * @param claxx 某个数据表
     * @return 返回这个类型下面的全部数据
     */
    public <T> List<T> queryOrderedDesc(Class<T> claxx, String orderField) {
        // Returns every row of claxx, largest orderField first.
        return liteOrm.query(new QueryBuilder(claxx).appendOrderDescBy(orderField));
    }

    /**
     * 2、查询数据，按照class类型查询。
     * 且按某个字段倒序 + 数量限制
     * @param claxx 某个数据表
     * @return 返回查询到的数据
     */
    public <T> List<T> queryOrderedDescLimit(Class<T> claxx, String orderField, int limit) {
        // Sorts descending, then keeps the first limit rows. For example, limit 5 gives the five
        // largest orderField values.
        return liteOrm.query(new QueryBuilder(claxx).appendOrderDescBy(orderField).limit(0,limit));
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
     * 2、查询数据，根据id查询
     *
     * @param claxx 某个数据表
     * @return 返回查询到的对象
     */
    public <T> T findById(Class<T> claxx, long id) {
        return liteOrm.queryById(id, claxx);
    }


    /**
     * 3、条件查询数据
     * 如果有条件，那就把所有符合这个条件的数据都放进来返回
     */
    public <T> List<T> queryWhereEquals(Class<T> key, String fieldName, String fieldValue) {
        // fieldName is joined into the SQL unescaped and must be a column name. Only fieldValue is
        // bound.
        return (List<T>) liteOrm.query(new QueryBuilder(key)
                .where(fieldName + "=?", fieldValue));
    }

    /**
     * 3、条件查询数据
     *
     * @return 返回查询到的数据
     */
    public <T> List<T> queryWhere(Class<T> key, String where, Object... objects) {
        // Each ? in where is bound to the next value in objects.
        return (List<T>) liteOrm.query(new QueryBuilder(key).where(where, objects));
    }

    public <T> List<T> queryWhereArgs(Class<T> key, String where, Object... objects) {
        return (List<T>) liteOrm.query(new QueryBuilder(key).where(where, objects));
    }

    /**
     * 3.1、分页查询数据
     *
     * @return 返回查询到的数据
     */
    public <T> List<T> queryPage(Class<T> key,String fieldName, String name, int from, int count) {
        // from is the offset and count the maximum rows. For example, from 0 and count 20 gives
        // the first page.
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

    /**
     * 执行sql
     *
     * @param sql
     */
    public void execSql(String sql) {
        // Does nothing when no writable database is available.
        if (liteOrm.getWritableDatabase() != null) {
            liteOrm.getWritableDatabase().execSQL(sql);
        }
    }
}
