package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for zxing-scanner's ScannerView (com.mylhyl.zxing.scanner, not served by any registry). The real view
 * scans through the camera, a device that is not rebuilt: this one shows nothing and never reports a scan.
 * Codes in image files are decoded by QRDecode.
 */
public class ScannerView extends FrameLayout {
    private ScannerOptions options;
    private OnScannerCompletionListener listener;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /** Starts the camera preview: there is no camera here. */
    public void onResume() {
    }

    /** Stops the camera preview. */
    public void onPause() {
    }

    /** Scans again after a delay, in ms. */
    public void restartPreviewAfterDelay(long delayMS) {
    }
}
