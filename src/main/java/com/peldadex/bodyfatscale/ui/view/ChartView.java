/*
 * Draws a bar chart: one vertical bar per value over a full-height background line, titles along
 * the bottom and an optional dashed target line. setLandscapeValues stores the values and derives
 * the vertical scale from their extremes plus padding, and nothing is drawn until show() sets
 * isShow. show() either animates a second list, landscapeValues2, from zero up to the real values
 * or copies them at once. onDraw recomputes the layout from the measured size on every frame. All
 * draw steps share mPaint, so each one sets its own color first.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.bodyfatscale.util.DipUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartView extends View {
	private static final String TAG = "ChartView";
	/**
	 * Padding added above the largest value and below the smallest when setLandscapeValues
	 * computes the scale.
	 */
	private int greaterThanMaxVvalue = 30;
	private int lessThanMaxVvalue = 15;
	// 每项宽度
	int itemWidth;
	// 一半宽度
	int halfItemWidth;
	// 折线高度
	int lineHeight;
	// 总宽度
	int mWidth;
	// 总高度
	int mHeight;
	// 折线宽度
	int lineWeight;
	// 左、右 页边距
	int leftRightMagin;
	// 折线上最大值
	float lineTopnMaxValue;
	// 折线下最小值
	float lineButtomnMinValue;
	/*
	 * Valu: 数列组成的折线 Title： 横向标题
	 */
	List<Float> landscapeValues;
	List<String> landscapeTitles;

	// 获取折线动画，赋值landscapeValues数据
	List<Float> landscapeValues2 = new ArrayList<>();
	// 绘制表格横向标题的横向间数（缺省每1个标题画出，如果为3，则每3个显示一个）
	public int hengTitleJiange=1;
	// 标题的内容一般字时，大小字体
	int textSize;
	// 1到5个字符的宽度
	int textWidth1;
	/**
	 * Widths of runs of "X", read by getTextWidth(String) to estimate title widths without
	 * measuring each string.
	 */
	int textWidth2;
	int textWidth3;
	int textWidth4;
	int textWidth5;

	/**
	 * Float.MIN_VALUE is the smallest positive float; an entry equal to it is drawn as a
	 * zero-height bar at the baseline.
	 */
	public static final float WUXIAO_VALUE = Float.MIN_VALUE;
	Paint mPaint;

	/**
	 * Stays false until show() is called, and until then onDraw only lays out and draws nothing.
	 */
	boolean isShow;

	private Paint mDashPaint;

	private Path mDashPath;

	private boolean displayTargetValue;

	private float targetValue;

	public void setTargetValue(float targetValue) {
		this.targetValue = targetValue;
	}

	public void setDisplayTargetValue(boolean displayTargetValue) {
		this.displayTargetValue = displayTargetValue;
	}

	public ChartView(Context context) {
		this(context, null);
	}

	public void setGreaterThanMaxVvalue(int greaterThanMaxVvalue) {
		this.greaterThanMaxVvalue = greaterThanMaxVvalue;
	}

	public void setLessThanMaxVvalue(int lessThanMaxVvalue) {
		this.lessThanMaxVvalue = lessThanMaxVvalue;
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lineWeight = dp2px(getContext(), 2);
		mPaint.setStrokeWidth(lineWeight);
		setTextSize(6);

		mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDashPaint.setStyle(Paint.Style.STROKE);
		mDashPaint.setColor(Color.parseColor("#fdc824"));
		mDashPaint.setStrokeWidth(dp2px(getContext(), 1));

		// Dashes of 5 pixels on and 5 off, starting 1 pixel into the pattern.
		PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		mDashPaint.setPathEffect(effects);
		mDashPaint.setTextSize(DipUtil.sp2px(getContext(), 6));

		mDashPath = new Path();
	}

	public void setTextSize(int sp) {
		textSize = DipUtil.sp2px(getContext(), sp);
		mPaint.setTextSize(textSize);
		// These cached widths must be rebuilt whenever the size changes, because
		// getTextWidth(String) reads only them.
		textWidth1 = getTextWidth(mPaint, "X");
		textWidth2 = getTextWidth(mPaint, "XX");
		textWidth3 = getTextWidth(mPaint, "XXX");

		textWidth4 = getTextWidth(mPaint, "XXXX");
		textWidth5 = getTextWidth(mPaint, "XXXXX");
	}

	/**
	 * 取得指定字符串的显示宽度
	 * 
	 * @param paint
	 *            Paint
	 * @param text
	 *            指定的字符串
	 * @return 返回字符串的宽度
	 */
	public int getTextWidth(Paint paint, String text) {
		// Sums each glyph's width rounded up, so the total can be a few pixels wider than the
		// measured string.
		int iRet = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	public int dp2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public void show() {
		isShow = true;
		// A running animation is cancelled first, so calling show() again restarts the bars from
		// zero.
		if (isAnimation) {
			if (animator != null) {
				animator.cancel();
				animator = null;
			}
			animator = ValueAnimator.ofFloat(0f, 1f);
			// 动画时间
			animator.setDuration(animationTime);
			animator.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// 获取当前动画的进度值，0到1之间
					float currentValue = (Float) animation.getAnimatedValue();
					// Only indices already present in landscapeValues2 are updated; at progress
					// 0.5 a value of 80 is drawn as 40.
					if (landscapeValues2 != null && landscapeValues != null && landscapeValues.size() > 0) {
						for (int i = 0; i < landscapeValues.size(); i++) {
							if (landscapeValues2.size() > i) {
								landscapeValues2.set(i, landscapeValues.get(i) * currentValue);
							}
						}

					}
					// invalidate()方法导致重绘
					invalidate();
				}
			});
			animator.start();
		} else {
			// Without animation the bars take a copy of the values and appear at full height at
			// once; a copy, so setLandscapeValues can refill it from the same list.
			if (landscapeValues != null) {
				landscapeValues2 = new ArrayList<>(landscapeValues);
			}
			invalidate();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 设置wrap_content的默认宽 / 高值
		int width = getMySize(100, widthMeasureSpec);
		int height = getMySize(100, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * 
	 * @param defaultSize 默认值
	 * @param measureSpec 测量规则
	 * @return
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

	public boolean isAnimation = true;
	public long animationTime = 2000;
	ValueAnimator animator;

	public void setLandscapeValues(List<Float> landscapeValues) {
		this.landscapeValues = landscapeValues;

		if (landscapeValues2 != null && landscapeValues != null) {
			landscapeValues2.clear();
			landscapeValues2.addAll(landscapeValues);
		}
		// 得到列表数据中的最大值和最小值
		if (this.landscapeValues != null && landscapeValues.size() > 0) {
			// With values 60 and 80 and the default padding, the scale runs from 45 to 110. An
			// empty list keeps the previous scale.
			lineTopnMaxValue = Collections.max(this.landscapeValues) + greaterThanMaxVvalue;
			lineButtomnMinValue = Collections.min(this.landscapeValues) - lessThanMaxVvalue;
		}
	}

	public void setLandscapeTitle(List<String> landscapeTitles) {
		this.landscapeTitles = landscapeTitles;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
		// The bottom tenth below lineHeight holds the titles, whose baseline is the bottom edge.
		lineHeight = (int) (mHeight * 0.9);
		leftRightMagin = (int) (mWidth * 0.03984);
		// With no values, the whole inner width counts as one item, which keeps the division below
		// from using zero. Example: width 1000 and four values give a margin of 39, items 230 wide
		// and the first bar at 39 + 115 = 154.
		if (getLandscapeValuesSize() == 0) {
			itemWidth = mWidth - (leftRightMagin * 2);
		} else {
			itemWidth = (mWidth - (leftRightMagin * 2)) / getLandscapeValuesSize();
		}
		halfItemWidth = itemWidth / 2;
		// 绘制折线上的直线
		if (isShow) {
			drawHachures(canvas);
			drawSolidLine(canvas);
			drawHengTitles(canvas);
			drawTargetValue(canvas);
		}

	}

	private void drawTargetValue(Canvas canvas) {
		if (displayTargetValue) {
			// Maps the target onto the same scale as the bars, clamped at the baseline.
			float temp = (targetValue - lineButtomnMinValue) / (lineTopnMaxValue - lineButtomnMinValue);
			if (temp < 0)
				temp = 0;
			int stopY = (int) (lineHeight * (1 - temp));
			mDashPath.reset();
			mDashPath.moveTo(leftRightMagin + halfItemWidth, stopY);
			mDashPath.lineTo(mWidth - leftRightMagin, stopY);

			canvas.drawPath(mDashPath, mDashPaint);

			// 画数值
			mPaint.setColor(Color.parseColor("#fdc824"));
			String tar = targetValue + "";
			// The label goes above the line when the target is in the lower half of the chart and
			// below it otherwise. The two-character width serves as the vertical offset, and the
			// text is right-aligned to the right margin by its estimated width.
			if(temp<0.5D){
				stopY-=textWidth2;
			}else{
				stopY+=textWidth2;
			}
			canvas.drawText(tar, mWidth - leftRightMagin - getTextWidth(tar) + 0, stopY, mPaint);
		}

	}

	public void setHengTitleJiange(int hengTitleJiange) {
		// Non-positive steps become 1, which keeps the modulus in drawHengTitles from being zero;
		// with 3, titles 0, 3, 6 and so on are drawn.
		this.hengTitleJiange = hengTitleJiange<=0?1:hengTitleJiange;
	}

	/**
	 * 绘制 横向标题
	 * 
	 * @param canvas
	 */
	private void drawHengTitles(Canvas canvas) {

		mPaint.setColor(Color.parseColor("#ffffff"));
		if (landscapeTitles != null) {
			for (int i = 0; i < landscapeTitles.size(); i++) {
				if(i%hengTitleJiange!=0)
					continue;
				String title = landscapeTitles.get(i);
				// 起点x坐标
				int startX = leftRightMagin + (itemWidth * i) + halfItemWidth;
				// Each title is centred on its bar's x using the estimated width.
				canvas.drawText(title, startX - (getTextWidth(title) / 2), mHeight, mPaint);
			}
		}
	}

	/**
	 * 按字符个数估算字符串的显示宽度
	 */
	private int getTextWidth(String title) {
		int textWidth = 0;
		if (TextUtils.isEmpty(title))
			return textWidth;
		switch (title.length()) {
		case 1:
			textWidth = textWidth1;
			break;
		case 2:
			textWidth = textWidth2;
			break;
		case 3:
			textWidth = textWidth3;
			break;
		case 4:
			textWidth = textWidth4;
			break;
		case 5:
			textWidth = textWidth5;
			break;
		default:
			// Titles longer than five characters are estimated at one "X" width per character.
			textWidth = textWidth1 * title.length();
			break;
		}
		return textWidth;
	}

	/**
	 * 绘制 数据折线
	 * 
	 * @param canvas
	 */
	private void drawSolidLine(Canvas canvas) {
		mPaint.setColor(Color.parseColor("#0158db"));
		if (landscapeValues != null && landscapeValues2 != null && landscapeValues2.size() > 0) {
			for (int i = 0; i < landscapeValues2.size(); i++) {
				float itemValue = landscapeValues2.get(i);
				// 起点x坐标
				int startX = leftRightMagin + (itemWidth * i) + halfItemWidth;
				// itemValue在最小值到最大值区间中所占的比率
				float temp = (itemValue - lineButtomnMinValue) / (lineTopnMaxValue - lineButtomnMinValue);
				// Values below the scale, such as the zeros at the start of the animation, are
				// drawn at the baseline.
				if (temp < 0)
					temp = 0;

				float itemValue0 = 0;
				// The marker check reads the real value, because the animated copy has been scaled
				// and no longer equals it.
				if (landscapeValues.size() > i) {
					itemValue0 = landscapeValues.get(i);
				}

				// 终点y坐标
				// 因为屏幕坐标系y与正常直角坐标系y方向相反，
				// 1-temp,将之变换了方向，方向 0---lineHeight
				int stopY = (int) (lineHeight * (1 - temp));
				// 如果为无效值，则折线为 x轴
				if (WUXIAO_VALUE == itemValue0) {
					stopY = lineHeight;
				}
				canvas.drawLine(startX, lineHeight, startX, stopY, mPaint);

			}
		}

	}

	/**
	 * 绘制直线阴影
	 * 
	 * @param canvas
	 */
	private void drawHachures(Canvas canvas) {

		// One background line per value runs from the top edge down to the baseline, at the same x
		// as its bar.
		mPaint.setColor(Color.parseColor("#232e40"));
		if (getLandscapeValuesSize() > 0) {
			for (int i = 0; i < getLandscapeValuesSize(); i++) {
				// 起点x坐标
				int startX = leftRightMagin + (itemWidth * i) + halfItemWidth;

				canvas.drawLine(startX, 0, startX, lineHeight, mPaint);
			}
		}

	}

	/**
	 * 得到title 个数
	 * 
	 * @return
	 */
	private int getLandscapeTitleSize() {
		return landscapeTitles == null ? 0 : landscapeTitles.size();
	}

	private int getLandscapeValuesSize() {
		return landscapeValues == null ? 0 : landscapeValues.size();
	}
}
