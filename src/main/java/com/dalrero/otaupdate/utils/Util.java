/*
 * Static helpers used across the app for keys, app and device info, touch and keyboard behaviour,
 * file deletion and byte or version formatting; none share state, so each stands alone. The two
 * least obvious are bytesToHexString and getImageVersion. bytesToHexString writes each byte as two
 * hex digits and breaks the line every 50 bytes. getImageVersion packs four decimal parts into one
 * 32-bit number and reads it back out with different bit widths.
 */
package com.dalrero.otaupdate.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class Util {
    public static final int APP_UPDATE_CODE = 14;

    /**
     * Returns a new 32-byte array on each call, so a caller may change it without affecting
     * others; getAesKey below works the same way.
     */
    public static byte[] getDefaultAesKey() {
        return new byte[32];
    }

    public static byte[] getAesKey() {
        return new byte[32];
    }

    /**
     * 取得APP版本
     *
     * @param context Context.
     * @return AppVersionName.
     */
    public static String getAppVersionName(Context context) {
        // Stays empty if the package lookup fails.
        String versionName = "";
        try {
            // 取得PackageManager物件
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()為應用的套件名稱，0為不帶額外旗標
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 獲取螢幕大小
     *
     * @param activity {@link Activity}
     * @return point {@link Point}
     */
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * 確認目前裝置網路狀態。
     *
     * @param context Context
     * @return 網路狀態
     */
    public static boolean getNetworkType(Context context) {
        boolean hasNet = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.
                CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Only an available Wi-Fi or mobile network counts; other types, such as Ethernet, give
        // false.
        if (network != null && network.isAvailable()) {
            switch (network.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    hasNet = true;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    hasNet = true;
                    break;
            }
        }
        return hasNet;
    }

    /**
     * 一般專有觸屏效果。
     *
     * @param scale float
     * @param view  View
     */
    public static void setOnTouchAnimation(float scale, View view, Runnable runnable) {
        // Returning true consumes every touch event, so the view's own click handling never runs.
        // runnable fires on each ACTION_UP, wherever the finger is lifted.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                view.setScaleX(1f);
                view.setScaleY(1f);
                runnable.run();
            }

            return true;
        });
    }

    /**
     * 開啟軟件鍵盤。
     *
     * @param activity Activity
     */
    public static void openSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in so that showSoftInput still has a
        // target.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return;
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void deleteFile(File file) {
        if (null == file || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                deleteFile(f);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Null or empty input gives null. Each byte becomes two lowercase hex digits plus a space,
     * with a newline before bytes 0, 50, 100 and so on, so the text starts with a newline. For
     * example, {0x0A, (byte) 0xFF} gives "\n0a ff ".
     */
    public static String bytesToHexString(byte[] datas) {
        String str = "";
        if (datas != null && datas.length > 0) {
            StringBuilder buffer = new StringBuilder("");
            String hex;
            for (int i = 0; i < datas.length; i++) {
                // Masking with 0xFF stops a negative byte widening to eight digits, so -1 gives
                // "ff".
                hex = Integer.toHexString(datas[i] & 0xFF);
                if (i % 50 == 0) {
                    buffer.append("\n");
                }
                if (hex.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(hex);
                buffer.append(" ");
            }
            str = buffer.toString();
        } else {
            return null;
        }
        return str;
    }

    public static String getImageVersion(String version) {
        // Needs at least four dot-separated decimal parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException. A part above
        // 255 gives three hex digits, which pushes the other parts up.
        String[] values = version.split("\\.");
        String versionHex0 = Integer.toHexString(Integer.parseInt(values[0]));
        String versionHex1 = Integer.toHexString(Integer.parseInt(values[1]));
        String versionHex2 = Integer.toHexString(Integer.parseInt(values[2]));
        String versionHex3 = Integer.toHexString(Integer.parseInt(values[3]));

        while (versionHex0.length() < 2) {
            versionHex0 = "0" + versionHex0;
        }
        while (versionHex1.length() < 2) {
            versionHex1 = "0" + versionHex1;
        }
        while (versionHex2.length() < 2) {
            versionHex2 = "0" + versionHex2;
        }
        while (versionHex3.length() < 2) {
            versionHex3 = "0" + versionHex3;
        }

        // Parsed as a long, since a first part of 128 or more fills all 32 bits.
        int value = (int) Long.parseLong(versionHex0 + versionHex1 + versionHex2 + versionHex3, 16);
        return (0x0F & value) + "." + ((value >> 4) & 0xFF) + "." + ((value >> 12) & 0x1FFF) + "." + ((value >> 27) & 0x1F);
    }
}
