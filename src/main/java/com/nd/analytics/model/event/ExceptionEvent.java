/*
 * Reports one error. The constructor fills the error entity. save writes the stack trace to a file
 * and then stores the entity, and request posts it to the error endpoint. After a SUCCESS reply
 * the trace file is deleted. Other replies fall to the base class, which stores the entity again.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.model.entity.ExceptionEntity;
import com.nd.analytics.sdk.inner.AnalyticsManager;
import com.nd.common.net.engine.CNetHttpTransfer;
import com.nd.common.net.request.BaseRequest;

public class ExceptionEvent extends BaseEvent<ExceptionEntity> {

    public ExceptionEvent(Context context, Throwable throwable, int errorType,
                          String externalSdkVersion, String category, String extra) {
        super(context, extra);
        entity.setContext(context);
        entity.setThrowable(throwable);
        entity.setErrorType(errorType);
        entity.setCategory(category);
        entity.setExternalSdkVersion(externalSdkVersion);
    }

    @Override
    public void save() {
        // The file is written first, so the entity already holds its path when it is handed to
        // AnalyticsDataHelper.
        entity.saveThrowableFile();
        super.save();
    }

    @Override
    public void request() {
        BaseRequest request = new ExceptionReq();
        request.setCallback(this);
        CNetHttpTransfer.getInstance().netPostGetData(getContext(), request);
    }

    @Override
    protected String eventId() {
        return "error";
    }

    @Override
    protected String key() {
        return "error";
    }

    @Override
    public void onSuccess(String state, String stateMsg) {
        super.onSuccess(state, stateMsg);
        if ("SUCCESS".equals(state)) {
            entity.deleteThrowableFile();
        }
    }

    class ExceptionReq extends BaseRequest {

        @Override
        public String getUrl() {
            return AnalyticsManager.getUrl() + "error";
        }

        @Override
        public byte[] getByteBuffer() {
            return ExceptionEvent.this.toJson().getBytes();
        }
    }
}
