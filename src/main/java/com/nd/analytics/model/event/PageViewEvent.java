/*
 * Page-view event whose entity starts at the given page-start time. addExtraData stamps the end
 * time and duration, saveUnFinish stores that snapshot in the unfinished table, and extraAction
 * clears unfinished rows by the page_view type.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.database.AnalyticsDataHelper;
import com.nd.analytics.model.entity.PageViewEntity;
import com.nd.common.utils.TimeUtil;

/**
 * 页面浏览事件
 */
public class PageViewEvent extends BaseEvent<PageViewEntity> {

    public PageViewEvent(Context context, String pageName, long pageStart, String category, String extra) {
        super(context, extra);
        entity.setPageName(pageName);
        entity.setTimestamp(pageStart);
        entity.setCategory(category);
    }

    @Override
    protected String key() {
        return "event";
    }

    @Override
    protected String eventId() {
        return "page_view";
    }

    @Override
    protected void addExtraData() {
        long pageEnd = TimeUtil.getCurrentTimestamp();
        // Duration is end minus the stored start, in the units TimeUtil returns: a start of 1000
        // read at 4500 gives 3500.
        long duration = pageEnd - entity.getTimestamp();
        entity.setTimeStampEnd(pageEnd);
        entity.setDuration(duration);
    }

    @Override
    protected void extraAction() {
        AnalyticsDataHelper.getInstance(getContext()).deleteUnFinishEventByEventType(eventId(), null);
    }

    /**
     * 保存本次事件到未完成表中
     */
    public void saveUnFinish() {
        addExtraData();
        AnalyticsDataHelper.getInstance(getContext()).addUnFinishEvent(entity, null);
    }
}
