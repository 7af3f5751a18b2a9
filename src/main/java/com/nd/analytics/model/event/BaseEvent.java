/*
 * Base of the uploadable events. It creates the entity from the subclass's type argument, fills
 * the shared fields, and then either stores the entity through AnalyticsDataHelper or posts it. A
 * post builds a signed JSON body through toJson. On failure, or on any reply state other than
 * SUCCESS, the entity is stored so it can be sent later. Subclasses supply eventId and key, and
 * may hook addExtraData before sending and extraAction after a reply.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.constant.ConstantParam;
import com.nd.analytics.database.AnalyticsDataHelper;
import com.nd.analytics.model.entity.BaseEntity;
import com.nd.analytics.model.entity.BaseSingleEntity;
import com.nd.analytics.sdk.inner.AnalyticsManager;
import com.nd.common.net.engine.CNetHttpTransfer;
import com.nd.common.net.request.BaseRequest;
import com.nd.common.net.request.RequestCallback;
import com.nd.common.utils.LogUtil;
import com.nd.common.utils.TimeUtil;
import com.nd.common.utils.data.MD5;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class BaseEvent<T extends BaseEntity> implements RequestCallback {
    private Context context;
    protected T entity;

    /**
     * eventId() is called here, before the subclass constructor body runs, so it must not depend
     * on subclass fields. Entities that declare they need a context receive it at the end.
     */
    protected BaseEvent(Context context, String extra) {
        this.context = context;
        createEntity();
        if (entity instanceof BaseSingleEntity) {
            ((BaseSingleEntity) entity).setAppId(ConstantParam.app_id);
            ((BaseSingleEntity) entity).setEventId(eventId());
            ((BaseSingleEntity) entity).setSessionId(ConstantParam.sessionId);
            ((BaseSingleEntity) entity).setIdentityCode(ConstantParam.identityCode);
            ((BaseSingleEntity) entity).setTimestamp(TimeUtil.getCurrentTimestamp());
            ((BaseSingleEntity) entity).setExtra(extra);
        }
        if (entity instanceof BaseEntity.ContextNecessary) {
            ((BaseEntity.ContextNecessary) entity).setContext(context);
        }
    }

    /**
     * Walks up from the runtime class to the first superclass written with type arguments, then
     * instantiates the first argument through its no-arg constructor. For BatchUnFinishEvent,
     * BatchEvent is not parameterized, so the walk moves on and finds BaseEvent<BatchEntity>. Any
     * failure, including the missing-argument case thrown inside the try, ends up as the outer
     * RuntimeException.
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private void createEntity() {
        try {
            Class clazz = this.getClass();
            boolean hasEntity = false;
            while (clazz != null) {
                Type type = clazz.getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    Class<T> c = (Class<T>) (((ParameterizedType) type).getActualTypeArguments()[0]);
                    entity = c.newInstance();
                    hasEntity = true;
                    break;
                }
                clazz = clazz.getSuperclass();
            }

            if (!hasEntity) {
                throw new RuntimeException("BaseEvent子类必须指定泛型类型");
            }
        } catch (Exception e) {
            throw new RuntimeException("BaseEvent子类必须制定泛型类型，且第一个泛型参数为BaseEntity子类", e);
        }
    }

    public T getEntity() {
        return entity;
    }

    protected abstract String eventId();

    protected abstract String key();

    public Context getContext() {
        return context;
    }

    /**
     * The signing string covers nonce, timestamp and the entity's fields. The checksum is the MD5
     * of that string followed by ConstantParam.app_key. The payload and checksum are added only
     * after signing, so neither is part of the signed string.
     */
    String toJson() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("nonce", UUID.randomUUID().toString());
        dataMap.put("timestamp", TimeUtil.getCurrentTimestamp());
        String graph = entity.getSignParameter(dataMap);
        String checksum = MD5.getMd5String(graph + ConstantParam.app_key);
        dataMap.put(key(), entity.toJson());
        dataMap.put("checksum", checksum);
        // Clears the entity's cached map, so an entity that is stored and sent again is rebuilt
        // from its current fields.
        entity.recycle();
        return new JSONObject(dataMap).toString();
    }

    protected void addExtraData() {
    }

    /**
     * addExtraData runs first, so the stored entity already carries the subclass adjustments.
     */
    public void save() {
        addExtraData();
        AnalyticsDataHelper.getInstance(getContext()).addEvent(entity, null);
    }

    public void request() {
        addExtraData();
        BaseRequest request = new EventReq(this);
        request.setCallback(this);
        CNetHttpTransfer.getInstance().netPostGetData(getContext(), request);
    }

    protected void extraAction() {
    }

    /**
     * extraAction runs first on every reply. Any state other than SUCCESS stores the entity for a
     * later retry.
     */
    @Override
    public void onSuccess(String state, String stateMsg) {
        LogUtil.d("NdAnalytics", "event:" + eventId() + "::state=" + state + ";stateMsg=" + stateMsg);
        extraAction();
        if (!"SUCCESS".equals(state)) {
            AnalyticsDataHelper.getInstance(getContext()).addEvent(entity, null);
        }
    }

    /**
     * Every failure stores the entity, whatever the error code.
     */
    @Override
    public void onFailed(int errorCode, Exception e) {
        LogUtil.d("NdAnalytics", "event:" + eventId() + "::errorCode=" + errorCode + ";Exception=" + e);
        extraAction();
        AnalyticsDataHelper.getInstance(getContext()).addEvent(entity, null);
    }

    /**
     * Posts the event's signed JSON to the analytics base URL plus "event". toJson runs only when
     * the transfer asks for the body.
     */
    static class EventReq extends BaseRequest {
        private BaseEvent event;

        EventReq(BaseEvent event) {
            this.event = event;
        }

        @Override
        public String getUrl() {
            return AnalyticsManager.getUrl() + "event";
        }

        @Override
        public byte[] getByteBuffer() {
            return event.toJson().getBytes();
        }
    }
}
