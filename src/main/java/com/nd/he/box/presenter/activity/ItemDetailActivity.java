/*
 * Displays one item passed as a Serializable extra. getIntentData logs an analytics event, reads
 * the item and, only when it is present, initializes the delegate's views and binds the item.
 * initValue adds nothing beyond the base class.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.view.delegate.ItemDetailDelegate;
import com.umeng.analytics.MobclickAgent;

public class ItemDetailActivity extends BaseActivity<ItemDetailDelegate> {

    public static final String ITEM_MODEL = "item_model";

    private ItemTable item;

    public static void startActivty(Context context,ItemTable item){
        Intent i = new Intent(context,ItemDetailActivity.class);
        i.putExtra(ITEM_MODEL,item);
        context.startActivity(i);
    }


    @Override
    protected Class<ItemDetailDelegate> getDelegateClass() {
        return ItemDetailDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        MobclickAgent.onEvent(this,"item_detail");
        // A missing extra yields null, and then neither initViews nor bindItem runs.
        item = (ItemTable) getIntent().getSerializableExtra(ITEM_MODEL);
        if(item!=null){
            viewDelegate.initViews();
            viewDelegate.bindItem(item);
        }
    }

    @Override
    protected void initValue() {
        super.initValue();
    }
}
