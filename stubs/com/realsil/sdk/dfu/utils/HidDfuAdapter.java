// Replacement for the vendor DFU SDK's adapter, working against the stand-in device
// (standin.BleDevice) instead of a radio: it connects by address, reads the device's facts and
// sends it an image file in chunks, reporting as the app's callback expects.
package com.realsil.sdk.dfu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.image.wrapper.SocImageWrapper;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BleDevice;

public class HidDfuAdapter extends DfuAdapter {
    private static final int CHUNK_SIZE = 244;
    private static final int CHUNK_INTERVAL_MS = 20;
    private static final int PREPARE_MS = 300;
    private static HidDfuAdapter instance;
    private volatile BleDevice device;
    private OtaDeviceInfo otaDeviceInfo;
    private Thread transfer;

    public static synchronized HidDfuAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new HidDfuAdapter();
        }
        return instance;
    }

    /**
     * Reports later on the main thread, as a real link does: 527 with the device's facts read, or
     * 4098 when no device answers at the address.
     */
    public void connectDevice(ConnectParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BleDevice found = BleDevice.find(params.getAddress());
            if (found == null) {
                callback.onError(ERROR_TYPE_CONNECT, ERROR_DEVICE_NOT_FOUND);
                callback.onStateChanged(STATE_CONNECT_FAILED);
                return;
            }
            String[] parts = found.address.split(":");
            byte[] mac = new byte[parts.length];
            for (int i = 0; i < parts.length; i++) {
                mac[i] = (byte) Integer.parseInt(parts[i], 16);
            }
            List<SocImageWrapper> images = new ArrayList<>();
            for (Map.Entry<String, String> image : found.images.entrySet()) {
                images.add(new SocImageWrapper(image.getKey(), image.getValue()));
            }
            otaDeviceInfo = new OtaDeviceInfo(mac, found.battery, found.ipv, found.vendorId,
                    found.productId, found.protocolType, images);
            device = found;
            callback.onStateChanged(STATE_PREPARED);
        });
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    /**
     * Sends the file at the config's path to the connected device off the main thread: 514, a pause
     * while the device prepares, 521, progress per chunk, then 258; 260 when the device is lost on
     * the way. Returns false when nothing is connected or the file can't be read.
     */
    public boolean startOtaProcedure(DfuConfig config, OtaDeviceInfo otaDeviceInfo, boolean check) {
        BleDevice target = device;
        if (target == null || config.getFilePath() == null) {
            return false;
        }
        byte[] file;
        try {
            file = Files.readAllBytes(new File(config.getFilePath()).toPath());
        } catch (IOException e) {
            return false;
        }
        abort();
        transfer = new Thread(() -> {
            callback.onProcessStateChanged(PROGRESS_STARTED, new Throughput());
            try {
                // The device prepares before it takes data, as on a real link.
                Thread.sleep(PREPARE_MS);
                callback.onProcessStateChanged(PROGRESS_SENDING, new Throughput());
                target.beginImage();
                for (int sent = 0; sent < file.length; ) {
                    if (device != target || BleDevice.find(target.address) != target) {
                        throw new IOException("device lost");
                    }
                    // Each write waits for the device's acknowledgement, as on a real link.
                    Thread.sleep(CHUNK_INTERVAL_MS);
                    int length = Math.min(CHUNK_SIZE, file.length - sent);
                    target.receive(file, sent, length);
                    sent += length;
                    callback.onProgressChanged(new DfuProgressInfo(sent, file.length));
                }
            } catch (IOException | InterruptedException e) {
                callback.onError(ERROR_TYPE_DFU, ERROR_TRANSFER_LOST);
                callback.onProcessStateChanged(PROGRESS_PROCESSING_ERROR, new Throughput());
                return;
            }
            target.endImage();
            callback.onProcessStateChanged(PROGRESS_IMAGE_ACTIVE_SUCCESS, new Throughput());
        });
        transfer.start();
        return true;
    }

    /**
     * Drops the link: 4096, then 4097.
     */
    public void disconnect() {
        abort();
        device = null;
        callback.onStateChanged(STATE_DISCONNECTING);
        callback.onStateChanged(STATE_DISCONNECTED);
    }

    public void abort() {
        if (transfer != null) {
            transfer.interrupt();
            transfer = null;
        }
    }

    public void close() {
        abort();
        device = null;
    }
}
