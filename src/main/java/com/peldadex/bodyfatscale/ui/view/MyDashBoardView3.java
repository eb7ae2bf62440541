/*
 * Draws an animated circular weight gauge in lb: a 270-degree scale from 0 to 400 with ring
 * images, 41 ticks, nine labels, a rotating needle, filled value arcs, the number itself and a
 * blinking arrow. The constructor loads bitmaps and colours. onSizeChanged builds every radius,
 * point, path and paint from the measured width. onDraw paints the layers in a fixed order over
 * shared mPaint state. Callers set displayValue and then call show(), which animates
 * animatorPersent from 0 to 1 and invalidates; every drawn angle and the displayed number are
 * multiplied by that fraction.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.bodyfatscale.R;
import com.peldadex.btlibrary.util.ULog;

public class MyDashBoardView3 extends View {
    private static final String TAG = "MyDashBoardView3";

    /**
     * Nine labels, 50 lb apart. Entry i is drawn at the coordinates in keduValue i _XY through the
     * switch in drawKedu, so an index with no matching case would be drawn at (0,0).
     */
    private static final String[] LB_KEDU_VALUES = {"0", "50", "100", "150", "200", "250", "300", "350", "400",};

    /**
     * Reading in lb. It maps to an angle of displayValue * 27 / 40 degrees, so 400 reaches the
     * full 270-degree sweep and 200 points straight up. Writing it, directly or through
     * setDisplayValue, does not redraw; call show() afterwards.
     */
    public float displayValue = 0;

    /**
     * Each 50 lb label step is 5 ticks × 6.75 = 33.75 degrees, so the labels sit at 135, 168.75,
     * 202.5, 236.25 and 270 degrees and mirror on the right. 11.25, 22.5 and 33.75 are those
     * angles' distances from the nearest axis.
     */
    double sin45 =Math.sin(Math.toRadians(45));
    double cos11_25 =Math.cos(Math.toRadians(11.25));
    double sin11_25 =Math.sin(Math.toRadians(11.25));
    double cos22_5 =Math.cos(Math.toRadians(22.5));
    double sin22_5 =Math.sin(Math.toRadians(22.5));
    double cos33_75 =Math.cos(Math.toRadians(33.75));
    double sin33_75 =Math.sin(Math.toRadians(33.75));

    int mWidth;
    int mHeight;
    Paint mPaint;
    int innerCircleColor;
    int halfWidth;
    int halfHeight;
    float innerCircleRadius;
    float outsideCircleRadius;
    float keDuCircleRadius;
    float keDuTextCircleRadius;

    public boolean isDisplayFxjt = true;
    public boolean isDisplayFxjt_XiangShang = true;
    //方向箭头
    float jianTouPanddingTop;
    Path fxjt_XiangShang_Path = new Path();
    Path fxjt_XiangXia_Path = new Path();

    //内环图片半径
    float innerGuanCircleRadius;

    /**
     * 刻度值
     */
    float keduX0, keduY0, keduX1, keduY1, keduX2, keduY2;
    float keduValue0_XY[];
    float keduValue1_XY[];
    float keduValue2_XY[];
    float keduValue3_XY[];
    float keduValue4_XY[];
    float keduValue5_XY[];
    float keduValue6_XY[];
    float keduValue7_XY[];
    float keduValue8_XY[];
    //显示数值文本size
    float valueTextSize = dp2px(getContext(), 26.6f);
    float valueTextSize2 = dp2px(getContext(), 10);

    //长刻度
    int changkedu = dp2px(getContext(), 17);
    //短刻度
    int duankedu = dp2px(getContext(), 10);
    int paintTextSize = dp2px(getContext(), 10);

    //方向箭头大小
    float jianTouWidth = dp2px(getContext(), 10);
    float jianTouHeight = dp2px(getContext(), 13.3f);

    //内环和外环图片
    Bitmap waihuan_bitmap;
    Bitmap neihuan_bitmap;
    Paint mBitmapPaint;

    /**
     * Source rectangles cover the whole decoded bitmaps and destinations are squares centred on
     * the view, so drawBitmap scales each image to its ring radius. All four are built in
     * initBaseData.
     */
    Rect mSrcRectWaiguan, mDestRectWaiguan;
    Rect mSrcRectNeiguan, mDestRectNeiguan;

    public MyDashBoardView3(Context context) {
        this(context, null);
    }

    /**
     * Field initializers have already run when init() is called, so init only decodes bitmaps,
     * creates paints and parses colours.
     */
    public MyDashBoardView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only stores the value; nothing is invalidated, so the old reading stays on screen until
     * show() or another redraw.
     */
    public void setDisplayValue(float displayValue) {
        this.displayValue = displayValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMySize(100, widthMeasureSpec);
        int height = getMySize(100, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(neihuan_bitmap, mSrcRectNeiguan, mDestRectNeiguan, mBitmapPaint);
        canvas.drawBitmap(waihuan_bitmap, mSrcRectWaiguan, mDestRectWaiguan, mBitmapPaint);
        //画外圆线
        drawWaiArcLine(canvas);
        //刻度
        drawKedu(canvas);
        drawBaoShaKeDu(canvas);
        //刻度尺的箭头
        drawKeDuJianTou(canvas);
        //内圆
        drawInnerCircle(canvas);
        //绘制kedu的Value
        drawValue(canvas);
        drawFXJianTou(canvas);

    }

    ValueAnimator animator;

    //400lb 对应 270 度
    private void drawBaoShaKeDu(Canvas canvas) {
        // Nothing is drawn for readings of zero or below. Both arcs start at 135 degrees (lower
        // left) and sweep clockwise by the animated angle: 300 lb halfway through the animation
        // gives 150 × 27 / 40 = 101.25 degrees, with the wide band 0.8 degree shorter. The thin
        // arc gets a new shader each frame because its gradient depends on displayValue.
        if (displayValue>0) {
            canvas.drawArc(baoShaArcLineRectF, 135, (float) (displayValue * animatorPersent * 27 / 40.0 - 0.8f), false, mBaoShaPaint);
            mOutAcrPaint.setShader(getOutArcShader());
            canvas.drawArc(outArcLineRectF, 135, (float) (displayValue * animatorPersent * 27 / 40.0), false, mOutAcrPaint);
        }
    }
    //底部方向箭头
    private void drawKeDuJianTou(Canvas canvas) {
        canvas.save();
        // The needle path points straight up. Rotating by -135 degrees puts reading 0 at the
        // lower-left start; 200 lb gives 0 degrees (up) and 400 lb gives +135 (lower right).
        // save/restore keeps the rotation out of later steps.
        canvas.rotate((float) (-135.0 + displayValue * animatorPersent * 27 / 40.0), halfWidth, halfHeight);
        canvas.drawPath(keDuJianTouPath, mPaint);
        canvas.restore();
    }

    private void drawFXJianTou(Canvas canvas) {
        if (isDisplayFxjt && displayValue > 0) {
            if (isDisplayFxjt_XiangShang) {
                drawJT(canvas, fxjt_XiangShang_Path);
            } else {
                drawJT(canvas, fxjt_XiangXia_Path);
            }
        }
    }

    private void drawJT(Canvas canvas, Path fxjt_xiangxia_path) {
        // Blinks with the animation. x runs 0..100, and the arrow is drawn while x % 20 is 0–9 and
        // hidden for 10–19, giving five visible phases. At rest animatorPersent is 1, so x is 100
        // and 100 % 20 = 0, which leaves the arrow visible.
        int x = (int) (animatorPersent * 100);
        if (x % 20 < 10) {
            canvas.drawPath(fxjt_xiangxia_path, mPaint);
        }
    }

    /**
     * 绘制要显示的value
     *
     * @param canvas
     */
    private void drawValue(Canvas canvas) {
        // Shows the reading scaled by the animation, with one decimal in the default locale: 150
        // lb at animatorPersent 0.5 shows 75.0. The baseline sits a third of the text size below
        // centre so the digits look centred. The unit text goes two of its own sizes lower.
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(whiteColor);
        mPaint.setTextSize(valueTextSize);
        canvas.drawText(String.format("%.1f",displayValue * animatorPersent).toString(), halfWidth, halfHeight+valueTextSize/3, mPaint);
        mPaint.setTextSize(valueTextSize2);
        canvas.drawText("lb", halfWidth, halfHeight+valueTextSize/3+valueTextSize2*2, mPaint);
    }

    /**
     * 绘制kedu线 ，KEDU值从底部开始
     *
     * @param canvas
     */
    private void drawKedu(Canvas canvas) {
        // Ticks use mPaint in FILL style; drawLine still takes the stroke width, 2.7 dp for long
        // ticks and 1.7 dp for short ones.
        mPaint.setColor(color_5074a4);
        mPaint.setTextSize(paintTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.save();
        // 41 ticks with 40 gaps of 6.75 degrees cover exactly 270 degrees, so each gap is 10 lb.
        // Every fifth tick (i = 0, 5, …, 40) is long and lines up with a label. Each tick is the
        // same segment at 135 degrees, moved by rotating the canvas about the centre; restore
        // undoes all 41 rotations.
        for (int i = 0; i < 41; i++) {
            if (i % 5 == 0) {
                mPaint.setStrokeWidth(dp2px(getContext(), 2.7f));
                canvas.drawLine(keduX0, keduY0, keduX1, keduY1, mPaint);
            } else {
                mPaint.setStrokeWidth(dp2px(getContext(), 1.7f));
                canvas.drawLine(keduX0, keduY0, keduX2, keduY2, mPaint);
            }
            canvas.rotate(6.75f, halfWidth, halfHeight);
        }
        canvas.restore();
        // White is set for the labels, and the needle drawn later reuses this colour.
        mPaint.setColor(whiteColor);
        for (int i = 0; i < LB_KEDU_VALUES.length; i++) {
            String displayTitle = LB_KEDU_VALUES[i];
            float x = 0;
            float y = 0;
            // Points come from initBaseData, so this loop depends on onSizeChanged having run.
            switch (i) {
                case 0:
                    x = keduValue0_XY[0];
                    y = keduValue0_XY[1];
                    break;
                case 1:
                    x = keduValue1_XY[0];
                    y = keduValue1_XY[1];
                    break;
                case 2:
                    x = keduValue2_XY[0];
                    y = keduValue2_XY[1];
                    break;
                case 3:
                    x = keduValue3_XY[0];
                    y = keduValue3_XY[1];
                    break;
                case 4:
                    x = keduValue4_XY[0];
                    y = keduValue4_XY[1];
                    break;

                case 5:
                    x = keduValue5_XY[0];
                    y = keduValue5_XY[1];
                    break;

                case 6:
                    x = keduValue6_XY[0];
                    y = keduValue6_XY[1];
                    break;

                case 7:
                    x = keduValue7_XY[0];
                    y = keduValue7_XY[1];
                    break;


                case 8:
                    x = keduValue8_XY[0];
                    y = keduValue8_XY[1];
                    break;

            }
            canvas.drawText(displayTitle, x, y, mPaint);
        }
    }

    /**
     * Bounds and paints for the two value arcs, built in initBaseData: baoShaArcLineRectF holds
     * the wide band inside the outer ring, and outArcLineRectF holds the thin arc just outside it.
     */
    RectF baoShaArcLineRectF;
    RectF outArcLineRectF;
    Paint mBaoShaPaint;
    int[] baoshaColors;
    int[] baoshaColors2;
    Paint mOutAcrPaint;

    //外圆的线的弧形
    RectF waiArcLineRectF;

    /**
     * Draws the full 270-degree track along the outer radius, from 135 degrees round to 45. It
     * leaves mPaint in STROKE style, which drawKedu then resets to FILL.
     */
    private void drawWaiArcLine(Canvas canvas) {
        mPaint.setColor(color_67abfe);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(getContext(), 3));
        canvas.drawArc(waiArcLineRectF, 135, 270, false, mPaint);
    }

    private void drawInnerCircle(Canvas canvas) {
        // Uses the FILL style left by drawKedu, so a solid disc is painted over the inner part of
        // the needle.
        mPaint.setColor(innerCircleColor);
        canvas.drawCircle(halfWidth, halfHeight, innerCircleRadius, mPaint);

    }

    /**
     * Needle outline, built in initBaseData pointing straight up from the centre and rotated into
     * place by drawKeDuJianTou.
     */
    Path keDuJianTouPath;

    private void initBaseData() {

        // All radii are fractions of the width only; the height just places the centre. For a
        // 1000-px-wide view: inner circle 198.1, inner ring image 254, outer ring 444.9, tick
        // circle 410.2 and label circle 300 px.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        halfWidth = mWidth / 2;
        halfHeight = mHeight / 2;
        innerCircleRadius = mWidth * 0.1981f;
        innerGuanCircleRadius = mWidth * 0.254f;

        outsideCircleRadius = mWidth * 0.4449f;
        keDuCircleRadius = mWidth * 0.4102f;

        keDuTextCircleRadius = mWidth * 0.3f;
        mPaint.setTextSize(paintTextSize);
        // Width of one glyph at label size, used below to pull side labels toward the centre.
        textWidth1 = getTextWidth(mPaint, "X");
        ULog.i(TAG, "----------initBaseData（）----mWidth=" + mWidth + "---mHeight=" + mHeight + "---halfWidth=" + halfWidth + "---halfHeight=" + halfHeight + "---innerCircleRadius=" + innerCircleRadius + "---innerGuanCircleRadius=" + innerGuanCircleRadius);
        //内环
        mSrcRectNeiguan = new Rect(0, 0, neihuan_bitmap.getWidth(), neihuan_bitmap.getHeight());
        mDestRectNeiguan = new Rect((int) (halfWidth - innerGuanCircleRadius), (int) (halfHeight - innerGuanCircleRadius), (int) (halfWidth + innerGuanCircleRadius), (int) (halfHeight + innerGuanCircleRadius));
        //外环
        mSrcRectWaiguan = new Rect(0, 0, waihuan_bitmap.getWidth(), waihuan_bitmap.getHeight());
        mDestRectWaiguan = new Rect((int) (halfWidth - outsideCircleRadius), (int) (halfHeight - outsideCircleRadius), (int) (halfWidth + outsideCircleRadius), (int) (halfHeight + outsideCircleRadius));
        //外环的线圆
        waiArcLineRectF = new RectF();
        waiArcLineRectF.left = halfWidth - outsideCircleRadius;
        waiArcLineRectF.top = halfHeight - outsideCircleRadius;
        waiArcLineRectF.right = halfWidth + outsideCircleRadius;
        waiArcLineRectF.bottom = halfHeight + outsideCircleRadius;
        //刻度值

        keduX0 = (float) (halfWidth - sin45 * keDuCircleRadius);
        // (X0,Y0) lies on the tick circle at 135 degrees. Screen y grows downward, so +sin45 puts
        // the point below the centre. (X1,Y1) and (X2,Y2) lie on the same ray, one long or one
        // short tick length nearer the centre.
        keduY0 = (float) (halfHeight + sin45 * keDuCircleRadius);
        keduX1 = (float) (halfWidth - sin45 * (keDuCircleRadius - changkedu));
        keduY1 = (float) (halfHeight + sin45 * (keDuCircleRadius - changkedu));
        keduX2 = (float) (halfWidth - sin45 * (keDuCircleRadius - duankedu));
        keduY2 = (float) (halfHeight + sin45 * (keDuCircleRadius - duankedu));


        keduValue0_XY = new float[2];
        keduValue1_XY = new float[2];
        keduValue2_XY = new float[2];
        keduValue3_XY = new float[2];
        keduValue4_XY = new float[2];
        keduValue5_XY = new float[2];
        keduValue6_XY = new float[2];
        keduValue7_XY = new float[2];
        keduValue8_XY = new float[2];

        // Label i sits on the label circle at 135 + 33.75·i degrees: label 1 at 168.75 uses
        // (-cos11.25, +sin11.25), and label 3 at 236.25 uses (-sin33.75, -cos33.75). Adding half
        // the text size (integer division) lowers the baseline to roughly centre the text. The
        // width of "X" shifts labels inward: a full width for 350 and 400, half for 50, 100 and
        // 300.
        keduValue0_XY[0] = (float) (halfWidth - sin45 * keDuTextCircleRadius);
        keduValue0_XY[1] = (float) (halfHeight + sin45 * keDuTextCircleRadius);
        keduValue1_XY[0] = (float) (halfWidth - cos11_25 * keDuTextCircleRadius) + (textWidth1 ) / 2 ;
        keduValue1_XY[1] = (float) (halfHeight + sin11_25 * keDuTextCircleRadius) + paintTextSize / 2;
        keduValue2_XY[0] = (float) (halfWidth - cos22_5 * keDuTextCircleRadius) + (textWidth1) / 2 ;
        keduValue2_XY[1] = (float) (halfHeight - sin22_5 * keDuTextCircleRadius) + paintTextSize / 2;

        keduValue3_XY[0] = (float) (halfWidth - sin33_75 * keDuTextCircleRadius);
        keduValue3_XY[1] = (float) (halfHeight - cos33_75 * keDuTextCircleRadius) + paintTextSize / 2;

        keduValue4_XY[0] = halfWidth;
        keduValue4_XY[1] = halfHeight - keDuTextCircleRadius + paintTextSize / 2;
        keduValue5_XY[0] = (float) (halfWidth + sin33_75 * keDuTextCircleRadius);
        keduValue5_XY[1] = (float) (halfHeight - cos33_75 * keDuTextCircleRadius) + paintTextSize / 2;


        keduValue6_XY[0] = (float) (halfWidth + cos22_5 * keDuTextCircleRadius) - ( textWidth1) / 2 ;
        keduValue6_XY[1] = (float) (halfHeight - sin22_5 * keDuTextCircleRadius) + paintTextSize / 2;
        keduValue7_XY[0] = (float) (halfWidth + cos11_25 * keDuTextCircleRadius) - (textWidth1);
        keduValue7_XY[1] = (float) (halfHeight + sin11_25 * keDuTextCircleRadius) + paintTextSize / 2;
        keduValue8_XY[0] = (float) (halfWidth + sin45 * keDuTextCircleRadius) - (textWidth1);
        keduValue8_XY[1] = (float) (halfHeight + sin45 * keDuTextCircleRadius) + paintTextSize / 2;
        //方向箭头
        jianTouPanddingTop = innerCircleRadius * 0.3f;

        // Both arrow shapes fill the same box: it starts 0.3 of the inner radius below the inner
        // circle's top, is jianTouHeight tall and jianTouWidth wide. The head takes 0.425 of the
        // height and the shaft two fifths of the width. fxjt_XiangShang_Path has its tip at the
        // top; fxjt_XiangXia_Path mirrors it with the tip at the bottom. reset() clears the
        // previous size's outline.
        fxjt_XiangShang_Path.reset();
        fxjt_XiangShang_Path.moveTo(halfWidth, halfHeight - innerCircleRadius + jianTouPanddingTop);
        fxjt_XiangShang_Path.lineTo(halfWidth + jianTouWidth / 2.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight*0.425f);
        fxjt_XiangShang_Path.lineTo(halfWidth + jianTouWidth / 5.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight*0.425f);
        fxjt_XiangShang_Path.lineTo(halfWidth + jianTouWidth / 5.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight);
        fxjt_XiangShang_Path.lineTo(halfWidth - jianTouWidth / 5.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight);
        fxjt_XiangShang_Path.lineTo(halfWidth - jianTouWidth / 5.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight*0.425f);
        fxjt_XiangShang_Path.lineTo(halfWidth - jianTouWidth / 2.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight*0.425f);
        fxjt_XiangShang_Path.lineTo(halfWidth, halfHeight - innerCircleRadius + jianTouPanddingTop);
        fxjt_XiangShang_Path.close();

        fxjt_XiangXia_Path.reset();
        fxjt_XiangXia_Path.moveTo(halfWidth, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight);
        fxjt_XiangXia_Path.lineTo(halfWidth + jianTouWidth / 2.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight - jianTouHeight*0.425f);
        fxjt_XiangXia_Path.lineTo(halfWidth + jianTouWidth / 5.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight - jianTouHeight*0.425f);
        fxjt_XiangXia_Path.lineTo(halfWidth + jianTouWidth / 5.0f, halfHeight - innerCircleRadius + jianTouPanddingTop);
        fxjt_XiangXia_Path.lineTo(halfWidth - jianTouWidth / 5.0f, halfHeight - innerCircleRadius + jianTouPanddingTop);
        fxjt_XiangXia_Path.lineTo(halfWidth - jianTouWidth / 5.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight - jianTouHeight*0.425f);
        fxjt_XiangXia_Path.lineTo(halfWidth - jianTouWidth / 2.0f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight - jianTouHeight*0.425f);
        fxjt_XiangXia_Path.lineTo(halfWidth, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight);
        fxjt_XiangXia_Path.close();
        //底部的刻度尺箭头
        keDuJianTouPath = new Path();
        keDuJianTouPath.reset();
        // Thin triangle with a 20-px base (plain pixels, not dp) at the centre and its tip at the
        // inner end of the short ticks.
        keDuJianTouPath.moveTo(halfWidth, halfHeight - keDuCircleRadius + duankedu);
        keDuJianTouPath.lineTo(halfWidth + 10, halfHeight);
        keDuJianTouPath.lineTo(halfWidth - 10, halfHeight);
        keDuJianTouPath.lineTo(halfWidth, halfHeight - keDuCircleRadius + duankedu);
        keDuJianTouPath.close();

        baoShaArcLineRectF = new RectF();
        // The wide band is 105/133 of the gap between the inner and outer radii: for a 1000-px
        // view, (444.9 − 198.1) × 105 / 133 ≈ 194.8 px. A stroke is centred on its arc, so
        // insetting the bounds by half the stroke plus 1.7 dp puts the band's outer edge 1.7 dp
        // inside the outer ring.
        float baoShaPaintStroWidth = (outsideCircleRadius - innerCircleRadius) * 105 / 133;
        float temp = dp2px(getContext(), 1.7f);
        baoShaArcLineRectF.left = halfWidth - outsideCircleRadius + baoShaPaintStroWidth / 2 + temp;
        baoShaArcLineRectF.top = halfHeight - outsideCircleRadius + baoShaPaintStroWidth / 2 + temp;
        baoShaArcLineRectF.right = halfWidth + outsideCircleRadius - baoShaPaintStroWidth / 2 - temp;
        baoShaArcLineRectF.bottom = halfHeight + outsideCircleRadius - baoShaPaintStroWidth / 2 - temp;

        outArcLineRectF = new RectF();
        // The thin value arc runs on a circle 6.7 dp beyond the outer ring radius.
        float outPaintStroWidth = dp2px(getContext(), 6.7f);
        outArcLineRectF.left = halfWidth - outsideCircleRadius - outPaintStroWidth;
        outArcLineRectF.top = halfHeight - outsideCircleRadius - outPaintStroWidth;
        outArcLineRectF.right = halfWidth + outsideCircleRadius + outPaintStroWidth;
        outArcLineRectF.bottom = halfHeight + outsideCircleRadius + outPaintStroWidth;


        mBaoShaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaoShaPaint.setStyle(Paint.Style.STROKE);
        int color0 = getResources().getColor(R.color.bg_chiffon_dashboard_blue_transparent_0);
        int color1 = getResources().getColor(R.color.bg_chiffon_dashboard_blue_transparent_2);
        baoshaColors = new int[]{color1, color0};
        mBaoShaPaint.setStrokeWidth(baoShaPaintStroWidth);
        mBaoShaPaint.setAlpha(180);//透明度
        // The gradient is rotated to start at 45 degrees, where the 270-degree scale ends. Along
        // the band from its 135-degree start, the colours run from a quarter of the ramp to its
        // end, so the colour seam falls at the arc's end.
        SweepGradient mSweepGradient = new SweepGradient(halfWidth, halfHeight, baoshaColors, new float[]{0f, 1f});
        Matrix matrix = new Matrix();
        matrix.setRotate(45f, halfWidth, halfHeight);
        mSweepGradient.setLocalMatrix(matrix);
        mBaoShaPaint.setShader(mSweepGradient);

        int white_color = getResources().getColor(R.color.bg_white);
        int black_color = getResources().getColor(R.color.bg_black);
        // Colours for the thin arc's gradient, read by getOutArcShader on every draw.
        baoshaColors2 = new int[]{black_color, white_color};

        mOutAcrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutAcrPaint.setStyle(Paint.Style.STROKE);
        mOutAcrPaint.setStrokeWidth(dp2px(getContext(), 3.3f));
        mOutAcrPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    int textWidth1;

    /**
     * Adds each character's width rounded up to a whole pixel, so the total can slightly exceed
     * the measured string width; null or empty input gives 0.
     */
    public int getTextWidth(Paint paint, String str) {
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All geometry depends on the measured size, so it is rebuilt on every size change; onDraw
        // needs this to have run at least once.
        initBaseData();
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setStyle(Paint.Style.FILL);
        // The decoded bitmaps supply initBaseData's source rectangles, so they must exist before
        // the first size change; that holds because the constructor calls init.
        waihuan_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dash_waihuan);
        neihuan_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dash_neihuan);
        ULog.i(TAG, "init()-waihuan_bitmap.getWidth()=" + waihuan_bitmap.getWidth() + "---waihuan_bitmap.getHeight()=" + waihuan_bitmap.getHeight());
        ULog.i(TAG, "init()-neihuan_bitmap.getWidth()=" + neihuan_bitmap.getWidth() + "---neihuan_bitmap.getHeight()=" + neihuan_bitmap.getHeight());
        innerCircleColor = Color.parseColor("#1f2839");
        whiteColor = Color.parseColor("#ffffff");
        color_67abfe = Color.parseColor("#67abfe");
        color_5074a4 = Color.parseColor("#5074a4");
    }

    int whiteColor;
    int color_67abfe;
    int color_5074a4;


    private int getMySize(int defaultSize, int measureSpec) {
        // UNSPECIFIED gives the 100-px default; AT_MOST and EXACTLY both take the offered size, so
        // the view fills whatever space the parent allows.
        int mySize = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED: {
                mySize = defaultSize;
                break;
            }
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY: {
                mySize = size;
                break;
            }
        }
        return mySize;

    }

    public int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up by adding 0.5 before truncating: 26.6 dp at density 3 is 79.8 + 0.5 =
        // 80.3, giving 80 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public boolean isDisPlayAnimation = true;

    public void show() {
        // A running animator is cancelled first, and its cancel and end callbacks set
        // animatorPersent to 1. The new animator then drives it from 0 to 1 over 2000 ms,
        // redrawing each frame. With animation off, the view redraws at whatever animatorPersent
        // currently holds.
        if (isDisPlayAnimation) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(2000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatorPersent = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // The gauge is left showing the full value whether the animation was cancelled
                    // or finished, even if the last frame fell short of 1.
                    animatorPersent = 1;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animatorPersent = 1;
                }
            });
            animator.start();
        } else {
            invalidate();
        }
    }

    /**
     * Animation progress from 0 to 1 that scales every drawn angle and the shown number. Starting
     * at 1 means a redraw without show() draws the full value.
     */
    float animatorPersent = 1;

    public SweepGradient getOutArcShader() {
        // Black-to-white ramp whose white end lies at the fraction displayValue / 360 of a full
        // turn past the gradient start: at 180 lb, white is reached half a turn later. The
        // rotation starts the ramp at 134 degrees, one degree before the arcs' 135-degree start.
        SweepGradient sweepGradient = new SweepGradient(halfWidth, halfHeight, baoshaColors2, new float[]{0f, displayValue / 360});
        Matrix matrix = new Matrix();
        matrix.setRotate(134f, halfWidth, halfHeight);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }
}
