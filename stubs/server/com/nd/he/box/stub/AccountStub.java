package com.nd.he.box.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.commplatform.util.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the commplatform SDK's account server: the user centre ({@code /UP.aspx}), the pay service
 * ({@code /commonpay/pay.aspx}) and the shop ({@code /GP.ashx}). A plain sign-in stand-in that lets the code run.
 * It speaks the SDK's binary protocol: a 64-byte request header (session id, act, encryption type, a 4-char
 * fragment of the body's MD5) before a JSON body, plain or 3DES with the session key, and a 32-byte reply header
 * (encryption type, act, error code, MD5 fragment) before the reply body. Act 1 makes the session: it answers
 * 1002 with its own RSA public key until the client uses it, then takes the session's 3DES key from the request
 * (a session id it knows keeps its session).
 * Accounts registered are kept in memory; a log-in checks the password; the 91-bean balance is 0 and orders stay
 * unpaid; the recharge page ({@code /WebPay/}) keeps the order posted to it and charges it unpaid. After
 * {@link #LOGIN_FAILED_TIMES} wrong passwords an account logs in only with the image code ({@code /VerifyCode.ashx}),
 * which the first step of finding a password always asks for. The real-name page ({@code /SpecialPage/NDSDK.ashx})
 * takes a name and an identity card's number for the account signed in by its cookie. SMS codes go into {@link StubStore#smsCodes} by phone, image codes by session id (read by tests through
 * StubServers.lastSmsCode).
 * The SDK's encoded field names are got by calling the client's own {@code Util.byteDecode} on its own constants.
 */
public class AccountStub implements HttpHandler {

    /** Reply codes: 0 success, 2 session invalid, 1002 public key invalid (the SDK's own meanings). */
    static final int OK = 0;
    static final int SESSION_INVALID = 2;
    static final int PUBLIC_KEY_INVALID = 1002;
    /** Refusals, under the codes whose negatives the SDK names (ErrorCodeChange): account missing, password wrong,
     * account exists, SMS code wrong; and a package that fails its MD5 fragment. */
    static final int BAD_PACKAGE = 1007;
    static final int ACCOUNT_NOT_EXIST = 103;
    static final int PASSWORD_ERROR = 104;
    static final int ACCOUNT_EXISTS = 107;
    static final int VERIFY_CODE_ERROR = 404;
    /** The phone given to unbind is not the one the account is bound to (HttpToast: 未绑定手机). */
    static final int PHONE_NOT_BOUND = 25004;
    /** The image code wrong or missing: at log-in, and at the first step of finding a password. */
    static final int IMAGE_CODE_ERROR = 115;
    static final int FIND_PASSWORD_IMAGE_CODE_ERROR = 74011;
    /** Failed log-ins of an account after which it needs the image code (the SDK's LoginFailedTimesConfig). */
    static final int LOGIN_FAILED_TIMES = 3;
    /** The image code's picture: Constant.imgVerifyUrl's path, set by debugUrl.xml's ActImgVerifyUrl. */
    static final String PATH_IMAGE_CODE = "/VerifyCode.ashx";
    /** The real-name page (Constant.verifiedURL's path, set by debugUrl.xml's ActVerifiedUrl), signed in by this cookie. */
    static final String PATH_REAL_NAME = "/SpecialPage/NDSDK.ashx";
    private static final String COOKIE_LOGIN = "NDUserCenterLogin";
    /** Real-name states (the SDK's own): none asked, verified, to be filled in again. */
    static final int REAL_NAME_NONE = 0;
    static final int REAL_NAME_VERIFIED = 21014;
    static final int REAL_NAME_REFILL = 21031;
    /** The seven segments (bit 0 the top, then clockwise, bit 6 the middle) lit for each digit. */
    private static final int[] DIGIT_SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /** The bound phone's state that GetBindPhoneSateAct answers: it may be changed (no change pending). */
    static final int CAN_UPDATE = 78000;

    private static final String PATH_USER = "/UP.aspx";
    private static final String PATH_PAY = "/commonpay/pay.aspx";
    private static final String PATH_SHOP = "/GP.ashx";
    /** The recharge web page (Constant.webPayUrl's path, set by debugUrl.xml's ActWebRechargeUrl) and its script's call. */
    static final String PATH_WEB_PAY = "/WebPay/";
    private static final String PAGE_RECHARGE = PATH_WEB_PAY + "Recharge_Intro.aspx";
    private static final String PAGE_CHARGE = PATH_WEB_PAY + "Charge";

    /** The order bodies posted to the recharge page, by session id (the page shows the session's last). */
    private final Map<String, String> webOrders = new HashMap<>();

    private final StubStore store;
    private final KeyPair rsa;
    private final String modulusHex;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private int nextUin = 100001;

    /** One act-1 session: its 3DES key, the app key it was sent, the device and the account logged in. */
    private static class Session {
        byte[] key;
        String imei;
        Account account;
    }

    private static class Account {
        String uin;
        String userName;
        String password;
        String nickName;
        String phone = "";
        String sign;
        String payPassword;
        String thirdType = "";
        String thirdId = "";
        String imei;
        boolean guest;
        int failedLogins;
        String cookie = "";
        String realName = "";
        String idCard = "";
        int realNameStatus = REAL_NAME_NONE;
    }

    /** A decoded request: its header fields and body parameters. */
    private static class Request {
        String sessionId;
        byte type;
        short act;
        Map<String, String> params = new HashMap<>();
        Session session;

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public AccountStub(StubStore store) {
        this.store = store;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(512, random);
            rsa = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        modulusHex = ((RSAPublicKey) rsa.getPublic()).getModulus().toString(16);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] data = StubServers.readBody(exchange);
        if (exchange.getRequestURI().getPath().startsWith(PATH_WEB_PAY)) {
            webPay(exchange, data);
            return;
        }
        if (exchange.getRequestURI().getPath().equals(PATH_IMAGE_CODE)) {
            imageCode(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().equals(PATH_REAL_NAME)) {
            realNamePage(exchange, data);
            return;
        }
        byte[] reply;
        synchronized (this) {
            reply = answer(exchange.getRequestURI().getPath(), data);
        }
        StubServers.send(exchange, 200, "application/octet-stream", reply);
    }

    private byte[] answer(String path, byte[] data) {
        if (data.length < 64) {
            return reply((byte) 0, (short) 0, BAD_PACKAGE, null, null);
        }
        Request req = new Request();
        ByteBuffer head = ByteBuffer.wrap(data, 0, 64).order(ByteOrder.LITTLE_ENDIAN);
        int sidLength = 0;
        while (sidLength < 32 && data[sidLength] != 0) {
            sidLength++;
        }
        req.sessionId = new String(data, 0, sidLength, StandardCharsets.US_ASCII);
        req.type = data[34];
        req.act = head.getShort(35);
        req.session = sessions.get(req.sessionId);
        byte[] body = new byte[data.length - 64];
        System.arraycopy(data, 64, body, 0, body.length);
        if (body.length > 0) {
            int r = data[37];
            String fragment = new String(data, 38, 4, StandardCharsets.US_ASCII);
            if (r < 0 || r > 28 || !md5Hex(body).substring(r, r + 4).equalsIgnoreCase(fragment)) {
                return reply(req.type, req.act, BAD_PACKAGE, null, null);
            }
            if (req.type == 2) {
                if (req.session == null) {
                    return reply((byte) 0, req.act, SESSION_INVALID, null, null);
                }
                try {
                    body = desede(Cipher.DECRYPT_MODE, req.session.key, body);
                } catch (GeneralSecurityException e) {
                    return reply((byte) 0, req.act, SESSION_INVALID, null, null);
                }
            } else if (req.type != 0) {
                return reply(req.type, req.act, BAD_PACKAGE, null, null);
            }
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                req.params.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        int code;
        if (req.act == 1 && PATH_USER.equals(path)) {
            code = openSession(req, out);
            return reply((byte) 0, req.act, code, out, null);
        }
        if (req.session == null) {
            return reply((byte) 0, req.act, SESSION_INVALID, null, null);
        }
        if (PATH_USER.equals(path)) {
            code = user(req, out);
        } else if (PATH_PAY.equals(path)) {
            code = pay(req, out);
        } else if (PATH_SHOP.equals(path) && req.act == 621) {
            code = balance(req, out);
            out.put("Name", "");
            out.put("Ratio", "1");
            out.put("Unit", "");
            out.put("Money", "0");
        } else {
            code = BAD_PACKAGE;
        }
        return reply(req.type, req.act, code, out, req.session.key);
    }

    /**
     * The recharge page: keeps the order body the SDK posts to it (3DES with the session's key) and shows the
     * session's last order; its script's charge call answers a WeChat charge of that order for the pay SDK.
     */
    private void webPay(HttpExchange exchange, byte[] data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StubServers.form(exchange.getRequestURI().getRawQuery());
        if (PAGE_CHARGE.equals(path)) {
            Map<String, String> form = StubServers.form(new String(data, StandardCharsets.UTF_8));
            String order;
            synchronized (this) {
                order = webOrders.get(query.get("SessionId"));
            }
            if (order == null) {
                StubServers.sendJson(exchange, 200, Map.of("code", 1, "msg", "no order"));
                return;
            }
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("orderNo", ((JsonObject) new JsonParser().parse(order)).get("CooOrderSerial").getAsString());
            charge.put("channel", form.getOrDefault("channel", "wx"));
            charge.put("component", "wxpay");
            charge.put("payParams", "{}");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("msg", "");
            reply.put("chargeInfo", charge);
            StubServers.sendJson(exchange, 200, reply);
            return;
        }
        String sessionId = query.get("SessionId");
        String order;
        synchronized (this) {
            Session session = sessions.get(sessionId);
            if (PAGE_RECHARGE.equals(path) && data.length > 0 && session != null) {
                try {
                    webOrders.put(sessionId, new String(desede(Cipher.DECRYPT_MODE, session.key, data), StandardCharsets.UTF_8));
                } catch (GeneralSecurityException e) {
                    StubServers.send(exchange, 400, "text/plain;charset=UTF-8", "bad order".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            order = webOrders.get(sessionId);
        }
        String page = "<html><body><h1>" + path.substring(PATH_WEB_PAY.length()) + "</h1><pre id=\"order\">"
                + (order == null ? "" : order.replace("&", "&amp;").replace("<", "&lt;")) + "</pre></body></html>";
        StubServers.send(exchange, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** Act 1: 1002 with the stand-in's public key until the client encrypts its 3DES key with it. */
    private int openSession(Request req, Map<String, Object> out) {
        String usedModulus = req.get(Util.byteDecode("AF8A9DB49A86"));
        byte[] key = null;
        if (new BigInteger(modulusHex, 16).equals(parseHex(usedModulus))) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
                key = cipher.doFinal(hex(req.get(Util.byteDecode("AC969891"))));
                // the app key, sent 3DES-encrypted with the new key, proves the key
                desede(Cipher.DECRYPT_MODE, key, hex(req.get(Util.byteDecode("AC8D7F1ECCBE865D6175"))));
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                key = null;
            }
        }
        if (key == null) {
            out.put("PubKey", modulusHex);
            return PUBLIC_KEY_INVALID;
        }
        // a channel opened again under its session id keeps that session (its account, its image code)
        Session session = req.session;
        String sessionId = req.sessionId;
        if (session == null) {
            session = new Session();
            sessionId = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sessionId, session);
        }
        session.key = key;
        session.imei = unsalt(req.get(Util.byteDecode("B6B2BAB6")));
        out.put("SessionId", sessionId);
        out.put("ServerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        out.put("AnalyFlag", "1");
        out.put("LoginFailedTimesConfig", String.valueOf(LOGIN_FAILED_TIMES));
        return OK;
    }

    private int user(Request req, Map<String, Object> out) {
        Session session = req.session;
        Account me = session.account;
        Account named = accounts.get(req.get("UserName"));
        switch (req.act) {
            case 3: // RegistAct
                if (named != null) {
                    return ACCOUNT_EXISTS;
                }
                return login(req, register(req.get("UserName"), req.get("Password"), req.get("NickName"), req), true, out);
            case 65: { // LoginAct; with AutoLogin the password is the auto-login sign
                if (named == null) {
                    return ACCOUNT_NOT_EXIST;
                }
                if (named.failedLogins >= LOGIN_FAILED_TIMES && !useImageCode(req.sessionId, req.get("VerifyCode"))) {
                    loginFailed(named, out);
                    return IMAGE_CODE_ERROR;
                }
                String expected = "1".equals(req.get("AutoLogin")) ? named.sign : named.password;
                if (!req.get("Password").equals(expected)) {
                    named.failedLogins++;
                    loginFailed(named, out);
                    out.put("Result", "密码不正确，请重新输入");
                    return PASSWORD_ERROR;
                }
                named.failedLogins = 0;
                return login(req, named, false, out);
            }
            case 71: // PhoneRegisterAct
                if (named != null) {
                    return ACCOUNT_EXISTS;
                }
                if (!useCode(req.get("UserName"), req.get("MobileCheckCode"))) {
                    return VERIFY_CODE_ERROR;
                }
                Account phoneUser = register(req.get("UserName"), req.get("Password"), req.get("UserName"), req);
                phoneUser.phone = req.get("UserName");
                return login(req, phoneUser, true, out);
            case 67: { // SubmitPhoneLoginRegAct: log in by phone, registering on first use
                if (!useCode(req.get("PhoneNo"), req.get("VerifyCode"))) {
                    return VERIFY_CODE_ERROR;
                }
                Account account = byPhone(req.get("PhoneNo"));
                boolean isNew = account == null;
                if (isNew) {
                    account = byUin(req.get("Uin"));
                    if (account == null) {
                        account = register(req.get("PhoneNo"), null, req.get("PhoneNo"), req);
                    }
                    account.phone = req.get("PhoneNo");
                    account.guest = false;
                }
                return login(req, account, isNew, out);
            }
            case 90: { // GuestLoginAct: Uin "0" makes a new guest
                Account guest = byUin(req.get("Uin"));
                boolean isNew = guest == null;
                if (isNew) {
                    guest = register(null, null, null, req);
                    guest.guest = true;
                }
                return login(req, guest, isNew, out);
            }
            case 47: { // LoginByThirdPlatformAct
                String thirdId = req.get("ThirdPlatformType") + "_" + md5Hex(req.get("OAuthParams").getBytes(StandardCharsets.UTF_8)).substring(0, 12);
                Account third = byThirdId(thirdId);
                boolean isNew = third == null;
                if (isNew) {
                    third = register(thirdId, req.get("Password"), null, req);
                    third.thirdType = req.get("ThirdPlatformType");
                    third.thirdId = thirdId;
                }
                return login(req, third, isNew, out);
            }
            case 48: { // AutoLoginByThirdPlatformAct
                Account third = byThirdId(req.get("ThirdPlatformId"));
                if (third == null) {
                    return ACCOUNT_NOT_EXIST;
                }
                if (!req.get("TpAutoLoginSign").equals(third.sign)) {
                    return PASSWORD_ERROR;
                }
                return login(req, third, false, out);
            }
            case 107: { // GuestBindThirdPlatformAct
                Account guest = byUin(req.get("Uin"));
                if (guest == null) {
                    return ACCOUNT_NOT_EXIST;
                }
                guest.thirdType = req.get("ThirdPlatformType");
                guest.thirdId = req.get("ThirdPlatformType") + "_" + md5Hex(req.get("OAuthParams").getBytes(StandardCharsets.UTF_8)).substring(0, 12);
                guest.guest = false;
                return login(req, guest, false, out);
            }
            case 7: // ReadyRegistAccountAct: a free user name
                out.put("HasPhoneNum", "0");
                out.put("UserName", "nd" + nextUin);
                out.put("SmsServerPhoneNum", "");
                return OK;
            case 46: // GetThirdPartyPlatformListAct
                out.put("ThirdPlatformList", new ArrayList<>());
                return OK;
            case 92: { // IMEIAccountListAct: the accounts registered on this device
                StringBuilder names = new StringBuilder();
                String imei = unsalt(req.get(Util.byteDecode("B6B2BAB6")));
                for (Account account : accounts.values()) {
                    if (imei.equals(account.imei) && !account.guest) {
                        names.append(names.length() == 0 ? "" : ",").append(account.userName);
                    }
                }
                out.put(Util.byteDecode("BE9C9C908A918BB3968C8B"), names.toString());
                return OK;
            }
            case 17: // SetPhoneNumActNoLogin: the device's phone number, which this stand-in doesn't keep
                return OK;
            case 70: // SendRegisterVerifyCodeAct
                if (byPhone(req.get("PhoneNo")) != null) {
                    return ACCOUNT_EXISTS;
                }
                issueCode(req.get("PhoneNo"));
                return OK;
            case 73: // ConfirmRegisterVerifyCodeAct: the code stays for PhoneRegisterAct
                return req.get("MobileCheckCode").equals(store.smsCodes.get(req.get("PhoneNo"))) ? OK : VERIFY_CODE_ERROR;
            case 66: { // SendPhoneLoginRegCodeAct
                Account account = byPhone(req.get("PhoneNo"));
                issueCode(req.get("PhoneNo"));
                out.put("ResultCode", "0");
                out.put("VerifyCodeMessage", "验证码已发送至" + mask(req.get("PhoneNo")));
                out.put("MessageLeft", "5");
                out.put("MobileType", "0");
                out.put("UserType", account == null ? "0" : "1");
                out.put("UserName", account == null ? "" : account.userName);
                return OK;
            }
            case 68: // SendFindPasswordVerifyCodeAct
                if (named == null) {
                    return ACCOUNT_NOT_EXIST;
                }
                issueCode(named.phone.isEmpty() ? named.userName : named.phone);
                return OK;
            case 74: // ConfirmFindPasswordImgVerifyCodeAct
                if (!useImageCode(req.sessionId, req.get("VerifyCode"))) {
                    return FIND_PASSWORD_IMAGE_CODE_ERROR;
                }
                if (named == null) {
                    return ACCOUNT_NOT_EXIST;
                }
                out.put("NeedBind", named.phone.isEmpty() ? "1" : "0");
                out.put("PhoneNo", mask(named.phone));
                return OK;
            case 72: // ConfirmFindPasswordVerifyCodeAct
                if (named == null) {
                    return ACCOUNT_NOT_EXIST;
                }
                return req.get("MobileCheckCode").equals(store.smsCodes.get(req.get("PhoneNo"))) ? OK : VERIFY_CODE_ERROR;
            case 69: // ModifyPhonePasswordAct
                if (named == null) {
                    return ACCOUNT_NOT_EXIST;
                }
                if (!useCode(named.phone.isEmpty() ? named.userName : named.phone, req.get("MobileCheckCode"))) {
                    return VERIFY_CODE_ERROR;
                }
                named.password = req.get("NewPassword");
                return OK;
            case 18: // DeleteAccountAct
                return named == null ? ACCOUNT_NOT_EXIST : OK;
            default:
                break;
        }
        if (me == null) {
            return SESSION_INVALID;
        }
        switch (req.act) {
            case 100: // LogoutAct
                session.account = null;
                return OK;
            case 5: // ModifyLoginPasswordAct
                if (me.password != null && !me.password.equals(req.get("OldPassword"))) {
                    return PASSWORD_ERROR;
                }
                me.password = req.get("NewPassword");
                return OK;
            case 6: // SetPhoneNumAct
                out.put("CanPayType", "0");
                return OK;
            case 11: // UserInfoAct
                out.put("Uin", me.uin);
                out.put("NickName", me.nickName);
                out.put("BornYear", "");
                out.put("BornMonth", "");
                out.put("BornDay", "");
                out.put("Sex", "0");
                out.put("Province", "");
                out.put("City", "");
                out.put("TrueName", "");
                out.put("Point", "0");
                out.put("Emotion", "");
                out.put("CheckSum", checkSum(me));
                return OK;
            case 49: // GetIdCardInfoAct: what the real-name page was given
                out.put("ResultCode", "0");
                out.put("RealNameStatus", String.valueOf(me.realNameStatus));
                out.put("RealNameFormat", me.realName.isEmpty() ? "" : "*" + me.realName.substring(me.realName.length() - 1));
                out.put("IDCardFormat", me.idCard.isEmpty() ? "" : me.idCard.substring(0, 4) + "**********" + me.idCard.substring(14));
                out.put("AgeGroup", "0");
                return OK;
            case 55: // GetBindInfoAct
                out.put("NeedBind", me.phone.isEmpty() ? "1" : "0");
                out.put("HasActivity", "0");
                out.put("ActivityInfo", "");
                out.put("PhoneNo", me.phone);
                out.put("Result", me.phone.isEmpty() ? "未绑定手机" : "");
                return OK;
            case 56: // SendBindSMSCodeAct
            case 57: // SendUnBindSMSCodeAct
                issueCode(req.get("PhoneNo"));
                return OK;
            case 59: // BindPhoneAct
                if (!useCode(req.get("PhoneNo"), req.get("VerifyCode"))) {
                    out.put("ResultCode", String.valueOf(VERIFY_CODE_ERROR));
                    return OK;
                }
                me.phone = req.get("PhoneNo");
                out.put("ResultCode", "0");
                out.put("Result", "");
                return OK;
            case 60: // UnbindPhoneAct
                if (!me.phone.equals(req.get("PhoneNo"))) {
                    return PHONE_NOT_BOUND;
                }
                if (!useCode(req.get("PhoneNo"), req.get("VerifyCode"))) {
                    return VERIFY_CODE_ERROR;
                }
                me.phone = "";
                return OK;
            case 63: { // GetBindPhoneAccountAct
                int count = 0;
                for (Account account : accounts.values()) {
                    count += req.get("PhoneNo").equals(account.phone) ? 1 : 0;
                }
                out.put("AccountNum", String.valueOf(count));
                out.put("IsBind", count > 0 ? "1" : "0");
                return OK;
            }
            case 64: // CheckAccountSecurityAct
                out.put("NeedRedirect", "0");
                out.put("PhoneBindUrl", "");
                return OK;
            case 75: // SendPhoneVerifyCodeAct: the old phone, the new one, the cancel, the pay password
            case 77:
            case 80:
            case 101:
                issueCode(req.params.containsKey("PhoneNo") ? req.get("PhoneNo") : me.phone);
                return OK;
            case 76: // PhoneVerifyCodeConfirmAct: the old phone, the new one, the cancel
            case 78:
            case 81: {
                String phone = req.act == 78 ? req.get("PhoneNo") : me.phone;
                if (!useCode(phone, req.get("MobileCode"))) {
                    return VERIFY_CODE_ERROR;
                }
                if (req.act == 78) {
                    me.phone = phone;
                }
                bindState(me, out);
                return req.act == 78 ? CAN_UPDATE : OK; // a change is done at once, none is left pending
            }
            case 79: // GetBindPhoneSateAct: the state is the reply's code
                bindState(me, out);
                return CAN_UPDATE;
            case 82: // GetAccountInfoAct
                out.put("UserTypeStr", me.guest ? "guest" : "account");
                out.put("PhoneNo", me.phone);
                out.put("UserType", me.guest ? "1" : "0");
                return OK;
            case 102: // ModifyPayPwdWithPhoneAct
            case 103: // ModifyPayPwdBindPhoneAct (on the user centre)
                if (!useCode(req.params.containsKey("PhoneNo") ? req.get("PhoneNo") : me.phone, req.get("VerifyCode"))) {
                    return VERIFY_CODE_ERROR;
                }
                me.payPassword = req.get("PayPassword");
                return OK;
            case 104: // UserAuthByThirdPlatformAct
                return OK;
            case 108: // GetAccountServerListAct: this stand-in's accounts have played on no server
            case 109: // GetAccountRoleListAct
                out.put("Data", new ArrayList<>());
                return OK;
            default:
                return BAD_PACKAGE;
        }
    }

    private int pay(Request req, Map<String, Object> out) {
        if (req.session.account == null) {
            return SESSION_INVALID;
        }
        switch (req.act) {
            case 103: // Bean91BalanceAct
                return balance(req, out);
            case 105: // ConsumeRecordsByMonthsAct: nothing was ever paid
                out.put("TotalCount", "0");
                out.put("Data", "");
                return OK;
            case 108: // OrderStatusSearchAct: every order stays unpaid
                out.put("OrderStatus", "0");
                out.put("GoodsId", "");
                out.put("GoodsInfo", "");
                out.put("GoodsCount", "0");
                out.put("PayDescription", req.get("CooOrderSerial"));
                return OK;
            default:
                return BAD_PACKAGE;
        }
    }

    private int balance(Request req, Map<String, Object> out) {
        Account me = req.session.account;
        if (me == null) {
            return SESSION_INVALID;
        }
        out.put("NeedCheckPayPassword", me.payPassword == null ? "0" : "1");
        out.put("HasPassword", me.payPassword == null ? "0" : "1");
        out.put("Balance", "0");
        return OK;
    }

    private Account register(String userName, String password, String nickName, Request req) {
        Account account = new Account();
        account.uin = String.valueOf(nextUin++);
        account.userName = userName == null ? "guest" + account.uin : userName;
        account.password = password;
        account.nickName = nickName == null || nickName.isEmpty() ? account.userName : nickName;
        account.imei = req.session.imei;
        accounts.put(account.userName, account);
        return account;
    }

    /** The reply of every log-in act; the session now belongs to the account, whose auto-login sign is renewed. */
    private int login(Request req, Account account, boolean isNew, Map<String, Object> out) {
        account.sign = UUID.randomUUID().toString().replace("-", "");
        req.session.account = account;
        boolean third = req.act == 47 || req.act == 48 || req.act == 107;
        out.put(Util.byteDecode("AA9691"), account.uin);
        out.put(Util.byteDecode("AA8C9A8DB19E929A"), account.userName);
        out.put(Util.byteDecode("B1969C94B19E929A"), account.nickName);
        out.put(Util.byteDecode("AF9E86AA8C9A8DB19E929A"), account.userName);
        out.put(Util.byteDecode("AF9790919AB18A92"), account.phone);
        out.put(third ? "TpAutoLoginSign" : Util.byteDecode("BE8A8B90B390989691AC969891"), account.sign);
        out.put(Util.byteDecode("AC9A8C8C969091B69B"), req.sessionId);
        out.put("CheckSum", checkSum(account));
        account.cookie = md5Hex((account.uin + req.sessionId).getBytes(StandardCharsets.UTF_8));
        out.put("AutoCookie", account.cookie);
        out.put("HeadImgUrl", "");
        out.put("NType", "0");
        out.put("ThirdPlatformId", account.thirdId);
        out.put("IsNew", isNew ? "1" : "0");
        return OK;
    }

    private void bindState(Account account, Map<String, Object> out) {
        out.put("MobileFormat", mask(account.phone));
        out.put("DelayAddTime", "");
        out.put("DelayApplyTime", "");
    }

    private void issueCode(String phone) {
        synchronized (store) {
            store.smsCodes.put(phone, String.format("%07d", random.nextInt(10000000)));
        }
    }

    private boolean useCode(String phone, String code) {
        synchronized (store) {
            if (code == null || !code.equals(store.smsCodes.get(phone))) {
                return false;
            }
            store.smsCodes.remove(phone);
            return true;
        }
    }

    /** A failed log-in's reply: the account's failures, and whether the next log-in needs the image code. */
    private static void loginFailed(Account account, Map<String, Object> out) {
        out.put("LoginFailedTimes", String.valueOf(account.failedLogins));
        out.put("CheckCodeStatus", account.failedLogins >= LOGIN_FAILED_TIMES ? "1" : "0");
    }

    /** An image code is good once: a wrong one is dropped too, and the SDK asks for a new picture. */
    private boolean useImageCode(String sessionId, String code) {
        synchronized (store) {
            String issued = store.smsCodes.remove(sessionId);
            return issued != null && issued.equals(code);
        }
    }

    /**
     * The image code's picture for the session named by {@code sid}: 4 random digits, drawn as seven segments
     * in dark grey on white, in a PNG. The code is kept with the SMS codes, under the session id.
     */
    private void imageCode(HttpExchange exchange) throws IOException {
        String sessionId = StubServers.form(exchange.getRequestURI().getRawQuery()).get("sid");
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (store) {
            store.smsCodes.put(sessionId, code);
        }
        StubServers.drewImageCode(code);
        BufferedImage image = new BufferedImage(72, 32, BufferedImage.TYPE_INT_RGB);
        fill(image, 0, 0, 72, 32, 0xFFFFFF);
        for (int i = 0; i < code.length(); i++) {
            int x = 6 + 16 * i;
            int[][] segments = {{x, 4, 12, 3}, {x + 9, 4, 3, 12}, {x + 9, 16, 3, 12}, {x, 25, 12, 3},
                    {x, 16, 3, 12}, {x, 4, 3, 12}, {x, 15, 12, 3}};
            for (int s = 0; s < segments.length; s++) {
                if ((DIGIT_SEGMENTS[code.charAt(i) - '0'] >> s & 1) != 0) {
                    fill(image, segments[s][0], segments[s][1], segments[s][2], segments[s][3], 0x404040);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StubServers.send(exchange, 200, "image/png", png.toByteArray());
    }

    /**
     * The real-name page for the account whose log-in cookie comes with it: a form for the name and the identity
     * card's number. Posted, a name with a number of 18 characters whose check character holds (GB 11643) verifies
     * the account; anything else asks for it again.
     */
    private void realNamePage(HttpExchange exchange, byte[] data) throws IOException {
        String cookie = "";
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String pair : header.split(";\\s*")) {
                if (pair.startsWith(COOKIE_LOGIN + "=")) {
                    cookie = pair.substring(COOKIE_LOGIN.length() + 1);
                }
            }
        }
        String message = "";
        boolean signedIn = false;
        synchronized (this) {
            for (Account account : accounts.values()) {
                if (cookie.isEmpty() || !cookie.equals(account.cookie)) {
                    continue;
                }
                signedIn = true;
                if ("POST".equals(exchange.getRequestMethod())) {
                    Map<String, String> form = StubServers.form(new String(data, StandardCharsets.UTF_8));
                    String name = form.getOrDefault("RealName", "").trim();
                    String idCard = form.getOrDefault("IDCard", "").trim().toUpperCase();
                    if (!name.isEmpty() && idCardValid(idCard)) {
                        account.realName = name;
                        account.idCard = idCard;
                        account.realNameStatus = REAL_NAME_VERIFIED;
                        message = "认证成功";
                    } else {
                        account.realNameStatus = REAL_NAME_REFILL;
                        message = "验证失败，请重新填写";
                    }
                } else if (account.realNameStatus == REAL_NAME_VERIFIED) {
                    message = "已实名认证";
                }
            }
        }
        String page = "<html><body><p id=\"message\">" + (signedIn ? message : "请先登录") + "</p>"
                + (signedIn ? "<form method=\"post\">姓名<input name=\"RealName\">身份证号<input name=\"IDCard\">"
                + "<button type=\"submit\">提交</button></form>" : "") + "</body></html>";
        StubServers.send(exchange, signedIn ? 200 : 401, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** 17 digits, a birth date that exists and is past (digits 7 to 14) and the check character: the digits weighed by 2^(17-i) mod 11, the sum's remainder picks it. */
    private static boolean idCardValid(String idCard) {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            if (LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE).isAfter(LocalDate.now())) {
                return false;
            }
        } catch (DateTimeParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == idCard.charAt(17);
    }

    private static void fill(BufferedImage image, int x, int y, int width, int height, int rgb) {
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                image.setRGB(i, j, rgb);
            }
        }
    }

    /**
     * The identity card number of the account logged in on this session when it is this uin's (as the lh server asks):
     * "" while its real name isn't verified; null when the session isn't that account's.
     */
    synchronized String verifiedIdCard(String uin, String sessionId) {
        Session session = sessions.get(sessionId);
        return session == null || session.account == null || !session.account.uin.equals(uin) ? null
                : session.account.realNameStatus == REAL_NAME_VERIFIED ? session.account.idCard : "";
    }

    private Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account byUin(String uin) {
        for (Account account : accounts.values()) {
            if (account.uin.equals(uin)) {
                return account;
            }
        }
        return null;
    }

    private Account byThirdId(String thirdId) {
        for (Account account : accounts.values()) {
            if (!thirdId.isEmpty() && thirdId.equals(account.thirdId)) {
                return account;
            }
        }
        return null;
    }

    private static String checkSum(Account account) {
        return md5Hex((account.uin + account.nickName).getBytes(StandardCharsets.UTF_8));
    }

    private static String mask(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** The SDK puts 2 random letters after every 2nd character of a device id. */
    private static String unsalt(String salted) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < salted.length(); i++) {
            if (i % 4 < 2) {
                id.append(salted.charAt(i));
            }
        }
        return id.toString();
    }

    /** 32-byte header (type, act, code, MD5 fragment of the sent body) and the body, 3DES when the type is 2. */
    private byte[] reply(byte type, short act, int code, Map<String, Object> out, byte[] key) {
        byte[] body = new byte[0];
        if (out != null && !out.isEmpty()) {
            body = StubServers.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            if (type == 2) {
                try {
                    body = desede(Cipher.ENCRYPT_MODE, key, body);
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ByteBuffer data = ByteBuffer.allocate(32 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        data.put(0, type);
        data.putShort(1, act);
        data.putInt(3, code);
        if (body.length > 0) {
            int c = random.nextInt(29);
            data.put(7, (byte) c);
            byte[] fragment = md5Hex(body).substring(c, c + 4).getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < 4; i++) {
                data.put(8 + i, fragment[i]);
            }
        }
        data.position(32);
        data.put(body);
        return data.array();
    }

    private static byte[] desede(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }

    private static String md5Hex(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BigInteger parseHex(String text) {
        try {
            return new BigInteger(text, 16);
        } catch (NumberFormatException e) {
            return BigInteger.ZERO;
        }
    }

    private static byte[] hex(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex: " + text);
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
