/*
 * Draws a round weight gauge as a custom View: two background bitmaps, a 270° tick scale with kg
 * or lb labels, a gradient arc and a pointer that sweep to the current value, and in the middle
 * the value, its unit and an optional blinking up or down arrow. onSizeChanged calls initBaseData,
 * which turns the measured width into the radii, tick endpoints, label positions, paths, rects and
 * paints that onDraw then reads. Callers set displayValue, isKgModel and the arrow flags, then
 * call show(), which animates animatorPersent from 0 to 1 over 2 seconds; the arcs, pointer and
 * number are all multiplied by it. The two setters store their value without requesting a redraw.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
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

/**
 * Round gauge: a 270° scale starting at the lower left (canvas angle 135°) and running clockwise.
 * In kg the value maps to 1.5° per unit, so 180 gives 270°; in lb to 0.6° per unit, so the pound
 * labels 50 apart sit 30° apart as the kg labels do. Radii scale with the width.
 */
public class MyDashBoardView2 extends View {

	private static final String TAG = "MyDashBoardView2";
	/* 刻度数值(公斤) */
	private final static String[] KG_KEDU_VALUES = new String[] { "0", "20", "40", "60", "80", "100", "120", "140", "160", "180" };
	/* 刻度数值(磅) */
	private final static String[] LB_KEDU_VALUES = new String[] { "0", "50", "100", "150", "200", "250", "300", "350", "400" };
	
	/* 单位(公斤) */
	private String kgUnit;
	/* 单位(磅) */
	private String lbUnit;

	/**
	 * Shared by the ticks, labels, outer track, pointer, inner circle, value text and direction
	 * arrow. Each draw step sets only some of its color, style, stroke and text attributes, so the
	 * rest carry over from the steps before it in onDraw.
	 */
	Paint mPaint;
	/**
	 * Draws the two background bitmaps, scaled from their full size into the destination squares
	 * built in initBaseData.
	 */
	Paint mBitmapPaint;
	/* 宽、高 */
	int mWidth, mHeight;
	/* 一半的宽、高 */
	int halfWidth, halfHeight;
	/* 内圆半径（黑色） */
	float innerCircleRadius;
	/* 内圆半径(观）,内圆bitmap */
	float innerGuanCircleRadius;
	/* 外圆圆半径（外圆弧线半径） */
	float outsideCircleRadius;
	/* 刻度圆（画刻度线） */
	float keDuCircleRadius;
	/* 刻度数值,在刻度圆里面的半径 */
	float keDuTextCircleRadius;
	/* 内圆颜色 */
	int innerCircleColor;
	/* 白色 */
	int whiteColor;

	/* 指针路径 */
	Path keDuJianTouPath;
	Bitmap waihuan_bitmap, neihuan_bitmap;
	/* 外圈弧线、矩形 */
	RectF waiArcLineRectF;
	/* 刻度线 */
	float keduX0, keduY0, keduX1, keduY1, keduX2, keduY2;
	/* 刻度数值x,y坐标 */
	float[] keduValue0_XY, keduValue1_XY, keduValue2_XY, keduValue3_XY, keduValue4_XY, keduValue5_XY, keduValue6_XY, keduValue7_XY, keduValue8_XY, keduValue9_XY;
	/**
	 * Stroke paint for the thin outer arc. Its shader is rebuilt on every draw because the
	 * gradient stops depend on displayValue.
	 */
	Paint mOutAcrPaint;
	// 需要使用的bitmap的RECT
	Rect mSrcRectNeiguan, mDestRectNeiguan, mSrcRectWaiguan, mDestRectWaiguan;
	
	/** 方向箭头与数字之间的padding */
	float jianTouPanddingTop;

	/** 是否是公斤 */
	public boolean isKgModel = true;

	/**
	 * Only stores the unit. The labels, the degrees-per-unit factor and the unit text switch on
	 * the next draw, which this setter does not request.
	 */
	public void setKgModel(boolean isKgModel) {
		this.isKgModel = isKgModel;
	}
	/** 数值 */
	public float displayValue = 0;

	/**
	 * Stores the raw value without redrawing. At 0 the gradient arcs and the direction arrow are
	 * skipped, the pointer rests at the scale start and the number reads 0.0.
	 */
	public void setDisplayValue(float displayValue) {
		this.displayValue = displayValue;
	}

	/**
	 * Because sin 45° equals cos 45°, this one factor gives both the x and y offsets for points on
	 * the 45° diagonals, where the scale starts and ends.
	 */
	double sin45 = Math.sin(Math.toRadians(45));
	/* 刻度的 */
	double sin15 = Math.sin(Math.toRadians(15));
	double cos15 = Math.cos(Math.toRadians(15));

	/** 是否显示方向箭头 */
	public boolean isDisplayFxjt = true;
	/** 方向箭头是否向上 */
	public boolean isDisplayFxjt_XiangShang = true;
	/* 方向箭头路径（向上、向下） */
	Path fxjt_XiangShang_Path = new Path();
	Path fxjt_XiangXia_Path = new Path();

	/**
	 * Delegates to the two-argument constructor, so creation in code and inflation from XML both
	 * run init.
	 */
	public MyDashBoardView2(Context context) {
		this(context, null);

	}

	public MyDashBoardView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width and height are resolved independently. Only the width sets the radii in
		// initBaseData, so the height only moves the center.
		int width = getMySize(100, widthMeasureSpec);
		int height = getMySize(100, heightMeasureSpec);

		setMeasuredDimension(width, height);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The order sets the layering. The gradient arc goes over the ticks, and the inner circle
		// is drawn after the pointer so it covers the pointer's base. The value text and the arrow
		// come last, on top of the circle.
		super.onDraw(canvas);

		// 内圈背景
		canvas.drawBitmap(neihuan_bitmap, mSrcRectNeiguan, mDestRectNeiguan, mBitmapPaint);
		// 外圈背景
		canvas.drawBitmap(waihuan_bitmap, mSrcRectWaiguan, mDestRectWaiguan, mBitmapPaint);
		// 外圈弧线
		drawWaiArcLine(canvas);
		// 刻度
		drawKedu(canvas);
		drawBaoShaKeDu(canvas);
		// 指针
		drawKeDuJianTou(canvas);
		// 内圆
		drawInnerCircle(canvas);
		// 内圆值
		drawValue(canvas);
		// 方向箭头
		drawFXJianTou(canvas);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Each size change rebuilds all geometry, paths and paints from the new measured width.
		// onDraw reads rects and paths that exist only once this has run.
		initBaseData();
	}

	/**
	 * Runs once per instance. The two background bitmaps decoded here keep their full bounds as
	 * source rects in initBaseData.
	 */
	private void init(Context context) {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBitmapPaint.setStyle(Paint.Style.FILL);
		
		waihuan_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dash_waihuan);
		neihuan_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dash_neihuan);
		
		
		ULog.i(TAG, "init()-waihuan_bitmap.getWidth()="+waihuan_bitmap.getWidth()+"---waihuan_bitmap.getHeight()=" +waihuan_bitmap.getHeight());
		ULog.i(TAG, "init()-neihuan_bitmap.getWidth()="+neihuan_bitmap.getWidth()+"---neihuan_bitmap.getHeight()=" +neihuan_bitmap.getHeight());
		
		innerCircleColor = Color.parseColor("#1f2839");
		whiteColor = Color.parseColor("#ffffff");
		
		// 103 171 254
		color_67abfe = Color.parseColor("#67abfe");
		color_5074a4 = Color.parseColor("#5074a4");
	}

	private int getMySize(int defaultSize, int measureSpec) {
		int mySize = defaultSize;

		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		// AT_MOST and EXACTLY both take the offered size, so wrap_content fills the space the
		// parent allows. The 100 px default applies only to UNSPECIFIED.
		switch (mode) {
		case MeasureSpec.UNSPECIFIED: {// 如果没有指定大小，就设置为默认大小
			mySize = defaultSize;
			break;
		}

		case MeasureSpec.AT_MOST: {// 如果测量模式是最大取值为size
			// 我们将大小取最大值,你也可以取其他值
			mySize = size;
			break;
		}

		case MeasureSpec.EXACTLY: {// 如果是固定的大小，那就不要去改变它
			mySize = size;
			break;
		}
		}
		return mySize;

	}

	
	/**
	 * 加载所需的数据,如bitmap
	 */
	private void initBaseData() {
		
		kgUnit = getResources().getString(R.string.kg);
		lbUnit = getResources().getString(R.string.lb);
		// 获取宽、高及其一半
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
		halfWidth = mWidth / 2;
		halfHeight = mHeight / 2;

		// All radii are fractions of the width. At 1000 px the inner circle is 198.1, the inner
		// bitmap 254, the outer arc 444.9, the tick circle 410.2 and the label circle 300.
		innerCircleRadius = mWidth * 0.1981f;
		innerGuanCircleRadius = mWidth * 0.254f;
		outsideCircleRadius = mWidth * 0.4449f;
		keDuCircleRadius = mWidth * 0.4102f;

		keDuTextCircleRadius = mWidth * 0.3f;
		
		// The text size must be set before measuring "X", since textWidth1 depends on it and is
		// used to nudge the side labels inward.
		mPaint.setTextSize(paintTextSize);
		textWidth1 = getTextWidth(mPaint, "X");
		ULog.i(TAG, "----------initBaseData（）----mWidth="+mWidth+"---mHeight="+mHeight+"---halfWidth="+halfWidth+"---halfHeight="+halfHeight+"---innerCircleRadius="+innerCircleRadius+"---innerGuanCircleRadius="+innerGuanCircleRadius);

		// 内圈
		mSrcRectNeiguan = new Rect(0, 0, neihuan_bitmap.getWidth(), neihuan_bitmap.getHeight());
		// Both bitmaps are stretched to squares of side 2 × radius centered on the view, whatever
		// their own aspect ratio.
		mDestRectNeiguan = new Rect((int)(halfWidth - innerGuanCircleRadius), (int)(halfHeight - innerGuanCircleRadius), (int)(halfWidth + innerGuanCircleRadius), (int)(halfHeight + innerGuanCircleRadius));
		// 外圈
		mSrcRectWaiguan = new Rect(0, 0, waihuan_bitmap.getWidth(), waihuan_bitmap.getHeight());
		mDestRectWaiguan = new Rect((int)(halfWidth - outsideCircleRadius), (int)(halfHeight - outsideCircleRadius), (int)(halfWidth + outsideCircleRadius), (int)(halfHeight + outsideCircleRadius));

		waiArcLineRectF = new RectF();
		waiArcLineRectF.left = halfWidth - outsideCircleRadius;
		waiArcLineRectF.top = halfHeight - outsideCircleRadius;
		waiArcLineRectF.right = halfWidth + outsideCircleRadius;
		waiArcLineRectF.bottom = halfHeight + outsideCircleRadius;

		// 刻度线
		// 长刻度线(x0,y0点，和x1,y1点)
		keduX0 = (float)(halfWidth - sin45 * keDuCircleRadius);
		// The first tick lies on the tick circle at canvas angle 135°, down and left on the 45°
		// diagonal. Its inner end is changkedu (long) or duankedu (short) closer to the center,
		// and drawKedu rotates the canvas to reach every other tick.
		keduY0 = (float)(halfHeight + sin45 * keDuCircleRadius);
		keduX1 = (float)(halfWidth - sin45 * (keDuCircleRadius - changkedu));
		keduY1 = (float)(halfHeight + sin45 * (keDuCircleRadius - changkedu));
		// 短刻度线（x0,y0点和x2,y2点）
		keduX2 = (float)(halfWidth - sin45 * (keDuCircleRadius - duankedu));
		keduY2 = (float)(halfHeight + sin45 * (keDuCircleRadius - duankedu));
		// 刻度数值x,y坐标
		keduValue0_XY = new float[2];
		keduValue1_XY = new float[2];
		keduValue2_XY = new float[2];
		keduValue3_XY = new float[2];
		keduValue4_XY = new float[2];
		keduValue5_XY = new float[2];
		keduValue6_XY = new float[2];
		keduValue7_XY = new float[2];
		keduValue8_XY = new float[2];
		keduValue9_XY = new float[2];

		// Label points sit on the label circle every 30° clockwise from 135°: 0 at 135°, 1 at
		// 165°, 2 at 195°, and so on to 9 at 45°. Half or a full "X" width pulls the left and
		// right labels inward from the centered text, and labels 1 to 8 add half the text size to
		// y to roughly center the baseline.
		keduValue0_XY[0] = (float)(halfWidth - sin45 * keDuTextCircleRadius);
		keduValue0_XY[1] = (float)(halfHeight + sin45 * keDuTextCircleRadius);

		keduValue1_XY[0] = (float)(halfWidth - cos15 * keDuTextCircleRadius) + (textWidth1)/2;
		keduValue1_XY[1] = (float)(halfHeight + sin15 * keDuTextCircleRadius) + (paintTextSize)/2;;

		keduValue2_XY[0] = (float)(halfWidth - cos15 * keDuTextCircleRadius) + (textWidth1)/2;
		keduValue2_XY[1] = (float)(halfHeight - sin15 * keDuTextCircleRadius) + (paintTextSize)/2;;

		keduValue3_XY[0] = (float)(halfWidth - sin45 * keDuTextCircleRadius);
		keduValue3_XY[1] = (float)(halfHeight - sin45 * keDuTextCircleRadius) + (paintTextSize)/2;;

		keduValue4_XY[0] = (float)(halfWidth - sin15 * keDuTextCircleRadius);
		keduValue4_XY[1] = (float)(halfHeight - cos15 * keDuTextCircleRadius) + (paintTextSize)/2;;

		// 5 6 7 8 9
		keduValue5_XY[0] = (float)(halfWidth + sin15 * keDuTextCircleRadius);
		keduValue5_XY[1] = (float)(halfHeight - cos15 * keDuTextCircleRadius) + (paintTextSize)/2;;

		keduValue6_XY[0] = (float)(halfWidth + sin45 * keDuTextCircleRadius) - (textWidth1);
		keduValue6_XY[1] = (float)(halfHeight - sin45 * keDuTextCircleRadius) + (paintTextSize)/2;;

		keduValue7_XY[0] = (float)(halfWidth + cos15 * keDuTextCircleRadius) - (textWidth1);
		keduValue7_XY[1] = (float)(halfHeight - sin15 * keDuTextCircleRadius) + (paintTextSize)/2;;

		// 右下角
		keduValue8_XY[0] = (float)(halfWidth + cos15 * keDuTextCircleRadius) - (textWidth1);
		keduValue8_XY[1] = (float)(halfHeight + sin15 * keDuTextCircleRadius) + (paintTextSize)/2;

		keduValue9_XY[0] = (float)(halfWidth + sin45 * keDuTextCircleRadius) - (textWidth1);
		keduValue9_XY[1] = (float)(halfHeight + sin45 * keDuTextCircleRadius);

		// The direction arrow fills a jianTouWidth by jianTouHeight box whose top sits 30% of the
		// inner radius below the inner circle's top. The head takes the top 42.5% of the height,
		// and the shaft is 2/5 of the width.
		jianTouPanddingTop = innerCircleRadius * 0.3f;
		fxjt_XiangShang_Path.reset();
		fxjt_XiangShang_Path.moveTo(halfWidth, halfHeight - innerCircleRadius + jianTouPanddingTop);
		fxjt_XiangShang_Path.lineTo(halfWidth + jianTouWidth / 2f, halfHeight - innerCircleRadius + jianTouPanddingTop + (jianTouHeight * 0.425f));
		fxjt_XiangShang_Path.lineTo(halfWidth + jianTouWidth / 5f, halfHeight - innerCircleRadius + jianTouPanddingTop + (jianTouHeight * 0.425f));

		fxjt_XiangShang_Path.lineTo(halfWidth + jianTouWidth / 5f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight);
		fxjt_XiangShang_Path.lineTo(halfWidth - jianTouWidth / 5f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight);

		fxjt_XiangShang_Path.lineTo(halfWidth - jianTouWidth / 5f, halfHeight - innerCircleRadius + jianTouPanddingTop + (jianTouHeight * 0.425f));
		fxjt_XiangShang_Path.lineTo(halfWidth - jianTouWidth / 2f, halfHeight - innerCircleRadius + jianTouPanddingTop + (jianTouHeight * 0.425f));
		fxjt_XiangShang_Path.lineTo(halfWidth, halfHeight - innerCircleRadius + jianTouPanddingTop);
		fxjt_XiangShang_Path.close();

		fxjt_XiangXia_Path.reset();
		// The down arrow is the same outline mirrored inside the same box, with its tip at the
		// bottom.
		fxjt_XiangXia_Path.moveTo(halfWidth, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight);
		fxjt_XiangXia_Path.lineTo(halfWidth + jianTouWidth / 2f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight - (jianTouHeight * 0.425f));
		fxjt_XiangXia_Path.lineTo(halfWidth + jianTouWidth / 5f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight - (jianTouHeight * 0.425f));

		fxjt_XiangXia_Path.lineTo(halfWidth + jianTouWidth / 5f, halfHeight - innerCircleRadius + jianTouPanddingTop);
		fxjt_XiangXia_Path.lineTo(halfWidth - jianTouWidth / 5f, halfHeight - innerCircleRadius + jianTouPanddingTop);

		fxjt_XiangXia_Path.lineTo(halfWidth - jianTouWidth / 5f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight - (jianTouHeight * 0.425f));
		fxjt_XiangXia_Path.lineTo(halfWidth - jianTouWidth / 2f, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight - (jianTouHeight * 0.425f));
		fxjt_XiangXia_Path.lineTo(halfWidth, halfHeight - innerCircleRadius + jianTouPanddingTop + jianTouHeight);
		fxjt_XiangXia_Path.close();

		// 刻度指针
		keDuJianTouPath = new Path();
		keDuJianTouPath.reset();
		keDuJianTouPath.moveTo(halfWidth, halfHeight - keDuCircleRadius + duankedu);
		// The base half-width is 10 raw pixels, not dp, so it does not scale with density or view
		// size.
		keDuJianTouPath.lineTo(halfWidth + 10, halfHeight);
		keDuJianTouPath.lineTo(halfWidth - 10, halfHeight);
		keDuJianTouPath.lineTo(halfWidth, halfHeight - keDuCircleRadius + duankedu);
		keDuJianTouPath.close();
		
		// 刻度宝砂效果
		baoShaArcLineRectF = new RectF();
		// The gradient arc's stroke covers 105/133 of the ring between the inner circle and the
		// outer arc. Insetting the rect by half the stroke plus 1.7 dp keeps the stroke's outer
		// edge 1.7 dp inside the outer radius.
		float baoShaPaintStroWidth = (outsideCircleRadius - innerCircleRadius) * 105f / 133f;

		float temp = dp2px(getContext(), 1.7f);
		baoShaArcLineRectF.left = halfWidth - outsideCircleRadius + baoShaPaintStroWidth / 2f + temp;
		baoShaArcLineRectF.top = halfHeight - outsideCircleRadius + baoShaPaintStroWidth / 2f + temp;
		baoShaArcLineRectF.right = halfWidth + outsideCircleRadius - baoShaPaintStroWidth / 2f - temp;
		baoShaArcLineRectF.bottom = halfHeight + outsideCircleRadius - baoShaPaintStroWidth / 2f - temp;
		
				//刻度的描边
				outArcLineRectF = new RectF();
				// The thin outer arc runs on a circle 6.7 dp outside the outer radius.
				float outPaintStroWidth = dp2px(getContext(), 6.7f);
				
				outArcLineRectF.left = halfWidth - outsideCircleRadius - outPaintStroWidth;
				outArcLineRectF.top = halfHeight - outsideCircleRadius - outPaintStroWidth;
				outArcLineRectF.right = halfWidth + outsideCircleRadius + outPaintStroWidth;
				outArcLineRectF.bottom = halfHeight + outsideCircleRadius + outPaintStroWidth;

				mBaoShaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mBaoShaPaint.setStyle(Paint.Style.STROKE);
				Resources resources = getResources();
				int color0 = resources.getColor(R.color.bg_chiffon_dashboard_blue_transparent_0);
				int color1 = resources.getColor(R.color.bg_chiffon_dashboard_blue_transparent_2);
				
				baoshaColors = new int[] { color1, color0 };
				mBaoShaPaint.setStrokeWidth(baoShaPaintStroWidth);
				mBaoShaPaint.setAlpha(180);
				// A sweep gradient starts at 3 o'clock and runs clockwise. Rotating it 45° starts
				// the color1-to-color0 ramp at the scale's end, so the scale start at 135° is a
				// quarter of the way through the ramp and the color seam falls at the scale end.
				SweepGradient mSweepGradient = new SweepGradient(halfWidth, halfHeight, baoshaColors, new float[] { 0, 1 });
				Matrix matrix = new Matrix();
				matrix.setRotate(45, halfWidth, halfHeight);
				mSweepGradient.setLocalMatrix(matrix);
				mBaoShaPaint.setShader(mSweepGradient);
				
				// 最外面的平面：最亮蓝（亮黑）色
				int white_color = resources.getColor(R.color.bg_white);
				int black_color = resources.getColor(R.color.bg_black);
				// Black-to-white colors for the outer arc shader, which getOutArcShader rebuilds
				// on each draw.
				baoshaColors2 = new int[] { black_color, white_color};
				
				// 最外面的平面，最亮的描边
				mOutAcrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mOutAcrPaint.setStyle(Paint.Style.STROKE);
				// The round caps extend each end of the outer arc by half the 3.3 dp stroke.
				mOutAcrPaint.setStrokeWidth(dp2px(getContext(), 3.3f));
				mOutAcrPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Both arcs start at 135° and sweep 1.5° per kg or 0.6° per lb, scaled by the animation
	 * fraction. For example, 100 kg at the end of the animation sweeps 150° for the outer arc and
	 * 149.2° for the gradient arc.
	 */
	private void drawBaoShaKeDu(Canvas canvas) {
		// mBaoShaPaint
		if (displayValue>0) {
			// 数值按 3/2（磅按 3/5）映射为角度，减 0.8 度留出描边的余量
			canvas.drawArc(baoShaArcLineRectF, 135f, displayValue * animatorPersent * (isKgModel ? 3f / 2f : 3f / 5f)-0.8f, false, mBaoShaPaint);
			
			// The shader must be refreshed before drawing because its stops follow displayValue.
			mOutAcrPaint.setShader(getOutArcShader());
			canvas.drawArc(outArcLineRectF, 135f, displayValue * animatorPersent * (isKgModel ? 3f / 2f : 3f / 5f), false, mOutAcrPaint);
		}
	}

	private void drawKeDuJianTou(Canvas canvas) {
		// 指针
		canvas.save();
		// -135 turns the upward pointer onto the arc start at 135°. The value angle is then added
		// on top. For example, 60 kg gives -135 + 90 = -45°, and 150 lb the same.
		canvas.rotate(-135 + displayValue * animatorPersent  * (isKgModel ? 3f/2f : 3f/5f), halfWidth, halfHeight);
		// mPaint still holds the white fill left by the label loop in drawKedu, which gives the
		// pointer its color.
		canvas.drawPath(keDuJianTouPath, mPaint);
		canvas.restore();
	}

	private void drawFXJianTou(Canvas canvas) {

		// Drawn only while the flag is on and the value is positive. isDisplayFxjt_XiangShang
		// picks the up or down path.
		if (isDisplayFxjt && displayValue > 0) {
			if (isDisplayFxjt_XiangShang) {
				drawJT(canvas, fxjt_XiangShang_Path);
			} else {
				drawJT(canvas, fxjt_XiangXia_Path);
			}
		}
	}

	private void drawJT(Canvas canvas, Path path) {
		// 动画过程中箭头闪烁
		int tempAnimaterPersent = (int) (animatorPersent * 100);
		// Percents 0–9, 20–29 and so on draw the arrow, while 10–19, 30–39 and so on hide it, so
		// it blinks five times during the animation. At 1.0 the value is 100 and 100 % 20 is 0, so
		// the arrow stays visible once the animation stops.
		if (tempAnimaterPersent % 20 < 10) {
			canvas.drawPath(path, mPaint);
		}
	}

	/**
	 * 显示值
	 * 
	 * @param canvas
	 */
	private void drawValue(Canvas canvas) {
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(whiteColor);

		mPaint.setTextSize(valueTextSize);
		// String.format uses the default locale, so the decimal separator follows it. Putting the
		// baseline a third of the text size below center roughly centers the digits.
		canvas.drawText(String.format("%.1f", displayValue * animatorPersent).toString(), halfWidth, halfHeight + valueTextSize / 3f, mPaint);

		mPaint.setTextSize(valueTextSize2);
		// The unit sits two unit-text heights below the value's baseline.
		canvas.drawText(isKgModel ? kgUnit : lbUnit, halfWidth, halfHeight + valueTextSize / 3f + valueTextSize2 * 2f, mPaint);
	}
	int color_5074a4;
	// 103 171 254
	int  color_67abfe;
	/**
	 * 画刻度值
	 * 
	 * @param canvas
	 */
	private void drawKedu(Canvas canvas) {

		// Color and fill style are set here for the tick lines. drawLine ignores the fill style,
		// so only the stroke width set in the loop shapes them.
		mPaint.setColor( color_5074a4);
		mPaint.setTextSize(paintTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStyle(Paint.Style.FILL);

		canvas.save();
		// 37 ticks at 7.5° span 36 × 7.5 = 270°, so the first and last ticks mark both ends of the
		// scale.
		for (int i = 0; i < 37; i++) {
			// Every fourth tick is long: i = 0, 4, …, 36 gives ten long ticks 30° apart, one per
			// kg label position.
			if (i % 4 == 0) {
				mPaint.setStrokeWidth(dp2px(getContext(), 2.7f));
				canvas.drawLine(keduX0, keduY0, keduX1, keduY1, mPaint);
			} else {
				mPaint.setStrokeWidth(dp2px(getContext(), 1.7f));
				canvas.drawLine(keduX0, keduY0, keduX2, keduY2, mPaint);
			}
			// The rotation accumulates between iterations, so the same start line serves every
			// tick. restore undoes it before the labels are placed.
			canvas.rotate(7.5f, halfWidth, halfHeight);
		}
		canvas.restore();
		
		mPaint.setColor(whiteColor);
		// kg shows ten labels on positions 0–9. lb shows nine on positions 0–8, ending at 400 lb ×
		// 0.6 = 240°.
		for (int i = 0; i < (isKgModel ? KG_KEDU_VALUES.length : LB_KEDU_VALUES.length); i++) {
			String displayTitle = "";
			// 刻度数值x,y坐标
			float x = 0, y = 0;
			if (isKgModel) {
				displayTitle = KG_KEDU_VALUES[i];
			} else {
				displayTitle = LB_KEDU_VALUES[i];
			}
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
			case 9:
				x = keduValue9_XY[0];
				y = keduValue9_XY[1];
				break;
			
			default:
				break;
			}
			canvas.drawText(displayTitle, x, y, mPaint);
		}

	}

	/**
	 * 画外圈弧线
	 * 
	 * @param canvas
	 */
	private void drawWaiArcLine(Canvas canvas) {
		// Leaves the shared paint in stroke style until drawKedu switches it back to fill.
		mPaint.setColor( color_67abfe);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(dp2px(getContext(), 3));
		// A fixed 270° track from 135° clockwise to 45°, independent of the value.
		canvas.drawArc(waiArcLineRectF, 135, 270f, false, mPaint);
	}

	/**
	 * 画内圆
	 * 
	 * @param canvas
	 */
	private void drawInnerCircle(Canvas canvas) {
		// The fill style here comes from drawKedu. The circle covers the pointer's base and gives
		// the value text a solid background.
		mPaint.setColor(innerCircleColor);
		canvas.drawCircle(halfWidth, halfHeight, innerCircleRadius, mPaint);
	}

	// 内圆数值字体大小
	float valueTextSize = dp2px(getContext(), 35f * 0.76f);
	// 内圆单位字体大小
	float valueTextSize2 = dp2px(getContext(), 10f);
	// 长刻度的长度
	int changkedu = dp2px(getContext(), 17f);
	// 短刻度的长度
	int duankedu = dp2px(getContext(), 10f);
	// 刻度字体大小
	int paintTextSize = dp2px(getContext(), 10f);
	// 方向箭头-宽度、高度
	float jianTouWidth = dp2px(getContext(), 10f);
	/**
	 * Field initializers like these run right after the View constructor returns from super, so
	 * getContext() is already set when dp2px reads the density.
	 */
	float jianTouHeight = dp2px(getContext(), 10f * 1.33f);
	/** 是否显示动画(默认显示) */
	public boolean isDisPlayAnimation = true;
	/**
	 * Animation fraction from 0 to 1, applied to the value in the arcs, pointer and number. It is
	 * 1 before the first show() and after any finished or cancelled run.
	 */
	float animatorPersent = 1f;

	/**
	 * Kept so a later show() can cancel a run still in progress.
	 */
	ValueAnimator animator;

	int textWidth1;
	/**
	 * Sums each character's width rounded up, so the result can exceed the measured width of the
	 * whole string. Null or empty text gives 0.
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
	/**
	 * 显示
	 */
	public void show() {
		// animator
		if (isDisPlayAnimation) {
			// Cancelling fires the cancel and end listeners, which set the fraction to 1; the new
			// run then restarts it from 0.
			if (animator != null) {
				animator.cancel();
				animator = null;
			}
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(2000);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Each frame stores the fraction and redraws.
					animatorPersent = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationCancel(Animator animation) {
					super.onAnimationCancel(animation);
					// Reset to 1 so draws made after the animation show the full value.
					animatorPersent = 1f;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					animatorPersent = 1f;
				}
			});
			animator.start();
		} else {
			// Without animation the fraction is left unchanged, so the value draws at whatever
			// fraction the last run left, which is 1 after a finished or cancelled run.
			invalidate();
		}
	}

	public int dp2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
		// 3 is 30.5, which gives 30, and 1.7 dp at density 2 is 3.9, which gives 3.
		return (int) (dipValue * scale + 0.5f);
	}

	RectF outArcLineRectF;
	int[] baoshaColors;

	/**
	 * 刻度宝砂效果
	 */
	RectF baoShaArcLineRectF;

	Paint mBaoShaPaint;
	int[] baoshaColors2;

	public SweepGradient getOutArcShader() {
		// The color stops are 0 and displayValue / 360, so for a value of 60 the ramp reaches
		// white 60° after its start.
		SweepGradient sweepGradient = new SweepGradient(halfWidth, halfHeight, baoshaColors2, new float[] { 0f, displayValue / 360f});
		Matrix matrix = new Matrix();
		// Rotating by 134° starts the ramp 1° before the arcs' 135° start.
		matrix.setRotate(180 - 46, halfWidth, halfHeight);
		sweepGradient.setLocalMatrix(matrix);
		return sweepGradient;
	}

}
