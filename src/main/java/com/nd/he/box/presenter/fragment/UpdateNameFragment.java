/*
 * Edits the user's display name, prefilled from the CONTENT argument and limited by the remaining
 * change count in the stored user. On save, onClick checks the input and calls updateName, which
 * sends the new name behind a progress dialog. On success it refreshes the user info, posts the
 * new name as NotifyInputText and closes the screen.
 */
package com.nd.he.box.presenter.fragment;

import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.InputWordDelegate;

import de.greenrobot.event.EventBus;

/**
 * desc ：修改用户名
 */

public class UpdateNameFragment extends BaseFragment<InputWordDelegate> {

    public static final String CONTENT = "content";

    private String curName;
    /**
     * Remaining renames from the stored user; stays 0 if no user is stored, which blocks saving.
     */
    private int nameChangesLeft;
    private UserEntity userEntity;

    @Override
    protected void initView() {
        super.initView();
        viewDelegate.setTitleResWithRight(R.string.user_info_update_name,R.string.common_save);
    }

    @Override
    protected void initValue() {
        super.initValue();
        if(getArguments() != null){
            curName = getArguments().getString(CONTENT);
        }

        userEntity = SharedPreUtil.getUser();
        if(userEntity != null){
            nameChangesLeft = userEntity.getEditNameTimes();
            // The current name, hint and remaining count are shown only when a stored user exists.
            viewDelegate.setInputContent(curName,R.string.user_info_update_name_hint,nameChangesLeft,7,1);
        }
    }


    @Override
    protected Class<InputWordDelegate> getDelegateClass() {
        return InputWordDelegate.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.tv_right});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.tv_right:
                // Checks run in order, each stopping at the first failure: blank input, unchanged
                // name, invalid format, then no renames left.
                String userName = viewDelegate.getInputText();
                if(StringUtil.isBlank(userName)){
                    ToastUtil.show(R.string.text_myinfo_name_hint);
                    break;
                }
                // Compared before trimming, so the current name with added spaces passes this
                // check.
                if(!StringUtil.isBlank(curName) && curName.equals(userName) ){
                    ToastUtil.show(R.string.user_info_update_name_tip3);
                    break;
                }
                if(!StringUtil.isValidName(userName)){
                    ToastUtil.show(R.string.user_info_update_name_tip2);
                    break;
                }
                if(nameChangesLeft <= 0){
                    ToastUtil.show(R.string.user_info_update_name_tip);
                    break;
                }

                // Only the trimmed name is sent and later posted.
                userName = StringUtil.trim(userName);
                updateName(userName);

                break;
        }
        
    }

    private void updateName(final String userName) {
        // Without network nothing is sent and no dialog is shown.
        if(viewDelegate.checkNetwork()){
            showDialog();
            UserManager.getInstance().updateUserName(userName, new CommonCallback<CommonEntity<BaseCodeEntity>>() {
                @Override
                public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                    dismissDialog();
                    BaseCodeEntity baseCode = data.getData().getUpdateUserName();
                    if(baseCode != null){
                        // The server message is shown for any status; only status 0 refreshes the
                        // user, posts the name and closes the screen.
                        ToastUtil.show(baseCode.getMsg(),baseCode.getStatus());
                        if(baseCode.getStatus() == 0){
                            UserManager.getInstance().getUserInfo(true);

                            EventBusManager.NotifyInputText event = new EventBusManager.NotifyInputText();
                            event.text = userName;
                            EventBus.getDefault().post(event);

                            viewDelegate.finishActivity();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(msg);
                    // The dialog is dismissed on both the success and the error path.
                    dismissDialog();
                }
            });
        }
    }
}
