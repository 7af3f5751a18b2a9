/*
 * Bridges a WebView page to the app. Its @JavascriptInterface methods give the page the logged-in
 * user's ids, a device unique id, the app version as JSON and a signed uid payload as JSON, and
 * let the page toggle a back button, open a share dialog or follow a route scheme. The share
 * dialog is built once in the constructor with the default platforms. WebView calls these methods
 * on its own background thread, which is why share hands its work to the UI thread.
 */
package com.nd.he.box.callback;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.utils.AppUtils;
import com.nd.he.box.utils.CalUtils;
import com.nd.he.box.utils.RouterUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.widget.dialog.ShareDialog;

public class CosBoxJSObject {
    /**
     * May be null; showBack then does nothing.
     */
    private WebShowCallBack callback;
    private Activity activity;
    private ShareDialog shareDialog;


    /**
     * 构造方法。
     */
    public CosBoxJSObject(Activity activity, WebShowCallBack backCallback) {
        this.callback = backCallback;
        this.activity = activity;
        shareDialog = new ShareDialog(activity);
        shareDialog.useDefaultPlatforms();
    }

    /**
     * 设置是否展示返回按钮
     */
    @JavascriptInterface
    public void showBack(boolean isShowBack) {
        if (callback != null) {
            callback.showBack(isShowBack);
        }
    }

    /**
     * 获取角色id
     */
    @JavascriptInterface
    public String getRoleId() {
        // Returns an empty string when there is no stored user or the user has no game role.
        String id = "";
        if (SharedPreUtil.getUser() != null && SharedPreUtil.getUser().getGameRole() != null) {
            id = SharedPreUtil.getUser().getGameRole().getRoleId();
        }
        return id;
    }

    /**
     * 获取用户id
     */
    @JavascriptInterface
    public String getUid() {
        String id = "";
        if (SharedPreUtil.getUser() != null) {
            id = SharedPreUtil.getUser().getId();
        }
        return id;
    }

    /**
     * 获取唯一标识
     */
    @JavascriptInterface
    public String getUniqueId() {
        String id = StringUtil.getUniqueId();
        // Null or empty ids from StringUtil are both returned as an empty string.
        return StringUtil.isEmpty(id) ? "" : id;
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void share(final String title, final String content, final String url) {
        // No dialog is shown when the activity is null or already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shareDialog != null) {
                        shareDialog.shareWebLink(title, content, url);
                        shareDialog.show();
                    }
                }
            });

        }
    }

    /**
     * 跳转
     */
    @JavascriptInterface
    public void jump(String scheme) {
        RouterUtil.openRoute(activity, scheme);
    }

    @JavascriptInterface
    public String getUidWithSign() {
        String sign = "";
        // Returns an empty string when the user is not logged in.
        if (SharedPreUtil.getIslogin()) {
            UserJson user = new UserJson();
            String uid = SharedPreUtil.getUid();
            long timestamp = TimeUtil.getCurrentTime()/1000;
            // The nonce is a random int between 100000 and 999999, which makes two signatures in
            // the same timestamp differ.
            int nonce = CalUtils.randomInt(100000, 999999);

            // The signed string is the uid, timestamp and nonce concatenated as text, with
            // SIGN_KEY prepended before hashing. For example, uid "42", timestamp 1000 and nonce
            // 123456 give "421000123456". A receiver can rebuild the same string from the JSON
            // fields.
            String encryt = uid + timestamp + nonce;
            String signkey = StringUtil.md5(AppConfig.SIGN_KEY + encryt);
            user.setUid(uid);
            user.setNonce(nonce);
            user.setSign(signkey);
            user.setTimestamp(timestamp);
            Gson gson = new Gson();
            // The JSON keys are the UserJson field names: uid, timestamp, nonce and sign.
            sign =gson.toJson(user);
        }

        return sign;
    }

    @JavascriptInterface
    public String getVersion() {
        // Serialised to JSON with the keys platform and version; platform is always "Android".
        Version version = new Version();
        version.setPlatform("Android");
        version.setVersion(AppUtils.getVersionName(activity));
        Gson gson = new Gson();
        return gson.toJson(version);
    }

    /**
     * Payload serialised by getUidWithSign.
     */
    public class UserJson {

        private String uid;
        private long timestamp;
        private int nonce;
        private String sign;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getNonce() {
            return nonce;
        }

        public void setNonce(int nonce) {
            this.nonce = nonce;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    public class Version {

        private String platform;
        private String version;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

}
