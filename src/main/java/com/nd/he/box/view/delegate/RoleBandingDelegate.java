/*
 * Provides the role-binding screen: a single name field on the base list layout, built without a
 * header or refresh. Callers read and write the name and attach a keyboard action listener.
 */
package com.nd.he.box.view.delegate;

import android.widget.EditText;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;
import com.nd.he.box.utils.StringUtil;

public class RoleBandingDelegate extends RecyclerRefreshDelegate {


    private EditText nameInput;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_role_banding;
    }

    @Override
    public void initViews() {
        // Both settings precede super.initViews so the base setup runs without a header or
        // refresh.
        setHeaderEnabled(false);
        refreshEnabled = false;
        super.initViews();

        nameInput = findView(R.id.et_name);
        StringUtil.applyInputFilter(nameInput);

    }

    public String getName() {
        // Returns the name trimmed, so surrounding spaces never reach the caller.
        return nameInput.getText().toString().trim();
    }

    public void setName(String name) {
        nameInput.setText(name);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        nameInput.setOnEditorActionListener(listener);
    }
}
