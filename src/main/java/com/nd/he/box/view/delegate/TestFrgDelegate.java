package com.nd.he.box.view.delegate;

import android.widget.Button;

import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class TestFrgDelegate extends RecyclerRefreshDelegate {
    private Button otherButton;


    @Override
    public int getLayoutId() {//布局view
        return com.nd.he.box.R.layout.fragment_test;
    }

    @Override
    public void initViews() {//初始化view
        // No header for this fragment, so it is disabled before the base initViews runs.
        setHeaderEnabled(false);
        super.initViews();
        // The cast assumes btn_other is a Button in the layout.
        otherButton = (Button) findView(com.nd.he.box.R.id.btn_other);
    }

    @Override
    public void initData() {//初始化数据
        super.initData();
    }
}
