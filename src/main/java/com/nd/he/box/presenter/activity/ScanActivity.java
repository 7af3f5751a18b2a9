/*
 * Scans QR codes from the live camera view held by the delegate or from a picked image, and
 * returns the decoded text to the caller. Both paths end in onScannerCompletion. It shows a toast
 * when nothing was recognised; otherwise it puts the text under SCAN_RESULT on the launching
 * intent and finishes with RESULT_OK. The scanner view is resumed and paused along with the
 * activity.
 */
package com.nd.he.box.presenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.box.selectimage.model.entity.BaseMedia;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.decode.QRDecode;
import com.nd.he.box.R;
import com.nd.he.box.presenter.base.ImageActivity;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.PerssionUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.ScanActDelegate;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends ImageActivity<ScanActDelegate> implements OnScannerCompletionListener {

    private Result scanResult;

    @Override
    protected Class<ScanActDelegate> getDelegateClass() {
        return ScanActDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Camera and storage permissions are requested with request code 1 before the delegate is
        // told to report decodes to this activity.
        PerssionUtil.requestPermissions(this, PerssionUtil.PERMISSIONS_CAMERA_STORAGE, 1);
        viewDelegate.setDecodeCallback(this);
    }

    @Override
    protected void initView() {
        super.initView();
        viewDelegate.setTitleResWithRight(R.string.scan_qr_code, R.string.camera);
    }

    @Override
    public void setImage(List<String> files, ArrayList<BaseMedia> imgMeida) {
        // Only the first picked file is decoded; a null or empty list does nothing.
        if (files != null && files.size() > 0) {
            QRDecode.decodeQR(files.get(0), this);
        }
    }

    @Override
    public void doPost() {

    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.tv_right, R.id.iv_user_mp, R.id.tv_mp});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Opens image selection with SINGLE_CODE as the request code; the right-hand title
                // button was labelled with R.string.camera in initView.
                ImageUtil.selectImage(this, false, false, SINGLE_CODE);
                break;
            case R.id.iv_user_mp:
            case R.id.tv_mp:
                IntentUtils.startActivity(this, PersonQRActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The scanner view is resumed before the superclass call, and any held result is cleared,
        // so each return starts a fresh scan.
        viewDelegate.scannerView.onResume();
        clearScanResult();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The scanner view is paused before the superclass call, mirroring the order in onResume.
        viewDelegate.scannerView.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While a result is held, Back restarts the preview immediately and is consumed
                // instead of leaving the screen.
                if (scanResult != null) {
                    restartScan(0L);
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void restartScan(long delayMS) {
        viewDelegate.scannerView.restartPreviewAfterDelay(delayMS);
        clearScanResult();
    }

    private void clearScanResult() {
        scanResult = null;
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        if (rawResult == null) {
            ToastUtil.show(R.string.can_no_recongise_qr);
        } else {
            finishWithResult(rawResult);
        }
    }

    private void finishWithResult(Result rawResult) {
        // The launching intent is reused as the result, so its original extras travel back along
        // with SCAN_RESULT.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("SCAN_RESULT", rawResult.getText());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
