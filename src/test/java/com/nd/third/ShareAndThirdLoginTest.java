/*
 * Drives three shares and one third-party log-in through the real dialogs in a single test. Each
 * share outcome is recorded in results: 0 for success, 1 for cancel, or the error code. Each share
 * dialog is opened and then tapped by pick, which runs the main looper briefly so the plugin's
 * reply lands before the next share opens. The commplatform is then initialised with third-party
 * log-in buttons visible. Log-in is asked only after init reports code 0, and the toast from the
 * WeChat button is checked.
 */
package com.nd.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.TextView;

import com.lh.cn.NdlhUi;
import com.lh.cn.mvp.view.NdShareDialog;
import com.lh.cn.r.SdkR;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.LoginDialog;
import com.nd.commplatform.r.Res;
import com.nd.he.box.example.GameDriver;
import com.nd.he.box.stub.StubServers;
import com.nd.share.core.ShareCallback;
import com.nd.share.core.ShareError;
import com.nd.share.core.manager.ShareSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A game's shares through NdShareDialog (ShareSdk over the com.nd.third plugins) and the commplatform's
 * third-party log-in button. Neither WeChat nor QQ is installed here, so each one comes back with the failure the
 * plugin reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndThirdLoginTest {

    /**
     * Entries are appended in callback order, so the list comparison also checks the order of the
     * three shares.
     */
    private final List<Integer> results = new ArrayList<>();

    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess() {
            results.add(0);
        }

        @Override
        public void onError(int errorCode, String error) {
            results.add(errorCode);
        }

        // onCancel records 1 and onTerminate records nothing, so a share ending through
        // onTerminate makes the list too short and fails the comparison.
        @Override
        public void onCancel() {
            results.add(1);
        }

        @Override
        public void onTerminate() {
        }
    };

    @Test
    public void sharesAndThirdLoginComeBackNotInstalled() throws Exception {
        StubServers.start();
        // a phone with its IMEI and SIM, the phone-state permission granted, and the tester's file on its SD card
        // that points the commplatform at the account server's stand-in
        Application phone = RuntimeEnvironment.getApplication();
        // The shadow TelephonyManager returns these device and subscriber ids. The phone-state
        // permission is granted so that code checking it can read them.
        shadowOf(phone.getSystemService(TelephonyManager.class)).setDeviceId("868000012345678");
        shadowOf(phone.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        shadowOf(phone).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GameDriver.writeDebugUrls();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NdlhUi.init(game);
        ShareSdk.init(game.getApplication());
        Uri image = Uri.fromFile(new File(game.getFilesDir(), "share.png"));

        NdShareDialog.shareText(game, "text", callback);
        pick(0);
        NdShareDialog.shareImage(game, image, callback);
        pick(2);
        NdShareDialog.shareURL(game, "title", "summary", image, "http://127.0.0.1/news", callback);
        pick(3);
        // Position 0 is expected to fail with the WeChat error, and positions 2 and 3 with the QQ
        // error.
        assertEquals(Arrays.asList(ShareError.NOT_INSTALLED_WX, ShareError.NOT_INSTALLED_QQ, ShareError.NOT_INSTALLED_QQ), results);
        assertEquals("未安装微信", ShareError.getErrorDesc(game, results.get(0)));

        if (NdCommplatform.getInstance().isLogined()) { // a game before in this process left the SDK logged in
            NdCommplatform.getInstance().ndLogout(NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG, game);
            NdCommplatform.getInstance().destory();
        }
        NdAppInfo info = new NdAppInfo();
        info.setCtx(game);
        info.setAppId(100010);
        info.setAppKey("0123456789abcdef0123456789abcdef");
        info.setShowInitProcessBar(false);
        info.setThirdPlatformLoginVisible(true);
        // The value starts at MIN_VALUE, so code 0 is seen only after the init callback has
        // actually run.
        final int[] init = {Integer.MIN_VALUE};
        NdCommplatform.getInstance().init(info, new NdCallbackListener<String>() {
            @Override
            public void callback(int code, String data) {
                init[0] = code;
            }
        });
        boolean loginAsked = false;
        // Allows up to 1000 rounds, each advancing the looper by 50 ms and sleeping 20 ms, until a
        // LoginDialog is current.
        for (int i = 0; i < 1000 && !(DialogManager.getCurrent() instanceof LoginDialog); i++) {
            // loginAsked makes sure ndLogin is called only once, even though init[0] stays 0 for
            // the rest of the loop.
            if (init[0] == 0 && !loginAsked) {
                loginAsked = true;
                // The log-in result is ignored; the test reads only the dialog and the toast.
                NdCommplatform.getInstance().ndLogin(game, code -> { });
            }
            idle();
        }
        DialogManager.getCurrent().findViewById(Res.id.nd_btn_third_login_weixin).performClick();
        idle();
        // The toast uses a custom view, so its text is read from the nd_tv_toast_message view
        // inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(Res.id.nd_tv_toast_message);
        assertEquals(game.getString(Res.string.nd_error_not_installed_wx), toast.getText().toString());
    }

    /** Taps the platform at this place of the share dialog's grid. */
    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(SdkR.id.gv_share);
        // The adapter's own view for that position is passed, so listeners that read the clicked
        // view get a real item.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    private static void idle() {
        // idleFor moves the looper clock ahead 50 ms, running tasks that fall due within that
        // time, including delayed ones. The sleep gives background threads time to post their
        // results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // idle cannot throw checked exceptions, so an interrupt is turned into a test failure.
            throw new AssertionError(e);
        }
    }
}
