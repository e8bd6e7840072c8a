/*
 * Robolectric tests for the app's dialogs and two custom views. Each test starts the app through
 * AppDriver, shows or lays out one component, drives it with taps or a draw onto a bitmap canvas,
 * and checks what it shows or reports. Callbacks and drawn strings are appended to heard, whose
 * order the assertions compare.
 */
package com.dalrero.otaupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.dalrero.otaupdate.dialog.CheckDialog;
import com.dalrero.otaupdate.dialog.EditDialogFragment;
import com.dalrero.otaupdate.dialog.LoadingDialog;
import com.dalrero.otaupdate.view.AutoTextSizeButton;
import com.dalrero.otaupdate.view.PercentProgress;
import com.example.otaupdate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndWidgetsTest {
    /**
     * JUnit makes a new instance for each test method, so heard starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void checkDialogShowsItsTextsAndReportsEachRelease() throws Exception {
        MainActivity activity = AppDriver.start();
        CheckDialog dialog = new CheckDialog("確定?", "左", "右");
        dialog.addClickListener(new CheckDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                heard.add("left");
            }

            @Override
            public void onRightClick() {
                heard.add("right");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "check");
        // The dialog's view exists only after the main looper runs the pending fragment
        // transaction.
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.requireView();
        assertEquals("確定?", AppDriver.text(view, R.id.title));
        assertEquals("左", AppDriver.text(view, R.id.leftBtn));
        assertEquals("右", AppDriver.text(view, R.id.rightBtn));
        // tap sends raw down and up touch events rather than calling performClick; the two-entry
        // list shows each release fires its callback once.
        AppDriver.tap(view.findViewById(R.id.leftBtn));
        AppDriver.tap(view.findViewById(R.id.rightBtn));
        assertEquals(List.of("left", "right"), heard);
    }

    @Test
    public void editDialogReportsTheOldAndTheNewValueOrCancel() throws Exception {
        MainActivity activity = AppDriver.start();
        EditDialogFragment dialog = new EditDialogFragment();
        // Set before show, and the field is expected to open already holding it.
        dialog.setOldValue("Pen A");
        dialog.setOnEditListener(new EditDialogFragment.OnEditListener() {
            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onEdit(String oldValue, String newValue) {
                heard.add(oldValue + ">" + newValue);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "edit");
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = dialog.requireView().findViewById(R.id.newName);
        assertEquals("Pen A", field.getText().toString());
        field.setText("Pen B");
        AppDriver.tap(dialog.requireView().findViewById(R.id.accept));
        // The expected list records the edit with the old value first, then the cancel, in tap
        // order.
        AppDriver.tap(dialog.requireView().findViewById(R.id.cancel));
        assertEquals(List.of("Pen A>Pen B", "cancel"), heard);
    }

    @Test
    public void loadingDialogStaysOpenOnBack() throws Exception {
        MainActivity activity = AppDriver.start();
        LoadingDialog dialog = new LoadingDialog();
        dialog.show(activity.getSupportFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();
        // A back press must leave the dialog showing; the idle lets any dismissal posted by the
        // press run before the check.
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void autoTextSizeButtonShrinksItsLabelUntilItFits() throws Exception {
        AutoTextSizeButton button = new AutoTextSizeButton(AppDriver.start());
        button.setText("下載中... 100%");
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        // Laid out directly to 120 by 60 pixels, skipping measure, so the draw works with those
        // bounds.
        button.layout(0, 0, 120, 60);
        button.draw(new Canvas(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888)));
        // Shrinking happens during draw: from 40 px the label must end up smaller and fit 120 px
        // with padding.
        assertTrue(button.getTextSize() < 40);
        assertTrue(button.getPaddingLeft() + button.getPaddingRight()
                + button.getPaint().measureText("下載中... 100%") <= 120);

        // Padding wider than the view alone stops the shrinking at its floor.
        button.setPadding(80, 0, 80, 0);
        // 160 px of padding on a 120 px view leaves no text size that fits, so only a positive
        // size is checked.
        button.draw(new Canvas(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888)));
        assertTrue(button.getTextSize() > 0);
    }

    @Test
    public void percentProgressDrawsItsText() throws Exception {
        PercentProgress progress = new PercentProgress(AppDriver.start());
        progress.setText("42%");
        progress.layout(0, 0, 120, 20);
        // This Canvas records each string passed to drawText instead of drawing it.
        progress.draw(new Canvas(Bitmap.createBitmap(120, 20, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                heard.add(text);
            }
        });
        assertEquals(List.of("42%"), heard);
    }
}
