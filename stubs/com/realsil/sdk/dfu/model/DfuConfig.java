// Replacement for the vendor DFU SDK's transfer settings. HidDfuAdapter's transfer reads the file
// path; the other settings tune a real link and are accepted without effect.
package com.realsil.sdk.dfu.model;

public class DfuConfig {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setChannelType(int channelType) {
    }

    public void setLocalName(String localName) {
    }

    public void setAddress(String address) {
    }

    public void setOtaWorkMode(int otaWorkMode) {
    }

    public void setFileIndicator(int fileIndicator) {
    }

    public void setSecretKey(byte[] secretKey) {
    }

    public void setVersionCheckEnabled(boolean versionCheckEnabled) {
    }

    public void setBreakpointResumeEnabled(boolean breakpointResumeEnabled) {
    }

    public void setAutomaticActiveEnabled(boolean automaticActiveEnabled) {
    }

    public void setLatencyTimeout(int latencyTimeout) {
    }

    public void setFileSuffix(String fileSuffix) {
    }

    public void setLogLevel(int logLevel) {
    }

    public void setNotificationTimeout(int notificationTimeout) {
    }

    public void setFlowControlEnabled(boolean flowControlEnabled) {
    }

    public void setRetransConnectTimes(int retransConnectTimes) {
    }

    public void setSectionSizeCheckEnabled(boolean sectionSizeCheckEnabled) {
    }

    public void setProtocolType(int protocolType) {
    }

    public void setIcCheckEnabled(boolean icCheckEnabled) {
    }

    public void setBufferCheckMtuUpdateEnabled(boolean bufferCheckMtuUpdateEnabled) {
    }

    public void setActiveImageDelayTime(int activeImageDelayTime) {
    }

    public void setWaitActiveCmdAckEnabled(boolean waitActiveCmdAckEnabled) {
    }

    public void setConParamUpdateLatencyEnabled(boolean conParamUpdateLatencyEnabled) {
    }
}
