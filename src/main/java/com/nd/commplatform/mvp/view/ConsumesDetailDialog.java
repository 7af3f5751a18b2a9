/*
 * Shows one purchase record read-only. The constructor stores the record, and once onCreate has
 * found the views its fields are copied into them, with the amount formatted to two decimals. A
 * null record leaves every view as laid out.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.mvp.iview.IConsumesDetailView;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.widget.NdTextView;

import java.text.DecimalFormat;

/**
 * ConsumesDetailDialog
 * 
 */
public class ConsumesDetailDialog extends BaseDialog implements IConsumesDetailView {

    private NdPayRecord mPayRecord;

    private TextView mViewDate;
    private NdTextView mViewOrder;
    private TextView mViewProduct;
    private TextView mViewNumber;
    private TextView mViewMoney;
    private TextView mViewApp;

    public ConsumesDetailDialog(Context context, NdPayRecord data) {
        super(context);
        setPayRecord(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ThemeRes.layout.nd_dialog_consumes_detail);

        initView();
        bindClickEvent();
        initData();
    }

    private void initData() {
        // With no record, all views keep their layout defaults.
        if (mPayRecord == null) {
            return;
        }
        mViewOrder.setText(mPayRecord.getSerial());
        mViewDate.setText(mPayRecord.getTime());
        mViewApp.setText(mPayRecord.getAppName());
        mViewProduct.setText(mPayRecord.getProductName());
        // Passed as a string, because setText with an int is taken as a string resource id.
        mViewNumber.setText(String.valueOf(mPayRecord.getCount()));

        // Always two decimals with a leading zero: 5 shows as 5.00 and 0.5 as 0.50.
        DecimalFormat df = new DecimalFormat("0.00");
        mViewMoney.setText(df.format(mPayRecord.getPay91Bean()));
    }

    private void initView() {
        mViewOrder = (NdTextView) findViewById(Res.id.nd_more_consume_detail_item_order);
        mViewDate = (TextView) findViewById(Res.id.nd_more_consume_detail_item_date);
        mViewApp = (TextView) findViewById(Res.id.nd_more_consume_detail_item_app);
        mViewProduct = (TextView) findViewById(Res.id.nd_more_consume_detail_item_product);
        mViewNumber = (TextView) findViewById(Res.id.nd_more_consume_detail_item_number);
        mViewMoney = (TextView) findViewById(Res.id.nd_more_consume_detail_item_money);

        // Only the order view has its text colour changed here, to nd_text_color_99.
        mViewOrder.setTextColor(getContext().getResources().getColor(Res.color.nd_text_color_99));
    }

    private void bindClickEvent() {

    }

    @Override
    protected int getTitleId() {
        // The same title string that ConsumesDialog uses.
        return Res.string.nd_more_consume_detail_title;
    }

    private void setPayRecord(NdPayRecord payRecord) {
        this.mPayRecord = payRecord;
    }
}
