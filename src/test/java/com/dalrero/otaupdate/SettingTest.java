/*
 * Opens the settings page from the scanner's icon, checks the version it shows and turns on the
 * debug switch. It then checks that connecting a device lists the debug release file instead of
 * the normal ones. The switch is stored in the default shared preferences, so its effect is seen
 * after returning to the scanner and connecting.
 */
package com.dalrero.otaupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrero.otaupdate.view.SettingFragment;
import com.example.otaupdate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BleDevice;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void settingsShowTheVersionAndTheDebugSwitchPicksTheDebugList() throws Exception {
        MainActivity activity = AppDriver.start();
        ViewPager2 pager = activity.findViewById(R.id.mainPager);
        AppDriver.page(activity, 0).findViewById(R.id.settingIcon).performClick();
        // ViewPager2 creates the page's fragment after the page changes, so the wait also requires
        // the fragment tagged f2 to exist.
        AppDriver.waitFor(() -> pager.getCurrentItem() == 2
                && activity.getSupportFragmentManager().findFragmentByTag("f2") != null);
        SettingFragment settings = (SettingFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals("9.0", settings.findPreference("version").getSummary());

        settings.findPreference("debug").performClick();
        // The switch starts off here, so one click stores true under debug.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("debug", false));
        settings.requireView().findViewById(R.id.backIcon).performClick();
        AppDriver.waitFor(() -> pager.getCurrentItem() == 0);

        AppDriver.connect(activity, new BleDevice("0A:1B:FF:00:02:01", 90, "IPV", 0x5D, 0x102, 0), "Pen");
        RecyclerView list = AppDriver.list(AppDriver.page(activity, 1), R.id.binRecyclerView);
        AppDriver.waitFor(() -> list.getChildCount() > 0);
        // With debug on, only app_0102_debug.bin is listed for 0x102, where the normal list has
        // two files.
        assertEquals(1, list.getChildCount());
        assertEquals("app_0102_debug.bin", AppDriver.text(list.getChildAt(0), R.id.fileName));
    }
}
