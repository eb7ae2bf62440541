/*
 * Draws a white filled triangle that points right. Its base is a vertical edge 16 px tall on the
 * view's horizontal center, and its tip is the midpoint of the right edge. The path is cleared and
 * rebuilt on every draw, so it follows size changes.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class PointerView extends View {

    private Paint mPointerPaint;
    private float defValue = 135.0f;
    Path path = new Path();

    public PointerView(Context context) {
        super(context);
        initView(context);
    }

    public PointerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PointerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointerPaint.setAntiAlias(true);
        mPointerPaint.setColor(Color.WHITE);
        mPointerPaint.setStyle(Paint.Style.FILL);
        mPointerPaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrianglePointer(canvas);
    }

    /**
     * 画小三角指针
     */
    private void drawTrianglePointer(Canvas canvas) {
        path.reset();
        // Integer division: width 40 and height 30 give the points (20, 7), (40, 15) and (20, 23).
        path.moveTo(getWidth() / 2, getHeight() / 2 - 8);
        path.lineTo(getWidth(), getHeight() / 2);
        path.lineTo(getWidth() / 2, getHeight() / 2 + 8);
        path.close();
        canvas.drawPath(path, mPointerPaint);
    }

}
