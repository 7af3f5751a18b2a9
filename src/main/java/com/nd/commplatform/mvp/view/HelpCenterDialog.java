/*
 * Shows a help-center web page in a web-view dialog, with the title hidden, reduced padding, a
 * close button and an ndpaysdk JavaScript bridge. The constructor sets the layout id and passes
 * the url to setParams before onCreate runs. onCreate then adjusts the layout, registers the
 * bridge and wires the close button. closeDialog clears the bridge again. The presenter is created
 * lazily in getPresenter. The close button calls DialogManager.back, and the back key calls
 * onBack.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.commplatform.mvp.iview.IHelpCenterView;
import com.nd.commplatform.mvp.presenter.HelpCenterPresenter;
import com.nd.commplatform.pay.web.AndroidJavaScriptManager;
import com.nd.commplatform.r.Res;

public class HelpCenterDialog extends BaseWebViewDialog implements IHelpCenterView {

    private HelpCenterPresenter mPresenter;

    public HelpCenterDialog(Context context, String url) {
        super(context);
        // Set in the constructor so the layout id is already in place when onCreate runs.
        mLayoutId = Res.layout.nd_dialog_webview;
        setParams(url, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题
        findViewById(Res.id.nd_dialog_title).setVisibility(View.GONE);
        //调整边距
        RelativeLayout rlDialogContainer = (RelativeLayout)findViewById(Res.id.nd_dialog_container);
        // The nd_10 dimension is converted to pixels and applied equally on all four sides, while
        // the main view's own margins are zeroed.
        int padding = getContext().getResources().getDimensionPixelSize(Res.dimen.nd_10);
        rlDialogContainer.setPadding(padding, padding,padding,padding);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)findViewById(Res.id.nd_dialog_main).getLayoutParams();
        layoutParams.setMargins(0,0,0,0);

        //注册ndpaysdk接口
        mWebView.addJavascriptInterface(AndroidJavaScriptManager.createAndroidJavaScript(mWebView), "ndpaysdk");

        ImageView btnDialogClose = (ImageView)findViewById(Res.id.nd_dialog_close);
        // Falls back to the title back button when the layout has no nd_dialog_close view; if
        // neither exists, the next line throws a NullPointerException.
        if (btnDialogClose == null) {
            btnDialogClose = (ImageView) findViewById(Res.id.nd_btn_dialog_title_back);
        }
        btnDialogClose.setVisibility(View.VISIBLE);
        btnDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.back();
            }
        });

    }


    @Override
    public void closeDialog() {
        super.closeDialog();
        AndroidJavaScriptManager.clearAndroidJavaScript();
    }

    @Override
    protected HelpCenterPresenter getPresenter() {
        // Built on the first call and reused on every later call.
        if (mPresenter == null) {
            mPresenter = new HelpCenterPresenter(this);
        }
        return mPresenter;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // The back key is consumed here and routed to onBack; every other key goes to the base
            // handling.
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
