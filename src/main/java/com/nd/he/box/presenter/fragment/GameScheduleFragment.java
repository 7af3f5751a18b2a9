/*
 * Loads one game's schedule when the page first becomes visible and hands it to the delegate
 * together with an adapter. onLazyLoad relies on initValue having run first, because initValue
 * creates the adapter and reads the game id from the "id" argument. With no arguments, the id
 * stays empty.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.adapter.GameScheduleAdapter;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.ScheduleList;
import com.nd.he.box.model.manager.MatchManager;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.GameScheduleFragDelegate;

/**
 * 游戏赛程
 */
public class GameScheduleFragment extends BaseFragment<GameScheduleFragDelegate> {

    private GameScheduleAdapter scheduleAdapter;
    private String gameId = "";

    @Override
    protected Class<GameScheduleFragDelegate> getDelegateClass() {
        return GameScheduleFragDelegate.class;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initValue() {
        super.initValue();
        // One adapter is created here and passed to setSchedule on every successful load.
        scheduleAdapter = new GameScheduleAdapter();
        if (getArguments() != null) {
            gameId = getArguments().getString("id");
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        getGameScheduleDatas();
    }

    private void getGameScheduleDatas() {
        MatchManager.getInstance().getGameScheduleList(gameId, new CommonCallback<CommonEntity<ScheduleList>>() {

            // Null data leaves the schedule untouched. Errors keep whatever the view showed
            // before and show the error message.
            @Override
            public void onSuccess(CommonEntity<ScheduleList> entity) {
                if (entity.getData() != null)
                    viewDelegate.setSchedule(scheduleAdapter, entity.getData().getScheduleList());
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
            }
        });
    }

}
