/*
 * Draws a fixed test figure with one blue paint: labels at the four corners of its measured area,
 * a short diagonal line, a small dot at the centre and an upward arrow at the top centre. Its
 * measured size comes from the parent's measure spec, with a 100-pixel default only when the spec
 * is unspecified.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.bodyfatscale.R;
import com.peldadex.btlibrary.util.ULog;

public class CeshiView extends View {
	private static final String TAG = "CeshiView";

	public CeshiView(Context context) {
		this(context, null);
	}

	public CeshiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	Paint mPaint;
	/**
	 * The path is reset and rebuilt on every draw instead of being reallocated.
	 */
	Path path = new Path();
	// 三角形宽度
	float jianTouWidth = 30;
	// 三角形总高度
	float jianTouHeight = 60;
	// 三角形距离顶部的距离
	float jianTouPanddingTop = 30;
	int dashboard_blue_ff;
	int dashboard_blue_33;
	int dashboard_fa2b6e3;
	int transparent;

	private void init() {
		ULog.i(TAG, "---init() ---");
		// FILL style makes the arrow path solid; the four colors read below are kept in fields.
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.BLUE);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(3);
		dashboard_blue_ff = getContext().getResources().getColor(R.color.dashboard_blue_ff);
		dashboard_blue_33 = getContext().getResources().getColor(R.color.dashboard_blue_33);
		dashboard_fa2b6e3 = getContext().getResources().getColor(R.color.dashboard_fa2b6e3);
		transparent = getContext().getResources().getColor(R.color.transparent);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	int mWidth;
	int mHeight;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 当布局参数设置为wrap_content时，使用默认值 100
		int width = getMySize(100, widthMeasureSpec);
		int height = getMySize(100, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width and height are re-read from the measurement before every draw.
		initBaseData();
		mPaint.setStrokeWidth(10);
		// drawText treats y as the text baseline, so labels at y 0 sit above the top edge and
		// those at mHeight rest on the bottom edge.
		canvas.drawText("(0,0)", 0, 0, mPaint);
		canvas.drawText("(1,0)", mWidth, 0, mPaint);
		canvas.drawText("(1,1)", mWidth, mHeight, mPaint);
		canvas.drawText("(0,1)", 0, mHeight, mPaint);

		// The width of 10 applies to this line and the dot. drawTrianglePointer lowers it to 3,
		// which is why onDraw sets it again on each frame.
		canvas.drawLine(50, 50, 80, 80, mPaint);
		canvas.drawCircle(mWidth / 2, mHeight / 2, 10, mPaint);
		drawTrianglePointer(canvas);
	}

	private void drawTrianglePointer(Canvas canvas) {
		mPaint.setStrokeWidth(3);
		path.reset();
		// The arrow has a triangular head over a narrower stem. With the default sizes the tip is
		// at y 30, the head's base at y 55.5 (30 + 60 × 0.425) and 30 pixels wide, and the stem is
		// 12 pixels wide (twice 30 / 5), running down to y 90.
		path.moveTo(getWidth() / 2, jianTouPanddingTop);
		path.lineTo(getWidth() / 2 + jianTouWidth / 2, jianTouPanddingTop + (jianTouHeight * 0.425f));
		path.lineTo(getWidth() / 2 +jianTouWidth/5, jianTouPanddingTop + (jianTouHeight *0.425f));
		path.lineTo(getWidth() / 2 +jianTouWidth/5, jianTouPanddingTop + (jianTouHeight));
		path.lineTo(getWidth() / 2 -jianTouWidth/5, jianTouPanddingTop + (jianTouHeight));
		path.lineTo(getWidth() / 2 -jianTouWidth/5, jianTouPanddingTop + (jianTouHeight *0.425f));
		path.lineTo(getWidth() / 2 - jianTouWidth / 2, jianTouPanddingTop + (jianTouHeight *0.425f));
		path.lineTo(getWidth() / 2, jianTouPanddingTop);
		path.close();
		canvas.drawPath(path, mPaint);
	}

	private void initBaseData() {
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
	}

	/**
	 * Only UNSPECIFIED uses the default. AT_MOST and EXACTLY both take the spec's size, so
	 * wrap_content fills all the space the parent offers.
	 */
	private int getMySize(int defaultSize, int measureSpec) {
		int mySize = defaultSize;

		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);

		switch (mode) {
		case View.MeasureSpec.UNSPECIFIED: {
			mySize = defaultSize;
			break;
		}
		case View.MeasureSpec.AT_MOST: {
			mySize = size;
			break;
		}
		case View.MeasureSpec.EXACTLY: {
			mySize = size;
			break;
		}
		}
		return mySize;
	}

	/**
	 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, truncated to 5.
	 */
	public int dp2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
