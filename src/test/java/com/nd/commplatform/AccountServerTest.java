package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.util.Util;
import com.nd.he.box.example.GameDriver;
import com.nd.he.box.stub.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

/** The commplatform SDK against the account server's stand-in: init's act 1 gives a session, a log-in act signs in. */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {

    private static final String SERVER = "http://127.0.0.1:" + StubServers.PORT;

    private final Context context = RuntimeEnvironment.getApplication();

    /** A phone with its IMEI and SIM, whose user grants the phone-state permission the SDK asks for, and whose tester
     * puts on its SD card the file that points the SDK at a server of their own. */
    @Before
    public void setUp() throws IOException {
        StubServers.start();
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("868000012345678");
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GameDriver.writeDebugUrls();
    }

    /** The game's init call; returns when the SDK has called back. */
    private void init() {
        NdAppInfo info = new NdAppInfo();
        info.setCtx(context);
        info.setAppId(100010);
        info.setAppKey("0123456789abcdef0123456789abcdef");
        info.setShowInitProcessBar(false);
        int[] code = wait(done -> NdCommplatform.getInstance().init(info, done));
        assertEquals(0, code[0]);
    }

    @Test
    public void initSendsAct1AndGetsASessionUnderTheServersKey() {
        String builtInKey = Util.getPubKey(context);
        init();

        assertEquals(SERVER + "/UP.aspx", Constant.url);
        assertNotNull("act 1 gave a session", ConstantParam.tempSessionId);
        assertEquals(32, ConstantParam.tempSessionId.length());
        assertNotEquals("the 1002 reply's key is kept", builtInKey, Util.getPubKey(context));
    }

    @Test
    public void registeredAccountLogsInWithItsPasswordOnly() {
        init();
        NdCommplatformSdk sdk = NdCommplatformSdk.getInstance();
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        assertEquals(0, wait(done -> sdk.sendRegisterVerifyCode(phone, context, done))[0]);
        String smsCode = StubServers.lastSmsCode(phone);
        assertEquals(0, wait(done -> sdk.phoneRegister(phone, smsCode, "secret1", context, done))[0]);
        String uin = sdk.getLoginUin();
        assertNotNull(uin);
        NdCommplatform.getInstance().ndLogout(NdCommplatform.LOGOUT_TO_NON_RESET_AUTO_LOGIN_CONFIG, context);
        assertFalse(sdk.isLogined());

        assertEquals(NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR,
                wait(done -> sdk.login(config(phone, "secret2"), context, done, null))[0]);
        assertFalse(sdk.isLogined());

        assertEquals(0, wait(done -> sdk.login(config(phone, "secret1"), context, done, null))[0]);
        assertTrue(NdCommplatform.getInstance().isLogined());
        assertEquals(uin, NdCommplatform.getInstance().getLoginUin());
        assertEquals(phone, sdk.getLoginAccount());
        assertEquals(ConstantParam.tempSessionId, NdCommplatform.getInstance().getSessionId());
    }

    private static NdLoginConfig config(String userName, String password) {
        NdLoginConfig config = new NdLoginConfig();
        config.setUserName(userName);
        config.setPassword(password);
        return config;
    }

    private interface Call {
        void start(NdCallbackListener done);
    }

    /** Starts the call and idles the main looper (where the replies come back) until its listener is called. */
    @SuppressWarnings("unchecked")
    private static int[] wait(Call call) {
        int[] code = {Integer.MIN_VALUE};
        call.start(new NdCallbackListener() {
            @Override
            public void callback(int responseCode, Object data) {
                code[0] = responseCode;
            }
        });
        for (int i = 0; i < 500 && code[0] == Integer.MIN_VALUE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotEquals("the SDK called back", Integer.MIN_VALUE, code[0]);
        return code;
    }
}
