/*
 * Profile screen. The header has a title and a save action on the right. bindUserInfo copies a
 * UserEntity into the views through the individual setters. Birthday is converted from seconds to
 * milliseconds before formatting, and a zero birthday shows as blank. The getters read back the
 * name, phone and trimmed signature.
 */
package com.nd.he.box.view.delegate;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;

/**
 * <p>描述：个人信息</p>
 */
public class UserInfoDelegate extends HeaderDelegate {
    private TextView nameView;//名字
    private TextView sexView;//性别
    private TextView telView;//电话
    private TextView birthView;//生日
    private ImageView avatarView;//头像
    private TextView cityView;//城市
    private TextView idView;//id
    private EditText signEdit;//签名
    private TextView logoutButton;//登出
    private TextView logoutWordView;//登出的字体

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Sets the title plus a right-side save label on the header, both from string resources.
        setTitleResWithRight(R.string.myinfo_title, R.string.common_save);
        nameView = (TextView) findView(R.id.tv_user_name);
        sexView = (TextView) findView(R.id.tv_sex);
        telView = (TextView) findView(R.id.tv_tel);
        birthView = (TextView) findView(R.id.tv_birth);
        avatarView = (ImageView) findView(R.id.iv_user_head);
        cityView = (TextView) findView(R.id.tv_city);
        idView = (TextView) findView(R.id.tv_id);
        signEdit = (EditText) findView(R.id.et_sign);
        logoutButton = (TextView) findView(R.id.logouttv);
        logoutWordView =findView(R.id.logout_word);
    }
    public void bindUserInfo(UserEntity entity) {//绑定用户信息

        // A null entity leaves every view as it was.
        if (entity != null) {
            setName(entity.getName());
            setSex(entity.getSex());
            setTel(entity.getPhone());
            setCity(entity.getCityIn());
            setId(entity.getId());

            // A birthday of 0 is treated as not set and shows as an empty date.
            if (entity.getBirthday() == 0L) {
                setBirthday("");
            } else {
                // The stored value is scaled by 1000 before being passed as a string. For example,
                // 86400 becomes "86400000" for formatTime.
                setBirthday(String.valueOf(entity.getBirthday() * 1000L));
            }
            setSignature(entity.getSignature());
            loadAvatar(entity.getAvatar());
        }
    }

    public void setName(String t) {
        nameView.setText(t);

    }

    public void setCity(String t) {
        cityView.setText(t);

    }

    /**
     * Reads back what is shown, which after bindUserInfo is the entity's name.
     */
    public String getName() {
        return nameView.getText().toString();
    }

    public String getTel() {
        return telView.getText().toString();
    }

    public void setTel(String t) {
        telView.setText(t);
    }

    public void setLogoutText(String txt) {//设置登出文字内容
        logoutButton.setText(txt);
    }
    public void setLogoutWordText(String txt) {//设置提示文字内容
        logoutWordView.setText(txt);
    }

    public void setId(String id) {
        idView.setText(id);
    }

    /**
     * 显示性别
     *
     * @param sex 性别
     */
    public void setSex(int sex) {
        // Only 0 and 1 are mapped. Any other value keeps the previous sex text.
        if (sex == 0) {
            sexView.setText(getStringRes(R.string.user_info_sex_girl));
        } else if (sex == 1) {
            sexView.setText(getStringRes(R.string.user_info_sex_boy));
        }
    }

    /**
     * 显示生日
     *
     * @param day 生日
     */
    public void setBirthday(String day) {
        // Formats the given string with pattern yyyy-MM-dd, so the shown date has day precision.
        birthView.setText(TimeUtil.formatTime(day, "yyyy-MM-dd"));
    }
    public void loadAvatar(String url) {
        ImageUtil.loadImage(getActivity(), url, avatarView);
    }
    public void setSignature(String signature) {
        signEdit.setText(signature);
    }
    public String getSignature() {
        // Trims the input first and then passes it through StringUtil.trim.
        return StringUtil.trim(signEdit.getText().toString().trim());
    }
}
