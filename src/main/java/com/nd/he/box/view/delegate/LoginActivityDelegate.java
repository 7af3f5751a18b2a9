/*
 * Holds the login form views. The getters return trimmed phone and password text; setPhone and
 * setPassword put the cursor at the end, and setPhone shows the tip only while the phone is empty.
 * The agreement mark is drawn by swapping the icon background, and no checked state is kept here.
 * The history popup is a LoginHistoryView passed in by the caller, and a null view is ignored.
 */
package com.nd.he.box.view.delegate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.widget.dialog.LoginHistoryView;

public class LoginActivityDelegate extends HeaderDelegate {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private View inputLineView;
    private ImageView arrowIcon;
    private ListView phoneList;
    private TextView tipText;
    private ImageView selectIcon;

    private TextView serverLinkText;
    private TextView privateLinkText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();
        phoneEdit = (EditText) findView(R.id.et_phone);
        passwordEdit = (EditText) findView(R.id.et_pwd);
        inputLineView = findView(R.id.line);
        arrowIcon = (ImageView) findView(R.id.iv_down);
        phoneList = (ListView) findView(R.id.lv_phone);
        tipText = (TextView) findView(R.id.tv_tip);
        selectIcon = ((ImageView) findView(R.id.icon_select));

        serverLinkText = (TextView) findView(R.id.serverlink);
        privateLinkText = (TextView) findView(R.id.privatelink);
    }

    /**
     * 设置隐私协议未选中
     */
    public void setAgreementUnchecked() {
        // Only the drawable changes; whoever calls this tracks whether the agreement is accepted.
        selectIcon.setBackgroundResource(R.drawable.icon_unselection);
    }


    /**
     * 设置隐私协议选中
     */
    public void setAgreementChecked() {
        selectIcon.setBackgroundResource(R.drawable.icon_selection);
    }

    /**
     * Leading and trailing spaces are dropped, so " ab " returns "ab".
     */
    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    /**
     * The tip shows only when the phone is empty, so it hides as soon as a number is filled in.
     */
    public void setPhone(String phone) {
        phoneEdit.setText(phone);
        if (!StringUtil.isEmpty(phone)) {
            phoneEdit.setSelection(phone.length());//光标置于最后
            setViewVisible(tipText, false);
        } else {
            setViewVisible(tipText, true);
        }
    }

    public void setPassword(String password) {
        passwordEdit.setText(password);
        if (!StringUtil.isEmpty(password)) {
            passwordEdit.setSelection(password.length());//光标置于最后
        }
    }

    /**
     * 设置展开图标是否显示
     */
    public void setArrowExpanded(boolean hasExpand) {
        setViewVisible(arrowIcon, hasExpand);
    }

    /**
     * 切换历史登录账号
     */
    public void toggleHistory(LoginHistoryView lhv) {
        // A visible popup is hidden; otherwise the popup is asked to show through
        // showIfHasHistory.
        if (lhv != null) {
            if (lhv.isVisible()) {
                lhv.hide();
            } else {
                lhv.showIfHasHistory();
            }
        }
    }

    /**
     * 隐藏历史登录账号
     */
    public void hideHistory(LoginHistoryView lhv) {
        // Does nothing when the view is null or already hidden.
        if (lhv != null && lhv.isVisible()) {
            lhv.hide();
        }
    }

    /**
     * Returns the list view looked up in initViews; it is null before that.
     */
    public ListView getPhoneList() {
        return phoneList;
    }
}
