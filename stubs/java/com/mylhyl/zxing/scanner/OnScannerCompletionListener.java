package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Stand-in for zxing-scanner's OnScannerCompletionListener (com.mylhyl.zxing.scanner, not served by any
 * registry): the outcome of a decode; rawResult is null when no code was found.
 */
public interface OnScannerCompletionListener {
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
