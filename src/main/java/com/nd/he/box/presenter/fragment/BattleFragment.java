/*
 * Shows the details of one battle. The fragment arguments supply the detail entity and the user
 * lists of both teams. Our team and the other team are merged into one adapter list, with the
 * index where the other team starts. When there are no arguments, or no detail entity, the
 * delegate shows its empty state. getShareFile captures the delegate's scroll view so it can be
 * shared.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.R;
import com.nd.he.box.adapter.BattleDetailAdapter;
import com.nd.he.box.model.entity.BattleDetailEntity;
import com.nd.he.box.model.entity.BattleUserEntity;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.BattleDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *@brief 对战详情
 */

public class BattleFragment extends BaseFragment<BattleDelegate> {
    private BattleDetailAdapter ourAdapter;
    private List<BattleUserEntity> ourList = new ArrayList<>();//我方队伍列表
    private List<BattleUserEntity> otherList = new ArrayList<>();//对方队伍列表
    private List<BattleUserEntity> allList = new ArrayList<>();//对战全部用户列表
    private BattleDetailEntity detailEntity;
    private File file;

    @Override
    protected Class<BattleDelegate> getDelegateClass() {
        return BattleDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Without arguments, no adapter is created and only the empty state is shown.
        if(getArguments()!=null){
            detailEntity = (BattleDetailEntity) getArguments().getSerializable("battleDetail");
            ourList = (List<BattleUserEntity>) getArguments().getSerializable("ourList");
            otherList = (List<BattleUserEntity>) getArguments().getSerializable("otherList");
            // A missing battleDetail still builds the adapter and fills it with the team lists.
            // Only the header binding is skipped.
            if(detailEntity!=null){
                viewDelegate.bindDetail(detailEntity);
                viewDelegate.setEmptyState( false);
            }else {
                viewDelegate.setEmptyState( true);
            }
            ourAdapter = new BattleDetailAdapter(activity,R.layout.item_battle_detail,detailEntity);
            viewDelegate.setAdapter(ourAdapter);
            // Our team comes first, then the other team. With 5 players each, our team is at
            // indices 0 to 4 and setOtherTeamIndex(5) marks indices 5 to 9 as the other team.
            allList.addAll(ourList);
            allList.addAll(otherList);
            ourAdapter.setOtherTeamIndex(ourList.size());
            ourAdapter.setData(allList);
        }else{
            viewDelegate.setEmptyState( true);
        }

    }
    public String getShareFile(){
        // Returns the path of the captured scroll view. When the activity is gone or finishing, or
        // the delegate is null, it returns an empty string.
        if(activity != null && !activity.isFinishing() && viewDelegate != null){
            return viewDelegate.captureScrollView().getPath();
        }else {
            return "";
        }
    }
}
