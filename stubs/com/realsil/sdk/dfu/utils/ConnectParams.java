// Replacement for the vendor DFU SDK's connection request: the address to connect to. Reconnect
// and battery-format options tune a real link and are accepted without effect.
package com.realsil.sdk.dfu.utils;

public class ConnectParams {
    private final String address;

    private ConnectParams(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public static class Builder {
        private String address;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder reconnectTimes(int times) {
            return this;
        }

        public Builder batteryValueFormat(int format) {
            return this;
        }

        public ConnectParams build() {
            return new ConnectParams(address);
        }
    }
}
