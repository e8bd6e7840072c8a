/*
 * Singleton that finds Bluetooth devices and drives a firmware update through the RtkCore and
 * RtkDfu SDK. init must run first: it initializes the SDK, sets up the HID DFU adapter with the
 * caller's DfuHelperCallback, takes the platform BLE scanner and builds a BR/EDR scanner
 * presenter. Devices from either scanner callback go to the one listener set by addScanListener.
 * startConnect records the chosen device, which getDfuConfig and getDfuConfigV2 read when building
 * a DfuConfig, and startOta hands that config to the adapter. release stops scanning and shuts
 * down the adapter and the presenter.
 */
package com.dalrero.otaupdate.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.util.Log;

import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.core.bluetooth.scanner.BrEdrScannerPresenter;
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback;
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;
import com.realsil.sdk.dfu.RtkDfu;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.HidDfuAdapter;

public class BluetoothUtil {
    public static final String DEVICE_1 = "0x0020";
    public static final int CONNECTING = 100;
    public static final int CONNECTED = 101;
    public static final int DISCONNECTED = 102;
    public static final int CONNECT_FAIL = 103;
    public static final int DISCONNECTING = 104;
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private HidDfuAdapter adapter;
    private BluetoothLeScanner scanner;
    private BluetoothDevice device;
    /**
     * Follows only the startScan and stopScan calls; onScanFailed leaves it unchanged.
     */
    private boolean scanning;
    private static BluetoothUtil instance = new BluetoothUtil();
    /**
     * The one scan listener: addScanListener replaces any earlier one, and startScan does nothing
     * while it is null.
     */
    private OnScanDevice callback;
    private BrEdrScannerPresenter scannerPresenter;

    public static BluetoothUtil getInstance() {
        return instance;
    }

    private BluetoothUtil() {
    }

    public void init(Context context, DfuAdapter.DfuHelperCallback callback) {
        // Keeping the application context means the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();

        RtkConfigure rtkConfigure = new RtkConfigure.Builder()
                .debugEnabled(true)
                .printLog(true)
                .logTag("OTA")
                .build();

        RtkCore.initialize(this.context, rtkConfigure);
        RtkDfu.initialize(this.context, true);

        adapter = HidDfuAdapter.getInstance(this.context);
        // Connection state changes, including those started by startConnect, are reported to this
        // callback.
        adapter.initialize(callback);

        // The scanner is taken only once, here. getBluetoothLeScanner gives null while Bluetooth
        // is off, and then startScan and stopScan do nothing until init runs again with Bluetooth
        // on.
        scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();

        initScanner();
    }

    private void initScanner() {
        // Built once; release clears it, so a later init builds a new one.
        if (scannerPresenter == null) {
            ScannerParams scannerParams = new ScannerParams(17);
            // A scan period of 10 * 60 * 1000 = 600,000 ms, or ten minutes.
            scannerParams.setScanPeriod(10 * 60 * 1000);
            scannerPresenter = new BrEdrScannerPresenter(context, scannerParams, scannerCallback);
        }
    }

    public void startScan() {
        // Without a listener the results would have nowhere to go, so no scan starts.
        if (callback == null) return;
        if (scanner != null) {
            scanner.startScan(scanCallback);
            scanning = true;
        }
    }

    public void stopScan() {
        if (scanner == null) return;
        scanner.stopScan(scanCallback);
        scanning = false;
    }

    public boolean isScan() {
        return scanning;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Devices with no name, or named with the literal text "null", are dropped, so only
            // named devices reach the listener.
            if (result.getDevice().getName() == null) return;
            if (result.getDevice().getName().equals("null")) return;
            if (callback != null) {
                callback.onDeviceScan(result.getDevice(), result.getRssi());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "Scan error ! code = " + errorCode);
        }
    };

    private ScannerCallback scannerCallback = new ScannerCallback() {
        @Override
        public void onScanStateChanged(int state) {
            super.onScanStateChanged(state);
            Log.d(TAG, "onScanStateChanged = " + state);
        }

        @Override
        public void onNewDevice(ExtendedBluetoothDevice device) {
            super.onNewDevice(device);
            // The presenter path requires only a non-null name and does not filter out the text
            // "null".
            if (device != null && device.getDevice().getName() != null) {
                if (callback != null) {
                    callback.onDeviceScan(device.getDevice(), device.getRssi());
                }
            }
        }
    };

    /**
     * 連接結果透過接口器DfuHelperCallback.onConnectStateChanged回傳給監聽。
     */
    public void startConnect(BluetoothDevice device) {
        // Needs init first, since adapter is used without a null check. The device is kept for the
        // config builders, which read its name and address.
        this.device = device;
        ConnectParams.Builder builder = new ConnectParams.Builder();
        builder.address(device.getAddress());
        // Allows up to three reconnect attempts.
        builder.reconnectTimes(3);
        builder.batteryValueFormat(1);
        adapter.connectDevice(builder.build());
    }

    /**
     * Null before init; after that, it is the adapter's device info, which may itself be null.
     */
    public OtaDeviceInfo getDeviceInfo() {
        if (adapter == null) {
            return null;
        }
        return adapter.getOtaDeviceInfo();
    }

    /**
     * Unlike getDfuConfig, needs both init and startConnect, since adapter and device are used
     * without null checks. It also sets the local name and a file indicator of -1, and takes the
     * key from the caller.
     */
    public DfuConfig getDfuConfigV2(String filePath, byte[] key) {
        DfuConfig dfuConfig = new DfuConfig();

        dfuConfig.setChannelType(0);
        dfuConfig.setLocalName(device.getName());
        dfuConfig.setOtaWorkMode(adapter.getPriorityWorkMode(0x10).getWorkmode());
        dfuConfig.setFileIndicator(-1);
        dfuConfig.setAddress(device.getAddress());
        dfuConfig.setFilePath(filePath);
        dfuConfig.setSecretKey(key);
        dfuConfig.setVersionCheckEnabled(false);
        dfuConfig.setBreakpointResumeEnabled(true);
        dfuConfig.setAutomaticActiveEnabled(true);
        dfuConfig.setLatencyTimeout(10000);
        dfuConfig.setFileSuffix("bin");
        dfuConfig.setLogLevel(1);
        dfuConfig.setNotificationTimeout(2000);
        dfuConfig.setFlowControlEnabled(true);

        return dfuConfig;
    }

    /**
     * Supplies the 32-byte key from Util.getAesKey.
     */
    public DfuConfig getDfuConfigV2(String filePath) {
        return getDfuConfigV2(filePath, Util.getAesKey());
    }

    /**
     * 獲取DFUconfig，OTA升級模式或OTA裝置資訊都已內部整合過了，有需要可以自行修改。
     *
     * @param filePath 檔案路徑
     * @return Dfuconfig {@link DfuConfig}.
     */
    public DfuConfig getDfuConfig(String filePath) {
        DfuConfig dfuConfig = new DfuConfig();

        dfuConfig.setChannelType(0);
        // Without init the work mode keeps the DfuConfig default, and without startConnect no
        // address is set.
        if (adapter != null) {
            Log.d(TAG, "work mode = " + adapter.getPriorityWorkMode(0x10).getWorkmode());
            dfuConfig.setOtaWorkMode(adapter.getPriorityWorkMode(0x10).getWorkmode());
        }
        if (device != null)
            dfuConfig.setAddress(device.getAddress());

        dfuConfig.setFilePath(filePath);
        dfuConfig.setAutomaticActiveEnabled(true);
        dfuConfig.setBreakpointResumeEnabled(true);
        dfuConfig.setVersionCheckEnabled(false);
        dfuConfig.setFlowControlEnabled(true);
        dfuConfig.setSecretKey(Util.getDefaultAesKey());
        dfuConfig.setRetransConnectTimes(1);
        dfuConfig.setSectionSizeCheckEnabled(false);
        // When no device info is available, the protocol type falls back to 0.
        if (getDeviceInfo() != null) {
            dfuConfig.setProtocolType(getDeviceInfo().getProtocolType());
        } else {
            dfuConfig.setProtocolType(0);
        }
        dfuConfig.setIcCheckEnabled(false);
        dfuConfig.setBufferCheckMtuUpdateEnabled(false);
        dfuConfig.setNotificationTimeout(2000);
        dfuConfig.setActiveImageDelayTime(2000);
        dfuConfig.setWaitActiveCmdAckEnabled(true);
        // This later call overrides the false set above, so the IC check ends up enabled.
        // Likewise, the section size check, switched off above, is switched on again below.
        dfuConfig.setIcCheckEnabled(true);
        dfuConfig.setConParamUpdateLatencyEnabled(false);
        dfuConfig.setLatencyTimeout(10000);
        dfuConfig.setSectionSizeCheckEnabled(true);
        dfuConfig.setFileSuffix("bin");

        return dfuConfig;
    }

    /**
     * 開始OTA升级
     *
     * @param otaDeviceInfo Device Info {@link OtaDeviceInfo}.
     * @param config        dfu config {@link #getDfuConfig(String)}.
     */
    public void startOta(OtaDeviceInfo otaDeviceInfo, DfuConfig config) {
        // Does nothing before init. A false return from startOtaProcedure is only logged, so the
        // caller gets no result from this method.
        if (adapter == null) {
            return;
        }

        if (!adapter.startOtaProcedure(config, otaDeviceInfo, true)) {
            Log.e(TAG, "ota失敗");
        }
    }

    public void disconnect() {
        if (adapter != null) adapter.disconnect();
    }

    /**
     * Stops the BLE scan, aborts any running update, closes the adapter and destroys the
     * presenter; the adapter and scanner fields keep their values.
     */
    public void release() {
        stopScan();
        if (adapter != null) {
            adapter.abort();
            adapter.close();
        }
        if (scannerPresenter != null) {
            scannerPresenter.onDestroy();
            scannerPresenter = null;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops delivery and makes startScan do nothing.
     */
    public void addScanListener(OnScanDevice callback) {
        this.callback = callback;
    }

    public interface OnScanDevice {
        void onDeviceScan(BluetoothDevice device, int rssi);
    }
}
