// Replacement for the vendor DFU SDK's image description: one image of the device, named by its
// flash layout ("ROM Patch", "App", "OTA Header", ...), with its version as "a.b.c.d".
package com.realsil.sdk.dfu.image.wrapper;

public class SocImageWrapper {
    private final String flashLayoutName;
    private final String formatedVersion;

    public SocImageWrapper(String flashLayoutName, String formatedVersion) {
        this.flashLayoutName = flashLayoutName;
        this.formatedVersion = formatedVersion;
    }

    public String getFlashLayoutName() {
        return flashLayoutName;
    }

    public String getFormatedVersion() {
        return formatedVersion;
    }
}
