/*
 * Holds the shared fields of one analytics event and turns them, plus whatever a subclass adds
 * through addData, into a key-value map. The map is cached until recycle. toJson and
 * getSignParameter both read that same cached map, so the JSON body and the signing string always
 * describe the same values.
 */
package com.nd.analytics.model.entity;

import android.text.TextUtils;

import com.nd.common.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseSingleEntity implements BaseEntity<JSONObject> {
    private String eventId;
    private String sessionId;
    private String identityCode;
    private long timestamp;
    /**
     * Cache filled by toMap. While it is non-empty, later setter calls do not reach toJson or the
     * signing string.
     */
    private Map<String, Object> paramMap;
    private String extra;
    private String category;
    private String appId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    protected abstract void addData(Map<String, Object> map);

    /**
     * Builds the map only when the cache is null or empty. Base keys go in first and addData runs
     * last, so a subclass can overwrite or remove them. A null category becomes an empty string
     * and a blank extra becomes "{}". The timestamp is not put here, so a subclass that needs it
     * adds it under its own key.
     */
    private Map<String, Object> toMap() {
        if (paramMap == null || paramMap.isEmpty()) {
            paramMap = new HashMap<>();
            paramMap.put("appId", appId);
            paramMap.put("eventId", eventId);
            paramMap.put("sessionId", sessionId);
            paramMap.put("identityCode", identityCode);
            paramMap.put("category", category == null ? "" : category);
            paramMap.put("extra", getExtra());
            addData(paramMap);
        }
        return paramMap;
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject(toMap());
    }

    /**
     * With no extra map, signs the entity map alone. Otherwise the caller's entries are copied
     * first and the entity's after, so on a shared key the entity value wins, and the caller's map
     * is left untouched.
     */
    @Override
    public String getSignParameter(Map<String, Object> map, String... ignoredKeys) {
        if (map == null || map.isEmpty()) {
            return StringUtils.getSignParam(toMap(), false, ignoredKeys);
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.putAll(map);
        hashMap.putAll(toMap());
        return StringUtils.getSignParam(hashMap, false, ignoredKeys);
    }

    /**
     * Drops the cache so the next toMap rebuilds it from the current field values.
     */
    @Override
    public void recycle() {
        if (paramMap != null) {
            paramMap.clear();
        }
        paramMap = null;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return TextUtils.isEmpty(extra) ? "{}" : extra;
    }
}
