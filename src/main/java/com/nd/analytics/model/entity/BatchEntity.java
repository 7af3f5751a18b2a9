/*
 * Wraps a list of single events so they are sent as one JSON array and signed as one unit.
 * setContext forwards the context to each event that needs one. The signing string holds the
 * caller's entries plus one allchecksum entry: the MD5 of every event's own signing string, joined
 * in list order.
 */
package com.nd.analytics.model.entity;

import android.content.Context;

import com.nd.common.utils.data.MD5;
import com.nd.common.utils.text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BatchEntity implements BaseEntity<JSONArray>, BaseEntity.ContextNecessary {
    private List<BaseSingleEntity> events;

    public List<BaseSingleEntity> getEvents() {
        return events;
    }

    /**
     * The list is stored before the context is forwarded, because setContext does nothing while
     * the list is null or empty.
     */
    public void setEvents(Context context, List<BaseSingleEntity> events) {
        this.events = events;
        setContext(context);
    }

    public boolean isEmpty() {
        return events == null || events.isEmpty();
    }

    @Override
    public void setContext(Context context) {
        if (isEmpty()) {
            return;
        }
        int count = events.size();
        for (int i = 0; i < count; i++) {
            BaseSingleEntity singleEntity = this.events.get(i);
            if (singleEntity instanceof ContextNecessary) {
                ((ContextNecessary) singleEntity).setContext(context);
            }
        }
    }

    @Override
    public JSONArray toJson() {
        JSONArray jsonArray = new JSONArray();
        int count = events.size();
        for (int i = 0; i < count; i++) {
            BaseSingleEntity singleEntity = this.events.get(i);
            try {
                // Each event keeps its list position as its array index.
                jsonArray.put(i, singleEntity.toJson());
            } catch (JSONException e) {
            }
        }
        return jsonArray;
    }

    @Override
    public String getSignParameter(Map<String, Object> map, String... ignoredKeys) {
        Map<String, Object> hashMap = new HashMap<>();
        if (map != null) {
            hashMap.putAll(map);
        }
        int count = events.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            BaseSingleEntity singleEntity = this.events.get(i);
            // Passing null makes each event sign only its own map. Reordering the list changes the
            // allchecksum value.
            builder.append(singleEntity.getSignParameter(null));
        }
        hashMap.put("allchecksum", MD5.getMd5String(builder.toString()));
        return StringUtils.getSignParam(hashMap, false, ignoredKeys);
    }

    /**
     * Clears each event's cached map, so a later toJson or signing call rebuilds it from the
     * current fields.
     */
    @Override
    public void recycle() {
        int count = events.size();
        for (int i = 0; i < count; i++) {
            BaseSingleEntity singleEntity = this.events.get(i);
            singleEntity.recycle();
        }
    }
}
