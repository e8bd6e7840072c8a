/*
 * Checks MainActivity's start-up and its network label. The pages must appear only after the
 * permission answers. Connectivity broadcasts under three active-network states must set the
 * label's text and colour.
 */
package com.dalrero.otaupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.otaupdate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsTheScannerPageOnlyAfterThePermissionAnswer() throws Exception {
        // An activity built without AppDriver gets no permission answers, so the version view must
        // not exist yet.
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.version));

        MainActivity activity = AppDriver.start();
        assertEquals("V9.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        ViewPager2 pager = activity.findViewById(R.id.mainPager);
        assertEquals(0, pager.getCurrentItem());
        // With user input off, the pager cannot be swiped between pages.
        assertFalse(pager.isUserInputEnabled());
        assertEquals("開始掃描", AppDriver.text(AppDriver.page(activity, 0), R.id.scannerButton));
    }

    @Test
    public void connectivityBroadcastSetsTheNetworkLabel() throws Exception {
        MainActivity activity = AppDriver.start();
        TextView label = activity.findViewById(R.id.wifiState);
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);

        // A connected Wi-Fi network must give the first label, in green.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(activity);
        assertEquals("有網路", label.getText().toString());
        assertEquals(Color.GREEN, label.getCurrentTextColor());

        // A network that exists but is disconnected gets a different label and turns red.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        broadcast(activity);
        assertEquals("有網路(不可用)", label.getText().toString());
        assertEquals(Color.RED, label.getCurrentTextColor());

        // No active network at all gives the third label, also red.
        shadowOf(manager).setActiveNetworkInfo(null);
        broadcast(activity);
        assertEquals("無網路", label.getText().toString());
        assertEquals(Color.RED, label.getCurrentTextColor());
    }

    /**
     * Idling the main looper delivers the broadcast to the activity's receiver before the
     * assertions run.
     */
    private static void broadcast(MainActivity activity) {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
