/*
 * Methods exposed to the JavaScript of the account-binding page. onRegister parses the page's JSON
 * result and checks the account id, the account name and an MD5 signature over them. It then asks
 * the user, on the main thread, whether to save a screenshot of the dialog, and reports the
 * account to BindAccountCallback. close lets the page dismiss the hosting dialog. mView supplies
 * the Activity context and the dialog to capture, while mContext is used for strings and some
 * toasts.
 */
package com.lh.cn.mvp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lh.cn.BindAccountCallback;
import com.lh.cn.mvp.iview.IBaseView;
import com.lh.cn.net.util.CipherUtil;
import com.lh.cn.r.SdkR;
import com.lh.cn.utils.ScreenShotUtil;
import com.lh.cn.utils.ToastUtils;
import com.lh.cn.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供绑定账号网页调用的JS接口
 */
public class NdJavaScriptInterface {
    private static final String TAG = "NdJavaScriptInterface";
	private Context mContext;
	private IBaseView mView;
	private BindAccountCallback mCallback;
	public NdJavaScriptInterface(Context c, IBaseView iBV, BindAccountCallback callback) {
		mContext = c;
		mView = iBV;
        mCallback = callback;
	}

    /**
     * 注册账号后处理
     * @param json 后台数据
     */
    @JavascriptInterface
    public void onRegister(String json) {
        Log.d(TAG, "onRegister->json="+json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only code 200 is handled. Any other code returns without a toast, and missing keys
            // throw JSONException, which leads to the parse-failure toast below.
            if(jsonObject.getInt("code") == 200) {
                JSONObject   data = jsonObject.getJSONObject("data");
                if(data != null) {
                    // getString throws when a key is absent. Present but empty values pass parsing
                    // and are rejected by the checks below.
                    final String fAccountId = data.getString("accountId");
                    final String fAccountName = data.getString("accountName");
                    String sign = data.getString("sign");
                    if(TextUtils.isEmpty(fAccountId)) {
                        ToastUtils.showToast(mContext, SdkR.string.nd_bind_xg_account_account_id_null);
                        return;
                    }
                    if(TextUtils.isEmpty(fAccountName)) {
                        ToastUtils.showToast(mContext, SdkR.string.nd_bind_xg_account_account_name_null);
                        return;
                    }

                    // The signed text is "accountId=<id>&accountName=<name>&key=" followed by the
                    // fixed key. For id 1001 and name abc it begins
                    // "accountId=1001&accountName=abc&key=". It is MD5-hashed and lowercased,
                    // because equals compares the page's sign field case-sensitively.
                    String signVal = "accountId="+fAccountId+"&accountName="+fAccountName+"&key="+"YOUR_SIGN_KEY";
                    signVal = CipherUtil.md5Encrypt(signVal);
                    signVal = signVal.toLowerCase();
                    Log.d(TAG, "onRegister->signVal="+signVal);
                    if(!signVal.equals(sign)) {
                        ToastUtils.showToast(mContext, SdkR.string.nd_bind_xg_account_account_sign_error);
                        return;
                    }

                    // The builder uses the Activity context from mView because an AlertDialog
                    // needs an activity window. The id and name are final so the button listeners
                    // can read them.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivityContext());
                    builder.setTitle(mContext.getString(SdkR.string.nd_bind_xg_account_screenshot_tip));
                    builder.setMessage(mContext.getString(SdkR.string.nd_bind_xg_account_screenshot_tip_content));
                    builder.setPositiveButton(mContext.getString(SdkR.string.nd_bind_xg_account_screenshot_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Captures the hosting dialog and saves it to the gallery. An empty or
                            // null path shows the failure toast, but the callback is still called
                            // either way.
                            Bitmap bm = ViewUtils.takeScreenShot(mView.getDialog());
                            String imgPath = ScreenShotUtil.saveImageToGallery(mView.getActivityContext(), bm);

                            if(!TextUtils.isEmpty(imgPath)) {
                                ToastUtils.showToast(mView.getActivityContext(), mContext.getString(SdkR.string.nd_bind_xg_account_screenshot_success) + imgPath);
                            } else {
                                ToastUtils.showToast(mView.getActivityContext(), mContext.getString(SdkR.string.nd_bind_xg_account_screenshot_failed));
                            }

                            // Both buttons end by reporting the account to the callback, with the
                            // name first and the id second.
                            mCallback.response(fAccountName,fAccountId);
                        }

                    });
                    builder.setNegativeButton(mContext.getString(SdkR.string.nd_bind_xg_account_screenshot_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCallback.response(fAccountName,fAccountId);
                        }
                    });
                    // the page calls on the WebView's bridge thread: the dialog is shown on the main one
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            builder.create().show();
                        }
                    });
                } else {
                    ToastUtils.showToast(mContext, SdkR.string.nd_bind_xg_account_register_failed);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, SdkR.string.nd_bind_xg_account_data_parsed_failed);
        }
    }

    @JavascriptInterface
    public void close() {
        // Lets the page close the hosting dialog through IBaseView.
        mView.closeDialog();
    }
}
