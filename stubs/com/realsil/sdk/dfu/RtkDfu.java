// Stand-in for the vendor DFU SDK's DFU entry point: the replacement needs no set-up.
package com.realsil.sdk.dfu;

import android.content.Context;

public final class RtkDfu {
    private RtkDfu() {
    }

    public static void initialize(Context context, boolean debug) {
    }
}
