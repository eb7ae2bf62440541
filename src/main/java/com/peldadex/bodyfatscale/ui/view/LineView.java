/*
 * Draws one vertical bar on the view's center line. A dark track runs from the top down to 90
 * percent of the height. A blue segment rises from the track's bottom in proportion to
 * lineValuePercentage times animationPercentage, and a white title is centered below. setValues
 * and setAnimationPercentage store their inputs and invalidate, and onSizeChanged caches the
 * geometry that onDraw uses. The title is shrunk slightly when it is wider than the view.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画一条表示数值占比的竖线和标题
 */
public class LineView extends View {
    /**
     * 质量无效的值
     */
    public static final float WUXIAO_VALUE = 1.4E-45f;

    Paint mPaint;
    int lineWeight;
    /**
     * Widths of sample strings at the initial text size, measured once in init and looked up by
     * string length in getTextWidth(String).
     */
    int textWidth1, textWidth2, textWidth3, textWidth4, textWidth5, textWidth7, textWidth10;
    int textSize;
    /**
     * View的宽高
     */
    int mWidth, mHeight;
    int color1, color2, color3;
    int lineHeight;
    int halfWidth;
    /**
     * 线 的 数值占比
     */
    public float lineValuePercentage;
    /**
     * 动画的百分比
     */
    public float animationPercentage = 1;
    public String title = "";

    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2 dp at density 3 gives 6.5, truncated to 6.
        return (int) (dipValue * scale + 0.5f);
    }

    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineWeight = dp2px(getContext(), 2);
        mPaint.setStrokeWidth(lineWeight);//线宽


        textSize = sp2px(getContext(), 6);
        mPaint.setTextSize(textSize);

        textWidth1 = getTextWidth(mPaint, "X");
        textWidth2 = getTextWidth(mPaint, "XX");
        textWidth3 = getTextWidth(mPaint, "XXX");
        textWidth4 = getTextWidth(mPaint, "XXXX");
        textWidth5 = getTextWidth(mPaint, "XXXXX");
        textWidth7 = getTextWidth(mPaint, "2018-24");
        textWidth10 = getTextWidth(mPaint, "2018-06-15");


        color1 = Color.parseColor("#232e40");
        color2 = Color.parseColor("#0158db");
        color3 = Color.parseColor("#ffffff");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These locals shadow the fields; the fields are filled later in onSizeChanged from the
        // measured size.
        int mWidth = getMySize(100, widthMeasureSpec);
        int mHeight = getMySize(100, heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        halfWidth = mWidth / 2;
        mHeight = getMeasuredHeight();
        // The bar takes the top 90 percent of the height and the title sits in the rest, e.g. a
        // height of 200 gives lineHeight 180.
        lineHeight = (int) (mHeight * 0.9);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Track first, then the blue value line over it, then the title on top.
        drawHachures(canvas);

        drawSolidLine(canvas);
        drawTitles(canvas);
    }

    private void drawTitles(Canvas canvas) {
        if (!TextUtils.isEmpty(title)) {
            mPaint.setColor(color3);
            // getWellSize also leaves the paint at the shrunken text size, so the drawText below
            // uses the size the width was measured at. The text is centered on halfWidth.
            float startX2 = halfWidth - getWellSize(title) / 2;
            // The baseline sits half a text height above the bottom edge.
            canvas.drawText(title, startX2, (float) (mHeight - mPaint.getTextSize() / 2.0), mPaint);
        }
    }

    /**
     * 获取适合的尺寸
     */
    private float getWellSize(String text) {
        // Starts at 6 sp. If the text is at least as wide as the view, it steps down 0.01 sp at a
        // time for at most 60 steps, to 5.41 sp, stopping at the first size that fits. Because
        // sp2px rounds to whole pixels, at scaledDensity 3 the size only falls from 18 px to 16
        // px. Text that is still too wide keeps the smallest size, and its width is returned.
        float textSize2 = sp2px(getContext(), 6);
        mPaint.setTextSize(textSize2);
        int wight = getTextWidth(mPaint, text);
        if (wight >= mWidth) {
            for (int i = 0; i < 60; i++) {
                textSize2 = sp2px(getContext(), 6 - i * 0.01f);
                mPaint.setTextSize(textSize2);
                wight = getTextWidth(mPaint, text);
                if (wight < mWidth) break;
            }
        }
        return wight;
    }

    public void setValues(float lineValuePercentage, String title, float animationPercentage) {
        // Negative values become 0; both values are only read in onDraw, so invalidate schedules
        // the redraw.
        this.lineValuePercentage = lineValuePercentage < 0 ? 0 : lineValuePercentage;
        this.title = title;
        this.animationPercentage = animationPercentage;
        invalidate();
    }

    /**
     * 动画重绘
     * @param animationPercentage 动画的百分比
     */
    public void setAnimationPercentage(float animationPercentage){
        this.animationPercentage = animationPercentage;
        invalidate();
    }

    /**
     * 获取字符串宽度
     */
    private int getTextWidth(String text) {
        // Approximates the width from the length alone, using the samples measured in init.
        // Lengths 1 to 5, 7 and 10 use their sample, and any other length uses the one-character
        // width times the length, e.g. 6 characters give 6 × textWidth1.
        int total = 0;
        if (TextUtils.isEmpty(text)) return total;
        switch (text.length()) {
            case 1:
                total = textWidth1;
                break;
            case 2:
                total = textWidth2;
                break;
            case 3:
                total = textWidth3;
                break;
            case 4:
                total = textWidth4;
                break;
            case 5:
                total = textWidth5;
                break;
            case 7:
                total = textWidth7;
                break;
            case 10:
                total = textWidth10;
                break;
            default:
                total = textWidth1 * text.length();
                break;
        }
        return total;
    }

    private void drawSolidLine(Canvas canvas) {
        //动画效果不允许 负数
        mPaint.setColor(color2);
        // Y grows downward. For example, lineHeight 180, value 0.25 and animation 1 gives stopY
        // 135, so the line spans 180 to 135. Animation 0 gives stopY 180, an empty line.
        float stopY = lineHeight * (1 - lineValuePercentage * animationPercentage);
        canvas.drawLine(halfWidth, lineHeight, halfWidth, stopY, mPaint);
    }


    private void drawHachures(Canvas canvas) {
        mPaint.setColor(color1);
        // Dark track from the top down to lineHeight, drawn under the value line.
        canvas.drawLine(halfWidth, 0, halfWidth, lineHeight, mPaint);
    }

    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // AT_MOST and EXACTLY both take the offered size; only UNSPECIFIED falls back to the
        // default of 100 px.
        switch (mode) {
            case MeasureSpec.UNSPECIFIED: {//如果没有指定大小，就设置为默认大小
                mySize = defaultSize;
                break;
            }
            case MeasureSpec.AT_MOST: {//如果测量模式是最大取值为size
                //我们将大小取最大值,你也可以取其他值
                mySize = size;
                break;
            }
            case MeasureSpec.EXACTLY: {//如果是固定的大小，那就不要去改变它
                mySize = size;
                break;
            }
        }
        return mySize;
    }

    /**
     * 获取文本的宽度
     */
    public int getTextWidth(Paint paint, String str) {
        // Each character width is rounded up before summing, so the total is never below the
        // measured width; null or empty gives 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

}
