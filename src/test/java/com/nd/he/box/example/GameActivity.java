/*
 * Builds a scrollable column of buttons, each calling one entry of NdlhAPI, NdlhUi, the
 * commplatform, the share dialog, the protocol dialog or PermissionActivity. Every result that
 * comes back is appended as a text line under the buttons. onCreate builds the views before it
 * calls InitAPI, so the log exists when callbacks arrive. Lifecycle, result, intent, state and
 * configuration events are forwarded to NdlhAPI. The openId captured in OnLogin feeds the
 * extension-account bind button.
 */
package com.nd.he.box.example;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lh.cn.BindAccountCallback;
import com.lh.cn.NdlhAPI;
import com.lh.cn.NdlhUi;
import com.lh.cn.mvp.model.INdProtocolCallback;
import com.lh.cn.mvp.view.NdProcotolDialog;
import com.lh.cn.mvp.view.NdShareDialog;
import com.lh.cn.net.Constant;
import com.lh.cn.permission.PermissionActivity;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.permission.NdPermission;
import com.nd.share.core.ShareCallback;
import com.nd.share.core.ShareError;
import com.nd.share.core.manager.ShareSdk;

import java.util.ArrayList;

/**
 * The example game: the game's part of com.lh.cn, the commplatform and the share SDK, and no more.
 * It inits NdlhAPI with its channel
 * config (assets/ChannelConfigEncrypt.xml), offers log-in, a charge of a fixed product with an order
 * id of its own, log-out, exit, the commplatform's account page, a share and the lh dialogs on
 * buttons, forwards its lifecycle to NdlhAPI as the API asks, and shows each callback's code and
 * message.
 */
public class GameActivity extends Activity implements NdlhAPI.CallBack {

    /** The product the game sells: 60 gems for 6 yuan (600 fen). */
    static final String PRODUCT_ID = "gem60";
    /**
     * Passed as ChargeV2's first argument; LhSdkTest expects the order the server records to carry
     * orderAmount 600.
     */
    static final int PRODUCT_FEN = 600;

    /**
     * The vertical column that holds the buttons and, below them, every result line; show depends
     * on its parent being the ScrollView.
     */
    private LinearLayout log;
    /**
     * Empty until the first OnLogin; the extension bind button sends whatever it holds at click
     * time, so before login it sends "".
     */
    private String openId = "";
    /**
     * Order counter, pre-incremented, so the first charge's order id ends in "-1", the next in
     * "-2".
     */
    private int orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        button(page, "登录", v -> NdlhAPI.Login());
        // The order id is rebuilt on every click as "GAME" + current millis + "-" + counter, e.g.
        // "GAME<millis>-1"; the counter keeps two clicks in the same millisecond apart. The other
        // arguments are fixed.
        button(page, "充值", v -> NdlhAPI.ChargeV2(PRODUCT_FEN, 1, "GAME" + System.currentTimeMillis() + "-" + ++orders,
                "60钻石", PRODUCT_ID, 10, "role-1", "勇者", ""));
        button(page, "注销", v -> NdlhAPI.Logout());
        button(page, "退出", v -> NdlhAPI.Exit());
        // the commplatform's account page and the share dialog, which the game calls itself
        button(page, "帐号设置", v -> show("ndEnterAccoutSet", String.valueOf(NdCommplatform.getInstance().ndEnterAccoutSet(this))));
        // The lambda reads the field shared when the button is clicked; field initialisers run at
        // construction, before onCreate, so it is set by then.
        button(page, "分享", v -> NdShareDialog.shareText(this, "一起来玩勇者", shared));
        // Both bind dialogs report through the same callback, bound.
        button(page, "绑定91账号", v -> NdlhUi.showBindDialog(this, bound));
        button(page, "绑定手机", v -> NdlhAPI.SendMessage("MSG_ID_OPEN_BIND_MOBILE_THIRD_PLATFORM", ""));
        button(page, "解绑手机", v -> NdlhAPI.SendMessage("MSG_ID_UNBIND_PHONE", ""));
        button(page, "实名认证", v -> NdlhAPI.SendMessage("MSG_ID_VERIFY_ID_CARD", ""));
        // the extension (web) account: reg channel, app id, the player's account id and channel
        button(page, "绑定推广账号", v -> NdlhUi.showBindXGDialog(this, "example", "100010", openId, "lh", bound));
        // Each answer appends one line, agree or disagree, and the test expects the dialog to be
        // closed afterwards.
        button(page, "用户协议", v -> NdProcotolDialog.getInstance(this, new INdProtocolCallback() {
            @Override
            public void yes() {
                show("协议", "同意");
            }

            @Override
            public void no() {
                show("协议", "不同意");
            }
        }).show());
        button(page, "权限", v -> {
            // One NdPermission, for READ_PHONE_STATE; PermissionActivity runs the given callback
            // when it is done, which appends the "完成" line.
            ArrayList<NdPermission> wanted = new ArrayList<>();
            wanted.add(new NdPermission(Manifest.permission.READ_PHONE_STATE, "电话", "需要读取手机状态，用以标识设备", true));
            PermissionActivity.launch(this, wanted, () -> show("权限", "完成"));
        });
        // Must be assigned before InitAPI, because OnInitResult calls show, which adds to log.
        log = page;
        ScrollView scroll = new ScrollView(this);
        // show casts log's parent to ScrollView, so page has to be inside scroll before the first
        // callback.
        scroll.addView(page);
        setContentView(scroll);

        // the packet API of the 91-account dialog: the lh server's stand-in on this machine
        Constant.API_URL = "http://127.0.0.1:18480/lh/Packet/Default.ashx";
        // The activity serves as both context and callback; the result arrives in OnInitResult.
        NdlhAPI.InitAPI(this, this);
        ShareSdk.init(getApplication());
        NdlhAPI.onCreate(savedInstanceState);
    }

    /**
     * Each outcome except onTerminate appends one line; errors show the code followed by
     * ShareError's description for it.
     */
    private final ShareCallback shared = new ShareCallback() {
        @Override
        public void onSuccess() {
            show("分享", "成功");
        }

        @Override
        public void onError(int errorCode, String error) {
            show("分享", errorCode + " " + ShareError.getErrorDesc(GameActivity.this, errorCode));
        }

        @Override
        public void onCancel() {
            show("分享", "取消");
        }

        @Override
        public void onTerminate() {
        }
    };

    /**
     * Prints name then id, e.g. "绑定账号: player0603 7000…", which the bind tests look for.
     */
    private final BindAccountCallback bound = (accountName, accountId) -> show("绑定账号", accountName + " " + accountId);

    /**
     * Buttons appear top-down in the order of these calls.
     */
    private void button(LinearLayout page, String text, View.OnClickListener click) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(click);
        page.addView(button);
    }

    /** A line on the screen for each callback. */
    private void show(String what, String text) {
        // The line is added before the scroll, and the scroll is posted to run later on the main
        // thread, so it happens after the new line has been added to the layout.
        TextView line = new TextView(this);
        line.setText(what + ": " + text);
        log.addView(line);
        ((ScrollView) log.getParent()).post(() -> ((ScrollView) log.getParent()).fullScroll(View.FOCUS_DOWN));
    }

    @Override
    public void OnInitResult(int code, String message) {
        // Like the other callbacks, this prints the code and the message separated by a space.
        show("OnInitResult", code + " " + message);
    }

    @Override
    public void OnLogin(int nextAction, String message, String openId, String nickName, String accessToken, String sign) {
        // Stored before anything is shown, for the extension-account bind button.
        this.openId = openId;
        // accessToken and sign are received but not shown.
        show("OnLogin", nextAction + " " + message + " " + openId + " " + nickName);
    }

    @Override
    public void OnLogout(int code, String message) {
        show("OnLogout", code + " " + message);
    }

    @Override
    public void OnExit(int code, String message) {
        show("OnExit", code + " " + message);
    }

    @Override
    public void OnRecharge(int code, String message) {
        show("OnRecharge", code + " " + message);
    }

    @Override
    public void OnExtraData(int code, String message) {
        show("OnExtraData", code + " " + message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // For create, start, restart and resume, NdlhAPI is told after super.
        NdlhAPI.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NdlhAPI.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NdlhAPI.onResume();
    }

    @Override
    protected void onPause() {
        // For pause, stop and destroy, NdlhAPI is told before super.
        NdlhAPI.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        NdlhAPI.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        NdlhAPI.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities the SDK started reach NdlhAPI through this method.
        NdlhAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NdlhAPI.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NdlhAPI.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        NdlhAPI.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NdlhAPI.onConfigurationChanged(newConfig);
    }
}
