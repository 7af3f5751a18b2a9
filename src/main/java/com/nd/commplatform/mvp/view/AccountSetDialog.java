/*
 * Shows the account type and phone-binding state, and lets the user open password change or phone
 * binding. onCreate inflates the layout, looks up the views, attaches click listeners and then
 * creates the presenter, which requests account info. The results come back through setUserType,
 * setBindPhoneMsg and setModifyPwdLayoutVisibility. Clicks on the two rows are forwarded to the
 * presenter, and refreshInfo repeats the request.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.mvp.ipresenter.IAccountSetPresenter;
import com.nd.commplatform.mvp.iview.IAccountSetView;
import com.nd.commplatform.mvp.presenter.AccountSetPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

/**
 * Description: 账号与安全设置Dialog
 */

public class AccountSetDialog extends BaseDialog implements IAccountSetView,
        View.OnClickListener {
    private View mSetPhoneView;
    private View mModifyPwdView;
    private TextView mAccountTypeTv;
    private TextView mBindPhoneTv;
    private TextView mSetPhoneTv;
    private TextView mModifyPwdTv;

    /**
     * Assigned only in initData, so onClick and refreshInfo work only after onCreate has run.
     */
    private IAccountSetPresenter mPresenter;

    public AccountSetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_account_set);
        // Views are looked up first, because bindClickEvent attaches listeners to them and
        // presenter callbacks write into them.
        initView();
        bindClickEvent();
        initData();
    }

    private void initData() {
        // The presenter gets this dialog as its view and sends the account info back through the
        // setters below.
        mPresenter = new AccountSetPresenter(this);
        mPresenter.getAccountInfo();
    }

    private void bindClickEvent() {
        mModifyPwdView.setOnClickListener(this);
        mSetPhoneView.setOnClickListener(this);
    }

    private void initView() {
        mSetPhoneView = findViewById(Res.id.nd_phone_content_view);
        mModifyPwdView = findViewById(Res.id.nd_modify_password_view);
        mBindPhoneTv = findViewById(Res.id.nd_unbind_phone_number_tips);
        mSetPhoneTv = findViewById(Res.id.nd_phone_set_tv);
        mAccountTypeTv = findViewById(Res.id.nd_account_type_value_tv);
        mModifyPwdTv = findViewById(Res.id.nd_modify_pwd_tv);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by resource id; a click from any other view does nothing.
        int id = v.getId();
        if (id == Res.id.nd_modify_password_view) {
            mPresenter.modifyPassword();
        } else if (id == Res.id.nd_phone_content_view) {
            mPresenter.modifyOrBindPhone();
        }
    }

    @Override
    protected int getTitleId() {
        return Res.string.nd_account_set_title;
    }

    @Override
    public void setUserType(String info) {
        mAccountTypeTv.setText(info);
    }

    @Override
    public void setBindPhoneMsg(int bindingStrID, String bindingInfo) {
        mBindPhoneTv.setText(bindingInfo);
        mSetPhoneTv.setText(bindingStrID);
    }

    @Override
    public void refreshInfo() {
        mPresenter.getAccountInfo();
    }

    @Override
    public void setModifyPwdLayoutVisibility(boolean show) {
        // The label and its row are toggled together, and GONE removes both from the layout
        // instead of leaving a blank gap.
        if (show) {
            mModifyPwdTv.setVisibility(View.VISIBLE);
            mModifyPwdView.setVisibility(View.VISIBLE);
        } else {
            mModifyPwdTv.setVisibility(View.GONE);
            mModifyPwdView.setVisibility(View.GONE);
        }
    }
}
