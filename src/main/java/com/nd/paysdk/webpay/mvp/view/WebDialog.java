/*
 * Hosts an H5 payment page in a dialog. onCreate wires up the views and attaches
 * DialogWebViewClient and DialogChromeClient, which report progress and failures back through
 * showLoading and showError. The presenter receives the order URL and records the outcome through
 * setResult. finishPay releases the WebView, dismisses the dialog and passes payState, resultCode
 * and resultMessage to InnerPay.onComplete. Until setResult is called the outcome stays Cancel, so
 * closing early reports a cancellation.
 */
package com.nd.paysdk.webpay.mvp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.paysdk.core.InnerPay;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.Res;
import com.nd.paysdk.webpay.mvp.contract.WebPayView;
import com.nd.paysdk.webpay.mvp.presenter.WebPayPresenter;

/**
 * H5 支付对话框
 */
public class WebDialog extends BaseDialog implements View.OnClickListener,WebPayView {
    private static final String TAG = "WebDialog";
    private PayState payState = PayState.Cancel;

    private WebView webView;
    private View closeButton;
    private TextView titleView;
    private ProgressBar loadingBar;
    private View errorLayout;
    private TextView errorText;
    private View reloadButton;
    private String title;
    private int resultCode;
    private String resultMessage;

    //mvp, view presenter
    WebPayPresenter presenter = new WebPayPresenter(this);

    public WebDialog(Context context) {
        super(context);
        // This default message goes with the Cancel default in payState. resultCode stays 0 until
        // setResult runs.
        resultMessage = context.getApplicationContext().getString(Res.string.nd_pay_result_cancel);
    }

    public final void loadUrl(String orderUrl) {
        presenter.setOrderUrl(orderUrl);
        // Before onCreate the WebView is still null, so at that point only the presenter keeps the
        // URL.
        if(webView != null) {
            webView.loadUrl(orderUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.layout.nd_pay_web_dialog);
        Window window = getWindow();
        if (window != null) {
            // Keeps the keyboard hidden when the dialog opens, and resizes the window when the
            // keyboard appears so that form fields in the page stay visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        closeButton = findViewById(Res.id.nd_pay_dialog_close);
        titleView = (TextView) findViewById(Res.id.nd_pay_dialog_title);
        webView = (WebView) findViewById(Res.id.nd_pay_webview);

        loadingBar = (ProgressBar) findViewById(Res.id.nd_pay_dialog_loading);
        errorLayout = findViewById(Res.id.nd_pay_layout_webview_error);
        errorText = (TextView) findViewById(Res.id.nd_pay_tv_webview_error);
        reloadButton = findViewById(Res.id.nd_pay_btn_webview_reload);


        // DOM storage lets scripts in the page use localStorage and sessionStorage.
        webView.getSettings().setDomStorageEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie control exists only from API 21. On older versions the WebView
            // keeps its default cookie behaviour.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Gives the WebView focus so that inputs inside the page can receive keyboard input.
        webView.requestFocusFromTouch();
        webView.setWebViewClient(new DialogWebViewClient(this));
        webView.setWebChromeClient(new DialogChromeClient(this));
        closeButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        // The title is applied only when it is non-empty. Otherwise the layout's own title text
        // stays.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == Res.id.nd_pay_dialog_close) {
            //如果已支付成功，点关闭则直接返回结果关闭当前页面
            if(payState == PayState.Success) {
                finishPay();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Asks the user to confirm before leaving. Only the positive button has a listener,
            // ExitConfirmListener. The negative button just closes the alert and leaves the
            // payment page open.
            builder.setMessage(Res.string.nd_pay_cancel_pay_tips).setPositiveButton(Res.string.nd_pay_ok, new ExitConfirmListener(this)).setNegativeButton(Res.string.nd_pay_cancel, null).show();
        } else if(view.getId() == Res.id.nd_pay_btn_webview_reload) {
            // Hiding the error layout first lets the reloaded page show. If the reload fails
            // again, showError makes the layout visible again.
            errorLayout.setVisibility(View.GONE);
            webView.reload();
        }
    }

    public final void showError(int errorCode, String error) {
        errorLayout.setVisibility(View.VISIBLE);
        // When the device is offline, a fixed network message is shown instead of the details.
        // Otherwise the text combines code and description, e.g. code -2 with "timeout" shows
        // "-2#timeout".
        if(!WebPayPresenter.isNetworkAvailable(getContext())) {
            errorText.setText(Res.string.nd_pay_network_disabled);
        } else {
            errorText.setText(errorCode + "#" + error);
        }
    }

    /**
     * 支付结束,并返回最终支付结果给业务层
     */
    public final void finishPay() {
        if(webView != null) {
            // The WebView is stopped and destroyed before the dialog is dismissed. The result is
            // reported last, after the dialog is gone.
            webView.stopLoading();
            webView.destroy();
        }
        dismiss();
        InnerPay.onComplete(payState, resultCode, resultMessage);
    }

    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void setResult(PayState payState, int code, String msg) {
        // Only stores the outcome. Nothing is reported until finishPay runs.
        this.payState = payState;
        this.resultCode = code;
        this.resultMessage = msg;
    }
}
