/*
 * Shows the user's spending records in a pull-to-refresh list, with a title and an empty-state
 * message. getData requests one page for the user id stored in shared preferences, using the
 * offset and limit kept by PullRefreshFragment, and passes the fragment itself as the callback
 * that receives the page.
 */
package com.nd.he.box.presenter.fragment;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.ExpenseAdapter;
import com.nd.he.box.model.entity.UserMsgEntity;
import com.nd.he.box.model.manager.UserMessageManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.view.delegate.CommonRefreshTitleDelegate;

/**
 * 消费明细页面
 */
public class ExpenseFragment extends PullRefreshFragment<UserMsgEntity, CommonRefreshTitleDelegate> {
    private ExpenseAdapter adapter;

    @Override
    protected Class<CommonRefreshTitleDelegate> getDelegateClass() {
        return CommonRefreshTitleDelegate.class;
    }


    @Override
    protected void initView() {
        super.initView();
        viewDelegate.showEmpty(R.string.user_expense_empty);
        viewDelegate.setTitleRes(R.string.user_of_expense);
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        adapter = new ExpenseAdapter(activity, R.layout.item_my_expense);
        return adapter;
    }

    @Override
    protected void getData() {

        UserMessageManager.getInstance().getExpenseList(SharedPreUtil.getUid(), offset, limit, this);
    }


}
