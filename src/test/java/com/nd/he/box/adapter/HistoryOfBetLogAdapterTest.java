/*
 * Builds a bare Activity and a RecyclerView with a LinearLayoutManager. The list shows
 * HistoryOfBetLogAdapter wrapped in a HeaderFooterAdapter with one header view. Measuring and
 * laying out at 480x2000 makes the list bind and attach real rows. Children are then read by
 * position: the header at 0 and data rows after it, each with its order's amount in
 * tv_cost_amount. Data changes go through the inner adapter, and the wrapper's count and the
 * layout are checked again.
 */
package com.nd.he.box.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.box.games.adapter.recycler.HeaderFooterAdapter;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.HistoryOrderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bet-log adapter binds one row per order through the maker's CommonAdapter, also behind the
 * header wrapper the list screens use, where rows follow the headers.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryOfBetLogAdapterTest {

    /**
     * The timestamp is fixed, so rows differ only by amount.
     */
    private static HistoryOrderEntity order(String amount) {
        HistoryOrderEntity order = new HistoryOrderEntity();
        order.setCostAmount(amount);
        order.setOrderTimeStamp(1500000000L);
        return order;
    }

    /**
     * child is a position among the laid-out views, so 0 is the header, not a data row.
     */
    private static String amountAt(RecyclerView list, int child) {
        return ((TextView) list.getChildAt(child).findViewById(R.id.tv_cost_amount)).getText().toString();
    }

    @Test
    public void rowsFollowHeadersAndData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        HistoryOfBetLogAdapter adapter = new HistoryOfBetLogAdapter(activity, R.layout.item_history_guess);
        HeaderFooterAdapter<HistoryOrderEntity> wrapper = new HeaderFooterAdapter<>(adapter);
        View header = new View(activity);
        wrapper.addHeaderView(header);
        list.setAdapter(wrapper);
        adapter.setData(new ArrayList<>(Arrays.asList(order("10"), order("20"))));
        // RecyclerView creates child views only in layout, so this explicit measure and layout
        // stands in for a window's pass; without it there are no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        // One header plus two data rows.
        assertEquals(3, list.getChildCount());
        assertEquals(header, list.getChildAt(0));
        assertEquals("10", amountAt(list, 1));
        assertEquals("20", amountAt(list, 2));

        List<HistoryOrderEntity> more = new ArrayList<>(Arrays.asList(order("30")));
        // The rows are appended through the inner adapter, and layout runs again so the new row is
        // bound.
        adapter.addAll(more);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // getDataCount counts data rows only: 3, while the list holds 4 children including the
        // header.
        assertEquals(3, wrapper.getDataCount());
        assertEquals("30", amountAt(list, 3));
    }
}
