// Stand-in for the vendor DFU SDK's classic (BR/EDR) scanner. The app creates and destroys it but
// never starts it, so it has no scan of its own and reports nothing.
package com.realsil.sdk.core.bluetooth.scanner;

import android.content.Context;

public class BrEdrScannerPresenter {
    public BrEdrScannerPresenter(Context context, ScannerParams params, ScannerCallback callback) {
    }

    public void onDestroy() {
    }
}
