// Stand-in for the vendor DFU SDK's scanner callback: a subclass overrides what it listens to.
package com.realsil.sdk.core.bluetooth.scanner;

public class ScannerCallback {
    public void onScanStateChanged(int state) {
    }

    public void onNewDevice(ExtendedBluetoothDevice device) {
    }
}
