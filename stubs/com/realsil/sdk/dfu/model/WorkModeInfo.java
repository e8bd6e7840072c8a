// Replacement for the vendor DFU SDK's OTA work mode, as DfuAdapter.getPriorityWorkMode gives it.
package com.realsil.sdk.dfu.model;

public class WorkModeInfo {
    private final int workmode;

    public WorkModeInfo(int workmode) {
        this.workmode = workmode;
    }

    public int getWorkmode() {
        return workmode;
    }
}
