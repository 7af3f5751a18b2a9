/*
 * Backs the phone-verification screen. initViews finds the phone field, code field, get-code
 * button, next button and tip text, and the getters and setters below read or change them. The
 * setGetCodeText and setGetCodeEnabled pair is named for a countdown on the get-code button. The
 * setPhone, setPhoneHint and setPhoneEnabled trio lets a caller pre-fill the number and lock it.
 */
package com.nd.he.box.view.delegate;

import android.widget.EditText;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

/**
 * <p>描述：发送验证码页面</p>
 */
public class SendCodeDelegate extends HeaderDelegate{
    private EditText phoneEdit;//电话号码输入框
    private EditText codeEdit;//验证码输入框
    private TextView getCodeButton;//获取验证码
    private TextView nextButton;//下一步
    private TextView tipView;//提示文字

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_code;
    }

    @Override
    public void initViews() {
        super.initViews();
        phoneEdit=findView(R.id.et_phone);
        codeEdit=findView(R.id.et_code);
        getCodeButton=findView(R.id.tv_getcode);
        nextButton=findView(R.id.tv_next);
        tipView=findView(R.id.tv_tip);
    }


    public void setNextEnabled(boolean enabled){//下一步按钮是否可用
        nextButton.setEnabled(enabled);
    }
    public String getPhone(){//获取电话号码
        // Returns the trimmed number, so an input of " 138 " gives "138".
        return phoneEdit.getText().toString().trim();
    }
    public String getCode(){//获取验证码
        return codeEdit.getText().toString().trim();
    }

    /**
     * 设置获取验证码按钮文字
     */
    public void setGetCodeText(String txt){//修改倒计时文字提示
            // Replaces the get-code button label with whatever text the caller passes; no
            // formatting is added.
            getCodeButton.setText(txt);
    }

    /**
     * 判断获取验证码按钮是否可点
     */
    public void setGetCodeEnabled(boolean enable){//验证码是否可用
            // Toggles whether the get-code button reacts to taps, separately from its text.
            getCodeButton.setEnabled(enable);
    }

    /**
     *设置手机号码
     */
    public void setPhone(String phone){//设置手机号码
        phoneEdit.setText(phone);
    }

    /**
     * 设置电话提示
     */
    public void setPhoneHint(String hint){//电话号码提示
        phoneEdit.setHint(hint);
    }

    /**
     * 设置电话是否可点
     */
    public void setPhoneEnabled(boolean enable){//电话号码是否可修改
        // When false, the phone field cannot be edited, while setPhone can still change its text.
        phoneEdit.setEnabled(enable);
    }

    /**
     * 设置下一步
     */
    public void setNextText(int stringId){//设置下一步文字内容
        // Takes a string resource id, not text, and resolves it through getStringRes.
        nextButton.setText(getStringRes(stringId));
    }

    /**
     * 显示提示窗口
     */
    public void showTip(boolean flag){//显示提示窗口
        // Shows or hides the tip text view.
        setViewVisible(tipView,flag);
    }

}
