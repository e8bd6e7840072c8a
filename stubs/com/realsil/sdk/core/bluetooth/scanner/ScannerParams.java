// Stand-in for the vendor DFU SDK's scan parameters. BLE scans go through Android's
// BluetoothLeScanner; the classic (BR/EDR) scanner that takes these is never started by the app.
package com.realsil.sdk.core.bluetooth.scanner;

public class ScannerParams {
    public ScannerParams(int scanMode) {
    }

    public void setScanPeriod(long scanPeriod) {
    }
}
