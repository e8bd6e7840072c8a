// Stand-in for the vendor DFU SDK's configuration (not served by any registry here). The
// replacement keeps no SDK-wide settings, so the builder only accepts the calls the app makes.
package com.realsil.sdk.core;

public class RtkConfigure {
    public static class Builder {
        public Builder debugEnabled(boolean enabled) {
            return this;
        }

        public Builder printLog(boolean printLog) {
            return this;
        }

        public Builder logTag(String tag) {
            return this;
        }

        public RtkConfigure build() {
            return new RtkConfigure();
        }
    }
}
