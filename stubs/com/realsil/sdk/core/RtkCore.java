// Stand-in for the vendor DFU SDK's core entry point: the replacement needs no set-up.
package com.realsil.sdk.core;

import android.content.Context;

public final class RtkCore {
    private RtkCore() {
    }

    public static void initialize(Context context, RtkConfigure configure) {
    }
}
