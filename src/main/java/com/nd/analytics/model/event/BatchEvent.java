/*
 * Uploads a list of stored single events in one request to the batchEvent endpoint. An empty list
 * makes save and request return at once. Unlike the base class, a reply other than SUCCESS only
 * logs. A successful upload deletes the trace files of any error events in the batch, and only
 * some failure codes store the whole batch again.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.database.AnalyticsDataHelper;
import com.nd.analytics.model.entity.BaseSingleEntity;
import com.nd.analytics.model.entity.BatchEntity;
import com.nd.analytics.model.entity.ExceptionEntity;
import com.nd.analytics.model.entity.PageViewEntity;
import com.nd.analytics.model.entity.SessionEndEntity;
import com.nd.analytics.sdk.inner.AnalyticsManager;
import com.nd.common.net.engine.CNetHttpTransfer;
import com.nd.common.net.request.BaseRequest;
import com.nd.common.utils.LogUtil;

import java.util.List;

public class BatchEvent extends BaseEvent<BatchEntity> {

    public BatchEvent(Context context, List<BaseSingleEntity> events) {
        // The base constructor already passed the context while the list was still null, which did
        // nothing. setEvents forwards it again now that the events exist.
        super(context, null);
        entity.setEvents(context, events);
    }

    @Override
    public void save() {
        if (entity.isEmpty()) {
            return;
        }
        super.save();
    }

    /**
     * This path does not call addExtraData, so the lastTime adjustment in BatchUnFinishEvent only
     * happens through save.
     */
    @Override
    public void request() {
        if (entity.isEmpty()) {
            return;
        }
        BaseRequest request = new BatchEventReq();
        request.setCallback(this);
        CNetHttpTransfer.getInstance().netPostGetData(getContext(), request);
    }

    @Override
    protected String eventId() {
        return null;
    }

    @Override
    protected String key() {
        return "events";
    }


    @Override
    public void onSuccess(String state, String stateMsg) {
        if ("SUCCESS".equals(state)) {
            LogUtil.d("NdAnalytics", "批量上传成功");
            for (BaseSingleEntity entity : this.entity.getEvents()) {
                if (entity instanceof ExceptionEntity) {
                    ((ExceptionEntity) entity).deleteThrowableFile();
                }
            }
        } else {
            LogUtil.e("NdAnalytics", "批量上传失败：" + stateMsg);
        }
    }

    @Override
    public void onFailed(int errorCode, Exception e) {
        // Only error codes -1, -2, -3 and -6 store the batch again. Any other code drops it after
        // logging.
        switch (errorCode) {
            case -1:
            case -2:
            case -6:
            case -3:
                LogUtil.e("NdAnalytics", "批量上传失败：网络异常或服务器内部错误，重新存储");
                AnalyticsDataHelper.getInstance(getContext()).addEvent(entity, null);
                break;
            default:
                LogUtil.e("NdAnalytics", "批量上传失败：" + e.getMessage());
                break;
        }
    }

    private class BatchEventReq extends BaseRequest {

        @Override
        public String getUrl() {
            return AnalyticsManager.getUrl() + "batchEvent";
        }

        @Override
        public byte[] getByteBuffer() {
            return BatchEvent.this.toJson().getBytes();
        }
    }

    /**
     * Batch that moves end times forward to lastTime before storing. Page views ending earlier are
     * stretched to lastTime with a recomputed duration, and a session end stamped earlier is moved
     * to lastTime.
     */
    public static class BatchUnFinishEvent extends BatchEvent {

        private long lastTime;

        public BatchUnFinishEvent(Context context, List<BaseSingleEntity> events, long lastTime) {
            super(context, events);
            this.lastTime = lastTime;
        }

        @Override
        protected void addExtraData() {
            for (BaseSingleEntity entity : this.entity.getEvents()) {
                // Both the event id and the runtime type must match before the cast.
                if ("page_view".equals(entity.getEventId()) && entity instanceof PageViewEntity) {
                    PageViewEntity pageViewEntity = (PageViewEntity) entity;
                    // Example: a page view starting at 1000 and ending at 1500, with lastTime
                    // 2000, gets end 2000 and duration 1000. With lastTime 1200 it is left as is.
                    if (lastTime > pageViewEntity.getTimeStampEnd()) {
                        pageViewEntity.setTimeStampEnd(lastTime);
                        pageViewEntity.setDuration(lastTime - pageViewEntity.getTimestamp());
                    }
                } else if ("session_end".equals(entity.getEventId()) && entity instanceof SessionEndEntity) {
                    SessionEndEntity endEntity = (SessionEndEntity) entity;
                    if (lastTime > endEntity.getTimestamp()) {
                        endEntity.setTimestamp(lastTime);
                    }
                }
            }
        }
    }
}
