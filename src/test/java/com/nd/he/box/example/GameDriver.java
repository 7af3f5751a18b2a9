package com.nd.he.box.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nd.analytics.sdk.inner.AnalyticsManager;
import com.nd.he.box.AppDriver;
import com.nd.he.box.stub.LhStub;
import com.nd.he.box.stub.StubServers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Drives the example game as a phone would: AppDriver's screens, plus the SDK's dialogs over them,
 * the toasts, the system's permission prompt and the part of the web pages that Robolectric's
 * WebView doesn't run (their scripts).
 */
public class GameDriver extends AppDriver {

    /** The hosts of the pages the SDK opens, and where their stand-ins answer. */
    private static final String[][] PAGE_HOSTS = {{"https://account.example/", "http://127.0.0.1:" + StubServers.PORT + "/lh/"}};

    private Toast toastShown;

    /**
     * Starts the example game on a phone that has an Android id and an SD card, with the commplatform's
     * test-URL file on it pointing the SDK at the account server's stand-in (what a tester puts there).
     */
    public Activity launchGame() throws Exception {
        // a phone names the main process after the package; Robolectric leaves the name unset
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        // the analytics' production environment, which com.lh.cn's InitAPI picks: its stand-in
        AnalyticsManager.productUrl = "http://127.0.0.1:" + StubServers.PORT + "/staapi/v2/";
        // a phone answers the id under Settings.System too (moved to Secure); Robolectric keeps the two apart
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0c3e9b7f2468");
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0c3e9b7f2468");
        writeDebugUrls();
        return start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
    }

    /**
     * The commplatform's test-URL file on a mounted SD card, as a tester puts it there: every server address the
     * SDK reads from it points at the account server's stand-in. In this test environment the commplatform picks the
     * analytics' sandbox, whose address, a setting, goes to its stand-in too.
     */
    public static void writeDebugUrls() throws IOException {
        String server = "http://127.0.0.1:" + StubServers.PORT;
        AnalyticsManager.sandboxUrl = server + "/staapi/v2/";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sdcard = Environment.getExternalStorageDirectory();
        sdcard.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(sdcard, "debugUrl.xml"))) {
            out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DebugUrl>\n"
                    + "<ActUserCenterUrl>" + server + "/UP.aspx</ActUserCenterUrl>\n"
                    + "<ActPayUrl>" + server + "/commonpay/pay.aspx</ActPayUrl>\n"
                    + "<ActShopUrl>" + server + "/GP.ashx</ActShopUrl>\n"
                    + "<ActWebRechargeUrl>" + server + "/WebPay/Recharge_Intro.aspx</ActWebRechargeUrl>\n"
                    + "<ActImgVerifyUrl>" + server + "/VerifyCode.ashx</ActImgVerifyUrl>\n"
                    + "<ActVerifiedUrl>" + server + "/SpecialPage/NDSDK.ashx?SiteFlag=</ActVerifiedUrl>\n"
                    + "</DebugUrl>\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The lh stand-in's SMS to the phone first (phone binding), then the account server's. */
    @Override
    protected String sentCode(String phone) {
        String code = LhStub.query("sms:" + phone);
        return code != null ? code : super.sentCode(phone);
    }

    /** The top showing dialog, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    @Override
    public View find(String idOrText) {
        Dialog dialog = dialog();
        if (dialog == null) {
            return super.find(idOrText);
        }
        View root = dialog.getWindow().getDecorView();
        int id = current().getResources().getIdentifier(idOrText, "id", current().getPackageName());
        View v = id != 0 ? findId(root, id) : null;
        return v != null ? v : findText(root, idOrText);
    }

    @Override
    public Activity back() {
        Dialog dialog = dialog();
        if (dialog == null) {
            return super.back();
        }
        // the commplatform's dialogs react to the key itself
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(300);
        return follow();
    }

    @Override
    public String describe() {
        StringBuilder out = new StringBuilder(super.describe());
        Dialog dialog = dialog();
        if (dialog != null) {
            StringBuilder texts = new StringBuilder();
            StringBuilder clicks = new StringBuilder();
            walk(dialog.getWindow().getDecorView(), texts, clicks);
            out.append("\n   dialog ").append(dialog.getClass().getSimpleName()).append(": ").append(texts)
                    .append("\n   dialog clickable: ").append(clicks);
        }
        if (page() != null) {
            String shown = ((ShadowPostingWebView) shadowOf(webView(root()))).shownText;
            out.append("\n   page: ").append(page()).append(shown != null ? "\n   page shows: " + shown : "");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != toastShown) {
            toastShown = toast;
            StringBuilder texts = new StringBuilder();
            if (toast.getView() != null) {
                walk(toast.getView(), texts, new StringBuilder());
            } else {
                texts.append(ShadowToast.getTextOfLatestToast());
            }
            out.append("\n   toast: ").append(texts);
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
        if (asked != null && !answered(asked)) {
            out.append("\n   the system asks for: ").append(String.join(", ", asked.requestedPermissions)).append(" (allow / deny)");
        }
        return out.toString();
    }

    /** The address of the page in the top WebView, or null. */
    public String page() {
        WebView web = webView(root());
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private boolean answered(ShadowActivity.PermissionsRequest asked) {
        for (String permission : asked.requestedPermissions) {
            if (current().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !denied.contains(permission)) {
                return false;
            }
        }
        return true;
    }

    private final java.util.Set<String> denied = new java.util.HashSet<>();

    /** The system's permission prompt: allows or denies what the current activity asked for last. */
    public Activity answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            } else {
                denied.add(asked.requestedPermissions[i]);
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        settle(300);
        return follow();
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Plays the part of the page in the top WebView that its script would: fetches the page from its
     * stand-in, sends the form fields given (name=value&...) where the page's script sends them, and
     * hands the reply to the page's bridge.
     */
    public Activity playPage(String form) throws Exception {
        WebView web = webView(root());
        String url = shadowOf(web).getLastLoadedUrl();
        for (String[] host : PAGE_HOSTS) {
            url = url.replace(host[0], host[1]);
        }
        // the WebView's own load: a GET, or the POST of the body the SDK gave postUrl
        byte[] posted = ((ShadowPostingWebView) shadowOf(web)).getLastPostData();
        if (request(url, posted, null) == null) {
            throw new IllegalStateException("the page's stand-in refused " + url);
        }
        if (url.contains("/WebPay/Recharge_Intro.aspx")) {
            // the recharge page: asks its server for the charge of the order posted to it, hands it to the pay SDK's
            // bridge, and on the SDK's answer (ndwebpay.payCallback) goes to the result page, then back to the game
            bridge(web, "ndpaysdk", "doPay", request(url.replace("Recharge_Intro.aspx", "Charge"), form));
            settle(300);
            String session = "?SessionId=" + Uri.parse(url).getQueryParameter("SessionId");
            String base = url.substring(0, url.indexOf("Recharge_Intro.aspx"));
            boolean paid = shadowOf(web).getLastLoadedUrl().matches("javascript:ndwebpay\\.payCallback\\(\"[^\"]*\",\"Success\".*");
            navigate(web, base + (paid ? "RechargeSuccess" : "RechargeFailure") + session);
            navigate(web, "about:blank?Do=BackToClient&OrderSnUsed=1");
        } else if (url.contains("/bind/index.html")) {
            // the account-bind page: its register() posts the form to "register" and calls the bridge with the reply
            String reply = request(url.replace("/bind/index.html", "/bind/register"), form);
            bridge(web, "xgsjmyNative", "onRegister", reply);
        } else if (url.contains("/SpecialPage/NDSDK.ashx")) {
            // the real-name page: a plain form, which the WebView posts to the page itself and shows the page that comes back
            String reply = request(url, form);
            if (reply == null) {
                throw new IllegalStateException("the real-name page refused " + form);
            }
            ((ShadowPostingWebView) shadowOf(web)).shownText = reply.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        } else {
            throw new IllegalStateException("no script known for " + url);
        }
        settle(300);
        return follow();
    }

    private void bridge(WebView web, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // a page's call reaches the bridge on the WebView's own thread, not the main one
                Exception[] failed = new Exception[1];
                Thread thread = new Thread(() -> {
                    try {
                        m.invoke(bridge, args);
                    } catch (Exception e) {
                        failed[0] = e;
                    }
                }, "JavaBridge");
                thread.start();
                thread.join();
                if (failed[0] != null) {
                    throw failed[0];
                }
                return;
            }
        }
        throw new IllegalStateException("no bridge " + name + "." + method);
    }

    /** A page's navigation: the WebView asks its client, then loads the page (from its stand-in) and tells the client. */
    private void navigate(WebView web, String url) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(web, url)) {
            request(url, null);
            web.loadUrl(url);
            client.onPageStarted(web, url, null);
            client.onPageFinished(web, url);
        }
        settle(300);
    }

    /** GET (form null) or POST of a form; the reply's text, or null when it isn't 200. */
    static String request(String url, String form) throws Exception {
        return request(url, form == null ? null : form.getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
    }

    private static String request(String url, byte[] body, String type) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // the WebView's cookies for the address (the SDK's log-in cookie on its pages)
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            http.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            http.setDoOutput(true);
            if (type != null) {
                http.setRequestProperty("Content-Type", type);
            }
            try (OutputStream out = http.getOutputStream()) {
                out.write(body);
            }
        }
        if (http.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The screen with the top dialog drawn over it, in a PNG (needs @GraphicsMode(NATIVE) on the running class). */
    @Override
    public File screenshot(File dir, String name) throws Exception {
        View root = current().getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        draw(root, canvas, w, h, View.MeasureSpec.EXACTLY);
        Dialog dialog = dialog();
        if (dialog != null) {
            canvas.drawARGB(0x80, 0, 0, 0);
            draw(dialog.getWindow().getDecorView(), canvas, w, h, View.MeasureSpec.AT_MOST);
        }
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lays the view out now (a frame asked for may not have run on the paused clock) and draws it centred. */
    private static void draw(View view, Canvas canvas, int w, int h, int mode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, mode), View.MeasureSpec.makeMeasureSpec(h, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        canvas.translate((w - view.getMeasuredWidth()) / 2f, (h - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }
}
