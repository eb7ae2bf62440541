/*
 * Draws a dashed horizontal line with a text label at a height derived from a fraction. Nothing is
 * drawn until the line is enabled and given a positive fraction. The setters only store values,
 * and show triggers the redraw.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The target-weight line across the trend bars, labelled with the target. Its height maps like
 * LineView's: the bars use the top 90% of the view, and a percentage p sits at 0.9 * height *
 * (1 - p).
 */
public class HoriLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean display;
    private float percentage;
    private String displayText = "";

    public HoriLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed colour, a 3-pixel stroke and 28-pixel text, dashed as 12 pixels drawn then 8
        // skipped.
        mPaint.setColor(0xfffdc824);
        mPaint.setStrokeWidth(3);
        mPaint.setTextSize(28);
        mPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void show() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fraction of zero or below, or display set to false, leaves the view blank.
        if (!display || percentage <= 0) {
            return;
        }
        // Fractions above 1 are capped so the line never rises past the top; on a 500-pixel view,
        // 0.6 gives y = 500 * 0.9 * 0.4 = 180.
        float y = getHeight() * 0.9f * (1 - Math.min(percentage, 1f));
        canvas.drawLine(0, y, getWidth(), y, mPaint);
        // The label's baseline sits 6 pixels above the line but no closer to the top than one text
        // size, so the text is not cut off when the line is near y 0.
        canvas.drawText(displayText, 4, Math.max(y - 6, mPaint.getTextSize()), mPaint);
    }
}
