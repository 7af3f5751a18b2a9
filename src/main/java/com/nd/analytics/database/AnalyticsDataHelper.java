/*
 * Stores analytics events in a local SQLite database and returns them as entity objects, emptying
 * the table on each read. addEvent and addUnFinishEvent flatten each single entity into one
 * eight-column row: one type-specific value goes into target, and the other fields are packed as
 * JSON into extra. getEvents and getUnFinishEvents read a whole table, rebuild typed entities by
 * switching on event_id, then delete every row and reset the id counter. Every job runs through
 * ThreadUtils.runOnSubThread while holding the helper's monitor, and each result is passed to a
 * QueryCallback through ThreadUtils.runOnUiThread.
 */
package com.nd.analytics.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.nd.analytics.constant.ConstantParam;
import com.nd.analytics.model.entity.BaseEntity;
import com.nd.analytics.model.entity.BaseSingleEntity;
import com.nd.analytics.model.entity.BatchEntity;
import com.nd.analytics.model.entity.CustomEntity;
import com.nd.analytics.model.entity.ExceptionEntity;
import com.nd.analytics.model.entity.FirstOpenEntity;
import com.nd.analytics.model.entity.LoginEntity;
import com.nd.analytics.model.entity.PageViewEntity;
import com.nd.analytics.model.entity.PurchaseEntity;
import com.nd.analytics.model.entity.RegisterEntity;
import com.nd.analytics.model.entity.SessionEndEntity;
import com.nd.common.utils.LogUtil;
import com.nd.common.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsDataHelper extends SQLiteOpenHelper {

    /**
     * The one-argument constructor also uses this tag as the database file name, so changing it
     * would point the helper at a different, empty database file.
     */
    private static final String TAG = "AnalyticsDB";

    //TODO 每次数据库更新时 数据库版本递增1
    private static final int DATABASE_VERSION = 3;

    // 表名定义
    // 行为统计表
    private static final String TABLE_ANALYTICS = "table_analytics";
    // 未结束的行为统计数据表
    private static final String TABLE_ANALYTICS_UNFINISH = "table_analytics_unfinish";

    // 列名定义
    // session标识
    private static final String FIELD_SESSION_ID = "session_id";
    // 事件标识
    private static final String FIELD_EVENT_ID = "event_id";
    // 用户标识
    private static final String FIELD_IDENTITY_CODE = "identity_code";
    // 目标信息，不超过255字符的字符串
    private static final String FIELD_TARGET = "target";
    // 扩展信息字典
    private static final String FIELD_EXTRA = "extra";
    // 行为发生时间
    private static final String FIELD_BEGIN_TIME = "begin_time";
    // 结束时间
    private static final String FIELD_END_TIME = "end_time";
    // 类别
    private static final String FIELD_CATEGORY = "category";

    /**
     * The create statements assign each column its type by position, and the insert binds its
     * eight arguments in this order, so reordering the list would put values under the wrong names
     * and types.
     */
    private static final List<String> columns = new ArrayList<String>();

    static {
        columns.add(FIELD_SESSION_ID);
        columns.add(FIELD_EVENT_ID);
        columns.add(FIELD_IDENTITY_CODE);
        columns.add(FIELD_TARGET);
        columns.add(FIELD_EXTRA);
        columns.add(FIELD_BEGIN_TIME);
        columns.add(FIELD_END_TIME);
        columns.add(FIELD_CATEGORY);
    }

    /**
     * volatile so that the double-checked lock in getInstance gives other threads a fully
     * constructed helper.
     */
    private static volatile AnalyticsDataHelper mInstance = null;

    /**
     * Only the first caller's Context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AnalyticsDataHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AnalyticsDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new AnalyticsDataHelper(context);
                }
            }
        }

        return mInstance;
    }

    private AnalyticsDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private AnalyticsDataHelper(Context context) {
        // A null cursor factory means the platform's default cursors, and DATABASE_VERSION decides
        // whether onCreate or onUpgrade runs when the database is first opened.
        this(context, TAG, null, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only logs the version change; no table is altered or recreated, so a device that already
        // has the database keeps the layout from its first onCreate.
        LogUtil.d(TAG, "数据库版本更新:" + oldVersion + "->" + newVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet, and creates both tables in one
        // pass.
        createAnalyticsDataTable(sqLiteDatabase);
    }

    private void createAnalyticsDataTable(SQLiteDatabase database) {
        // Every column is not null with a default, and begin_time and end_time hold integer
        // timestamps; the autoincrement id is why sqlite_sequence has a row for this table that
        // the reader later resets.
        String sql = "create table " + TABLE_ANALYTICS + "(id integer primary key autoincrement," +
                columns.get(0) + " varchar(50) not null default ''," +
                columns.get(1) + " varchar(36) not null default ''," +
                columns.get(2) + " varchar(50) not null default ''," +
                columns.get(3) + " varchar(255) not null default ''," +
                columns.get(4) + " varchar(255) not null default ''," +
                columns.get(5) + " integer not null default '0'," +
                columns.get(6) + " integer not null default '0'," +
                columns.get(7) + " varchar(32) not null default '');";

        database.execSQL(sql);

        // Same layout as the main table, so one reader and one writer serve both tables.
        sql = "create table " + TABLE_ANALYTICS_UNFINISH + "(id integer primary key autoincrement," +
                columns.get(0) + " varchar(50) not null default ''," +
                columns.get(1) + " varchar(36) not null default ''," +
                columns.get(2) + " varchar(50) not null default ''," +
                columns.get(3) + " varchar(255) not null default ''," +
                columns.get(4) + " varchar(255) not null default ''," +
                columns.get(5) + " integer not null default '0'," +
                columns.get(6) + " integer not null default '0'," +
                columns.get(7) + " varchar(32) not null default '');";

        database.execSQL(sql);
    }

    /**
     * 往数据库添加一条行为数据
     *
     * @param eventVO  行为数据模型
     * @param callback 回调接口
     */
    public void addEvent(final BaseEntity eventVO, QueryCallback<Void> callback) {
        // Goes through the same insert path as addUnFinishEvent; only the target table differs.
        addAnalyticsRecord(TABLE_ANALYTICS, eventVO, callback);
    }

    /**
     * 往数据库添加一条未完成的行为数据
     *
     * @param eventVO  行为数据模型
     * @param callback 回调接口
     */
    public void addUnFinishEvent(final BaseEntity eventVO, QueryCallback<Void> callback) {
        // Rows here can be pruned by event type with deleteUnFinishEventByEventType before they
        // are read back.
        addAnalyticsRecord(TABLE_ANALYTICS_UNFINISH, eventVO, callback);
    }

    /**
     * The insert runs later on a worker thread, so this returns at once and the result arrives
     * only through callback, which may be null. An entity that is neither a BaseSingleEntity nor a
     * BatchEntity is not inserted, and no callback fires for it.
     */
    private void addAnalyticsRecord(final String tableName, final BaseEntity eventVO, final QueryCallback<Void> callback) {
        ThreadUtils.runOnSubThread(new Runnable() {

            // Passes the failure to the callback through ThreadUtils.runOnUiThread rather than
            // calling it on the worker thread.
            private void onFailure(final int errorCode, final String errorMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(errorCode, errorMsg);
                        }
                    }
                });
            }

            private void onSuccess() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                });
            }

            @Override
            public void run() {
                // All jobs in this class lock the helper instance, so an insert cannot run between
                // a reader's select and its delete-all.
                synchronized (AnalyticsDataHelper.this) {
                    if (eventVO instanceof BaseSingleEntity) {
                        // A failure here carries an empty message; only the error code tells
                        // SQL_ERR from DATE_ERR.
                        int result = addSingleEntity((BaseSingleEntity) eventVO);
                        if (result == ErrorCode.SUCCESS) {
                            onSuccess();
                        } else {
                            onFailure(result, "");
                        }
                    } else if (eventVO instanceof BatchEntity) {
                        // Each event in the batch is inserted on its own while the lock is held.
                        // The last failing result code, if any, is reported.
                        List<BaseSingleEntity> events = ((BatchEntity) eventVO).getEvents();
                        int batchResult = ErrorCode.SUCCESS;
                        // A null or empty batch leaves batchResult at SUCCESS and reports success
                        // without writing anything.
                        if (events != null && events.size() > 0) {
                            for (BaseSingleEntity entity : events) {
                                int result = addSingleEntity(entity);
                                if (result != ErrorCode.SUCCESS) {
                                    batchResult = result;
                                }
                            }
                        }
                        if (batchResult == ErrorCode.SUCCESS) {
                            onSuccess();
                        } else {
                            onFailure(batchResult, "");
                        }
                    }
                }
            }

            // Returns an ErrorCode instead of throwing, so one bad event in a batch doesn't stop
            // the others from being inserted.
            private int addSingleEntity(BaseSingleEntity eventVO) {
                String event_id = eventVO.getEventId();
                LogUtil.d(TAG, "add event with type:" + event_id);

                // Defaults for types that set neither value: end_time is stored as 0 and target as
                // an empty string.
                long endTime = 0;
                String qid = "";
                String category = eventVO.getCategory();
                // The category column is not null, so a null category is stored as the text null;
                // the reader maps that text back to null.
                if (category == null) {
                    category = "null";
                }

                // The map always holds the entity's own extra under the key extra. The cases below
                // add their type-specific fields beside it, and the reader reads each one back by
                // the same key.
                Map<String, Object> targets = new HashMap<>();
                targets.put("extra", eventVO.getExtra());

                // Each case casts by event id, so an entity's class must match its id.
                switch (event_id) {
                    case "login_user":
                        LoginEntity loginEntity = (LoginEntity) eventVO;
                        qid = loginEntity.getUserId();
                        break;
                    case "reg_user":
                        RegisterEntity registerEntity = (RegisterEntity) eventVO;
                        qid = registerEntity.getUserId();
                        targets.put("source", registerEntity.getSource());
                        break;
                    case "advanced_event":
                        CustomEntity customEntity = (CustomEntity) eventVO;
                        qid = customEntity.getEventCode();
                        targets.put("eventName", customEntity.getEventName());
                        break;
                    case "in_app_purchase":
                        PurchaseEntity purchaseEntity = (PurchaseEntity) eventVO;
                        // The order id becomes target and the rest goes into extra: an order A1 is
                        // stored with target A1 and an extra JSON holding the keys extra, userId,
                        // purchaseType and amount.
                        qid = purchaseEntity.getOrderId();
                        targets.put("userId", purchaseEntity.getUserId());
                        targets.put("purchaseType", purchaseEntity.getPurchaseType());
                        targets.put("amount", purchaseEntity.getAmount());
                        break;
                    case "error":
                        ExceptionEntity exceptionEntity = (ExceptionEntity) eventVO;
                        qid = exceptionEntity.getFile();
                        targets.put("errorType", exceptionEntity.getErrorType());
                        targets.put("externalSdkVersion", exceptionEntity.getExternalSdkVersion());
                        break;
                    case "page_view":
                        PageViewEntity pageViewEntity = (PageViewEntity) eventVO;
                        qid = pageViewEntity.getPageName();
                        // page_view is the only type that fills end_time; its duration travels in
                        // extra.
                        endTime = pageViewEntity.getTimeStampEnd();
                        targets.put("duration", pageViewEntity.getDuration());
                        break;
                    case "session_end":
                    // These two types add no fields of their own, so only the shared columns and
                    // the extra key are stored.
                    case "first_open":
                        break;
                    default :
                        // An unknown event id is rejected before any SQL runs and is reported as
                        // DATE_ERR.
                        return ErrorCode.DATE_ERR;
                }

                // Key order in the JSON does not matter, because the reader looks each key up by
                // name.
                JSONObject newExtraObj = new JSONObject(targets);
                String sql;
                try {
                    sql = "insert into " + tableName + " ("
                            + columns.get(0) + "," + columns.get(1) + ","
                            + columns.get(2) + "," + columns.get(3) + ","
                            + columns.get(4) + "," + columns.get(5) + ","
                            + columns.get(6) + "," + columns.get(7)
                            + ") values(?,?,?,?,?,?,?,?);";

                    // Bound in columns-list order: session id, event id, identity code, target,
                    // extra JSON, begin timestamp, end time, category.
                    Object[] mArgs = {eventVO.getSessionId(),
                            event_id,
                            eventVO.getIdentityCode(),
                            qid,
                            newExtraObj.toString(),
                            eventVO.getTimestamp(),
                            endTime,
                            category};

                    // Event values are passed as bind arguments; only the table name is put into
                    // the SQL text, and it is always one of the two table constants.
                    getWritableDatabase().execSQL(sql, mArgs);
                } catch (SQLException e) {
                    // The exception message is dropped, so callers see only SQL_ERR.
                    return ErrorCode.SQL_ERR;
                }

                return ErrorCode.SUCCESS;
            }
        });
    }

    /**
     * 删除未完成的表统计数据中特定event_id的
     */
    public void deleteUnFinishEventByEventType(final String query_type, QueryCallback<Void> callback) {
        // Deletes every unfinished row whose event_id equals query_type, on a worker thread and
        // under the same lock as inserts and reads.
        ThreadUtils.runOnSubThread(new Runnable() {
            private void onFailure(final int errorCode, final String errorMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(errorCode, errorMsg);
                        }
                    }
                });
            }

            private void onSuccess() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                });
            }

            @Override
            public void run() {
                synchronized (AnalyticsDataHelper.this) {
                    LogUtil.d(TAG, "deleteUnFinishEventByEventType with type:" + query_type);
                    try {
                        String sql = "delete from "
                                + TABLE_ANALYTICS_UNFINISH
                                + " where "
                                + columns.get(1) + "=?;";

                        // String.valueOf turns a null query_type into the text null, so a null
                        // argument matches rows whose event_id is that text instead of throwing.
                        getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(query_type)});
                    } catch (SQLException e) {
                        onFailure(ErrorCode.SQL_ERR, e.getMessage());
                        return;
                    }
                    // Also reached when no row matched; a delete that removes nothing still counts
                    // as success.
                    onSuccess();
                }
            }
        });
    }

    /**
     * 获取并清空指定表中的统计数据
     *
     * @param tableName 表名
     * @param callback  回调接口
     */
    private void getAnalyticsRecord(final String tableName, QueryCallback<List<BaseSingleEntity>> callback) {
        // Reads every row of tableName, turns each row into an entity, then deletes them all, so
        // each stored event is returned only once.
        ThreadUtils.runOnSubThread(new Runnable() {

            private void onFailure(final int errorCode, final String errorMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(errorCode, errorMsg);
                        }
                    }
                });
            }

            private void onSuccess(final List<BaseSingleEntity> eventVOList) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(eventVOList);
                        }
                    }
                });
            }

            @Override
            public void run() {
                synchronized (AnalyticsDataHelper.this) {
                    Cursor cursor = null;
                    // No WHERE, ORDER BY or LIMIT clause, so the whole table is loaded in one
                    // pass.
                    String sql = "select * from " + tableName + ";";
                    try {
                        cursor = getReadableDatabase().rawQuery(sql, new String[]{});
                    } catch (SQLException e) {
                        onFailure(ErrorCode.SQL_ERR, e.getMessage());
                        return;
                    }
                    // An empty table is reported as EMPTY_DATA through onFailure rather than as
                    // success with an empty list, so callers must treat that code as nothing to
                    // process.
                    if (cursor != null && cursor.getCount() > 0) {
                        List<BaseSingleEntity> list = new ArrayList<>();
                        // Column indexes are looked up by name once, before the loop; the id
                        // column returned by select * is not read.
                        int sessionIdIndex = cursor.getColumnIndex(columns.get(0));
                        int eventIdIndex = cursor.getColumnIndex(columns.get(1));
                        int identityCodeIndex = cursor.getColumnIndex(columns.get(2));
                        int targetIndex = cursor.getColumnIndex(columns.get(3));
                        int extraIndex = cursor.getColumnIndex(columns.get(4));
                        int beginTimeIndex = cursor.getColumnIndex(columns.get(5));
                        int endTimeIndex = cursor.getColumnIndex(columns.get(6));
                        int categoryIndex = cursor.getColumnIndex(columns.get(7));
                        while (cursor.moveToNext()) {
                            String sessionId = cursor.getString(sessionIdIndex);
                            String eventId = cursor.getString(eventIdIndex);
                            String target = cursor.getString(targetIndex);
                            String extra = cursor.getString(extraIndex);
                            String category = cursor.getString(categoryIndex);
                            // Reverses the writer's mapping: a category stored as the text null
                            // comes back as Java null, and so does a real category whose value was
                            // the word null.
                            if (TextUtils.equals("null", category)) {
                                category = null;
                            }

                            // Text in extra that is not valid JSON becomes an empty object, so the
                            // defaults below apply: a purchase then gets amount 0 and an error
                            // gets errorType 2.
                            JSONObject extraJson;
                            try {
                                extraJson = new JSONObject(extra);
                            } catch (JSONException e) {
                                extraJson = new JSONObject();
                            }
                            BaseSingleEntity singleEntity;
                            try {
                                // Mirrors the writer's switch: target goes into the field each
                                // type stored there, and the rest is read from extraJson by the
                                // same keys.
                                switch (eventId) {
                                    case "login_user":
                                        singleEntity = new LoginEntity();
                                        ((LoginEntity) singleEntity).setUserId(target);
                                        break;
                                    case "reg_user":
                                        singleEntity = new RegisterEntity();
                                        ((RegisterEntity) singleEntity).setUserId(target);
                                        ((RegisterEntity) singleEntity).setSource(
                                                extraJson.optString("source", ""));
                                        break;
                                    case "advanced_event":
                                        singleEntity = new CustomEntity();
                                        ((CustomEntity) singleEntity).setEventCode(target);
                                        ((CustomEntity) singleEntity).setEventName(
                                                extraJson.optString("eventName", ""));
                                        break;
                                    case "in_app_purchase":
                                        singleEntity = new PurchaseEntity();
                                        ((PurchaseEntity) singleEntity).setOrderId(target);
                                        ((PurchaseEntity) singleEntity).setUserId(
                                                extraJson.optString("userId", ""));
                                        ((PurchaseEntity) singleEntity).setPurchaseType(
                                                extraJson.optString("purchaseType", ""));
                                        ((PurchaseEntity) singleEntity).setAmount(
                                                extraJson.optString("amount", "0"));
                                        break;
                                    case "error":
                                        singleEntity = new ExceptionEntity();
                                        ((ExceptionEntity) singleEntity).setFile(target);
                                        ((ExceptionEntity) singleEntity).setErrorType(
                                                extraJson.optInt("errorType", 2));
                                        ((ExceptionEntity) singleEntity).setExternalSdkVersion(
                                                extraJson.optString("externalSdkVersion"));
                                        break;
                                    case "first_open":
                                        singleEntity = new FirstOpenEntity();
                                        break;
                                    case "page_view":
                                        singleEntity = new PageViewEntity();
                                        // end_time is read only for page views; every other type
                                        // ignores that column.
                                        long timeStampEnd = cursor.getLong(endTimeIndex);
                                        ((PageViewEntity) singleEntity).setPageName(target);
                                        ((PageViewEntity) singleEntity).setTimeStampEnd(timeStampEnd);
                                        ((PageViewEntity) singleEntity).setDuration(
                                                extraJson.optLong("duration", 0));
                                        break;
                                    case "session_end":
                                        singleEntity = new SessionEndEntity();
                                        break;
                                    default:
                                        // This continue, and the one in the catch below, moves on
                                        // to the next row. Rows with an unknown event id, or rows
                                        // that fail to convert, are left out of the list but still
                                        // removed by the delete that follows.
                                        continue;
                                }
                            } catch (Exception ex) {
                                continue;
                            }

                            String identityCode = cursor.getString(identityCodeIndex);
                            long timestamp = cursor.getLong(beginTimeIndex);

                            // Fields shared by all types are set after the switch, so each case
                            // handles only its own fields.
                            singleEntity.setEventId(eventId);
                            singleEntity.setSessionId(sessionId);
                            singleEntity.setIdentityCode(identityCode);
                            singleEntity.setTimestamp(timestamp);
                            // appId is not stored in the table; every rebuilt entity gets the
                            // current ConstantParam.app_id.
                            singleEntity.setAppId(ConstantParam.app_id);
                            singleEntity.setCategory(category);
                            // Restores the entity's original extra from the key the writer used,
                            // defaulting to {} when that key is absent.
                            singleEntity.setExtra(extraJson.optString("extra", "{}"));

                            list.add(singleEntity);
                        }
                        // On this path the cursor is closed after the loop and before the table is
                        // cleared; the else branch closes it separately.
                        cursor.close();
                        // 删除已读取的缓存数据
                        sql = "delete from " + tableName + ";";
                        // Clears the whole table, including the skipped rows, so the next read
                        // starts empty.
                        getReadableDatabase().execSQL(sql);
                        // id计数归零
                        sql = "update sqlite_sequence SET seq = 0 where name ='" + tableName + "';";
                        // Resets the autoincrement counter in sqlite_sequence so new rows start
                        // again at id 1; the table name is written into the SQL text and always
                        // comes from the two constants.
                        getReadableDatabase().execSQL(sql);

                        // From this point the callback holds the only copy of these events; they
                        // are no longer in the database.
                        onSuccess(list);
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        onFailure(ErrorCode.EMPTY_DATA, "empty data");
                    }
                }
            }
        });
    }

    /**
     * 获取用户行为数据
     *
     * @param callback 回调接口
     */
    public void getEvents(QueryCallback<List<BaseSingleEntity>> callback) {
        // Returns the completed events and empties their table.
        getAnalyticsRecord(TABLE_ANALYTICS, callback);
    }

    /**
     * 获取未完成的用户行为数据
     *
     * @param callback 回调接口
     */
    public void getUnFinishEvents(QueryCallback<List<BaseSingleEntity>> callback) {
        // Returns the unfinished events and empties their table; events of a type already removed
        // by deleteUnFinishEventByEventType are absent.
        getAnalyticsRecord(TABLE_ANALYTICS_UNFINISH, callback);
    }

    /**
     * Receives each job's result. For inserts and deletes T is Void and onSuccess gets null; for
     * reads it gets the rebuilt list.
     */
    public interface QueryCallback<T> {

        void onSuccess(T object);

        /**
         * 查询失败
         *
         * @param errorCode 错误码
         * @param message   错误信息
         */
        void onFailure(int errorCode, String message);

    }

    /**
     * Codes passed to onFailure. SUCCESS is compared only inside the insert path and is never
     * passed to a callback.
     */
    public interface ErrorCode {
        /**
         * 成功：0
         */
        int SUCCESS = 0;
        /**
         * sql错误：1
         */
        int SQL_ERR = 1;
        /**
         * 查询空数据：2
         */
        int EMPTY_DATA = 2;
        /**
         * 数据格式错误：3
         */
        int DATE_ERR = 3;
    }

}
