package com.dalrero.otaupdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that shrinks its own text size until the label plus horizontal padding fits the view
 * width.
 */
public class AutoTextSizeButton extends AppCompatButton {
    public AutoTextSizeButton(Context context) {
        super(context);
    }

    public AutoTextSizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextSizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        autoFitTextSize();
    }

    /**
     * Each pass lowers the size by 0.5 px and measures again. Example: width 200 with padding 16 +
     * 16 leaves 168 px, so it keeps shrinking until the measured text is at most 168 px. It stops at
     * 1 px, where padding alone can be wider than the view.
     */
    private void autoFitTextSize() {
        Paint paint = getPaint();
        paint.setTypeface(getTypeface());
        paint.setTextSize(getTextSize());
        float textSpace = paint.measureText(getText().toString());

        if (getPaddingLeft() + getPaddingRight() + textSpace > getWidth() && getTextSize() > 1f) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 0.5f);
            autoFitTextSize();
        }
    }
}
