// Replacement for the vendor DFU SDK's transfer progress: bytes sent of the image's size.
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private final long bytesSent;
    private final long imageSize;

    public DfuProgressInfo(long bytesSent, long imageSize) {
        this.bytesSent = bytesSent;
        this.imageSize = imageSize;
    }

    /**
     * Percent of the image sent, 0 to 100.
     */
    public int getTotalProgress() {
        return imageSize == 0 ? 100 : (int) (bytesSent * 100 / imageSize);
    }
}
