/*
 * Shows the activities the current user has joined in a recycler list and tells the rest of the
 * app whether any of them is active. initValue sets up the empty message, title and adapter, then
 * requests the user's data by the stored uid. The success callback refills a shared list, picks
 * the empty or list state, hands the list to the adapter and posts a NotifyUserActivity event on
 * the default EventBus. On error only the empty state is shown: no event is posted and the adapter
 * keeps its old rows.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.R;
import com.nd.he.box.adapter.UserAcitvityAdapter;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.ActivityEntity;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.view.delegate.CommonRecyclevieDelegate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserActivityFragment extends BaseFragment<CommonRecyclevieDelegate> {

    private UserAcitvityAdapter adapter;
    /**
     * Reused across responses: cleared at the start of each success callback and then passed to
     * the adapter.
     */
    private List<ActivityEntity> activityList = new ArrayList<>();

    @Override
    protected Class<CommonRecyclevieDelegate> getDelegateClass() {
        return CommonRecyclevieDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.showEmpty(R.string.user_activity_empty);
        viewDelegate.setTitleRes(R.string.user_of_activity);
        adapter = new UserAcitvityAdapter(activity, R.layout.item_user_act);
        viewDelegate.setAdapter(adapter);
        // Runs last so the adapter already exists when the callback calls setData on it.
        getUserActivity();
    }

    private void getUserActivity(){
        UserManager.getInstance().getUserActivity(SharedPreUtil.getUid(), new CommonCallback<CommonEntity<BaseCodeEntity>>() {
            @Override
            public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                boolean hasActive = false;
                UserEntity userEntity = data.getData().getUser();
                activityList.clear();

                // Joined activities are read only when the user entry exists and its status is 0;
                // otherwise the list stays empty and state 1 is shown, as on error.
                if(userEntity != null && userEntity.getStatus() == 0) {
                    activityList.addAll(userEntity.getActivityJoined());
                }

                if(activityList.size() == 0){
                    viewDelegate.switchEmptyState(1);
                }else {
                    if(activityList.size() != 0){
                        // an activity with status 1 marks the user as active
                        for(ActivityEntity entity: activityList){
                            // For statuses [0, 2, 1] the loop sets hasActive on the third entry
                            // and stops; an empty list leaves it false.
                            if(entity.getStatus() == 1){
                                hasActive = true;
                                break;
                            }
                        }
                    }
                    viewDelegate.switchEmptyState(0);
                }
                adapter.setData(activityList);

                // Posted on every successful response, including an empty one, where active is
                // false.
                EventBusManager.NotifyUserActivity notifyUserActivity = new EventBusManager.NotifyUserActivity();
                notifyUserActivity.active = hasActive;
                EventBus.getDefault().post(notifyUserActivity);
            }

            @Override
            public void onError(String message) {
                viewDelegate.switchEmptyState(1);
            }
        });
    }
}
