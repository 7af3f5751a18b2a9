/*
 * Backs the set-password screen, with two password fields and a bottom button. All labels and
 * hints are given as string resource ids.
 */
package com.nd.he.box.view.delegate;

import android.widget.EditText;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

/**
 * <p>描述：设置密码</p>
 */
public class SetPasswordDelegate extends HeaderDelegate{
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private TextView registerButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void initViews() {
        super.initViews();
        passwordEdit=findView(R.id.et_pwd);
        passwordAgainEdit=findView(R.id.et_pwd_again);
        registerButton=findView(R.id.tv_regist);
    }

    public void setRegisterText(int stringId){//设置最下面按钮题文字
        registerButton.setText(getStringRes(stringId));
    }

    public String getPassword(){//获取输入框
        // Trims the entered password, so surrounding spaces are never part of the returned value.
        return passwordEdit.getText().toString().trim();
    }
    public String getPasswordAgain(){//再次获取输入框
        return passwordAgainEdit.getText().toString().trim();
    }
    /**
     * Both arguments are string resource ids. The first sets the hint of the first field, the
     * second the hint of the confirmation field.
     */
    public void setHints(int hint,int hintAgain){//设置提示
        passwordEdit.setHint(getStringRes(hint));
        passwordAgainEdit.setHint(getStringRes(hintAgain));
    }
}
