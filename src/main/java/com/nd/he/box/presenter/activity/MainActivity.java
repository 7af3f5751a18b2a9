/*
 * Main screen activity. On setup it places the main fragment in the work area and requests camera,
 * audio, location and phone permissions; only when PerssionUtil.requestPermissions returns true
 * does it run role file writing, location and push initialisation. It then registers the push
 * intent service, replays any stored MLink URL, and starts four callback-based checks through
 * manager singletons: app version, remote config, game database SQL, and logout countdown. Each
 * onSuccess casts the result to the expected CommonEntity type and passes it to a local handler,
 * which updates static flags such as CosApp.isLogout and AppConfig.chargeVisible or shows a
 * CommonTipDialog.
 */
package com.nd.he.box.presenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.magicwindow.MLinkAPIFactory;

import com.igexin.sdk.PushManager;
import com.nd.he.box.R;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.base.AppManager;
import com.nd.he.box.base.CosApp;
import com.nd.he.box.callback.DialogCallBack;
import com.nd.he.box.callback.TouchListener;
import com.nd.he.box.database.DatabaseManager;
import com.nd.he.box.database.table.VersionTable;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.AppConfigEntity;
import com.nd.he.box.model.entity.AppVersionEntity;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UpgradeGameInfoModel;
import com.nd.he.box.model.manager.AppConfigManager;
import com.nd.he.box.model.manager.UpdateInfoManager;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.PerssionActivity;
import com.nd.he.box.presenter.fragment.BusiMainFragment;
import com.nd.he.box.service.GtIntentService;
import com.nd.he.box.utils.AppUtils;
import com.nd.he.box.utils.PerssionUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.MainActivityDelegate;
import com.nd.he.box.widget.dialog.CommonTipDialog;

import java.util.List;

public class MainActivity extends PerssionActivity<MainActivityDelegate> {

    /**
     * Time in milliseconds of the last back press that showed the exit tip; starting at 0 means
     * the first press always falls outside the two-second window.
     */
    private long lastBackPressTime = 0;

    @Override
    protected Class<MainActivityDelegate> getDelegateClass() {
        return MainActivityDelegate.class;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Puts BusiMainFragment into R.id.work_area; commit schedules the transaction rather than
        // running it at once.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.work_area, BusiMainFragment.newInstance())
                .commit();
        // Request code 4 identifies this permission request in the result callback.
        if (PerssionUtil.requestPermissions(this, PerssionUtil.PERMISSIONS_CAMERA_AUDIO_LOCATION_PHONE, 4)) {
            witeRoleFile();
            locationData(true);
            //集成推送
            initGeTuiInitialize();
        }
        // Sits outside the permission check, so the push intent service is registered on every
        // start whatever the permission result.
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GtIntentService.class);
        handleMLinkRouter();

        // The four checks below do not use each other's results; each reports only through its own
        // callback.
        checkAppUpdate();
        loadAppConfig();
        updateGameDb();
        checkLogoutStatus();
    }

    /**
     * Asks UserManager for the account-cancellation state. When islogout is 1 it sets
     * CosApp.isLogout and shows a one-button dialog with the days left; any other value clears the
     * flag. An error only shows a toast and leaves the flag as it was.
     */
    private void checkLogoutStatus(){
        UserManager
                .getInstance()
                .getCancelDay(new CommonCallback(){

                    @Override
                    public void onSuccess(Object o) {
                        handleCancelDay((CommonEntity<BaseCodeEntity>) o);
                    }

                    public void handleCancelDay(CommonEntity<BaseCodeEntity> data){
                        BaseCodeEntity entity = data.getData().getIscancellation();
                        if(entity.getIslogout() == 1){
                            CosApp.isLogout = true;
                            CommonTipDialog dialog = new CommonTipDialog(MainActivity.this);
                            // The content is built with font tags around the day count, e.g.
                            // getExpireDay() of 7 puts 7 followed by the day unit inside the red
                            // font tag.
                            dialog.setTitleAndContent("温馨提示",
                                    "     <font color=\"#bf8e52\"> 距离角色注销还有</font>" +
                                            "<font color=\"#FF0000\">" + entity.getExpireDay() + "天</font>" +
                                            "<font color=\"#bf8e52\"> ！</font> ");
                            dialog.setSingleButton();
                            dialog.setConfirmText(R.string.common_confirm);
                            dialog.show();
                        }else{
                            CosApp.isLogout = false;
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.show(error);
                    }
                });
    }

    /**
     * Replays a deep link stored earlier in SharedPreUtil: it registers this activity's annotated
     * routes, routes the stored URL, then sets the stored value to an empty string so the same
     * link is not routed again on the next start.
     */
    private void handleMLinkRouter() {
        if (!StringUtil.isEmpty(SharedPreUtil.getMlinkUrl())) {
            MLinkAPIFactory.createAPI(this).registerWithAnnotation(this);
            MLinkAPIFactory.createAPI(this).router(this, Uri.parse(SharedPreUtil.getMlinkUrl()));
            SharedPreUtil.setMLinkUrl("");
        }
    }

    /**
     * Compares the installed version code with the latest version reported for this install's
     * channel and offers a download dialog when the reported one is newer.
     */
    private void checkAppUpdate() {
        final int versionCode = AppUtils.getVersionCode(this);
        String channel = com.umeng.analytics.AnalyticsConfig.getChannel(this);
        final String channelName;
        // A missing channel or the literal "Unknown" falls back to the channel name "hebox".
        if (StringUtil.isEmpty(channel) || channel.equals("Unknown")) {
            channelName = "hebox";
        } else {
            channelName = channel;
        }
        AppConfigManager.getInstance().checkAppVersion(channelName, versionCode, new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleAppVersion((CommonEntity<AppVersionEntity>) o);
            }

            @Override
            public void onError(String error) {

            }

            public void handleAppVersion(CommonEntity<AppVersionEntity> data) {
                AppVersionEntity appVersionEntity = data.getData().getAppVersion();
                if (appVersionEntity == null) {
                    return;
                }
                // Only a strictly higher reported code triggers the prompt; an equal code does
                // nothing.
                if (versionCode < appVersionEntity.getCode()) {
                    int fileSize = 0;
                    // Without an APK entry the dialog still appears, with size 0 and an empty
                    // download URL.
                    String downLoadUrl = "";
                    if (appVersionEntity.getApk() != null) {
                        // Two integer divisions by 1024 round down: a size of 15,728,640 gives 15,
                        // and any size below 1,048,576 gives 0.
                        fileSize = appVersionEntity.getApk().getSize() / 1024 / 1024;
                        downLoadUrl = appVersionEntity.getApk().getUrl();
                    }
                    String content = getString(R.string.update_dialog, appVersionEntity.getVersion(), fileSize + "", appVersionEntity.getDescription());
                    CommonTipDialog dialog = new CommonTipDialog(MainActivity.this);
                    dialog.setConfirmText(R.string.common_update);
                    dialog.setContentGravity(Gravity.CENTER_VERTICAL);
                    dialog.setContent(getResources().getString(R.string.common_update_title), content);
                    // Copied into a final local so the anonymous DialogCallBack can capture it.
                    final String url = downLoadUrl;
                    dialog.setDialogCallBack(new DialogCallBack() {
                        @Override
                        public void onConfirm() {
                            // An URL that no installed app can open makes startActivity throw; the
                            // catch turns that into a toast instead of a crash.
                            try {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtil.show("无法打开下载链接");
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * 更新游戏数据库
     */
    private void updateGameDb() {
        // Reads the local game data version; a version of 0 or a failed read ends the method, so
        // the request is only sent when a version exists.
        long currentVersion;
        try {
            //获取当前数据库版本
            currentVersion = VersionTable.getDataVersion();
            if (currentVersion == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        //调用后台接口，判断是否要升级，并获取执行sql
        UpdateInfoManager.getInstance().gameDbUpdateSqlCheck(currentVersion, new CommonCallback() {

            @Override
            public void onSuccess(Object o) {
                handleGameDbUpdate((CommonEntity<UpgradeGameInfoModel>) o);
            }

            @Override
            public void onError(String error) {

            }

            /**
             * 执行sql
             */
            public void handleGameDbUpdate(CommonEntity<UpgradeGameInfoModel> data) {
                // The returned SQL is applied only when it exists, is non-empty and its version is
                // above the local one.
                if (data.getData().getGameDbUpdateSqlCheck() == null) {
                    return;
                }
                if (TextUtils.isEmpty(data.getData().getGameDbUpdateSqlCheck().getSql())) {
                    return;
                }
                String sql = data.getData().getGameDbUpdateSqlCheck().getSql();
                long version = data.getData().getGameDbUpdateSqlCheck().getVersion();
                // Re-reads the local version when the response arrives instead of reusing the
                // value sent with the request.
                long currentVersion = VersionTable.getDataVersion();
                if (currentVersion < version) {
                    // String.split drops trailing empty pieces and the isEmpty check skips pieces
                    // between consecutive separators, e.g. "A;;B;" yields A, empty, B, and only A
                    // and B are executed, in order.
                    String[] sqls = sql.split(";");
                    for (int i = 0; i < sqls.length; i++) {
                        if (!StringUtil.isEmpty(sqls[i])) {
                            DatabaseManager.getInstance().execSql(sqls[i]);
                        }
                    }
                }
            }
        });

    }

    /**
     * Fetches key/number config pairs and maps known keys onto static AppConfig flags; blank keys
     * are skipped and unknown keys fall through the switch unchanged.
     */
    private void loadAppConfig() {
        AppConfigManager.getInstance().getConfig(new CommonCallback() {

            @Override
            public void onSuccess(Object o) {
                handleAppConfig((CommonEntity<AppConfigEntity>) o);
            }

            @Override
            public void onError(String error) {

            }

            public void handleAppConfig(CommonEntity<AppConfigEntity> data) {
                List<AppConfigEntity> list = data.getData().getList();
                if (list != null && list.size() > 0) {
                    for (AppConfigEntity entity : list) {
                        String key = entity.getKey();
                        if (StringUtil.isEmpty(key)) {
                            continue;
                        }
                        int number = entity.getNumber();
                        switch (key) {
                            case "bet_visible":

                                break;
                            // 1 shows charging and 2 hides it; any other number leaves
                            // AppConfig.chargeVisible at its current value.
                            case "charge_visible":
                                if (number == 1) {
                                    AppConfig.chargeVisible = true;
                                } else if (number == 2) {
                                    AppConfig.chargeVisible = false;
                                }
                                break;
                        }
                    }
                }
            }

        });
    }


    /**
     * Optional observer set through setTouchListener; it sees every touch before normal dispatch
     * but cannot consume it, because the super result is always returned.
     */
    private TouchListener touchListener = null;

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这是一个监听用的按键的方法，keyCode 监听用户的动作，如果是按了返回键，同时Event是按下
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Two-step exit: a press more than 2000 ms after the last recorded tip shows the tip,
            // records the time and clears the stored post data; a press within 2000 ms finishes
            // all activities through AppManager. E.g. presses at 0 ms and 1500 ms after a tip
            // exit, while 2500 ms after shows the tip again.
            if ((System.currentTimeMillis() - lastBackPressTime) > (2 * 1000)) {
                ToastUtil.show(R.string.exit_tip);
                lastBackPressTime = System.currentTimeMillis();
                SharedPreUtil.setPostData("");
            } else {
                AppManager.getInstance().finishAllActivities();
            }
            // Returning true consumes the back key so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
