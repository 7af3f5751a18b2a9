/*
 * Collects analytics events, holds them until a session id exists, then sends each one at once or
 * stores it locally, depending on the post policy. initSession saves the version, policy and extra
 * fields. For DEFAULT and INTERVAL it starts a repeating main-thread upload, then sends an init
 * request; on success that request uploads unfinished events and stored events. While waitForInit
 * is true, checkSession buffers new events in waitForInitEvents, and postWaitEvents stamps them
 * with the new session ids and sends them after init succeeds. registerLifeCycle turns activity
 * callbacks into first-open, session start/end and page view events, and chains a default
 * uncaught-exception handler that saves a crash event.
 */
package com.nd.analytics.sdk.inner;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.analytics.constant.Constant;
import com.nd.analytics.constant.ConstantParam;
import com.nd.analytics.database.AnalyticsDataHelper;
import com.nd.analytics.model.entity.BaseEntity;
import com.nd.analytics.model.entity.BaseSingleEntity;
import com.nd.analytics.model.event.BaseEvent;
import com.nd.analytics.model.event.BatchEvent;
import com.nd.analytics.model.event.CustomEvent;
import com.nd.analytics.model.event.ExceptionEvent;
import com.nd.analytics.model.event.FirstOpenEvent;
import com.nd.analytics.model.event.InitEvent;
import com.nd.analytics.model.event.LoginEvent;
import com.nd.analytics.model.event.PageViewEvent;
import com.nd.analytics.model.event.PurchaseEvent;
import com.nd.analytics.model.event.RegisterEvent;
import com.nd.analytics.model.event.SessionEndEvent;
import com.nd.analytics.model.event.SessionStartEvent;
import com.nd.analytics.preference.NDSharedPreferences;
import com.nd.analytics.sdk.config.PostPolicy;
import com.nd.analytics.utils.ProcessUtil;
import com.nd.common.net.request.RequestCallback;
import com.nd.common.utils.LogUtil;
import com.nd.common.utils.TimeUtil;
import com.nd.common.utils.device.NetworkUtils;
import com.nd.common.utils.device.TelephoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One process-wide instance, whose fields carry the session and buffering state across all the
 * calls below.
 */
public class EventManager {
    private static final String TAG = "NdAnalytics";

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile EventManager instance;

    /**
     * Created lazily in initSession, and only for the DEFAULT and INTERVAL policies.
     */
    private Handler mHandler;
    /**
     * Null until initSession runs; postEvent treats a null policy like any policy it doesn't name,
     * and saves the event.
     */
    private PostPolicy policy;
    /**
     * externalSdkVersion goes into exception events; extra is attached to the lifecycle-driven
     * events built here.
     */
    private String externalSdkVersion, extra;

    /**
     * 在sessionID获取到之前，先将上报信息存储
     */
    private boolean waitForInit = true;
    /**
     * Holds events while waitForInit is true; postWaitEvents sends them, and a failed init request
     * discards them.
     */
    private List<BaseEvent> waitForInitEvents = new ArrayList<>();
    /**
     * Maps an activity name to the timestamp of its last pageStart; pageStart or pageEnd creates
     * it on first use.
     */
    private Map<String, Long> map;

    public static EventManager getInstance() {
        if (null == instance) {
            synchronized (EventManager.class) {
                if (null == instance) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    /**
     * An empty or null versionName falls back to the application's own version name from
     * TelephoneUtil.
     */
    void initSession(final Context ctx, PostPolicy postPolicy, String versionName, String ext) {
        if (TextUtils.isEmpty(versionName)) {
            externalSdkVersion = TelephoneUtil.getVersionName(ctx);
        } else {
            externalSdkVersion = versionName;
        }
        policy = postPolicy;
        extra = ext;
        if (policy == PostPolicy.DEFAULT || policy == PostPolicy.INTERVAL) {
            if (null == mHandler) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            // The first upload runs one interval after this call, not at once; for example, an
            // interval of 30 gives 30000 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //定时上传
                    uploadDbEvent(ctx);
                    // The runnable reposts itself, so uploads repeat without end, and the interval
                    // is read from the policy again on each run.
                    mHandler.postDelayed(this, policy.getTimeInterval() * 1000);
                }
            }, policy.getTimeInterval() * 1000);
        }
        //得到上次退出应用的时间
        final long lastTime = NDSharedPreferences.getInstance(ctx).getLong("last_time", 0);
        // On success, unfinished events go up before ordinary stored events; buffered events are
        // flushed just after this callback returns.
        sendInitRequest(ctx, new RequestCallback() {
            @Override
            public void onSuccess(String state, String stateMsg) {
                LogUtil.d(TAG, "init>>onSuccess::state=" + state + ";stateMsg=" + stateMsg);
                //重新初始化sessionId后
                //1、上传未结束的event(sessionEnd)
                uploadUnFinishEvent(ctx, lastTime);
                //2、上传数据库中记录的未上传的event
                uploadDbEvent(ctx);
            }

            @Override
            public void onFailed(int errorCode, Exception e) {
                LogUtil.e(TAG, "init>>onFailed::errorCode=" + errorCode + ";e=" + e);
            }
        });
    }

    /**
     * Outside the main process this returns at once, so no lifecycle tracking or crash handler is
     * installed there.
     */
    void registerLifeCycle(final Context ctx) {
        if (!ProcessUtil.isMainProcess(ctx)) {
            return;
        }
        Application app = null;
        if (ctx instanceof Activity) {
            app = ((Activity) ctx).getApplication();
        } else if (ctx instanceof Service) {
            app = ((Service) ctx).getApplication();
        } else if (ctx instanceof Application) {
            app = ((Application) ctx);
        } else {
            // Covers other context types by trying the application context, and throws when that
            // isn't an Application.
            Context context = ctx.getApplicationContext();
            if (context instanceof Application) {
                app = (Application) context;
            } else {
                throw new RuntimeException("should pass an Application/Activity/Service context");
            }
        }
        app.registerActivityLifecycleCallbacks(new MyLifeCycleCallback());

        // The previous default handler is captured before it is replaced, so the crash still
        // reaches it afterwards.
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // The crash event is saved rather than requested, so no network request is started
                // here before the previous handler runs.
                new ExceptionEvent(ctx, e, Constant.ERROR_TYPE_CRASH, externalSdkVersion, "crash", extra).save();
                // With no earlier handler, the crash event is only saved and nothing else handles
                // the exception here.
                if (handler != null) {
                    handler.uncaughtException(t, e);
                }
            }
        });
    }

    /**
     * 发送初始化请求
     */
    private void sendInitRequest(Context context, final RequestCallback callback) {
        //如果有网络连接才发送
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Set before the request, so checkSession buffers any event that arrives while init is
            // in flight.
            waitForInit = true;

            InitEvent initEvent = new InitEvent(context, ConstantParam.device_type, extra);
            initEvent.setCallback(new RequestCallback() {
                @Override
                public void onSuccess(String state, String stateMsg) {
                    // The caller's callback runs first and the buffered events are sent after it;
                    // in initSession the batch uploads are therefore issued before the buffered
                    // events.
                    callback.onSuccess(state, stateMsg);
                    //如果有等待上传的数据，这里就马上上传
                    postWaitEvents();
                }

                @Override
                public void onFailed(int errorCode, Exception e) {
                    // On failure, buffering stops and the buffered events are dropped, not saved.
                    waitForInit = false;
                    waitForInitEvents.clear();
                    callback.onFailed(errorCode, e);
                }
            });
            initEvent.request();
        } else {
            // Without a network waitForInit is left unchanged, so while it is still true (as it is
            // at start), checkSession keeps buffering events.
            callback.onFailed(-2, new RuntimeException("无网络连接"));
        }
    }

    private void postWaitEvents() {
        // Cleared first, so an event that arrives during the flush goes straight to postEvent and
        // is not added to the list being drained.
        waitForInit = false;
        // Walking from the end lets each remove avoid shifting the list, but the events go out
        // newest first: a buffer of [A, B, C] is sent C, B, A.
        for (int i = waitForInitEvents.size() - 1; i >= 0; i--) {
            BaseEvent event = waitForInitEvents.remove(i);
            BaseEntity entity = event.getEntity();
            // Only single entities get the app id, session id and identity code stamped on them;
            // these may have been unset when the event was built before init.
            if (entity instanceof BaseSingleEntity) {
                BaseSingleEntity singleEntity = (BaseSingleEntity) entity;
                singleEntity.setAppId(ConstantParam.app_id);
                singleEntity.setSessionId(ConstantParam.sessionId);
                singleEntity.setIdentityCode(ConstantParam.identityCode);
            }

            // Buffered events are always requested directly, whatever the post policy.
            event.request();
        }
    }

    /**
     * Sends or stores the event through postEvent when a session id exists. If init is pending it
     * buffers the event; otherwise it re-runs init and posts the event only if init succeeds.
     */
    private void checkSession(final Context context, final BaseEvent event, final boolean immediately) {
        // When isCheck is false the event is logged and dropped.
        if (AnalyticsManager.isCheck()) {
            if (TextUtils.isEmpty(ConstantParam.sessionId)) {
                //如果等待初始化，就先缓存
                if (waitForInit) {
                    waitForInitEvents.add(event);
                } else {
                    //如果sessionID过期，重新请求
                    sendInitRequest(context, new RequestCallback() {
                        @Override
                        public void onSuccess(String state, String stateMsg) {
                            LogUtil.d(TAG, "reinit session success");
                            // Reached only after a successful re-init; on failure this event is
                            // logged and lost.
                            postEvent(event, immediately);
                        }

                        @Override
                        public void onFailed(int errorCode, Exception e) {
                            LogUtil.d(TAG, "init session failed::errorCoded=" + errorCode + ";Exception=" + e);
                        }
                    });
                }
            } else {
                postEvent(event, immediately);
            }
        } else {
            LogUtil.e(TAG, "统计sdk未初始化或配置有误，不上报");
        }
    }

    /**
     * 处理事件上报方式
     */
    private void postEvent(BaseEvent event, boolean immediately) {
        // DEFAULT sends only events marked immediate, and IMMEDIATELY sends everything. INTERVAL,
        // RESUME, DEFAULT with immediately false, and a null policy all save the event.
        if (policy == PostPolicy.DEFAULT && immediately) {   //如果是默认方式，并且上报信息时需要立即发送
            event.request();
        } else if (policy == PostPolicy.IMMEDIATELY) { //实时上报
            event.request();
        } else {
            event.save();   //统一存储在本地，按照策略上报
        }
    }

    /**
     * Does not go through checkSession; it saves an unfinished page view, which
     * uploadUnFinishEvent later closes with the previous exit time.
     */
    void pageStart(Context context, String activityName, String category, String extra) {
        if (null == map) {
            map = new HashMap<>();
        }
        long timestamp = TimeUtil.getCurrentTimestamp();
        // A second pageStart for the same name overwrites the earlier timestamp.
        map.put(activityName, timestamp);
        PageViewEvent event = new PageViewEvent(context, activityName, timestamp, category, extra);
        event.saveUnFinish();
    }

    void pageEnd(Context context, String activityName, String category, String extra) {
        if (null == map) {
            map = new HashMap<>();
        }
        Long timestamp = map.get(activityName);
        // A missing or zero start time means pageStart was not called for this name, so nothing is
        // sent.
        if (null == timestamp || 0 == timestamp) {
            LogUtil.e(TAG, "调用NdAnalytics.onPause前先调用调用NdAnalytics.onResume");
            return;
        }
        // The entry is not removed, so a repeated pageEnd without a new pageStart reports again
        // with the same start time.
        PageViewEvent viewEvent = new PageViewEvent(context, activityName, timestamp, category, extra);
        checkSession(context, viewEvent, false);
    }

    private void firstOpen(Context context) {
        // Lifecycle, login and register events pass immediately as true, so under DEFAULT they are
        // sent at once.
        checkSession(context, new FirstOpenEvent(context, extra), true);
    }

    private void sessionStart(Context context) {
        checkSession(context, new SessionStartEvent(context, extra), true);
    }

    private void sessionEnd(Context context) {
        checkSession(context, new SessionEndEvent(context, extra), true);
    }

    void loginUser(Context context, String userId, String category, String extra) {
        checkSession(context, new LoginEvent(context, userId, category, extra), true);
    }

    void regUser(Context context, String userId, String regType, String category, String extra) {
        checkSession(context, new RegisterEvent(context, userId, regType, category, extra), true);
    }

    void purchase(Context context, String userId, String orderId, String amount, String purchaseType, String category, String extra) {
        // Purchase, custom and exception events pass false, so under DEFAULT they are stored for
        // the timed upload.
        checkSession(context, new PurchaseEvent(context, userId, orderId, amount, purchaseType, category, extra), false);
    }

    void customEvent(Context context, String eventCode, String eventName, String extra, String category) {
        checkSession(context, new CustomEvent(context, eventCode, eventName, extra, category), false);
    }

    void exceptionEvent(Context context, Throwable throwable, int errorType, String category, String extra) {
        checkSession(context, new ExceptionEvent(context, throwable, errorType, externalSdkVersion, category, extra), false);
    }

    /**
     * 上传数据库中保存的上报数据，每次最多上传10条
     */
    private void uploadDbEvent(final Context ctx) {
        // Splits the stored events into batches of at most 10 and issues one BatchEvent request
        // per batch.
        AnalyticsDataHelper.getInstance(ctx).getEvents(new AnalyticsDataHelper.QueryCallback<List<BaseSingleEntity>>() {
            @Override
            public void onSuccess(List<BaseSingleEntity> baseSingleEntities) {
                if (null == baseSingleEntities) {
                    return;
                }
                int count = baseSingleEntities.size();
                if (count <= 0) {
                    return;
                }
                int index = 0;
                int ct = 10;
                // For 23 entities this loop builds the ranges [0,10), [10,20) and [20,23), which
                // makes three requests.
                while (count > index * ct) {
                    int beg = index * ct;
                    int end = Math.min(beg + ct, count);
                    // subList returns a view of baseSingleEntities, not a copy.
                    List<BaseSingleEntity> entities = baseSingleEntities.subList(beg, end);
                    BatchEvent batchEvent = new BatchEvent(ctx, entities);
                    batchEvent.request();
                    index++;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // EMPTY_DATA means there is nothing to upload and is only logged at debug level.
                if (AnalyticsDataHelper.ErrorCode.EMPTY_DATA == code) {
                    LogUtil.d(TAG, "无待上报数据");
                } else {
                    LogUtil.w(TAG, "数据库读取记录失败:" + msg);
                }
            }
        });
    }

    /**
     * 上传数据库中保存的未结束的上报数据，每次最多上传10条
     */
    private void uploadUnFinishEvent(final Context ctx, final long sessionEndTime) {
        AnalyticsDataHelper.getInstance(ctx).getUnFinishEvents(new AnalyticsDataHelper.QueryCallback<List<BaseSingleEntity>>() {
            @Override
            public void onSuccess(List<BaseSingleEntity> baseSingleEntities) {
                if (null == baseSingleEntities) {
                    return;
                }
                int count = baseSingleEntities.size();
                if (count <= 0) {
                    return;
                }
                int index = 0;
                int ct = 10;
                while (count > index * ct) {
                    int beg = index * ct;
                    int end = Math.min(beg + ct, count);
                    List<BaseSingleEntity> entities = baseSingleEntities.subList(beg, end);
                    // Each batch also carries sessionEndTime, which lets the unfinished records be
                    // closed with the previous exit time.
                    BatchEvent.BatchUnFinishEvent batchEvent = new BatchEvent.BatchUnFinishEvent(ctx, entities, sessionEndTime);
                    batchEvent.request();
                    index++;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // EMPTY_DATA, meaning no records, is silent; any other code is logged as a read
                // failure.
                if (AnalyticsDataHelper.ErrorCode.EMPTY_DATA != code) {
                    LogUtil.w(TAG, "数据库读取记录失败:" + msg);
                }
            }
        });
    }

    /**
     * activeActivityCount counts activities that are started but not yet stopped. A change from 0
     * to 1 marks the app coming to the foreground, and a change from 1 to 0 marks it going to the
     * background.
     */
    private class MyLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
        int activeActivityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activeActivityCount == 0) {
                LogUtil.d(TAG, "应用由后台唤醒");
                // first_open defaults to true and is set to false after the first-open event, so
                // later foregrounds send sessionStart instead.
                boolean firstOpen = NDSharedPreferences.getInstance(activity).getBoolean("first_open", true);
                if (firstOpen) {     //判断是否是首次启动，如果是，则上传firstOpen事件
                    firstOpen(activity);
                    NDSharedPreferences.getInstance(activity).putBoolean("first_open", false);
                } else {    //否则，上传sessionStart事件
                    sessionStart(activity);
                }
                //按照策略，如果是在前台继续的时候上传数据，则在这里上传，否则不处理
                if (policy == PostPolicy.RESUME) {
                    // Under RESUME the stored events are uploaded only here, when the app comes to
                    // the foreground.
                    uploadDbEvent(activity);
                }
            }
            // The count rises after the zero check, so the check sees the count from before this
            // activity started.
            activeActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtil.d(TAG, "onActivityResumed activity=" + activity.toString());
            //此处调用上报Activity页面
            pageStart(activity, activity.getClass().getSimpleName(), null, extra);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogUtil.d(TAG, "onActivityPaused activity=" + activity.toString());
            //Activity离开，上报页面
            pageEnd(activity, activity.getClass().getSimpleName(), null, extra);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The count drops before the zero check, so the session ends when the last started
            // activity stops.
            activeActivityCount--;
            if (activeActivityCount == 0) {//当应用切换到后台，就上传sessionEnd事件
                LogUtil.d(TAG, "应用切换到后台");
                sessionEnd(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
