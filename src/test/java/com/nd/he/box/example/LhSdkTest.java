/*
 * Each test starts the local servers, launches GameActivity through GameDriver and answers the
 * permission prompt if one shows. It then clicks buttons by label or view id and checks the result
 * lines GameActivity writes, any open dialog, toasts, and what the servers recorded (LhStub.query,
 * AnalyticsStub.received). Tests run in name order, so the a-test runs first, then the b charge
 * test, which registers and logs in, then the c tests.
 */
package com.nd.he.box.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lh.cn.NdlhAPI;
import com.nd.he.box.stub.AnalyticsStub;
import com.nd.he.box.stub.LhStub;
import com.nd.he.box.stub.StubServers;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SDKs' init, charge and lh dialogs, run from the example game as a player drives it (GameDriver), through
 * com.lh.cn.NdlhAPI as the game calls it, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = ShadowPostingWebView.class)
public class LhSdkTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own driver.
     */
    private final GameDriver phone = new GameDriver();

    /**
     * The game starts; on its first init the commplatform asks for the phone permission, which the
     * player allows (the SDK keeps its init for the process: the init test's name sorts first, so it
     * runs first and inits it).
     */
    @Before
    public void startGame() throws Exception {
        // Started before launch, because launchGame writes addresses with StubServers.PORT and
        // init contacts them.
        StubServers.start();
        phone.launchGame();
        // Lets init's queued work run on the paused clock before checking for a permission
        // request.
        phone.advance(1000);
        // Only the first init asks, so later tests find null and skip this.
        if (shadowOf(phone.current()).getLastRequestedPermission() != null) {
            phone.answerPermissions(true);
        }
    }

    /**
     * True when find locates a view by id or text, in the top dialog if one shows, else in the
     * current activity.
     */
    private boolean shows(String text) {
        return phone.find(text) != null;
    }

    @Test
    public void aInitReadsTheEncryptedChannelConfigAndInitsTheCommplatform() {
        // The screen description is the failure message, so a failure prints what was shown.
        assertTrue(phone.describe(), shows("OnInitResult: 1 1000 100010"));
    }

    @Test
    public void bChargeOrdersOnTheLhServerThenThePayPageEndsUnpaid() throws Exception {
        phone.click("登录");
        phone.click("快速注册");
        phone.click("nd_dialog_cb_agreement");
        phone.click("注册并登录");
        phone.click("不保存");
        phone.click("以后再说");
        // the account stand-in numbers accounts in the order the whole run registers them
        Matcher login = Pattern.compile("OnLogin: 1 1000 100010 (\\d+) nd\\1]").matcher(phone.describe());
        // find must succeed before group(1) is read; e.g. "OnLogin: 1 1000 100010 7 nd7]" gives
        // group(1) "7", and the backreference requires the nickname to be "nd" plus the same
        // number.
        assertTrue(phone.describe(), login.find());
        assertTrue(AnalyticsStub.received("event").toString(), AnalyticsStub.received("event").stream().anyMatch(body ->
                body.contains("\"eventId\":\"login_user\"") && body.contains("\"userId\":\"" + login.group(1) + "\"}")));
        assertTrue("not verified yet: 未实名", shows("OnExtraData: 1000 1"));

        phone.click("充值");
        // Gives the order request time to reach the server before its orders are queried.
        phone.advance(1000);
        String orders = LhStub.query("orders");
        // outOrderCode starts with "GAME", as GameActivity builds it; the 600 and "60钻石" come from
        // its fixed charge.
        assertTrue(orders, orders.contains("\"orderAmount\":600") && orders.contains("\"productName\":\"60钻石\"")
                && orders.contains("\"thirdAccountId\":\"" + login.group(1) + "\"") && orders.contains("\"goodsCount\":1")
                && orders.contains("\"outOrderCode\":\"GAME") && orders.contains("\"paid\":false"));
        assertNotNull("the pay dialog", phone.dialog());

        // Read before playPage, which moves the WebView on to the result page and about:blank.
        String page = phone.page();
        phone.playPage("channel=wx");
        String kept = GameDriver.request(page, null);
        // A second GET of the recharge page shows the server kept the product and count.
        assertTrue(kept, kept.contains("\"ProductName\":\"60钻石\"") && kept.contains("\"ProductCount\":1"));
        assertTrue(phone.describe(), shows("OnRecharge: 0 fail"));

        // a charge closed on its pay view ends cancelled (the lh side takes the next charge 10 s on)
        phone.advance(10000);
        phone.click("充值");
        phone.advance(1000);
        phone.click("nd_dialog_close");
        assertNull(phone.dialog());
        assertTrue(phone.describe(), shows("OnRecharge: 2 cancel"));

        // an order the lh server refuses (a zero amount) ends the charge failed
        phone.advance(10000);
        // Called directly, not through the button, to send a zero amount.
        NdlhAPI.ChargeV2(0, 1, "GAME-0", "0钻石", GameActivity.PRODUCT_ID, 10, "role-1", "勇者", "");
        phone.advance(1000);
        assertTrue(phone.describe(), shows("OnRecharge: 0 GetOrder failed!"));
    }

    @Test
    public void cBindPhoneBySmsCode() {
        phone.click("绑定手机");
        phone.type("nd_et_mobile_no", "13900000006");
        phone.click("nd_btn_send");
        String code = LhStub.query("sms:13900000006");
        assertNotNull(phone.describe(), code);
        phone.type("nd_et_verify_code", code);
        phone.click("nd_btn_confirm");
        assertNull(phone.dialog());
        // Expects the number masked and today's date in yyyy-MM-dd as the bind date.
        assertTrue(phone.describe(), shows("OnExtraData: 111 {\"code\":\"1\",\"isbind\":\"1\",\"number\":\"139******06\",\"bindDate\":\""
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "\"}"));
    }

    @Test
    public void cWrongSmsCodeShowsTheServersMessageAndKeepsTheDialog() {
        phone.click("绑定手机");
        phone.type("nd_et_mobile_no", "13900000007");
        phone.click("nd_btn_send");
        // Always types a code that differs from the one sent: "111111" if the sent code is
        // "000000", else "000000".
        phone.type("nd_et_verify_code", LhStub.query("sms:13900000007").equals("000000") ? "111111" : "000000");
        phone.click("nd_btn_confirm");
        assertNotNull(phone.dialog());
        assertTrue(phone.describe().contains("toast: [验证码错误]"));
    }

    @Test
    public void cNinetyOneAccountRegistersWithTheImageCodeOnItsSession() {
        phone.click("绑定91账号");
        phone.type("nd_my_et_bind_account_input_account", "player0603");
        phone.type("nd_my_et_bind_account_input_password", "secret1");
        phone.type("nd_my_et_bind_account_input_confirm_password", "secret1");
        phone.type("nd_my_et_bind_account_input_name", "张三");
        phone.type("nd_my_et_bind_account_input_id_no", "110101199003070011");
        String code = LhStub.query("imageCode");
        // Same trick with four digits, so the first attempt is refused.
        phone.type("nd_my_et_bind_account_input_verify_code", code.equals("0000") ? "1111" : "0000");
        phone.click("注册并绑定");
        // Kept in a variable, because describe reports each toast only once.
        String refused = phone.describe();
        assertTrue(refused, refused.contains("toast: 验证码错误"));
        // Reads the current image code again before retrying.
        phone.type("nd_my_et_bind_account_input_verify_code", LhStub.query("imageCode"));
        phone.click("注册并绑定");
        phone.click("不保存");
        assertTrue(phone.describe(), phone.describe().contains("[绑定账号: player0603 7000"));
    }

    @Test
    public void cProtocolNoticeAnswersYesOrNo() {
        phone.click("用户协议");
        assertTrue(phone.describe(), phone.describe().contains("《用户协议与隐私政策》"));
        phone.click("不同意");
        assertTrue(shows("协议: 不同意"));
        assertNull(phone.dialog());
    }

    @Test
    public void cExtensionAccountPageRegistersThroughItsBridge() throws Exception {
        phone.click("绑定推广账号");
        // The account name is "xg" plus up to five digits from nanoTime, so it varies between
        // runs.
        phone.playPage("accountName=xg" + System.nanoTime() % 100000 + "&password=secret1");
        phone.click("不保存");
        assertTrue(phone.describe(), phone.describe().contains("[绑定账号: xg"));
    }

    @Test
    public void cPermissionScreenRunsTheGamesCallbackOnceAllowed() {
        phone.click("权限");
        // The click leaves PermissionActivity as the current activity, whose request the driver
        // then allows.
        assertEquals("PermissionActivity", phone.current().getClass().getSimpleName());
        phone.answerPermissions(true);
        assertTrue(phone.describe(), shows("权限: 完成"));
    }
}
