/*
 * A horizontal picker of whole numbers, or of labels standing for them, inside a scroll view.
 * initData fills the row with one TextView per value between empty spacer views. Scrolling turns
 * the scroll offset into an item index, colors that item and reports minValue plus the index to
 * the listener. setValue does the reverse, scrolling to a value and selecting it. Both paths share
 * the selection state in preTvChecked and preIndexChecked, which is reset whenever the items are
 * rebuilt. setShowTexts has to come before initData to take effect, and initData before setValue.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldadex.bodyfatscale.R;
import com.peldadex.btlibrary.util.ULog;

import java.util.ArrayList;
import java.util.List;

public class DateView extends LinearLayout implements BtHorizontalScrollView.OnScrollChangedListener {
    private static final String TAG = "DateView";

    private static final int DURATION_SCROLL = 300;
    @BindView(R.id.hsv_date_view)
    BtHorizontalScrollView mScrollView;
    @BindView(R.id.ll_date_view)
    LinearLayout mLayoutDateView;
    private boolean isActionUp = false;
    /**
     * Last index handled by onScrollChanged, so scrolling within one item's width does not
     * reselect it.
     */
    private int preIndex = -1;
    // 屏幕宽高
    private Point mPoint = new Point();

    private int defTextColor;
    private int mTextColorChecked;
    private float defTextSize;
    private List<String> mValues = new ArrayList<String>();
    private List<TextView> mTextViews = new ArrayList<>();

    private OnValueChangedListener mListener;

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    private TextView preTvChecked;

    /**
     * Width of one item; the same dp60 size is used for the spacers, and the scroll offset divided
     * by it gives the item index.
     */
    private int itemWidth;

    public DateView(Context context) {
        this(context, null);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_picker_custom, this, true);
        ButterKnife.bind(view);
        mScrollView = view.findViewById(R.id.hsv_date_view);
        mLayoutDateView = view.findViewById(R.id.ll_date_view);
        mScrollView.addOnScrollChangedListener(this);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getSize(mPoint);
        }

        mTextColorChecked = getResources().getColor(R.color.line_color);
        itemWidth = (int) getContext().getResources().getDimension(R.dimen.dp60);
    }

    private int minValue;
    private int maxValue;

    public void initData(int min, int max) {
        // The same bounds as last time keep the existing items and selection. Both bounds start at
        // 0, so a first call with 0 and 0 builds nothing.
        if (minValue == min && maxValue == max) return;
        minValue = min;
        maxValue = max;
        mValues.clear();
        ULog.i(TAG, "-----limitDate-----min = " + min + ",max = " + max);
        // Label mode takes the first max labels whatever min is, so showTexts needs at least max
        // entries, and reported values are still minValue plus the index. Example: min 1 and max
        // 12 give 12 labels, and the fourth reports 4.
        if (isShowText && showTexts != null && showTexts.length > 0) {
            for (int i = 0; i < max; i++) {
                mValues.add(showTexts[i]);
            }

        } else {
            // Numeric mode lists min to max inclusive, e.g. 18 to 80 gives 63 items.
            for (int i = min; i < max + 1; i++) {
                mValues.add(String.valueOf(i));
            }
        }
        initViews();
    }

    public void setValue(int value) {

        // Example: minValue 2000 and value 2005 give index 5. With itemWidth 120 px the scroll
        // goes to 660, the middle of that item, so the truncation in onScrollChanged (660 / 120 =
        // 5.5 → 5) lands on the same index.
        int indexChecked = value - minValue;
        ULog.i(TAG, "-----setValue-------itemWidth = " + itemWidth + ", indexChecked = " + indexChecked);
        if (preIndexChecked != indexChecked) {
            mScrollView.scrollTo((int) (itemWidth * (indexChecked + 0.5f)), 0);
        }
        // Out-of-range values still scroll but select nothing, because checkedByIndex ignores the
        // index.
        checkedByIndex(indexChecked);
    }

    private void initViews() {
        if (mLayoutDateView != null && mLayoutDateView.getChildCount() > 0) {
            mLayoutDateView.removeAllViews();
        }
        mTextViews.clear();
        // The new items start unselected, so the next setValue selects and reports afresh.
        preTvChecked = null;
        preIndexChecked = -1;
        int count = mValues.size();
        ULog.i(TAG, "------initViews-------count = " + count);
        // Spacers before the items total two and a half item widths (one half plus two full), and
        // the same set follows the items, padding both ends of the row.
        int width = (int) getResources().getDimension(R.dimen.dp60);
        int widthHalf = (int) getResources().getDimension(R.dimen.dp30);
        LayoutParams params = new LayoutParams(width, width);
        LayoutParams paramsHalf = new LayoutParams(widthHalf, width);
        View view = new View(getContext());
        mLayoutDateView.addView(view, paramsHalf);

        view = new View(getContext());
        mLayoutDateView.addView(view, params);
        view = new View(getContext());
        mLayoutDateView.addView(view, params);
        for (int i = 0; i < count; i++) {
            View item = View.inflate(getContext(), R.layout.item_date_picker_custom, null);
            mLayoutDateView.addView(item);
            TextView tv = item.findViewById(R.id.tv_date);
            tv.setText(mValues.get(i));
            // The default color and size are read from the item layout and later restore the
            // previously selected item.
            defTextColor = tv.getCurrentTextColor();
            defTextSize = tv.getTextSize();
            mTextViews.add(tv);
        }
        view = new View(getContext());
        mLayoutDateView.addView(view, params);
        view = new View(getContext());
        mLayoutDateView.addView(view, params);
        view = new View(getContext());
        mLayoutDateView.addView(view, paramsHalf);
    }

    private void checkedByIndex(int indexChecked) {
        if (mValues == null || mValues.isEmpty() || indexChecked < 0 || indexChecked >= mValues.size()) {
            return;
        }
        ULog.i(TAG, "-----checkedByIndex-------indexChecked = " + indexChecked + ", mValues = " + mValues);
        TextView tv = mTextViews.get(indexChecked);
        if (preTvChecked != null) {
            // Only the previously highlighted item is reset; the new one gets the checked color
            // but keeps its size.
            preTvChecked.setTextSize(TypedValue.COMPLEX_UNIT_PX, defTextSize);
            preTvChecked.setTextColor(defTextColor);
        }

        tv.setTextColor(mTextColorChecked);
        preTvChecked = tv;
        // The listener fires only when the index changes, so reselecting the current item recolors
        // it without a callback.
        if (preIndexChecked != indexChecked) {
            preIndexChecked = indexChecked;
            curValue = minValue + indexChecked;
            if (mListener != null) {
                mListener.onValueChanged(minValue + indexChecked);
            }
        }
    }

    private int curValue;
    private int preValue;
    private int preIndexChecked = -1;

    public int getValue() {
        return curValue;
    }

    private boolean isShowText;
    private String showTexts[];

    public void setShowTexts(String[] showTexts) {
        this.showTexts = showTexts;
        isShowText = true;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Example: itemWidth 120 and offset 250 give 2.08, truncated to index 2; offsets 240 to
        // 359 all map to item 2.
        float indexF = l * 1.0f / itemWidth;
        int index = (int) indexF;
        if (preIndex != index) {
            ULog.i(TAG, "-----onScrollChanged-------index = " + index);
            // An index outside the items leaves preIndex unchanged, so coming back to the last
            // valid index does not call checkedByIndex again.
            if (index >= 0 && index < mValues.size()) {
                checkedByIndex(index);
                preIndex = index;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Records whether the finger has lifted; the event itself always goes on to the
        // LinearLayout handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isActionUp = false;
                break;
            case MotionEvent.ACTION_UP:
                isActionUp = true;
                // 判断当前的手指状态
                break;
        }
        return super.onTouchEvent(event);
    }
}
