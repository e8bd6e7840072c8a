/*
 * Drives the OTA page of the running app in Robolectric, checking the release list, file
 * downloads, the update transfer and leaving the page. Devices come from BleDevice entries and
 * files from the server's folder. Each test builds a device with pen, connects through AppDriver
 * and waits for the page's list. Helpers then read rows, click them, and wait for toasts, update
 * text or dialogs. The activity and ota fields hold the screen under test. They must be set by
 * connect, or reassigned after a rotation, before the helpers that read them are used. Server
 * replies are set per test in AppDriver.replies and cleared before each test.
 */
package com.dalrero.otaupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrero.otaupdate.dialog.CheckDialog;
import com.dalrero.otaupdate.utils.BluetoothUtil;
import com.example.otaupdate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import standin.BleDevice;

@RunWith(RobolectricTestRunner.class)
public class OtaPageTest {
    /**
     * Set by connect and reassigned after a rotation; shownDialog searches this activity's
     * fragments, so a stale activity would find no dialog.
     */
    private MainActivity activity;
    /**
     * The OTA page's view, page 1 of the pager; awaitUpdate and the OTA button lookups read it.
     */
    private View ota;

    @Before
    public void serveTheFolder() {
        // replies is static, so without this a reply set by one test, such as a 404 for a file,
        // would carry into the next.
        AppDriver.replies.clear();
    }

    private static BleDevice pen(String address, int productId) {
        return new BleDevice(address, 90, "IPV", 0x5D, productId, 0).image("App", "1.0.0.1");
    }

    private RecyclerView connect(BleDevice device) throws Exception {
        activity = AppDriver.connect(AppDriver.start(), device, "Pen");
        // Page 1 of the main pager is the OTA page; page 0 is the scanner.
        ota = AppDriver.page(activity, 1);
        RecyclerView list = AppDriver.list(ota, R.id.binRecyclerView);
        // The list fills only after the release list request answers, so rows are counted once it
        // is visible and has children.
        AppDriver.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return list;
    }

    private static String file(RecyclerView list, int row) {
        return AppDriver.text(list.getChildAt(row), R.id.fileName);
    }

    private static View download(RecyclerView list, int row) {
        // Row indexes are child positions on screen, which match adapter positions only while the
        // list is scrolled to the top.
        return list.getChildAt(row).findViewById(R.id.downloadButton);
    }

    private void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an earlier toast with the same text satisfies this
        // at once unless ShadowToast is reset.
        AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void awaitUpdate(String text) throws InterruptedException {
        AppDriver.waitFor(() -> AppDriver.text(ota, R.id.updateText).equals(text));
    }

    private static byte[] served(String name) throws Exception {
        // The files the server hands out, read relative to the working directory, to compare byte
        // for byte with what the app saved or sent.
        return Files.readAllBytes(Paths.get("stubs/fileserver/OTA", name));
    }

    private byte[] saved(String name) throws Exception {
        // Downloads land in the app's external files directory under bin.
        return Files.readAllBytes(new File(activity.getExternalFilesDir("bin"), name).toPath());
    }

    private void downloadRow(RecyclerView list, int row) throws InterruptedException {
        // A row's download button turns on only once the row is selected, so the row is clicked
        // first.
        list.getChildAt(row).performClick();
        AppDriver.waitFor(() -> download(list, row).isEnabled());
        download(list, row).performClick();
        // Either 已下載 (downloaded) or ERROR ends the wait, so a failed download returns instead of
        // hanging, and callers check which one it was.
        AppDriver.waitFor(() -> AppDriver.text(list.getChildAt(row), R.id.downloadButton).matches("已下載|ERROR"));
    }

    @Test
    public void aListedVersionShowsItsReleaseFiles() throws Exception {
        RecyclerView list = connect(pen("0A:1B:FF:00:01:01", 0x102));
        assertEquals(2, list.getChildCount());
        // 0x102 has an entry in the release list; its two files show, with v2 in the first row.
        assertEquals("app_0102_v2.bin", file(list, 0));
        assertEquals("app_0102_v1.bin", file(list, 1));
    }

    @Test
    public void anUnlistedVersionAsksForAKeyThenSendsTheFile() throws Exception {
        // 0x999 has no entry in the release list, so only app_unknown.bin is offered.
        BleDevice device = pen("0A:1B:FF:00:01:02", 0x999);
        RecyclerView list = connect(device);
        assertEquals(1, list.getChildCount());
        assertEquals("app_unknown.bin", file(list, 0));
        downloadRow(list, 0);

        // With the device out of BleDevice's registry the transfer has nothing to reach, so it
        // fails; Key A itself succeeds in the rotation test.
        BleDevice.remove(device.address);
        AppDriver.tap(ota.findViewById(R.id.otaButton));
        // A file outside the listed versions asks which key to use before sending, unlike a listed
        // file, whose update shows no dialog.
        View keys = awaitDialog();
        assertEquals("Key A", AppDriver.text(keys, R.id.leftBtn));
        assertEquals("Key B", AppDriver.text(keys, R.id.rightBtn));
        AppDriver.tap(keys.findViewById(R.id.leftBtn));
        // 更新失敗! means the update failed.
        awaitUpdate("更新失敗!");

        // Back in the registry, the same file sent with Key B completes, and the device holds
        // exactly the served bytes.
        BleDevice.add(device);
        AppDriver.tap(ota.findViewById(R.id.otaButton));
        AppDriver.tap(awaitDialog().findViewById(R.id.rightBtn));
        awaitUpdate("更新完成");
        assertArrayEquals(served("app_unknown.bin"), device.getImage());
    }

    private View awaitDialog() throws InterruptedException {
        // The dialog fragment can exist before its view does, so the wait is for one with a
        // created view, and requireView then cannot fail.
        AppDriver.waitFor(() -> shownDialog() != null);
        return shownDialog().requireView();
    }

    /** The dialog an OTA page shows; after the screen turns, the page that was restored holds it. */
    private CheckDialog shownDialog() {
        // Dialogs are children of a page fragment, not of the activity's manager, so each page's
        // child manager is searched.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                // A dialog that is dismissed or not yet created has no view and is skipped, which
                // is how a closed dialog reads as null.
                if (child instanceof CheckDialog && child.getView() != null) return (CheckDialog) child;
            }
        }
        return null;
    }

    @Test
    public void aKeyDialogBroughtBackByTurningTheScreenStillSendsTheFile() throws Exception {
        BleDevice device = pen("0A:1B:FF:00:01:07", 0x999);
        downloadRow(connect(device), 0);
        AppDriver.tap(ota.findViewById(R.id.otaButton));
        // The dialog must be up before the rotation so the restored page brings it back.
        awaitDialog();

        // rotate gives the new activity; the field must follow it because shownDialog searches
        // this activity's fragments.
        activity = AppDriver.rotate();
        AppDriver.tap(awaitDialog().findViewById(R.id.leftBtn));
        // The ota view belongs to the destroyed activity, so success is read from the device's
        // image rather than the update text.
        AppDriver.waitFor(() -> device.getImage() != null);
        assertArrayEquals(served("app_unknown.bin"), device.getImage());
    }

    @Test
    public void listErrorsLeaveTheListEmptyAndSayWhy() throws Exception {
        AppDriver.replies.put(AppDriver.LIST, "{\"debug\": {}}");
        // connect() is not used because it would wait for rows that never come.
        activity = AppDriver.connect(AppDriver.start(), pen("0A:1B:FF:00:01:03", 0x102), "Pen");
        awaitToast("Json error,not have release field");

        // A drop that the user did not ask for reconnects, and the list is asked for again.
        AppDriver.replies.put(AppDriver.LIST, "{\"release\": {\"0x0102\": {}}}");
        BluetoothUtil.getInstance().disconnect();
        awaitToast("Json error,not have FILE field");

        // A status of 500 instead of a body.
        AppDriver.replies.put(AppDriver.LIST, 500);
        BluetoothUtil.getInstance().disconnect();
        awaitToast("request json fail!");
        // This local view hides the field, which connect() never set in this test.
        View ota = AppDriver.page(activity, 1);
        // After a failed list nothing is shown, and the loading icon is hidden rather than left
        // spinning.
        assertEquals(0, AppDriver.list(ota, R.id.binRecyclerView).getChildCount());
        assertEquals(View.GONE, ota.findViewById(R.id.loadingBinIcon).getVisibility());

        // A server that can't be reached says so too, and the spinner stops.
        String server = System.getProperty("ota.server");
        // Port 1 on the loopback address refuses the connection, so the request fails without
        // reaching the test server.
        System.setProperty("ota.server", "http://127.0.0.1:1/");
        try {
            // The latest toast already says request json fail!, so without the reset the wait
            // below would pass before the new request fails.
            ShadowToast.reset();
            BluetoothUtil.getInstance().disconnect();
            awaitToast("request json fail!");
        } finally {
            // Restored so later tests reach the server again.
            System.setProperty("ota.server", server);
        }
        assertEquals(View.GONE, ota.findViewById(R.id.loadingBinIcon).getVisibility());
    }

    @Test
    public void aPageWhoseViewIsDestroyedNoLongerObserves() throws Exception {
        connect(pen("0A:1B:FF:00:01:08", 0x102));
        MainViewModel viewModel = new ViewModelProvider(activity).get(MainViewModel.class);
        FragmentManager pages = activity.getSupportFragmentManager();
        // ViewPager2's adapter tags its fragments with f plus the item id, so f1 is the OTA page.
        // commitNow detaches it and destroys its view before the checks.
        pages.beginTransaction().detach(pages.findFragmentByTag("f1")).commitNow();
        // Observers tied to the view's lifecycle are dropped with the view, leaving the view
        // model's live data with none.
        assertFalse(viewModel.getConnectState().hasObservers());
        assertFalse(viewModel.getOtaState().hasObservers());
    }

    @Test
    public void oneRowIsSelectedAtATimeAndItsDownloadIsSentToTheDevice() throws Exception {
        RecyclerView list = connect(pen("0A:1B:FF:00:01:04", 0x102));
        list.getChildAt(0).performClick();
        AppDriver.waitFor(() -> download(list, 0).isEnabled());
        // Selecting row 0 turns on only its own button.
        assertFalse(download(list, 1).isEnabled());
        list.getChildAt(1).performClick();
        // Selecting another row moves the single selection, so the first button turns off within
        // the same wait.
        AppDriver.waitFor(() -> download(list, 1).isEnabled() && !download(list, 0).isEnabled());

        download(list, 1).performClick();
        AppDriver.waitFor(() -> AppDriver.text(list.getChildAt(1), R.id.downloadButton).equals("已下載"));
        assertArrayEquals(served("app_0102_v1.bin"), saved("app_0102_v1.bin"));

        View otaButton = ota.findViewById(R.id.otaButton);
        View mask = ota.findViewById(R.id.maskView);
        AppDriver.tap(otaButton);
        // 準備開始更新 (preparing to update) shows once the update starts; while it runs, the button is
        // off and the mask covers the page.
        awaitUpdate("準備開始更新");
        assertFalse(otaButton.isEnabled());
        assertEquals(View.VISIBLE, mask.getVisibility());
        awaitUpdate("更新完成");
        assertTrue(otaButton.isEnabled());
        assertEquals(View.GONE, mask.getVisibility());
        // A listed version goes straight to the transfer, so no key dialog was shown.
        assertNull(shownDialog());
        assertArrayEquals(served("app_0102_v1.bin"), BleDevice.find("0A:1B:FF:00:01:04").getImage());
    }

    @Test
    public void aRowStillDownloadingKeepsItsButtonOffAndItsProgressToItself() throws Exception {
        StringBuilder files = new StringBuilder("\"app_0102_v2.bin\"");
        // Twenty more names make the list long enough to scroll row 0 out of view, so its holder
        // is recycled for another row.
        for (int i = 0; i < 20; i++) files.append(", \"more_").append(i).append(".bin\"");
        AppDriver.replies.put(AppDriver.LIST, "{\"release\": {\"0x0102\": {\"FILE\": [" + files + "]}}}");
        CountDownLatch held = new CountDownLatch(1);
        // A latch as the reply holds this download until countDown, keeping the row in its
        // downloading state.
        AppDriver.replies.put("/OTA/app_0102_v2.bin", held);
        RecyclerView list = connect(pen("0A:1B:FF:00:01:09", 0x102));
        list.getChildAt(0).performClick();
        AppDriver.waitFor(() -> download(list, 0).isEnabled());
        download(list, 0).performClick();

        // Deselecting and selecting the row again does not turn its button back on.
        list.getChildAt(0).performClick();
        // Clicked twice: the first click deselects the row, and the second selects it again.
        list.getChildAt(0).performClick();
        // Runs the work posted to the main looper, so the button shows the state after both
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(download(list, 0).isEnabled());

        // Scrolled away, its holder shows another row, which the download leaves alone.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Ten row heights scroll far enough that the holder that showed row 0 is reused for a
        // later row.
        for (int i = 0; i < 10; i++) list.scrollBy(0, list.getChildAt(0).getHeight());
        assertTrue(holder.getBindingAdapterPosition() > 0);
        held.countDown();
        MainViewModel viewModel = new ViewModelProvider(activity).get(MainViewModel.class);
        // The wait is on the view model's first entry because row 0 has no holder while scrolled
        // away.
        AppDriver.waitFor(() -> viewModel.getBinArray().getValue().get(0).getDownloadState() == 2);
        // The sleep and the idle let any view update posted when the download ended reach the main
        // looper before the recycled holder is read.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // 下載 (download) is the untouched label: the finished download did not write into the
        // holder that now shows another row.
        assertEquals("下載", AppDriver.text(holder.itemView, R.id.downloadButton));

        list.scrollToPosition(0);
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Rebound from the view model, row 0 shows 已下載.
        assertEquals("已下載", AppDriver.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.downloadButton));
    }

    @Test
    public void otaAndDownloadRefuseWhatIsNotReady() throws Exception {
        RecyclerView list = connect(pen("0A:1B:FF:00:01:05", 0x102));
        View otaButton = ota.findViewById(R.id.otaButton);
        AppDriver.tap(otaButton);
        // 請選擇bin檔! asks for a file to be chosen first.
        awaitToast("請選擇bin檔!");

        list.getChildAt(0).performClick();
        AppDriver.waitFor(() -> download(list, 0).isEnabled());
        AppDriver.tap(otaButton);
        // Selected but not yet downloaded: 請先下載bin檔! asks for the download first.
        awaitToast("請先下載bin檔!");

        // A 404 for this file; the row's button then reads ERROR.
        AppDriver.replies.put("/OTA/app_0102_v2.bin", 404);
        download(list, 0).performClick();
        awaitToast("not found error!");
        assertEquals("ERROR", AppDriver.text(list.getChildAt(0), R.id.downloadButton));
        AppDriver.tap(otaButton);
        // After a failed download, the OTA button asks for the file to be downloaded again.
        awaitToast("下載bin檔失敗，請重新下載!");

        AppDriver.replies.put("/OTA/app_0102_v2.bin", 500);
        download(list, 0).performClick();
        // A 500 gives a different toast from the 404.
        awaitToast("response error!");
    }

    @Test
    public void leavingAsksFirstAndYesDisconnectsToTheScanner() throws Exception {
        RecyclerView list = connect(pen("0A:1B:FF:00:01:06", 0x102));
        MainViewModel viewModel = new ViewModelProvider(activity).get(MainViewModel.class);
        // Back asks before leaving; the dialog's title asks whether to disconnect and leave.
        ota.findViewById(R.id.back).performClick();
        View confirm = awaitDialog();
        assertEquals("是否斷線&離開?", AppDriver.text(confirm, R.id.title));
        // The right button declines: the dialog closes, and the device stays connected (已連線).
        AppDriver.tap(confirm.findViewById(R.id.rightBtn));
        AppDriver.waitFor(() -> shownDialog() == null);
        assertEquals("已連線", AppDriver.text(ota, R.id.connectState));

        ota.findViewById(R.id.back).performClick();
        // The left button confirms: the pager returns to the scanner, and the view model drops the
        // device and its file list.
        AppDriver.tap(awaitDialog().findViewById(R.id.leftBtn));
        ViewPager2 pager = activity.findViewById(R.id.mainPager);
        AppDriver.waitFor(() -> pager.getCurrentItem() == 0);
        assertNull(viewModel.getConnectedBluetoothDevice());
        assertTrue(viewModel.getBinArray().getValue().isEmpty());
        // The adapter is emptied as well, not only the view model's list.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
