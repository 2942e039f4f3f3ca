// Stands in for the result callback of the ZXing ScannerView library
// (com.mylhyl.zxing.scanner.OnScannerCompletionListener), which no registry serves.
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    /**
     * Called once per decode: rawResult and parsedResult are null when the image holds no code.
     */
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
