/*
 * A ProgressBar that draws a caller-supplied string on top of its normal drawing. setText stores
 * the string and invalidates the view, so the next onDraw paints it.
 */
package com.dalrero.otaupdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class PercentProgress extends ProgressBar {
    private Paint paint;
    private String text = "0%";

    public PercentProgress(Context context) {
        super(context);
        init();
    }

    public PercentProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PercentProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint keeps its default left alignment, so the text starts at the horizontal
        // midpoint rather than being centred on it. Its baseline sits at half the height, and both
        // positions use integer division.
        canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2, paint);
    }

    public void setText(String text) {
        this.text = text;
        // invalidate schedules a redraw, so the new text appears on the next frame.
        invalidate();
    }
}
