/*
 * Holds the state shared between the main activity and its pages as LiveData, and feeds the
 * Bluetooth/DFU helper's events into it. The constructor hands the helper from
 * BluetoothUtil.getInstance() a DFU callback and a scan listener. SDK callbacks then post
 * connection state, OTA state and progress, and scan results, which observers receive on the main
 * thread. Most holders are created lazily by whichever accessor runs first. Getters seed a default
 * (-1, 0, false or an empty list); setters that run first do not. When the device reports itself
 * prepared, getOtaVal copies the MAC, the IDs and the image versions into the selected device
 * model.
 */
package com.dalrero.otaupdate;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalrero.otaupdate.model.BinFileModel;
import com.dalrero.otaupdate.model.BluetoothDeviceModel;
import com.dalrero.otaupdate.model.KeyModel;
import com.dalrero.otaupdate.utils.BluetoothUtil;
import com.dalrero.otaupdate.utils.Util;
import com.realsil.sdk.dfu.image.wrapper.SocImageWrapper;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.DfuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends AndroidViewModel {
    private final String TAG = getClass().getSimpleName();
    private MutableLiveData<KeyModel> keyModel = new MutableLiveData<>();
    private MutableLiveData<Boolean> debug = new MutableLiveData<>(false);


    /**
     * otaState is set only by onProcessStateChanged, using the OTA_* codes below. -1 from
     * getOtaState means no process state has arrived yet.
     */
    private MutableLiveData<Integer> otaState;
    public static final int OTA_START = 0;
    public static final int OTA_ING = 1;
    public static final int OTA_FINISH = 2;
    public static final int OTA_FAIL = 3;

    private MutableLiveData<Integer> otaProgress;

    /**
     * Codes come from the activity's NetworkListener. -1 is the getter's seed for "nothing
     * received yet".
     */
    private MutableLiveData<Integer> wifiState;
    public static final int WIFI_CONNECTED = 0; //有網路
    public static final int WIFI_DISCONNECTED = 1; //無網路
    public static final int WIFI_CONNECT_CAN_NOT_USE = 2; //有網路(不可用)


    private MutableLiveData<Boolean> isShowCheckDialog;
    private MutableLiveData<Integer> page;
    /**
     * Scan results keyed by device address; see setBluetoothDevice.
     */
    private MutableLiveData<ArrayList<BluetoothDeviceModel>> liveDeviceList;
    private MutableLiveData<BluetoothDeviceModel> connectedBluetoothDevice;
    private MutableLiveData<Integer> connectState; //連接狀態
    private MutableLiveData<BinFileModel> targetBin;
    private MutableLiveData<ArrayList<BinFileModel>> binArray;


    /**
     * Bluetooth Helper
     */
    private BluetoothUtil bluetoothUtil;
    private Context context;


    public MainViewModel(@NonNull Application application) {
        super(application);
        // Keeps the application context, not an activity, because this object outlives activity
        // recreation.
        context = application.getApplicationContext();
        bluetoothUtil = BluetoothUtil.getInstance();
        // Each new view model calls init and addScanListener again on the helper instance. The
        // activity releases the helper only when it is finishing.
        bluetoothUtil.init(context, callback);
        bluetoothUtil.addScanListener(onScanDeviceListener);

    }

    public void setKeyModel(KeyModel key) {
        // postValue can be called off the main thread. The value is applied later on the main
        // thread, so getValue called right after may still return the old one.
        keyModel.postValue(key);
    }


    public MutableLiveData<KeyModel> getKeyModel() {
        return keyModel;
    }

    public void setDebug(boolean enabled) {
        debug.postValue(enabled);
    }


    public LiveData<Boolean> isDebug() {
        return debug;
    }

    public LiveData<Integer> getOtaState() {
        if (otaState == null) {
            otaState = new MutableLiveData<>();
            // setValue applies -1 at once, but it requires the main thread, so the first call to
            // this getter must come from it. If setOtaState runs first, the holder has no -1 seed.
            otaState.setValue(-1);
        }
        return otaState;
    }

    public void setOtaState(Integer state) {
        if (otaState == null)
            otaState = new MutableLiveData<>();
        otaState.postValue(state);
    }

    public LiveData<Integer> getOtaProgress() {
        if (otaProgress == null) {
            otaProgress = new MutableLiveData<>();
            otaProgress.setValue(-1);
        }
        return otaProgress;
    }

    public void setOtaProgress(Integer val) {
        if (otaProgress == null)
            otaProgress = new MutableLiveData<>();
        otaProgress.postValue(val);
    }

    public MutableLiveData<Integer> getWifiState() {
        if (wifiState == null) {
            wifiState = new MutableLiveData<>();
            wifiState.setValue(-1);
        }
        return wifiState;
    }

    public void setWifiState(Integer val) {
        if (wifiState == null)
            wifiState = new MutableLiveData<>();
        wifiState.postValue(val);
    }

    public void setIsShowCheckDialog(Boolean state) {
        if (isShowCheckDialog == null) {
            isShowCheckDialog = new MutableLiveData<>();
            isShowCheckDialog.setValue(false);
        }
        isShowCheckDialog.postValue(state);
    }

    public LiveData<Boolean> getIsShowDialog() {
        if (isShowCheckDialog == null) {
            isShowCheckDialog = new MutableLiveData<>();
            isShowCheckDialog.setValue(false);
        }
        return isShowCheckDialog;
    }

    public void setPage(Integer val) {
        if (page == null) {
            page = new MutableLiveData<>();
            // 0 selects the first pager position, the scanner page in the activity's adapter
            // order.
            page.setValue(0);
        }
        page.postValue(val);
    }

    public LiveData<Integer> getPage() {
        if (page == null) {
            page = new MutableLiveData<>();
            page.setValue(0);
        }
        return page;
    }

    public void setConnectState(Integer val) {
        if (connectState == null) {
            // When this setter runs before getConnectState, the holder gets no 0 seed.
            connectState = new MutableLiveData<>();
        }
        connectState.postValue(val);
    }


    /**
     * 連接狀態 <br/>
     *
     * @return 0=預設值 <br/>
     * 101=開始手續 <br/>
     * 102=斷開連接 <br/>
     * 103=連接失敗 <br/>
     * 104=正在斷開
     */
    public LiveData<Integer> getConnectState() {
        if (connectState == null) {
            connectState = new MutableLiveData<>();
            connectState.setValue(0);
        }
        return connectState;
    }


    public void setConnectedBluetoothDevice(BluetoothDeviceModel model) {
        // Null is logged but still posted. The connect-failure path uses this to clear the
        // selected device.
        if (model == null) {
            Log.e(TAG, "setConnectedBluetoothDevice null");
        }

        if (connectedBluetoothDevice == null)
            connectedBluetoothDevice = new MutableLiveData<>();
        connectedBluetoothDevice.postValue(model);

    }

    public BluetoothDeviceModel getConnectedBluetoothDevice() {
        if (connectedBluetoothDevice == null)
            connectedBluetoothDevice = new MutableLiveData<>();
        // Returns the last applied value. A model just passed to setConnectedBluetoothDevice is
        // not seen here until the main thread has run that post.
        return connectedBluetoothDevice.getValue();
    }


    public void setTargetBin(BinFileModel model) {
        if (targetBin == null)
            targetBin = new MutableLiveData<>();
        targetBin.postValue(model);

    }

    public BinFileModel getTargetBin() {
        if (targetBin == null)
            targetBin = new MutableLiveData<>();
        return targetBin.getValue();
    }


    public void addBinArray(BinFileModel model) {
        if (binArray == null) {
            binArray = new MutableLiveData<>();
            binArray.setValue(new ArrayList<>());
        }
        // The current list is changed in place and then re-posted so that observers fire.
        // Observers therefore hold the same list object that later calls keep changing.
        binArray.getValue().add(model);
        binArray.postValue(binArray.getValue());


    }

    public LiveData<ArrayList<BinFileModel>> getBinArray() {
        if (binArray == null) {
            binArray = new MutableLiveData<>();
            binArray.setValue(new ArrayList<>());
        }
        return binArray;
    }

    public void cleanBinFileArray() {
        if (binArray == null) {
            binArray = new MutableLiveData<>();
            binArray.setValue(new ArrayList<>());
        } else {
            // Clears in place and re-posts, in the same way as addBinArray.
            binArray.getValue().clear();
            binArray.postValue(binArray.getValue());
        }
    }


    private final DfuAdapter.DfuHelperCallback callback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            Log.e(TAG, "state = " + state);
            // Only the states with a case below change anything. Any other state is only logged.
            switch (state) {
                case 527: // STATE_PREPARED
                    Log.d(TAG, "STATE_PREPARED");
                    // getOtaVal fills the connected device fields directly, before 101 is posted.
                    // Observers of 101 therefore see them filled. When it drops the link instead,
                    // 101 is not posted.
                    if (getOtaVal()) setConnectState(BluetoothUtil.CONNECTED);

                    break;
                case 258: // STATE_INIT_OK
                    Log.d(TAG, "STATE_INIT_OK");
                    break;
                case 4098: //連接錯誤
                    setConnectedBluetoothDevice(null);
                    // These are two back-to-back posts. LiveData keeps only the latest pending
                    // post, so if both are still pending when the main thread runs, observers see
                    // only DISCONNECTED.
                    setConnectState(BluetoothUtil.CONNECT_FAIL);


                    setConnectState(BluetoothUtil.DISCONNECTED);

                    Log.d(TAG, "STATE_CONNECT_FAILED");
                    break;
                case 4097: //連接中斷
                    setConnectState(BluetoothUtil.DISCONNECTED);
                    Log.d(TAG, "STATE_DISCONNECTED");
                    break;
                case 4096: // STATE_DISCONNECTING
                    setConnectState(BluetoothUtil.DISCONNECTING);
                    Log.d(TAG, "STATE_DISCONNECTING");
                    break;
                default:

                    break;
            }
        }

        @Override
        public void onError(int type, int code) {
            super.onError(type, code);
            Log.e(TAG, "error type = " + type + "code = " + code);
            // error code 5 does not change the connection state
            if (code == 5) return;
            // Any error code other than 5 marks the connection as failed.
            setConnectState(BluetoothUtil.CONNECT_FAIL);
            Log.d(TAG, "STATE_CONNECT_FAILED");

        }

        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            switch (state) {
                // Only these four process codes set otaState. Every other code is only logged.
                case 260:
                    setOtaState(OTA_FAIL);
                    break;
                case 258:
                    Log.d(TAG, "成功ota");
                    setOtaState(OTA_FINISH);
                    break;
                case 521:
                    Log.d(TAG, "正在ota");
                    setOtaState(OTA_ING);
                    break;
                case 514:
                    // Progress is posted as 0 before OTA_START, so a new run does not open with
                    // the previous run's percentage.
                    setOtaProgress(0);
                    Log.d(TAG, "開始ota");
                    setOtaState(OTA_START);
                    break;
            }
            Log.d(TAG, "onProcessStateChanged = " + state);
        }

        @Override
        public void onProgressChanged(DfuProgressInfo progressInfo) {//更新ota進度
            super.onProgressChanged(progressInfo);
            Log.d(TAG, "ota進度 = " + progressInfo.getTotalProgress());
            // Posts the SDK's total progress on each update. The last posted value wins if several
            // updates arrive before the main thread runs.
            setOtaProgress(progressInfo.getTotalProgress());


        }


    };

    /**
     * 抓到版號
     */
    private boolean getOtaVal() {
        // With no selected device or no MAC in the device info, the link is dropped instead of
        // shown half filled, and false is returned.
        if (getConnectedBluetoothDevice() == null || BluetoothUtil.getInstance().getDeviceInfo().getDeviceMac() == null) {
            BluetoothUtil.getInstance().disconnect();
            return false;
        }
        byte[] mac = BluetoothUtil.getInstance().getDeviceInfo().getDeviceMac();
        if (mac == null) return false;
        String str = "";
        // Joins the bytes as upper-case hex pairs separated by colons. For example, {0x0A, (byte)
        // 0xB1, 0x3C} gives "0A:B1:3C". %02X prints a negative byte as its two unsigned hex
        // digits.
        for (int i = 0; i < mac.length; i++) {
            if (i == mac.length - 1) {
                str = str + String.format("%02X", mac[i]);
            } else {
                str = str + String.format("%02X", mac[i]) + ":";
            }

        }
        // These setters write into the model object held by the LiveData, in place. Nothing is
        // posted here.
        getConnectedBluetoothDevice().setDeviceName(getConnectedBluetoothDevice().getDevice().getName());
        // The battery level is stored as its decimal string.
        getConnectedBluetoothDevice().setBattery(BluetoothUtil.getInstance().getDeviceInfo().getBatteryLevel() + "");
        getConnectedBluetoothDevice().setIPV(BluetoothUtil.getInstance().getDeviceInfo().getIpv());
        // & 0xFFFF keeps the low 16 bits and %04X pads them to four digits. For example, vendor
        // 0x5D with product 0x1234 gives "0x005D/0x1234".
        String vp = String.format("0x%04X", BluetoothUtil.getInstance().getDeviceInfo().getVendorId() & 0xFFFF) + "/" + String.format("0x%04X", BluetoothUtil.getInstance().getDeviceInfo().getProductId() & 0xFFFF);
        Log.d(TAG, "vp = " + vp);
        getConnectedBluetoothDevice().setVP(vp);
        // The image version is the product ID in the same 0x%04X form.
        getConnectedBluetoothDevice().setImageVersion(String.format("0x%04X", BluetoothUtil.getInstance().getDeviceInfo().getProductId() & 0xFFFF));

        getConnectedBluetoothDevice().setDeviceMac(str);
        List<SocImageWrapper> list = BluetoothUtil.getInstance().getDeviceInfo().getExistSocImageWrappers();
        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG, "key = " + list.get(i).getFlashLayoutName() + ",value = " + list.get(i).getFormatedVersion());

            if (list.get(i).getFlashLayoutName().equals("ROM Patch")) {
                boolean isAppVersionNull = false;
                for (SocImageWrapper model : list) {
                    if (model.getFlashLayoutName().equals("App")) {
                        isAppVersionNull = "0.0.0.0".equals(model.getFormatedVersion());
                    }
                }
                if (isAppVersionNull) {
                    getConnectedBluetoothDevice().setAppVersion(list.get(i).getFormatedVersion());
                } else {
                    getConnectedBluetoothDevice().setRomVersion(list.get(i).getFormatedVersion());
                }
            } else if (list.get(i).getFlashLayoutName().equals("App")) {
                if (list.get(i).getFormatedVersion().equals("0.0.0.0")) {
                    for (SocImageWrapper model : list) {
                        if (model.getFlashLayoutName().equals("OTA Header")) {
                            getConnectedBluetoothDevice().setRomVersion(Util.getImageVersion(model.getFormatedVersion()));
                            break;
                        }
                    }
                } else {
                    getConnectedBluetoothDevice().setAppVersion(list.get(i).getFormatedVersion());
                }

            }

        }
        // Returns true once the device fields are filled, even if no image name matched.
        return true;
    }


    /**
     * 藍芽掃描裝置
     */
    private final BluetoothUtil.OnScanDevice onScanDeviceListener = new BluetoothUtil.OnScanDevice() {
        @SuppressLint("MissingPermission")
        @Override
        public void onDeviceScan(BluetoothDevice bluetoothDevice, int rssi) {
            Log.d(TAG, "搜尋到藍牙名稱 = " + bluetoothDevice.getName());
            // Each scan result is wrapped with its RSSI and merged into the device list.
            setBluetoothDevice(new BluetoothDeviceModel(bluetoothDevice, rssi));
        }
    };


    public LiveData<ArrayList<BluetoothDeviceModel>> getBluetoothDeviceList() {
        if (liveDeviceList == null) {
            liveDeviceList = new MutableLiveData<>();
            liveDeviceList.setValue(new ArrayList<>());
        }
        return liveDeviceList;
    }

    public void setBluetoothDevice(BluetoothDeviceModel model) {
        if (liveDeviceList == null) {
            liveDeviceList = new MutableLiveData<>();
            liveDeviceList.setValue(new ArrayList<>());
        }
        ArrayList<BluetoothDeviceModel> list = liveDeviceList.getValue();
        boolean isContain = false;
        for (int i = 0; i < list.size(); i++) {
            // Entries are matched by address, so a device seen again replaces its old entry and
            // keeps its position. Example: A at -70, then B, then A at -55 gives [A(-55), B].
            if (list.get(i).getDevice().getAddress().equals(model.getDevice().getAddress())) {
                list.set(i, model);
                isContain = true;
                break;
            }
        }
        if (!isContain)
            list.add(model);
        // Re-posts the same list object so that observers are notified of the change in place.
        liveDeviceList.postValue(liveDeviceList.getValue());

    }

    public void clearBluetoothDevices() {
        if (liveDeviceList == null) {
            liveDeviceList = new MutableLiveData<>();
            liveDeviceList.setValue(new ArrayList<>());
        } else {
            // Clears in place and re-posts, so an observer still holding the list sees it empty.
            liveDeviceList.getValue().clear();
            liveDeviceList.postValue(liveDeviceList.getValue());
        }

    }
}
