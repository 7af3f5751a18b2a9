/*
 * Profile editing screen that loads the saved user and lets the user change avatar, sex, birthday,
 * city, signature and nickname, then submits them in one update request. Edits are kept in fields
 * seeded from SharedPreUtil.getUser() in initValue and changed by dialogs, onActivityResult and an
 * EventBus text event. doPost reads these fields together with headUrl and the delegate's
 * signature. The screen also shows and toggles account cancellation state through the shared
 * CosApp.isLogout flag.
 */
package com.nd.he.box.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.box.selectimage.model.entity.BaseMedia;
import com.nd.he.box.R;
import com.nd.he.box.base.CosApp;
import com.nd.he.box.callback.ChooseSexCallBack;
import com.nd.he.box.callback.DialogCallBack;
import com.nd.he.box.database.table.CityTable;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.base.ImageActivity;
import com.nd.he.box.presenter.fragment.UpdateNameFragment;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.PerssionUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.UserInfoDelegate;
import com.nd.he.box.widget.dialog.ChooseSexDialog;
import com.nd.he.box.widget.dialog.CommonTipDialog;
import com.nd.he.box.widget.pickerview.TimePickerDialog;
import com.nd.he.box.widget.pickerview.listener.OnDateSetListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善个人信息
 */

public class UpdateInfoActitity extends ImageActivity<UserInfoDelegate> {

    private String nickName, cityIn, signature,cityCode;
    private ChooseSexDialog sexDialog;
    private int sex;
    /**
     * Coordinates travel with cityIn and are replaced together with it only when a city pick is
     * accepted.
     */
    private double latitude, longitude;
    /**
     * Birthday in seconds since the epoch, derived from the picker's milliseconds; 946684800000 ms
     * becomes 946684800.
     */
    private long birthday;
    private UserEntity userEntity;

    @Override
    protected Class<UserInfoDelegate> getDelegateClass() {
        return UserInfoDelegate.class;
    }

    @Override
    protected void initValue() {
        // Registering makes onEventMainThread receive NotifyInputText events. The matching
        // unregister in onDestroy must stay, because otherwise the bus keeps this activity
        // reachable.
        EventBus.getDefault().register(this);
        super.initValue();
        userEntity = SharedPreUtil.getUser();
        //填充信息
        viewDelegate.bindUserInfo(userEntity);
        //赋初始值
        if (userEntity != null) {
            sex = userEntity.getSex();
            cityIn = userEntity.getCityIn();
            latitude = userEntity.getLatitude();
            longitude = userEntity.getLongitude();
            birthday = userEntity.getBirthday();
            signature = userEntity.getSignature();
        }

        // The dialog is built once and reused. Its callback updates both the field sent on submit
        // and the visible label.
        sexDialog = new ChooseSexDialog(this, new ChooseSexCallBack() {
            @Override
            public void onSexChosen(int chosenSex) {
                sex = chosenSex;
                viewDelegate.setSex(chosenSex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just once, so the labels follow CosApp.isLogout if another
        // screen changes it while this one is paused.
        if (CosApp.isLogout){
            viewDelegate.setLogoutText("撤销注销");
            viewDelegate.setLogoutWordText("当前账号注销审核中，点击可进行撤销操作");
        }else {
            viewDelegate.setLogoutText("注销账号");
            viewDelegate.setLogoutWordText("申请成功30日后，账号将被删除并无法继续使用");
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.rl_myinfo_head, R.id.iv_user_head, R.id.tv_user_name, R.id.tv_birth, R.id.tv_city, R.id.tv_sex, R.id.rl_reset_pwd,R.id.tv_right,R.id.rl_logout});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                //提交修改
                postSingleImg();
                break;
            case R.id.rl_logout://注销账号
                //是否是注销状态，如果是需要撤销。否则是申请注销
                if (CosApp.isLogout){
                    UserManager.getInstance().logout(SharedPreUtil.getToken(), 0, "", "", new CommonCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleLogoutResult((CommonEntity<BaseCodeEntity>) result);
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.show(error);
                        }

                        private void handleLogoutResult(CommonEntity<BaseCodeEntity> entity) {
                            // The server message is shown in every case, but the flag and labels
                            // reset only on cancellation status 0.
                            ToastUtil.show(entity.getData().getCancellation().getMsg());
                            if (entity.getData().getCancellation().getStatus()==0)
                            {
                                CosApp.isLogout=false;
                                viewDelegate.setLogoutText("注销账号");
                                viewDelegate.setLogoutWordText("申请成功30日后，账号将被删除并无法继续使用");
                            }
                        }
                    });
                }else {
                    showLogoutDialog();
                }
                break;
            case R.id.rl_myinfo_head:
            case R.id.iv_user_head://用户头像
                // Image selection opens only when requestPermissions reports camera and storage
                // access as granted; otherwise the request (code 1) is made and nothing opens on
                // this tap.
                if (PerssionUtil.requestPermissions(this, PerssionUtil.PERMISSIONS_CAMERA_STORAGE, 1)) {
                    ImageUtil.selectImage(this, true, true, SINGLE_CODE);
                }
                break;
            case R.id.tv_sex://性别
                if (null != sexDialog) {
                    sexDialog.show();
                }
                break;
            case R.id.tv_birth://生日
                CommonUI.createDatePicker(this, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                        //监听用户生日,不能选大于现在的时间
                        if (!TimeUtil.isBefore(TimeUtil.formatTime(millseconds, "yyyy-MM-dd"), TimeUtil.getCurrentTime("yyyy-MM-dd"), "yyyy-MM-dd")) {
                            ToastUtil.show(R.string.less_cur_time);
                        } else {
                            // Stored in seconds for the request, while the delegate receives the
                            // raw milliseconds as text.
                            birthday = (millseconds/1000);
                            viewDelegate.setBirthday(String.valueOf(millseconds));
                        }
                    }
                }).show(getSupportFragmentManager(), "time");
                break;
            case R.id.tv_city://城市
                // The current city name is handed to the picker. The choice comes back through
                // onActivityResult under REQUEST_CODE_OF_UPDATE.
                CityPickActivity.startActivity(this, new CityTable(cityIn, ""), CityPickActivity.REQUEST_CODE_OF_UPDATE);
                break;
            case R.id.tv_user_name://昵称
                // The name editor is seeded with the currently displayed name under the key
                // content.
                Bundle bundle = new Bundle();
                bundle.putString("content", viewDelegate.getName());
                BaseFragmentActivity.startActivity(this, UpdateNameFragment.class, bundle);
                break;
            case R.id.rl_reset_pwd://重置密码
                IntentUtils.startActivityWithExtra(this, SendCodeActitity.class, SendCodeActitity.FROM_WHERE, SendCodeActitity.INTENT_OF_RESET_PWD);
                break;
            default:
                break;
        }
    }

    /**
     * 注销账号提示弹框
     */
    private void showLogoutDialog(){
        CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setTitleAndContent("注销账号","1、注销账号是不可恢复的操作，一旦注销将无法再次使用该账号进行登录，也无法再次使用该账号进行重新注册。<br /> 2、一旦申请成功，将会有30天的审查时间，在这30天时间内用户可以撤销。<br />  3、进行撤销操作后，需隔天才能再次申请注销账号。");
        dialog.setTip(R.string.logout_tip);
        dialog.applyStyle();
        dialog.setDialogCallBack(new DialogCallBack() {
            @Override
            public void onConfirm() {
                // Confirming does not cancel anything yet; it opens SendCodeActitity marked
                // INTENT_OF_LOGOUT.
                Intent intent = new Intent(UpdateInfoActitity.this,SendCodeActitity.class);
                intent.putExtra(SendCodeActitity.FROM_WHERE,SendCodeActitity.INTENT_OF_LOGOUT);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void setImage(List<String> path, ArrayList<BaseMedia> sdCardPath) {
        // Only the first selected path is previewed; an empty or null list leaves the avatar
        // untouched.
        if (path != null && path.size() > 0) {
            viewDelegate.loadAvatar(path.get(0));
        }
    }

    @Override
    public void doPost() {
        showDialog();
        if (viewDelegate != null){
            boolean isHeadChangedd = true;
            // An empty headUrl means no new avatar is set, so the saved user's avatar is resent
            // and no head-change event is posted later. With no saved user, headUrl stays empty
            // and the update still counts as a head change.
            if (StringUtil.isEmpty(headUrl) && null != userEntity){
                headUrl = userEntity.getAvatar();
                isHeadChangedd = false;
            }
            // Copied into a final local because the anonymous callback below can only capture
            // final values.
            final boolean isHeadChanged;
            if (isHeadChangedd) {
                isHeadChanged = true;
            } else {
                isHeadChanged = false;
            }
            // The signature is read from the view at submit time rather than tracked while typing.
            signature = viewDelegate.getSignature();
            // cityIn, latitude and longitude are either the last accepted city pick or the saved
            // user's values.
            UserManager.getInstance().updateUserInfo(headUrl, birthday, signature, sex, cityIn, latitude, longitude,
                    new CommonCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleUpdateResult((CommonEntity<BaseCodeEntity>) result);
                        }

                        @Override
                        public void onError(String error) {
                            dismissDialog();
                            ToastUtil.show(error);
                        }

                        private void handleUpdateResult(CommonEntity<BaseCodeEntity> baseCodeEntity) {
                            BaseCodeEntity entity = baseCodeEntity.getData().getUpdateUserInfo();
                            // Dismissed before the result is inspected, so the dialog also closes
                            // when getUpdateUserInfo is null.
                            dismissDialog();
                            if (entity != null) {
                                ToastUtil.show(entity.getMsg(), entity.getStatus());
                                // Only status 0 counts as success: user info is fetched again, a
                                // new avatar is announced, and the screen closes. Any other status
                                // leaves the screen open after the toast.
                                if (entity.getStatus() == 0) {
                                    //重新拉取用户信息
                                    UserManager.getInstance().getUserInfo(true);
                                    //更改了头像，发送事件
                                    if (isHeadChanged) {
                                        EventBusManager.NotifyUserHead notifyHead = new EventBusManager.NotifyUserHead();
                                        notifyHead.headUrl = headUrl;
                                        EventBus.getDefault().post(notifyHead);
                                    }
                                    finish();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data changes nothing, including the displayed city.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CityPickActivity.REQUEST_CODE_OF_UPDATE:
                    CityTable pickCity = (CityTable) data.getSerializableExtra("picked_city");
                    if (pickCity != null && !StringUtil.isEmpty(pickCity.getName())) {
                        // A pick is ignored when its name contains the current city, so the old
                        // coordinates are kept. For example, with current A, picking "A North"
                        // keeps A, while picking B replaces all three values.
                        if (StringUtil.isEmpty(cityIn) || !pickCity.getName().contains(cityIn)) {
                            cityIn = pickCity.getName();
                            latitude = pickCity.getLatitude();
                            longitude = pickCity.getLongitude();
                        }
                    }
                    // The label is refreshed even when the pick was ignored.
                    viewDelegate.setCity(cityIn);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates the displayed nickname from any NotifyInputText on the bus; greenrobot EventBus
     * calls onEventMainThread methods on the UI thread.
     */
    public void onEventMainThread(EventBusManager.NotifyInputText event) {
        viewDelegate.setName(event.text);
    }
}
