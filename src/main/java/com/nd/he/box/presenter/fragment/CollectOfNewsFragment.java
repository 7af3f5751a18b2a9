/*
 * Shows the user's bookmarked news as a pull-to-refresh list: getData requests the collect list of
 * type 1 with the base class's limit and offset, and the adapter's refresh callback calls reset()
 * to reload from the start.
 */
package com.nd.he.box.presenter.fragment;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.CollectAdapter;
import com.nd.he.box.callback.RefreshCallBack;
import com.nd.he.box.model.entity.CollectEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.view.delegate.CommonRefreshDelegate;

/**
 * 收藏的资讯
 */
public class CollectOfNewsFragment extends PullRefreshFragment<CollectEntity,CommonRefreshDelegate> {
    private CollectAdapter adapter;

    @Override
    protected Class<CommonRefreshDelegate> getDelegateClass() {
        return CommonRefreshDelegate.class;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        // A new adapter is built on every call and replaces the stored one. Its callback reloads
        // the list through reset().
        adapter = new CollectAdapter(activity,R.layout.item_collect, new RefreshCallBack() {
            @Override
            public void refresh() {
                reset();
            }
        });
        return adapter;
    }

    @Override
    protected void getData() {
        // Type 1 selects this tab's entries. The post tab calls the same method with type 2. This
        // fragment is passed as the result callback.
        UserManager.getInstance().getNewsCollectList(SharedPreUtil.getUid(),1,limit,offset,this);

    }
}
