/*
 * Pairs a scanned BluetoothDevice with the signal strength seen at scan time, both fixed at
 * construction. It also carries text fields for device details, which start null and are filled in
 * through setters afterwards.
 */
package com.dalrero.otaupdate.model;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned device and, once connected, the texts MainViewModel.getOtaVal reads from it.
 */
public class BluetoothDeviceModel {
    private final BluetoothDevice device;
    /**
     * rssi is the reading from the scan that created this model and is final, so a newer reading
     * needs a new model.
     */
    private final int rssi;
    /**
     * deviceName is kept apart from device and starts null; nothing here copies the name from the
     * BluetoothDevice, so callers must set it.
     */
    private String deviceName;
    private String battery;
    /**
     * IPV and VP keep these names as written, and their getters and setters follow them.
     */
    private String IPV;
    private String VP;
    private String imageVersion;
    private String deviceMac;
    private String appVersion;
    private String romVersion;

    public BluetoothDeviceModel(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getIPV() {
        return IPV;
    }

    public void setIPV(String IPV) {
        this.IPV = IPV;
    }

    public String getVP() {
        return VP;
    }

    public void setVP(String VP) {
        this.VP = VP;
    }

    public String getImageVersion() {
        return imageVersion;
    }

    public void setImageVersion(String imageVersion) {
        this.imageVersion = imageVersion;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }
}
