/*
 * Shows a single match identified by the string id in the intent. initView clears the title,
 * getIntentData stores the id, and loadData asks MatchManager for that match's detail. The match
 * is bound to the delegate only when both the response data and its match are present. A failed
 * request changes nothing on screen.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.MatchList;
import com.nd.he.box.model.manager.MatchManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.view.delegate.HotGuessDetailActDelegate;

public class HotGuessDetailActivity extends BaseActivity<HotGuessDetailActDelegate> {


    /**
     * Extra key written by startActivity and read back in getIntentData.
     */
    public static final String MATCHID = "id";

    private String matchId;

    public static void startActivity(Context context,String id) {
        Intent intent = new Intent(context, HotGuessDetailActivity.class);
        intent.putExtra(MATCHID,id);
        context.startActivity(intent);
    }

    @Override
    protected Class<HotGuessDetailActDelegate> getDelegateClass() {
        return HotGuessDetailActDelegate.class;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets an empty title.
        viewDelegate.setTitle("");
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent i = getIntent();
        matchId = i.getStringExtra(MATCHID);
    }

    @Override
    protected void loadData() {
        super.loadData();
        MatchManager.getInstance().getSigleMatchDetail(matchId, new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                showMatch((CommonEntity<MatchList>) result);
            }

            @Override
            public void onError(String msg) {

            }

            public void showMatch(CommonEntity<MatchList> commonEntity){
                // Both the data and its match must be non-null before binding; otherwise the view
                // keeps its current state.
                if( commonEntity.getData()!=null&& commonEntity.getData().match!=null){
                    viewDelegate.bindMatch(commonEntity.getData().match);
                }
            }
        });
    }

}
