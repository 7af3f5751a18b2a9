/*
 * Shows the items for one hero in a list, looked up only by the hero's equip1 value. initValue
 * reads the hero from the serializable "hero" argument, and without it onLazyLoad does nothing.
 * The started thread at once posts its work to the main thread, so the ItemTable lookup, the
 * adapter creation and bindAdapter all run there.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.R;
import com.nd.he.box.adapter.JDCZAdapter;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.JdczFragDelegate;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HeroJDCZFragment extends BaseFragment<JdczFragDelegate> {
    private HeroTable mHero;
    private JDCZAdapter mJdczAdapter;

    @Override
    protected Class<JdczFragDelegate> getDelegateClass() {
        return JdczFragDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        MobclickAgent.onEvent(getActivity(), "hero_detail_jdcz");
        if (getArguments() != null) {
            mHero = (HeroTable) getArguments().getSerializable("hero");
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (mHero != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {

                       @Override
                        public void run() {
                            // A new adapter is built on each lazy load instead of updating an
                            // existing one.
                            List<ItemTable> equipItme = ItemTable.getEquipItem(mHero.getEquip1());
                            mJdczAdapter = new JDCZAdapter(activity,
                                    equipItme, R.layout.item_heroes);
                            viewDelegate.bindAdapter(mJdczAdapter);
                        }
                    });
                }
            }).start();
        }
    }

}
