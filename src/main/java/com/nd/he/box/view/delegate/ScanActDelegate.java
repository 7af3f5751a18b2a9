/*
 * Lays out the scan screen and sets up its ScannerView. initViews first finds the view and then
 * calls initScannerOptions, which needs scannerView to be set already. setDecodeCallback passes a
 * completion listener straight to the same view, so scan results go to whoever registers that
 * listener.
 */
package com.nd.he.box.view.delegate;

import android.support.v4.content.ContextCompat;

import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;
import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

/**
 * <p>描述：扫描界面</p>
 */
public class ScanActDelegate extends HeaderDelegate {

    /**
     * Public so callers can reach the scanner view directly. It is null until initViews has run.
     */
    public ScannerView scannerView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initViews() {
        super.initViews();
        scannerView = findView(R.id.scanner_view);
        // Runs after findView because initScannerOptions calls setScannerOptions on scannerView.
        initScannerOptions();
    }


    private void initScannerOptions() {
        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        // the builder fills the options object returned here
        ScannerOptions options = builder.build();
        builder
                .d(-2315676)
                .a(ContextCompat.getColor(getActivity(), R.color.color_tv_orange_dc))
                .setFrameSize(230, 230)
                .d(ContextCompat.getColor(getActivity(), R.color.color_tv_orange_dc))
                .f(3)
                .setTipText("")
                .build();
        scannerView.setScannerOptions(options);

    }


    /**
     * 设置解码回调
     *
     * @param decodeCallback 解码回调
     */
    public void setDecodeCallback(OnScannerCompletionListener decodeCallback) {
        // Only valid after initViews; called earlier, scannerView is still null and this throws a
        // NullPointerException.
        scannerView.setOnScannerCompletionListener(decodeCallback);
    }
}
