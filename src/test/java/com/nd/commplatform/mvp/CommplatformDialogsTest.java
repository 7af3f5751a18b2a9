package com.nd.commplatform.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.util.ND2UIConstant;
import com.nd.commplatform.mvp.view.BaseDialog;
import com.nd.commplatform.mvp.view.AccountSetDialog;
import com.nd.commplatform.mvp.view.BindPhoneDialog;
import com.nd.commplatform.mvp.view.ConfirmDialog;
import com.nd.commplatform.mvp.view.ConsumesDialog;
import com.nd.commplatform.mvp.view.ModifyPasswordDialog;
import com.nd.commplatform.mvp.view.ModifyPayPasswordDialog;
import com.nd.commplatform.mvp.view.ModifyPhoneDialog;
import com.nd.commplatform.mvp.view.FindPasswordStep1DialogNew;
import com.nd.commplatform.mvp.view.FindPasswordStep2DialogNew;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.FastLoginListDialog;
import com.nd.commplatform.mvp.view.LoginPhoneVerifyDialog;
import com.nd.commplatform.mvp.view.PhoneLoginDialog;
import com.nd.commplatform.widget.VerificationCodeInput;
import com.nd.commplatform.mvp.view.VerifyIdCardAlterDialog;
import com.nd.commplatform.mvp.view.VerifyIdCardDialog;
import com.nd.commplatform.mvp.view.FastRegisterDialog;
import com.nd.commplatform.mvp.view.LoginDialog;
import com.nd.commplatform.r.Res;
import com.nd.he.box.example.GameDriver;
import com.nd.he.box.stub.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The commplatform's dialogs driven from NdCommplatform as a game calls it, against the account server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommplatformDialogsTest {

    private static final String SERVER = "http://127.0.0.1:" + StubServers.PORT;

    private Activity game;
    private final int[] loginResult = {Integer.MIN_VALUE};

    @Before
    public void setUp() throws IOException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StubServers.start();
        GameDriver.writeDebugUrls();
        // a phone where the game's user has granted the SDK's permission before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("868000012345678");
        shadowOf(telephony).setSubscriberId("460001234567890");
        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // the phone has been up a while
        game = Robolectric.buildActivity(Activity.class).setup().get();
        if (NdCommplatform.getInstance().isLogined()) { // a game before in this process left the SDK logged in
            tearDown();
        }
        NdAppInfo info = new NdAppInfo();
        info.setCtx(game);
        info.setAppId(100010);
        info.setAppKey("0123456789abcdef0123456789abcdef");
        info.setShowInitProcessBar(false);
        info.setShowGuestLogin(true);
        info.setVerifyIdCardAlterVisible(true);
        final int[] init = {Integer.MIN_VALUE};
        NdCommplatform.getInstance().init(info, new NdCallbackListener<String>() {
            @Override
            public void callback(int code, String data) {
                init[0] = code;
            }
        });
        waitFor(() -> init[0] != Integer.MIN_VALUE);
        assertEquals(0, init[0]);
    }

    /** The game leaves: logs out and lets the SDK go, as its exit does. */
    @After
    public void tearDown() {
        NdCommplatform.getInstance().ndLogout(NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG, game);
        NdCommplatform.getInstance().destory();
        idle(100);
    }

    /** Quick register with the suggested account, then the screenshot, real-name and bind-phone prompts. */
    @Test
    public void logInThroughTheDialogs() {
        String[] account = quickRegister();
        assertEquals(0, loginResult[0]);
        assertTrue(NdCommplatform.getInstance().isLogined());
        assertEquals(account[0], NdCommplatformSdk.getInstance().getLoginAccount());
    }

    /** By account and password: empty fields are refused, a wrong password shows the server's message. */
    @Test
    public void accountLoginRefusesEmptyFieldsAndShowsTheServersMessage() {
        String[] account = quickRegister();
        logInAgain();
        click(Res.id.tv_nd_other_login);
        show(LoginDialog.class);
        type(Res.id.nd_et_login_account, "");
        click(Res.id.nd_btn_login);
        assertEquals(string(Res.string.nd_91acount_check), toast());
        type(Res.id.nd_et_login_account, account[0]);
        click(Res.id.nd_btn_login);
        assertEquals(string(Res.string.nd_password_null), toast());
        type(Res.id.nd_et_login_password, account[1] + "x");
        click(Res.id.nd_btn_login);
        waitFor(() -> loginResult[0] != Integer.MIN_VALUE);
        assertEquals("密码不正确，请重新输入", toast());
        assertTrue(top() instanceof LoginDialog);
        loginResult[0] = Integer.MIN_VALUE;
        type(Res.id.nd_et_login_password, account[1]);
        click(Res.id.nd_btn_login);
        afterLogin();
        assertEquals(0, loginResult[0]);
        assertEquals(account[0], NdCommplatformSdk.getInstance().getLoginAccount());
    }

    /** The image code: after three wrong passwords the server asks for it; its picture shows, a wrong code is
     * refused and a new picture drawn, the code drawn logs in. */
    @Test
    public void imageCodeIsAskedAfterThreeWrongPasswords() {
        String[] account = quickRegister();
        logInAgain();
        click(Res.id.tv_nd_other_login);
        show(LoginDialog.class);
        type(Res.id.nd_et_login_account, account[0]);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, top().findViewById(Res.id.nd_layout_login_ver_code).getVisibility());
            loginResult[0] = Integer.MIN_VALUE;
            type(Res.id.nd_et_login_password, account[1] + "x");
            click(Res.id.nd_btn_login);
            waitFor(() -> loginResult[0] != Integer.MIN_VALUE);
        }
        String code = imageCode();
        type(Res.id.nd_et_login_password, account[1]);
        type(Res.id.nd_et_login_ver_code, code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1));
        loginResult[0] = Integer.MIN_VALUE;
        click(Res.id.nd_btn_login);
        waitFor(() -> loginResult[0] != Integer.MIN_VALUE);
        assertEquals(string(Res.string.nd_sdk_error_login_verify_code_check_failed), toast());
        assertTrue(!NdCommplatform.getInstance().isLogined());
        loginResult[0] = Integer.MIN_VALUE;
        type(Res.id.nd_et_login_ver_code, imageCode());
        click(Res.id.nd_btn_login);
        afterLogin();
        assertEquals(0, loginResult[0]);
        assertEquals(account[0], NdCommplatformSdk.getInstance().getLoginAccount());
    }

    /** Waits for the image code's picture to show; returns the code the server drew in it. */
    private String imageCode() {
        waitFor(() -> top().findViewById(Res.id.nd_iv_login_vercode).isShown());
        android.graphics.drawable.Drawable picture = ((android.widget.ImageView) top().findViewById(Res.id.nd_iv_login_vercode)).getDrawable();
        assertEquals(72, picture.getIntrinsicWidth());
        return StubServers.lastSmsCode(com.nd.commplatform.constant.ConstantParam.tempSessionId);
    }

    /** The real-name check: its page opens signed in by the log-in's cookie; a wrong number is asked again, a
     * right one verifies the account, and closing the page lets the log-in go on to the game. */
    @Test
    public void realNameCheckVerifiesOnItsPage() throws IOException {
        quickRegister();
        logInAgain();
        click(Res.id.nd_btn_login);
        show(VerifyIdCardAlterDialog.class);
        click(Res.id.nd_tv_confirm_yes);
        show(VerifyIdCardDialog.class);
        String url = shadowOf(webView(top().getWindow().getDecorView())).getLastLoadedUrl();
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(fetch(url, cookie, null).contains("name=\"IDCard\""));
        assertTrue(fetch(url, cookie, "RealName=%E5%BC%A0%E4%B8%89&IDCard=110105194912310021").contains("验证失败，请重新填写"));
        assertTrue(fetch(url, cookie, "RealName=%E5%BC%A0%E4%B8%89&IDCard=11010519491231002X").contains("认证成功"));
        click(Res.id.nd_btn_dialog_title_back);
        show(ConfirmDialog.class); // bind a phone?
        click(Res.id.nd_tv_confirm_no);
        waitFor(() -> loginResult[0] != Integer.MIN_VALUE);
        assertEquals(0, loginResult[0]);
        assertEquals(21014, NdCommplatformSdk.getInstance().getRealNameStatus());
    }

    /** The page at this address as the WebView asks for it, with its cookie; posted a form when one is given. */
    private static String fetch(String url, String cookie, String form) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** By phone: a new phone is registered by its SMS code, a known phone logs in to the same account. */
    @Test
    public void phoneLoginRegistersANewPhoneThenLogsItIn() {
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        String uin = phoneLogin(phone);
        logout();
        assertEquals(uin, phoneLogin(phone));
    }

    /** As a guest: no prompts follow, the game gets 0 at once. */
    @Test
    public void guestLogsInWithoutPrompts() {
        NdCommplatform.getInstance().ndLogin(game, code -> loginResult[0] = code);
        show(LoginDialog.class);
        click(Res.id.nd_tv_guest_link);
        waitFor(() -> loginResult[0] != Integer.MIN_VALUE);
        assertEquals(0, loginResult[0]);
        assertTrue(NdCommplatform.getInstance().isGuest());
        assertNull(top());
    }

    /** The saved-account list: the first row logs in with its stored sign; a row deleted is gone. */
    @Test
    public void savedAccountsLogInQuicklyAndDeleteARow() {
        String[] first = quickRegister();
        logout();
        String[] second = quickRegisterFrom(FastLoginListDialog.class, Res.id.tv_nd_other_login);
        logInAgain();
        assertEquals(second[0], text(Res.id.nd_tv_nick));
        click(Res.id.nd_iv_extra_action);
        click(Res.id.layout_nd_delete_login_record);
        ListView list = (ListView) top().findViewById(Res.id.lv_nd_fast_login_list);
        assertEquals(2, list.getAdapter().getCount());
        clickIn(list, 1, Res.id.nd_iv_extra_action);
        show(ConfirmDialog.class);
        click(Res.id.nd_tv_confirm_yes);
        waitFor(() -> list.getAdapter().getCount() == 1);
        click(Res.id.tv_nd_extra_action_done);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(second[0], text(Res.id.nd_tv_nick));
        click(Res.id.nd_btn_login);
        afterLogin();
        assertEquals(0, loginResult[0]);
        assertEquals(second[0], NdCommplatformSdk.getInstance().getLoginAccount());
        assertNull(AccountPool.obtain(game, first[0]));
    }

    /** The account page binds a phone by SMS code, then changes the password, which logs the account out. */
    @Test
    public void accountAndSecurity() {
        String[] account = quickRegister();
        assertEquals(0, NdCommplatform.getInstance().ndEnterAccoutSet(game));
        bindPhone();
        click(Res.id.nd_modify_password_view);
        show(ModifyPasswordDialog.class);
        type(Res.id.nd_more_password_old, account[1]);
        type(Res.id.nd_more_password_new, "abc12345");
        click(Res.id.nd_btn_confirm);
        waitFor(() -> !NdCommplatform.getInstance().isLogined());
        assertEquals(string(Res.string.nd_error_code_5000), toast());
    }

    /** A forgotten password is found in its steps (account, SMS code to the bound phone, new password). */
    @Test
    public void findPasswordInItsSteps() {
        String[] account = quickRegister();
        NdCommplatform.getInstance().ndEnterAccoutSet(game);
        String phone = bindPhone();
        logInAgain();
        click(Res.id.tv_nd_other_login);
        show(LoginDialog.class);
        click(Res.id.nd_tv_login_forget_password);
        show(FindPasswordStep1DialogNew.class);
        type(Res.id.nd_et_login_account, account[0]);
        waitFor(() -> top().findViewById(Res.id.nd_iv_verify_code).isShown());
        type(Res.id.nd_et_verify_code, StubServers.lastSmsCode(com.nd.commplatform.constant.ConstantParam.tempSessionId));
        click(Res.id.nd_btn_confirm);
        show(FindPasswordStep2DialogNew.class);
        assertTrue(text(Res.id.nd_et_mobile_no).endsWith(phone.substring(7)));
        click(Res.id.nd_btn_send_ver_code);
        waitFor(() -> StubServers.lastSmsCode(phone) != null);
        type(Res.id.nd_et_verify_code, StubServers.lastSmsCode(phone));
        type(Res.id.nd_et_password, "new12345");
        click(Res.id.nd_btn_confirm);
        show(LoginDialog.class);
        boolean shown = false;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            shown |= string(Res.string.nd_modify_password_success).contentEquals(((TextView) t.getView().findViewById(Res.id.nd_tv_toast_message)).getText());
        }
        assertTrue(shown);
        type(Res.id.nd_et_login_account, account[0]);
        type(Res.id.nd_et_login_password, "new12345");
        click(Res.id.nd_btn_login);
        show(VerifyIdCardAlterDialog.class);
        click(Res.id.nd_tv_confirm_no);
        waitFor(() -> loginResult[0] != Integer.MIN_VALUE);
        assertEquals(0, loginResult[0]);
        assertEquals(account[0], NdCommplatformSdk.getInstance().getLoginAccount());
    }

    /** With no phone bound, unbinding says why; the bound phone is changed (old phone's code, then the new one's),
     * then unbound only by its own code, not by another phone's. */
    @Test
    public void changeAndUnbindThePhone() {
        quickRegister();
        NdCommplatform.getInstance().unbindPhone(game);
        waitFor(() -> string(Res.string.nd_sdk_error_unbind_phone).equals(ShadowToast.getTextOfLatestToast()));
        NdCommplatform.getInstance().ndEnterAccoutSet(game);
        String old = bindPhone();
        click(Res.id.nd_phone_content_view);
        show(ModifyPhoneDialog.class);
        click(Res.id.nd_phone_change);
        type(Res.id.nd_et_mobile_no_old, old);
        click(Res.id.nd_btn_send_old);
        waitFor(() -> StubServers.lastSmsCode(old) != null);
        type(Res.id.nd_et_verify_code_old, StubServers.lastSmsCode(old));
        click(Res.id.nd_btn_next);
        waitFor(() -> top().findViewById(Res.id.nd_btn_send) != null); // the new phone's page
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        type(Res.id.nd_et_mobile_no, phone);
        click(Res.id.nd_btn_send);
        waitFor(() -> StubServers.lastSmsCode(phone) != null);
        type(Res.id.nd_et_verify_code, StubServers.lastSmsCode(phone));
        click(Res.id.nd_btn_confirm);
        click(Res.id.nd_tv_confirm_no); // done
        show(AccountSetDialog.class);
        waitFor(() -> text(Res.id.nd_unbind_phone_number_tips).contains(phone.substring(7)));
        NdCommplatform.getInstance().unbindPhone(game);
        waitFor(() -> top() != null && "UnBindDialog".equals(top().getPageName()));
        String other = String.format("139%08d", System.nanoTime() % 100000000L);
        assertEquals(NdErrorCode.ND_COM_UNBIND_PHONE, unbindWith(other));
        idle(61000); // the code button's wait
        assertEquals(0, unbindWith(phone));
        waitFor(() -> string(Res.string.nd_unbind_phone_result_success_format).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The pay password: the recharge page's "set the pay password" link, then the bound phone's SMS code. */
    @Test
    public void setThePayPassword() {
        quickRegister();
        NdCommplatform.getInstance().ndEnterAccoutSet(game);
        String phone = bindPhone();
        NdBuyInfo buy = new NdBuyInfo();
        buy.setSerial("order-1");
        buy.setProductId("p1");
        buy.setProductName("gold");
        buy.setProductPrice(1);
        buy.setCount(1);
        final int[] paid = {Integer.MIN_VALUE};
        assertEquals(0, NdCommplatform.getInstance().ndUniPayAsynDialog(buy, game, code -> paid[0] = code));
        waitFor(() -> webView(top().getWindow().getDecorView()) != null);
        WebView page = webView(top().getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ND2UIConstant.webActionUrl + "UpdatePayPwd");
        show(ModifyPayPasswordDialog.class);
        assertEquals(NdErrorCode.ND_COM_PLATFORM_ERROR_NEED_MODIFY_PASSWORD, paid[0]);
        final int[] set = {Integer.MIN_VALUE};
        NdMiscCallbackListener.setOnBindProcessListener(code -> set[0] = code);
        click(Res.id.nd_btn_send);
        waitFor(() -> StubServers.lastSmsCode(phone) != null);
        type(Res.id.nd_et_verify_code, StubServers.lastSmsCode(phone));
        type(Res.id.nd_et_password, "pay12345");
        click(Res.id.nd_dialog_cb_agreement);
        click(Res.id.nd_btn_confirm);
        waitFor(() -> set[0] != Integer.MIN_VALUE);
        assertEquals(0, set[0]);
        assertEquals(string(Res.string.nd_modify_pay_password_success), toast());
    }

    /** The consume records: the month's list comes back empty, as the stand-in's orders stay unpaid. */
    @Test
    public void consumeRecords() {
        quickRegister();
        assertEquals(0, NdCommplatform.getInstance().ndEnterConsumes(game));
        show(ConsumesDialog.class);
        waitFor(() -> describe(top().getWindow().getDecorView()).contains("没有消费记录"));
    }

    /** Log out, switch account back through the saved list, exit. */
    @Test
    public void logOutSwitchAccountExit() {
        String[] account = quickRegister();
        logout();
        assertTrue(!NdCommplatform.getInstance().isLogined());
        loginResult[0] = Integer.MIN_VALUE;
        NdCommplatform.getInstance().ndSwitchAccount(game, code -> loginResult[0] = code);
        show(FastLoginListDialog.class);
        assertEquals(account[0], text(Res.id.nd_tv_nick));
        click(Res.id.nd_btn_login);
        afterLogin();
        assertEquals(0, loginResult[0]);
        assertEquals(account[0], NdCommplatformSdk.getInstance().getLoginAccount());
        NdCommplatform.getInstance().ndEnterAccoutSet(game);
        show(AccountSetDialog.class);
        NdCommplatform.getInstance().destory();
        assertNull(top());
    }

    // --- the user's steps ---

    /** Quick registration from the first login screen through every prompt; returns the account and its password. */
    private String[] quickRegister() {
        NdCommplatform.getInstance().ndLogin(game, code -> loginResult[0] = code);
        return quickRegisterFrom(LoginDialog.class, Res.id.nd_tv_fast_register_link);
    }

    private String[] quickRegisterFrom(Class<?> dialog, int link) {
        if (dialog == FastLoginListDialog.class) {
            loginResult[0] = Integer.MIN_VALUE;
            NdCommplatform.getInstance().ndLogin(game, code -> loginResult[0] = code);
            show(FastLoginListDialog.class);
            click(link);
            show(LoginDialog.class);
            link = Res.id.nd_tv_fast_register_link;
        } else {
            show(dialog);
        }
        click(link);
        show(FastRegisterDialog.class);
        waitFor(() -> text(Res.id.nd_et_login_account).length() > 0);
        String[] account = {text(Res.id.nd_et_login_account), text(Res.id.nd_et_login_password)};
        click(Res.id.nd_dialog_cb_agreement);
        click(Res.id.nd_btn_register);
        show(ConfirmDialog.class); // save a screenshot of the new account?
        click(Res.id.nd_tv_confirm_no);
        afterLogin();
        return account;
    }

    /** Unbinds on the unbind form with this phone and its SMS code; returns the code the SDK reports. */
    private int unbindWith(String phone) {
        final int[] unbound = {Integer.MIN_VALUE};
        NdMiscCallbackListener.setOnUnBindProcessListener(code -> unbound[0] = code);
        type(Res.id.nd_unbind_phone_number_bind_edit_phone_number, phone);
        click(Res.id.nd_unbind_phone_number_gain);
        waitFor(() -> StubServers.lastSmsCode(phone) != null);
        type(Res.id.nd_unbind_phone_number_bind_edit_code, StubServers.lastSmsCode(phone));
        click(Res.id.nd_unbind_phone_number_bind);
        waitFor(() -> unbound[0] != Integer.MIN_VALUE);
        return unbound[0];
    }

    /** Binds a new phone from the account page by its SMS code; returns the phone, back on the account page. */
    private String bindPhone() {
        show(AccountSetDialog.class);
        click(Res.id.nd_phone_content_view);
        show(BindPhoneDialog.class);
        String phone = String.format("138%08d", System.nanoTime() % 100000000L);
        type(Res.id.nd_et_mobile_no, phone);
        click(Res.id.nd_btn_send);
        waitFor(() -> StubServers.lastSmsCode(phone) != null);
        type(Res.id.nd_et_verify_code, StubServers.lastSmsCode(phone));
        click(Res.id.nd_dialog_cb_agreement);
        click(Res.id.nd_btn_confirm);
        show(AccountSetDialog.class);
        waitFor(() -> text(Res.id.nd_unbind_phone_number_tips).contains(phone.substring(7)));
        return phone;
    }

    /** The game logs out and, as a player does, waits for the server's answer: its callback clears the SDK's state
     * again, so a log-in made before it came would lose what it was given. */
    private void logout() {
        int logged = ShadowLog.getLogsForTag("LogoutAct").size();
        NdCommplatform.getInstance().ndLogout(NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG, game);
        waitFor(() -> ShadowLog.getLogsForTag("LogoutAct").size() >= logged + 2); // begun, answered
    }

    /** Logs out, then the game asks for a log-in again, which opens on the saved accounts. */
    private void logInAgain() {
        logout();
        loginResult[0] = Integer.MIN_VALUE;
        NdCommplatform.getInstance().ndLogin(game, code -> loginResult[0] = code);
        show(FastLoginListDialog.class);
    }

    /** The prompts that follow a log-in: the real-name check, then binding a phone; the game hears of it after them. */
    private void afterLogin() {
        show(VerifyIdCardAlterDialog.class);
        click(Res.id.nd_tv_confirm_no);
        show(ConfirmDialog.class);
        click(Res.id.nd_tv_confirm_no);
        waitFor(() -> loginResult[0] != Integer.MIN_VALUE);
    }

    /** Logs in by phone and SMS code through the real-name and bind prompts; returns the uin. */
    private String phoneLogin(String phone) {
        loginResult[0] = Integer.MIN_VALUE;
        NdCommplatform.getInstance().ndLogin(game, code -> loginResult[0] = code);
        waitFor(() -> top() instanceof LoginDialog || top() instanceof FastLoginListDialog && top().findViewById(Res.id.tv_nd_other_login).isShown());
        if (top() instanceof FastLoginListDialog) {
            click(Res.id.tv_nd_other_login);
            show(LoginDialog.class);
        }
        click(Res.id.nd_tv_phone_register_link);
        show(PhoneLoginDialog.class);
        type(Res.id.nd_et_mobile_no, phone);
        click(Res.id.nd_btn_next);
        show(LoginPhoneVerifyDialog.class);
        VerificationCodeInput input = (VerificationCodeInput) top().findViewById(Res.id.nd_et_verify_code);
        ((EditText) input.getChildAt(0)).setText(StubServers.lastSmsCode(phone));
        idle(100);
        show(VerifyIdCardAlterDialog.class);
        click(Res.id.nd_tv_confirm_no);
        waitFor(() -> loginResult[0] != Integer.MIN_VALUE);
        assertEquals(0, loginResult[0]);
        assertEquals(phone, NdCommplatformSdk.getInstance().getLoginAccount());
        return NdCommplatform.getInstance().getLoginUin();
    }

    // --- driving ---

    private interface Condition {
        boolean met();
    }

    /** Idles the main looper (where replies come back) until the condition holds. */
    private static void waitFor(Condition condition) {
        for (int i = 0; i < 500 && !condition.met(); i++) {
            idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.met()) {
            print();
        }
        assertTrue("timed out", condition.met());
    }

    private static BaseDialog top() {
        return DialogManager.getCurrent();
    }

    private static void show(Class<?> dialog) {
        waitFor(() -> top() != null && top().getClass() == dialog && top().isShowing()
                && top().getWindow().getDecorView().getVisibility() == View.VISIBLE);
    }

    private static void click(int id) {
        View v = top().findViewById(id);
        assertNotNull("no view " + id + " on " + top(), v);
        waitFor(v::isShown); // a user waits for the button to appear
        assertTrue("not enabled: " + v, v.isEnabled());
        v.performClick();
        idle(100);
    }

    private static void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    /** Clicks a view inside a list row, as a finger on that row does. */
    private static void clickIn(ListView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(row).findViewById(id).performClick();
        idle(100);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView found = webView(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print() {
        if (top() == null) {
            System.out.println("SCREEN none");
            return;
        }
        System.out.println("SCREEN " + top().getClass().getSimpleName() + " " + describe(top().getWindow().getDecorView())
                + (ShadowToast.getLatestToast() == null ? "" : " TOAST " + toast()));
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(Res.id.nd_tv_toast_message)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String describe(View v) {
        StringBuilder sb = new StringBuilder();
        describe(v, sb);
        return sb.toString();
    }

    private static void describe(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), sb);
            }
        }
    }
}
