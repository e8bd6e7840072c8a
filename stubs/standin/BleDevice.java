// Stand-in for the BLE device that the app updates; there is no radio here. A run or a test adds
// one with its facts, HidDfuAdapter connects to it by address and sends it images, and the device
// keeps the last image it received whole. Scan results come from Robolectric's Bluetooth shadows.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleDevice {
    private static final Map<String, BleDevice> DEVICES = new ConcurrentHashMap<>();

    public final String address;
    public final int battery;
    public final String ipv;
    public final int vendorId;
    public final int productId;
    public final int protocolType;
    /** Image versions ("a.b.c.d") by flash layout name, such as "ROM Patch", "App", "OTA Header". */
    public final Map<String, String> images = new LinkedHashMap<>();
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private byte[] image;

    public BleDevice(String address, int battery, String ipv, int vendorId, int productId, int protocolType) {
        this.address = address;
        this.battery = battery;
        this.ipv = ipv;
        this.vendorId = vendorId;
        this.productId = productId;
        this.protocolType = protocolType;
    }

    public BleDevice image(String flashLayoutName, String version) {
        images.put(flashLayoutName, version);
        return this;
    }

    /** Puts the device in range; it replaces one at the same address. */
    public static void add(BleDevice device) {
        DEVICES.put(device.address, device);
    }

    /** Takes the device out of range. */
    public static void remove(String address) {
        DEVICES.remove(address);
    }

    public static BleDevice find(String address) {
        return address == null ? null : DEVICES.get(address);
    }

    public synchronized void beginImage() {
        incoming.reset();
    }

    public synchronized void receive(byte[] data, int offset, int length) {
        incoming.write(data, offset, length);
    }

    public synchronized void endImage() {
        image = incoming.toByteArray();
    }

    /** The last image received whole, or null. */
    public synchronized byte[] getImage() {
        return image;
    }
}
