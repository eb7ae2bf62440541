/*
 * Shows a birthday picker made of three DateView wheels for month, day and year, and keeps the
 * chosen values in mYear, mMonth and mDay. When the month or year changes, limitDate rebuilds the
 * day wheel's range to that month's length. setCurrentDate clamps an incoming date and pushes it
 * to all three wheels. getBirthday packs the stored fields into a new Birthday.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.model.Birthday;
import com.peldadex.btlibrary.util.ULog;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BirthdayView extends FrameLayout {
    private static final String TAG = "BirthdayView";

    /**
     * Months and days are 1-based here, unlike Calendar months, which is why every
     * GregorianCalendar below is built with month - 1.
     */
    private int mYear = 1938;
    private int mMonth = 1;
    private int mDay = 1;
    /**
     * curYear is the latest selectable year; curMonth and curDay hold today's month and day of
     * month.
     */
    private int curYear;
    private int curMonth;
    private int curDay;

    private static final int MIN_YEAR = 1938; // 最小日期的 年份
    private static final int MIN_MONTH = 1; // 最小日期的 月份
    private static final int MIN_DAY = 1; // 最小日期的 日期
    private static final int MAX_MONTH = 12; // 最大月份

    private String[] monthTexts = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private DateView dvYear;
    private DateView dvMonth;
    private DateView dvDay;

    public BirthdayView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public BirthdayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BirthdayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated without a parent and then attached through addView.
        View mRootView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_birthday, null);
        // The wheels are bound by position in the layout: the first holds months, the second days,
        // the third years.
        dvMonth = mRootView.findViewById(R.id.dv_date_1);
        dvDay = mRootView.findViewById(R.id.dv_date_2);
        dvYear = mRootView.findViewById(R.id.dv_date_3);
        // A new month or year can change the month's length, so both of those listeners call
        // limitDate; the day listener only records the value.
        dvMonth.setOnValueChangedListener(new DateView.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                mMonth = value;
                ULog.i(TAG, "---dvMonth------onValueChanged------value = "+value);
                limitDate(mYear,mMonth);
            }
        });
        dvDay.setOnValueChangedListener(new DateView.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                mDay = value;
                ULog.i(TAG, "---dvDay------onValueChanged------value = "+value);
            }
        });
        dvYear.setOnValueChangedListener(new DateView.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                mYear = value;
                ULog.i(TAG, "---dvYear------onValueChanged------value = "+value);
                limitDate(mYear,mMonth);
            }
        });
        addView(mRootView);
        initDateView();
    }

    /**
     * 初始化控件数据
     */
    private void initDateView() {
        // The upper year is fixed rather than read from the clock, while month and day come from
        // today's date.
        curYear = 2016; // 可选的最大年份
        curMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;  // 当前月
        curDay = Calendar.getInstance().get(Calendar.DATE); // 当前日
        GregorianCalendar calendar = new GregorianCalendar(curYear, curMonth - 1, MIN_DAY);
        // The day wheel starts with the current month's length in that fixed year; for example, in
        // February it gets 29 days because that year is a leap year.
        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        ULog.i(TAG, "----initDateView-----curYear = "+curYear+", curMonth = "+curMonth+", curDay = "+curDay);
        dvYear.initData(MIN_YEAR, curYear);
        // The hard-coded abbreviations are replaced by the string array resource before the month
        // wheel receives them.
        monthTexts = getResources().getStringArray(R.array.months);
        dvMonth.setShowTexts(monthTexts);
        dvMonth.initData(MIN_MONTH, MAX_MONTH);
        dvDay.initData(MIN_DAY, daysOfMonth);
    }

    /**
     * 设置到当前日期
     */
    public void setCurrentDate(int year, int month, int day) {
        // Out-of-range input falls back to the minimum, not the nearest bound: year 2020 becomes
        // 1938, and month 13 becomes 1.
        if (year > curYear || year < MIN_YEAR) {
            year = MIN_YEAR;
        }
        // In the latest year, a month after the current one is also reset to 1.
        if (year == curYear && (month > curMonth || month < MIN_MONTH)) {
            month = MIN_MONTH;
        } else if (month > MAX_MONTH || month < MIN_MONTH) {
            month = MIN_MONTH;
        }
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, MIN_DAY);
        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A day past the month's end also resets to 1, so day 31 in April becomes 1.
        if (day < MIN_DAY || day > daysOfMonth) {
            day = MIN_DAY;
        }

        // limitDate runs first so the day wheel already has the new month's range when setDate
        // applies the day.
        limitDate(year, month);
        mYear = year;
        mMonth = month;
        mDay = day;
        setDate(year, month, day);
    }

    /**
     * 根据当前年月限制日期和月份显示
     */
    private void limitDate(int year, int month) {
        ULog.i(TAG, "-----limitDate-----year = " + year + ",curYear = " + curYear + ", month = " + month+", maxMonth = "+MAX_MONTH);
        // Rebuilds the month wheel to the full 1 to 12 range and the day wheel to this month's
        // length.
        dvMonth.initData(MIN_MONTH, MAX_MONTH);
        dvMonth.setValue(month);
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, MIN_DAY);
        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);// 某年某一月份的天数
        dvDay.initData(MIN_DAY, daysOfMonth);
        // The shown day is clamped but mDay is left as is here; for example, year 2015 and month 2
        // give 28 days, so a stored 31 shows as 28.
        int day = mDay > daysOfMonth ? daysOfMonth : mDay;
        dvDay.setValue(day);
    }

    /**
     * 设置日期显示
     */
    private void setDate(int year, int month, int day) {
        ULog.i(TAG, "----setDate----year = " + year + ", month = " + month + ", day = " + day);
        dvYear.setValue(year);
        dvMonth.setValue(month);
        dvDay.setValue(day);
    }

    /**
     * Returns whatever the listeners or setCurrentDate last stored; before either runs, that is
     * 1938, 1, 1.
     */
    public Birthday getBirthday() {
        Birthday mBirthday = new Birthday();
        mBirthday.setYear(mYear);
        mBirthday.setMonth(mMonth);
        mBirthday.setDay(mDay);
        ULog.i(TAG, "-----getBirthday---- mBirthday = " + mBirthday);
        return mBirthday;
    }

}
