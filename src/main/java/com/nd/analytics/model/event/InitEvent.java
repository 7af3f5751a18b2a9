/*
 * Builds the init event that starts analytics: the constructor records the device type, request()
 * posts the event's JSON to the current base URL plus "init", and the response handler sets the
 * shared time base and, only when none is stored yet, the session id and identity code in
 * ConstantParam. checkRspSign checks the reply by signing its status, message, session id, server
 * time and identity code with the app key, then comparing the result with the returned checksum.
 */
package com.nd.analytics.model.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.analytics.constant.ConstantParam;
import com.nd.analytics.model.entity.InitEntity;
import com.nd.analytics.sdk.inner.AnalyticsManager;
import com.nd.common.net.engine.CNetHttpTransfer;
import com.nd.common.net.request.BaseRequest;
import com.nd.common.net.request.RequestCallback;
import com.nd.common.utils.TimeUtil;
import com.nd.common.utils.data.MD5;
import com.nd.common.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化事件
 */
public class InitEvent extends BaseEvent<InitEntity> {
    /**
     * Optional; request() hands it to each new InitReq, so it must be set before request() to take
     * effect.
     */
    private RequestCallback callback;

    public InitEvent(Context context, String deviceType, String extra) {
        super(context, extra);
        entity.setDeviceType(deviceType);
    }

    @Override
    protected String key() {
        return "event";
    }

    @Override
    protected String eventId() {
        return null;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void request() {
        BaseRequest req = new InitReq();
        req.setCallback(callback);
        CNetHttpTransfer.getInstance().netPostGetData(getContext(), req);
    }

    class InitReq extends BaseRequest {
        private String checkSum;
        private String sessionId;
        private String identityCode;
        private long serverTime;

        @Override
        public String getUrl() {
            return AnalyticsManager.getUrl() + "init";
        }

        @Override
        public byte[] getByteBuffer() {
            return InitEvent.this.toJson().getBytes();
        }

        @Override
        public void parseRsp() {
            sessionId = mResponse.getValueByParam("sessionId");
            identityCode = mResponse.getValueByParam("identityCode");
            checkSum = mResponse.getValueByParam("checksum");
            serverTime = mResponse.getLongValueByParam("serverTime");
            // The server time is applied on every response, before the session check, so the time
            // base follows the latest init reply.
            TimeUtil.setBaseTimestamp(serverTime);
            // A session id already present is kept; a later init reply fills these fields only
            // when the stored id is null or empty.
            if (TextUtils.isEmpty(ConstantParam.sessionId)) {
                ConstantParam.sessionId = sessionId;
                ConstantParam.identityCode = identityCode;
            }
        }

        @Override
        public boolean checkRspSign() {
            // Uses the fields parseRsp filled in, so it can only match after parseRsp has run; the
            // checksum itself is left out of the signed map.
            Map<String, Object> map = new HashMap<>();
            map.put("status", status);
            map.put("statusMsg", statusMsg);
            map.put("sessionId", sessionId);
            map.put("serverTime", serverTime);
            map.put("identityCode", identityCode);
            String sign = StringUtils.getSignParam(map, false);
            String signMd5 = MD5.getMd5String(sign + ConstantParam.app_key);
            return signMd5.equals(checkSum);
        }
    }
}
