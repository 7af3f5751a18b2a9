/*
 * Shows the current user's messages as a paged pull-to-refresh list under the message-center
 * title. The base class supplies offset and limit to getData, which requests the messages for the
 * uid stored in SharedPreUtil with this fragment as the callback.
 */
package com.nd.he.box.presenter.fragment;

import com.box.games.base.adapter.CommonAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.UserMsgAdapter;
import com.nd.he.box.model.entity.UserMsgEntity;
import com.nd.he.box.model.manager.UserMessageManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.view.delegate.CommonRefreshTitleDelegate;

/**
 * 消息列表
 */

public class MessageFragment extends PullRefreshFragment<UserMsgEntity, CommonRefreshTitleDelegate> {

    private UserMsgAdapter        adapter;

    @Override
    protected Class<CommonRefreshTitleDelegate> getDelegateClass() {
        return CommonRefreshTitleDelegate.class;
    }

    @Override
    protected void initView(){
        super.initView();
        // The title is set in initView, after the base view setup, rather than in initValue.
        viewDelegate.setTitleRes(R.string.message_center);
    }

    @Override
    protected CommonAdapter getAdapter() {
        adapter = new UserMsgAdapter(activity, R.layout.item_user_message);
        return adapter;
    }

    @Override
    protected void getData() {
        UserMessageManager.getInstance().getMessageList(SharedPreUtil.getUid(), offset, limit, this);
    }
}
