/*
 * Answers the client's HTTP calls under /lh/ from in-memory state only: accounts, SMS codes, bound
 * phones, orders, collected events and packet sessions are fields of one instance, and the steps
 * that touch them run under a lock on that instance. Binary packet requests go to packet(). The
 * bind and protocol paths are answered with HTML pages. Every other path goes through answer(),
 * whose null result becomes a 404. The constructor puts a query function into the system
 * properties so that the static query() can read the last image code, SMS codes, orders and
 * events; before any instance exists, query() gives null.
 */
package com.nd.he.box.stub;

import com.lh.cn.NdVerifiedState;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the lh server (com.lh.cn's sign-in and billing service, which can't be had): a plain
 * service under {@code /lh/}, the host of the example's channel config. It lets sign-in run (any
 * signed-in account passes the real-name check, which answers its state on the account stand-in), keeps
 * orders unpaid, checks the product-list sign, binds phones by SMS code, serves the 91-account packet
 * API (15001 init, 15002 register, 15003 image code) and the account-bind web page. The client's
 * encrypted fields are undone with {@link LhCipher}.
 */
public class LhStub implements HttpHandler {

    /** The client's placeholders: RequestFromInit's signature business, ResponseFromInit's DES key, the bind page key. */
    static final String INIT_SIGN = "SIGN_KEY_PLACEHOLDER";
    static final String INIT_DES_KEY = "CHANGEME";
    static final String BIND_SIGN_KEY = "YOUR_SIGN_KEY";

    private static final String QUERY = LhStub.class.getName() + ".query";

    private final AccountStub accountServer;
    private final Random random = new Random();
    private final Map<String, String> config = new HashMap<>();
    private final List<Map<String, Object>> products;
    /** Packet sessions: id -> {desKey, code}. */
    private final Map<String, String[]> sessions = new HashMap<>();
    private final Map<String, String> accounts = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String[]> phones = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private String lastImageCode;

    public LhStub(AccountStub accountServer) {
        this.accountServer = accountServer;
        products = StubStore.list(StubStore.object(StubStore.parse(StubStore.readText("lh-seed.json"))).get("products"));
        readConfig(StubStore.dir().resolve("../../src/main/assets/ChannelConfig.xml").normalize());
        Function<String, String> query = what -> {
            synchronized (this) {
                if (what.equals("imageCode")) {
                    return lastImageCode;
                }
                if (what.startsWith("sms:")) {
                    return smsCodes.get(what.substring(4));
                }
                return StubServers.GSON.toJson(what.equals("orders") ? orders : events);
            }
        };
        System.getProperties().put(QUERY, query);
    }

    /** What the tests and the start runner read back: "imageCode", "sms:PHONE", "orders" or "events" (JSON). */
    @SuppressWarnings("unchecked")
    public static String query(String what) {
        Object query = System.getProperties().get(QUERY);
        return query == null ? null : ((Function<String, String>) query).apply(what);
    }

    /** The example's channel config, the same file the client's encrypted one is made from: app id and key by index. */
    private void readConfig(Path file) {
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile())
                    .getDocumentElement().getChildNodes();
            int index = 0;
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    config.put(String.valueOf(index++), nodes.item(i).getTextContent());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/lh/".length());
        byte[] body = StubServers.readBody(exchange);
        if (path.equals("Packet/Default.ashx")) {
            byte[] reply;
            synchronized (this) {
                reply = packet(ByteBuffer.wrap(body));
            }
            StubServers.send(exchange, 200, "application/octet-stream", reply);
            return;
        }
        Map<String, String> form = StubServers.form(new String(body, StandardCharsets.UTF_8));
        form.putAll(StubServers.form(exchange.getRequestURI().getRawQuery()));
        if (path.equals("bind/index.html") || path.equals("protocol.html")) {
            String page = path.equals("protocol.html") ? page("用户协议", "<p>示例游戏的用户协议与隐私政策。</p>") : bindPage(form);
            StubServers.send(exchange, page == null ? 403 : 200, "text/html;charset=UTF-8",
                    (page == null ? "sign error" : page).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object reply;
        synchronized (this) {
            reply = answer(path, form);
        }
        if (reply == null) {
            StubServers.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            StubServers.sendJson(exchange, 200, reply);
        }
    }

    private Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "CheckUserRealName.html": {
                Map<String, Object> info = json(LhCipher.decryptText(form.getOrDefault("Info", "")));
                Integer state = realNameState(info.get("AccountId"), info.get("SessionId"));
                boolean signedIn = state != null;
                return map("result", signedIn ? 1 : 0, "state", signedIn ? String.valueOf(state) : "1", "canLogin", signedIn ? 1 : 0,
                        "data", "", "errorMsg", signedIn ? "" : "账号未登录");
            }
            case "LoginCheck.html":
                return map("Result", isEmpty(form.get("SessionId")) ? 0 : 1, "AccountId", form.get("AccountId"));
            case "VerifiedUser.html": {
                Integer state = realNameState(form.get("AccountId"), form.get("SessionId"));
                return state == null ? map("Result", 0) : map("Result", 1, "VerifiedState", state);
            }
            case "ExitGame.html":
            case "AppChannelLimit.html":
                return map("Result", 1, "Msg", "");
            case "Order/Create.html":
                return createOrder(json(LhCipher.decryptText(form.getOrDefault("OrderInfo", ""))));
            case "Order/ProductList.html": {
                String sign = md5("appId=" + form.get("appId") + "&osType=" + form.get("osType") + "&platformId="
                        + form.get("platformId") + "&key=" + config.get("5"));
                return sign.equals(form.get("sign")) ? map("Result", 1, "Data", products) : map("Result", 0, "Msg", "签名错误");
            }
            case "DataFunc/Collect.html": {
                String text = LhCipher.decryptText(form.getOrDefault("DataInfo", ""));
                events.add(json(URLDecoder.decode(text, StandardCharsets.UTF_8)));
                return map("Result", 1);
            }
            case "NDUserInfo/SendSMS.html": {
                String mobile = form.getOrDefault("Mobile", "");
                if (!mobile.matches("1\\d{10}")) {
                    return map("result", 0, "msg", "手机号码错误");
                }
                smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return map("result", 1, "msg", "");
            }
            case "NDUserInfo/SmsVerify.html": {
                String mobile = form.getOrDefault("Mobile", "");
                String code = smsCodes.get(mobile);
                if (code == null || !code.equals(form.get("SMSCode"))) {
                    return map("result", 0, "msg", "验证码错误");
                }
                smsCodes.remove(mobile);
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                phones.put(form.get("AccountId"), new String[]{mobile, date});
                return map("result", 1, "msg", "", "BindDate", date);
            }
            case "NDUserInfo/CheckUserBind.html": {
                String[] phone = phones.get(form.get("AccountId"));
                return phone == null ? map("result", 2, "msg", "", "data", "", "BindDate", "0")
                        : map("result", 1, "msg", "", "data", phone[0], "BindDate", phone[1]);
            }
            case "bind/register":
                return registerOnPage(form);
            default:
                return null;
        }
    }

    /**
     * The real-name state of the account signed in on this commplatform session, from the account stand-in, in
     * com.lh.cn's NdVerifiedState: UNREAL until it is verified, then the state of its age, from the birth date in its
     * identity card number (digits 7 to 14); null when the session isn't that account's.
     */
    private Integer realNameState(Object accountId, Object sessionId) {
        String idCard = accountServer.verifiedIdCard(String.valueOf(accountId), String.valueOf(sessionId));
        if (idCard == null || idCard.isEmpty()) {
            return idCard == null ? null : NdVerifiedState.UNREAL;
        }
        LocalDate born = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return NdVerifiedState.getStateByAge(Period.between(born, LocalDate.now()).getYears());
    }

    /** Order/Create.html: the encrypted OrderInfo read back and kept, unpaid. */
    private Object createOrder(Map<String, Object> info) {
        if (isEmpty(info.get("thirdAccountId")) || !String.valueOf(info.get("appId")).equals(config.get("2"))) {
            return map("ResultCode", "F", "Data", "", "Msg", "账号或应用无效");
        }
        if (!(info.get("orderAmount") instanceof Number) || ((Number) info.get("orderAmount")).intValue() <= 0) {
            return map("ResultCode", "F", "Data", "", "Msg", "订单金额无效");
        }
        String orderId = "LH" + (100000 + orders.size());
        Map<String, Object> order = new LinkedHashMap<>(info);
        order.put("orderId", orderId);
        order.put("paid", false);
        orders.add(order);
        return map("ResultCode", "K", "Data", orderId, "Msg", "",
                "PayNotifyUrl", "http://127.0.0.1:" + StubServers.PORT + "/lh/Order/Notify.html");
    }

    /** The account-bind page (NdBindXGAccountPresenter.loadPage): its sign checked, a form whose script calls the bridge. */
    private String bindPage(Map<String, String> query) {
        String sign = md5("regChannel=" + query.getOrDefault("regChannel", "") + "&appId=" + query.get("appId")
                + "&accountId=" + query.get("accountId") + "&channel=" + query.getOrDefault("channel", "")
                + "&deviceId=" + query.get("deviceId") + "&key=" + BIND_SIGN_KEY);
        if (!sign.equals(query.get("sign"))) {
            return null;
        }
        return page("注册账号", "<input id='accountName' placeholder='账号'><input id='password' type='password' placeholder='密码'>"
                + "<button onclick='register()'>注册</button><button onclick='xgsjmyNative.close()'>关闭</button>"
                + "<script>function register(){var x=new XMLHttpRequest();x.open('POST','register'+location.search);"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){xgsjmyNative.onRegister(x.responseText);};"
                + "x.send('accountName='+encodeURIComponent(accountName.value)+'&password='+encodeURIComponent(password.value));}</script>");
    }

    private Object registerOnPage(Map<String, String> form) {
        String name = form.getOrDefault("accountName", "");
        if (name.length() < 4 || form.getOrDefault("password", "").length() < 6) {
            return map("code", 400, "msg", "账号至少4位，密码至少6位");
        }
        if (accounts.containsKey(name)) {
            return map("code", 409, "msg", "账号已存在");
        }
        String accountId = String.valueOf(700000 + accounts.size());
        accounts.put(name, accountId);
        return map("code", 200, "data", map("accountId", accountId, "accountName", name,
                "sign", md5("accountId=" + accountId + "&accountName=" + name + "&key=" + BIND_SIGN_KEY)));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /**
     * The 91-account packet API: header (type 2, time 4, session 8, site 2, encoding 1), business, md5
     * signature (32 hex) of type+time+session+site+encoding+the request's signature business.
     */
    private byte[] packet(ByteBuffer in) {
        int type = in.getShort(0) & 0xffff;
        long time = in.getInt(2) & 0xffffffffL;
        String session = new String(in.array(), 6, 8, StandardCharsets.UTF_8).replace("\0", "");
        String head = type + "" + time + session + (in.getShort(14) & 0xffff) + in.get(16);
        String signature = new String(in.array(), in.limit() - 32, 32, StandardCharsets.UTF_8);
        in.position(17).limit(in.limit() - 32);
        String[] state = sessions.get(session);
        if (type == 15001) {
            if (!md5(head + INIT_SIGN).equals(signature)) {
                return refused();
            }
            session = String.format("%08d", random.nextInt(100000000));
            state = new String[]{String.format("%08d", random.nextInt(100000000)), null};
            sessions.put(session, state);
            byte[] key = des(true, state[0], INIT_DES_KEY, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
            return reply(0x3E81, 20184, session, field(key), field(new byte[0]), field(imageCode(state)));
        }
        if (state == null) {
            return reply(type + 1000, 20005, session);
        }
        if (type == 15003) {
            return md5(head + state[0]).equals(signature)
                    ? reply(0x3E83, 20182, session, field(new byte[0]), field(imageCode(state))) : refused();
        }
        if (type != 15002) {
            return refused();
        }
        in.getShort();
        in.getShort();
        String[] fields = new String[6];
        for (int i = 0; i < 5; i++) {
            fields[i] = text(in);
        }
        in.position(in.position() + 6);
        fields[5] = text(in);
        if (!md5(head + fields[0] + fields[1] + fields[2] + fields[3] + fields[4] + "0" + fields[5] + state[0]).equals(signature)) {
            return refused();
        }
        String name = des(false, fields[0], state[0], StandardCharsets.UTF_8).substring("xunisdkuser".length());
        String password = des(false, fields[1], state[0], StandardCharsets.UTF_8);
        int result = 20080;
        if (state[1] == null || !state[1].equals(des(false, fields[5], state[0], StandardCharsets.UTF_8))) {
            result = 20054;
        } else if (!password.equals(des(false, fields[2], state[0], StandardCharsets.UTF_8)) || accounts.containsKey(name)) {
            result = 20089;
        }
        if (result != 20080) {
            return reply(0x3E82, result, session, field(new byte[0]), field(imageCode(state)), field(new byte[0]));
        }
        des(false, fields[3], state[0], Charset.forName("GBK"));
        String accountId = String.valueOf(700000 + accounts.size());
        accounts.put(name, accountId);
        state[1] = null;
        byte[] extra = des(true, "{\"accountName\":\"" + name + "\"}", state[0], StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
        byte[] id = des(true, accountId, state[0], StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
        return reply(0x3E82, result, session, field(extra), field(new byte[0]), field(id));
    }

    /** A packet the stand-in can't check: the client reads a foreign type, a flag and the reason. */
    private static byte[] refused() {
        ByteBuffer out = ByteBuffer.allocate(6 + 64);
        out.putShort((short) 0).putInt(1).put("signature mismatch".getBytes(StandardCharsets.UTF_8));
        return java.util.Arrays.copyOf(out.array(), out.position());
    }

    private static byte[] reply(int type, int result, String session, byte[]... business) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer head = ByteBuffer.allocate(16);
        head.putShort((short) type).putInt((int) (System.currentTimeMillis() / 1000)).putShort((short) result);
        head.put(String.format("%-8s", session).substring(0, 8).getBytes(StandardCharsets.UTF_8));
        out.writeBytes(head.array());
        for (byte[] part : business) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] field(byte[] value) {
        return ByteBuffer.allocate(2 + value.length).putShort((short) value.length).put(value).array();
    }

    private static String text(ByteBuffer in) {
        byte[] value = new byte[in.getShort() & 0xffff];
        in.get(value);
        return new String(value, StandardCharsets.UTF_8);
    }

    /** A new 4-digit code for the session, drawn as seven-segment digits into a PNG (no fonts needed). */
    private byte[] imageCode(String[] state) {
        state[1] = String.format("%04d", random.nextInt(10000));
        lastImageCode = state[1];
        StubServers.drewImageCode(lastImageCode);
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] bars = {{2, 0, 12, 2}, {12, 2, 2, 12}, {12, 16, 2, 12}, {2, 28, 12, 2}, {0, 16, 2, 12}, {0, 2, 2, 12}, {2, 14, 12, 2}};
        BufferedImage image = new BufferedImage(80, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 36);
        g.setColor(new Color(0x1E64C8));
        for (int d = 0; d < 4; d++) {
            int on = segments[state[1].charAt(d) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((on >> s & 1) != 0) {
                    g.fillRect(6 + d * 18 + bars[s][0], 3 + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** DES/CBC/PKCS5Padding with the key as IV, hex text: the client's CipherUtil. */
    static String des(boolean encrypt, String text, String key, Charset charset) {
        try {
            byte[] raw = key.getBytes(charset);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(raw)), new IvParameterSpec(raw));
            if (encrypt) {
                StringBuilder hex = new StringBuilder();
                for (byte b : cipher.doFinal(text.getBytes(charset))) {
                    hex.append(String.format("%02X", b & 0xff));
                }
                return hex.toString();
            }
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
            }
            return new String(cipher.doFinal(bytes), charset);
        } catch (Exception e) {
            throw new IllegalArgumentException("DES: " + e, e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(String text) {
        Object value = text.isEmpty() ? null : StubStore.parse(text);
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<>();
    }

    private static boolean isEmpty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
