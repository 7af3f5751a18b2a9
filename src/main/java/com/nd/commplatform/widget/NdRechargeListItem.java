/*
 * Builds a list row by inflating a records layout into itself and exposing four of its text views
 * as public fields, so callers such as adapters can fill the title, count, money and time texts
 * directly.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.r.Res;

public class NdRechargeListItem extends RelativeLayout{
    public TextView mTitle;
    
    public TextView mCount;
    
    public TextView mDesc;
    
    public TextView mTime;
    
    public NdRechargeListItem(Context context) {
        super(context);
        // Inflated with no parent, so the layout root's own params are dropped; the params below
        // make it fill this row.
        View view = inflate(context, Res.layout.nd_more_records_item, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 
                                           LayoutParams.MATCH_PARENT);
        addView(view, lp);
        mTitle = (TextView)findViewById(Res.id.nd_type_text);
        mCount = (TextView)findViewById(Res.id.nd_count_text);
        mDesc = (TextView)findViewById(Res.id.nd_money_text);
        mTime = (TextView)findViewById(Res.id.nd_time_text);
    }

}
