// Replacement for the vendor DFU SDK's device information, as HidDfuAdapter reads it on connect.
package com.realsil.sdk.dfu.model;

import com.realsil.sdk.dfu.image.wrapper.SocImageWrapper;

import java.util.List;

public class OtaDeviceInfo {
    private final byte[] deviceMac;
    private final int batteryLevel;
    private final String ipv;
    private final int vendorId;
    private final int productId;
    private final int protocolType;
    private final List<SocImageWrapper> existSocImageWrappers;

    public OtaDeviceInfo(byte[] deviceMac, int batteryLevel, String ipv, int vendorId, int productId,
                         int protocolType, List<SocImageWrapper> existSocImageWrappers) {
        this.deviceMac = deviceMac;
        this.batteryLevel = batteryLevel;
        this.ipv = ipv;
        this.vendorId = vendorId;
        this.productId = productId;
        this.protocolType = protocolType;
        this.existSocImageWrappers = existSocImageWrappers;
    }

    public byte[] getDeviceMac() {
        return deviceMac;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getIpv() {
        return ipv;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public List<SocImageWrapper> getExistSocImageWrappers() {
        return existSocImageWrappers;
    }
}
