package com.dalrero.otaupdate;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrero.otaupdate.utils.BluetoothUtil;
import com.example.otaupdate.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.BleDevice;

/**
 * Drives the app for the tests: the stand-in file server (stubs/fileserver, with replies a test
 * puts in its place), scan results, taps, and waits on the main looper.
 */
final class AppDriver {
    /**
     * Replies by path that stand in for the folder: a body, an HTTP status code as an Integer, or a
     * latch that holds back the folder's file until it is counted down.
     */
    static final Map<String, Object> replies = new ConcurrentHashMap<>();
    static final String LIST = "/PCLOUD_FOLDER_ID/OTA/verlist.json";
    private static HttpServer server;

    private AppDriver() {
    }

    static synchronized MainActivity start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                Object reply = replies.get(path);
                byte[] body = new byte[0];
                int code = 200;
                try {
                    if (reply instanceof CountDownLatch) ((CountDownLatch) reply).await(10, TimeUnit.SECONDS);
                    body = reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8)
                            : Files.readAllBytes(Paths.get("stubs/fileserver" + path));
                } catch (NoSuchFileException e) {
                    code = 404;
                } catch (InterruptedException e) {
                    code = 500;
                }
                if (reply instanceof Integer) code = (Integer) reply;
                exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.setProperty("ota.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        MainActivity activity = StartApp.start();
        BluetoothUtil.getInstance().stopScan();
        return activity;
    }

    /** Turns the screen: the system recreates the activity, which asks for its permissions again. */
    static MainActivity rotate() {
        Configuration config = new Configuration(StartApp.controller.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        StartApp.controller.configurationChange(config).visible();
        return StartApp.answerPermissions(StartApp.controller.get());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    static View page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static RecyclerView list(View page, int id) {
        return page.findViewById(id);
    }

    /** Presses and releases a view whose touch listener acts on the release. */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void scanResult(String address, String name, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        ScanResult result = new ScanResult(device, null, rssi, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(0, result);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the device in range, then connects to it as {@link #tapScannedDevice}. */
    static MainActivity connect(MainActivity activity, BleDevice device, String name) throws Exception {
        BleDevice.add(device);
        return tapScannedDevice(activity, device.address, name);
    }

    /** Scans, finds the address and taps it, as a user does; it ends on the OTA page. */
    static MainActivity tapScannedDevice(MainActivity activity, String address, String name) throws Exception {
        View scanner = page(activity, 0);
        scanner.findViewById(R.id.scannerButton).performClick();
        scanResult(address, name, -40);
        list(scanner, R.id.scannerRecyclerView).getChildAt(0).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f1") != null
                && text(page(activity, 1), R.id.connectState).matches("已連線|未連線"));
        return activity;
    }
}
