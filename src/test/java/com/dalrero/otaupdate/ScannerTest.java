package com.dalrero.otaupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrero.otaupdate.utils.BluetoothUtil;
import com.dalrero.otaupdate.utils.Util;
import com.example.otaupdate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BleDevice;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    @Test
    public void scanListsNamedDevicesAndUpdatesTheirRows() throws Exception {
        MainActivity activity = AppDriver.start();
        View scanner = AppDriver.page(activity, 0);
        View button = scanner.findViewById(R.id.scannerButton);
        button.performClick();
        assertTrue(BluetoothUtil.getInstance().isScan());
        // 停止掃描 (stop scanning) is the button's label while a scan runs.
        assertEquals("停止掃描", AppDriver.text(scanner, R.id.scannerButton));

        AppDriver.scanResult("0A:1B:FF:00:00:01", "Pen A", -40);
        AppDriver.scanResult("0A:1B:FF:00:00:02", "Pen B", -70);
        // A second result for the same address updates its row in place with the newer RSSI rather
        // than adding a row.
        AppDriver.scanResult("0A:1B:FF:00:00:01", "Pen A", -55);
        // A result with no name is left out of the list.
        AppDriver.scanResult("0A:1B:FF:00:00:03", null, -30);
        AppDriver.waitFor(() -> true);
        RecyclerView list = AppDriver.list(scanner, R.id.scannerRecyclerView);
        // Two rows: A and B, in the order they were first seen.
        assertEquals(2, list.getChildCount());
        assertEquals("Pen A", AppDriver.text(list.getChildAt(0), R.id.deviceName));
        assertEquals("-55", AppDriver.text(list.getChildAt(0), R.id.rssi));
        assertEquals("Pen B", AppDriver.text(list.getChildAt(1), R.id.deviceName));
        assertEquals("-70", AppDriver.text(list.getChildAt(1), R.id.rssi));

        button.performClick();
        assertFalse(BluetoothUtil.getInstance().isScan());
        // The same button stops the scan, and its label goes back to 開始掃描 (start scanning).
        assertEquals("開始掃描", AppDriver.text(scanner, R.id.scannerButton));
    }

    @Test
    public void tappingADeviceConnectsAndShowsItsFacts() throws Exception {
        // Versions are picked from the images by flash layout name: App gives the app version and
        // ROM Patch the ROM patch field.
        MainActivity activity = AppDriver.connect(AppDriver.start(), new BleDevice("0A:1B:FF:00:00:04", 87, "IPV-1", 0x5D, 0x102, 0)
                .image("ROM Patch", "1.0.2.3").image("App", "2.4.0.1"), "Pen C");
        View ota = AppDriver.page(activity, 1);
        // Connecting moves the pager to the OTA page and stops the scan.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.mainPager)).getCurrentItem());
        assertFalse(BluetoothUtil.getInstance().isScan());
        assertEquals("已連線", AppDriver.text(ota, R.id.connectState));
        assertEquals("Pen C", AppDriver.text(ota, R.id.deviceName));
        assertEquals("87", AppDriver.text(ota, R.id.batteryLeave));
        assertEquals("IPV-1", AppDriver.text(ota, R.id.ipv));
        // Vendor and product ids show as four hex digits each, so 0x5D becomes 0x005D.
        assertEquals("0x005D/0x0102", AppDriver.text(ota, R.id.VP));
        assertEquals("0A:1B:FF:00:00:04", AppDriver.text(ota, R.id.deviceMac));
        assertEquals("2.4.0.1", AppDriver.text(ota, R.id.appVersion));
        assertEquals("1.0.2.3", AppDriver.text(ota, R.id.romPatch));
    }

    @Test
    public void anEmptyAppImageShowsTheRomPatchAsAppAndTheOtaHeaderAsRom() throws Exception {
        MainActivity activity = AppDriver.connect(AppDriver.start(), new BleDevice("0A:1B:FF:00:00:05", 50, "IPV-2", 0x5D, 0x102, 0)
                .image("ROM Patch", "1.0.2.3").image("App", "0.0.0.0").image("OTA Header", "0.0.48.35"), "Pen D");
        View ota = AppDriver.page(activity, 1);
        assertEquals("1.0.2.3", AppDriver.text(ota, R.id.appVersion));
        assertEquals("3.2.3.0", AppDriver.text(ota, R.id.romPatch));
        // A first part of 128 or more fills the top bit.
        assertEquals("3.2.3.16", Util.getImageVersion("128.0.48.35"));
    }

    @Test
    public void aDeviceThatDoesNotAnswerEndsUnconnected() throws Exception {
        // Out of the registry, the address gets no answer, so the connection fails.
        BleDevice.remove("0A:1B:FF:00:00:06");
        MainActivity activity = AppDriver.tapScannedDevice(AppDriver.start(), "0A:1B:FF:00:00:06", "Gone");
        // 未連線 means not connected.
        assertEquals("未連線", AppDriver.text(AppDriver.page(activity, 1), R.id.connectState));
    }
}
