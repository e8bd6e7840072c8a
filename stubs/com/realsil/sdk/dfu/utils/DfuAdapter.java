// Replacement for the vendor DFU SDK's adapter base: the callback that reports the link and the
// transfer, with the state numbers MainViewModel reads.
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.model.WorkModeInfo;

public abstract class DfuAdapter {
    public static final int STATE_PREPARED = 527;
    public static final int STATE_CONNECT_FAILED = 4098;
    public static final int STATE_DISCONNECTING = 4096;
    public static final int STATE_DISCONNECTED = 4097;
    public static final int PROGRESS_STARTED = 514;
    public static final int PROGRESS_SENDING = 521;
    public static final int PROGRESS_IMAGE_ACTIVE_SUCCESS = 258;
    public static final int PROGRESS_PROCESSING_ERROR = 260;
    public static final int ERROR_TYPE_CONNECT = 1;
    public static final int ERROR_TYPE_DFU = 2;
    public static final int ERROR_DEVICE_NOT_FOUND = 1;
    public static final int ERROR_TRANSFER_LOST = 2;

    protected DfuHelperCallback callback = new DfuHelperCallback();

    public void initialize(DfuHelperCallback callback) {
        this.callback = callback;
    }

    /**
     * The stand-in device takes every work mode, so the one asked for is the one used.
     */
    public WorkModeInfo getPriorityWorkMode(int workMode) {
        return new WorkModeInfo(workMode);
    }

    public static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onError(int type, int code) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }
    }
}
