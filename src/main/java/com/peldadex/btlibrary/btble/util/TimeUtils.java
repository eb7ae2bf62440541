/*
 * Formats epoch-millisecond times and parses date strings for a set of fixed patterns, and wraps
 * Android's DateUtils for locale-aware date and time text. Each pattern method builds its own
 * SimpleDateFormat per call, so the only shared state is the one curDate object that getCurDate
 * hands out. All patterns use the default locale and time zone. On a ParseException, the parse
 * methods return the current time instead of throwing.
 */
package com.peldadex.btlibrary.btble.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Silences the lint check on SimpleDateFormat built without an explicit Locale. Every pattern here
 * relies on the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    private static final String TAG = "TimeUtils";
    /**
     * One shared Date, set to now by getCurDate; a Date it returned changes on its next call. The
     * format methods each format a Date of their own, so concurrent calls do not mix.
     */
    private static Date curDate = new Date(System.currentTimeMillis());

    /**
     * 转换时间 年月日
     *
     * @param context
     * @param when
     * @return
     */
    public static String formatDate_nyr(Context context, long when) {
        // Shows the date with the year, in the device's locale. formatDateStampString0 uses the
        // same flags and so gives the same text.
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        return DateUtils.formatDateTime(context, when, format_flags);

    }

    /**
     * 转换时间 时分
     *
     * @param context
     * @param when
     * @return
     */
    public static String formatTime_shf(Context context, long when) {
        // Shows the time only, abbreviated. The NO_MIDNIGHT and NO_NOON flags keep 12:00 as digits
        // rather than words. formatDateStampString2 uses the same flags.
        int format_flags = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NO_MIDNIGHT
                | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_SHOW_TIME;
        return DateUtils.formatDateTime(context, when, format_flags);
    }

    /**
     * 获取相对今天偏移flag天的日期
     *
     * @param flag     偏移天数 -1是之前的数据
     * @param isAppend 是否添加00：00：00
     * @return
     */
    public static String getTodayZeroTime(int flag, boolean isAppend) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();

        calendar.setTime(date);
        // Calendar.add rolls across month and year ends, so a flag of -1 on the first of a month
        // gives the last day of the previous month. Only the date part is kept, and isAppend adds
        // a literal midnight time.
        calendar.add(Calendar.DATE, flag);
        date = calendar.getTime();
        String time = formatter.format(date);
        if (isAppend) {
            time = time + " 00:00:00";
        }
        return time;
    }

    /**
     * Resets and returns the shared curDate instance rather than a new Date.
     */
    public static Date getCurDate() {
        curDate.setTime(System.currentTimeMillis());
        return curDate;
    }


    public static String getCurrentTime1() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * longs is an offset from now in milliseconds. For example, 60000 gives the time one minute
     * ahead, and negative values go back.
     */
    public static String getCurrentTime1(long longs) {
        long times = System.currentTimeMillis() + longs;
        return formatTime1(times);
    }

    public static String formatTime1(long longs) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(longs));
    }

    public static String getCurrentTime2() {
        // SSS appends milliseconds after a colon, zero-padded to three digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentTime3() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public static String formatTime2(long longs) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return formatter.format(new Date(longs));
    }

    public static String formatTime3(long longs) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(longs));
    }

    public static String formatDateStampString0(Context context, long when) {
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        return DateUtils.formatDateTime(context, when, format_flags);
    }

    public static String formatDateStampString1(Context context, long when) {
        // Shows month and day without the year, in the device's locale.
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateTime(context, when, format_flags);
    }

    public static String formatDateStampString2(Context context, long when) {
        int format_flags = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NO_MIDNIGHT
                | DateUtils.FORMAT_NO_NOON
                | DateUtils.FORMAT_SHOW_TIME;
        return DateUtils.formatDateTime(context, when, format_flags);
    }

    /**
     * SimpleDateFormat parsing is lenient by default and stops at the end of the pattern.
     * Out-of-range fields therefore roll over and trailing text is ignored. A string that fails to
     * parse yields the current time.
     */
    public static Date parseFormatter1Time(String sTime) {
        Date date;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = formatter.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Returns true when the start of sTime parses with the pattern. Because parsing is lenient and
     * ignores trailing text, this checks shape rather than strict validity. An invalid pattern
     * throws IllegalArgumentException, which this catch does not handle.
     */
    public static boolean judgingTimeFormat(String sTime, String formatTime) {
        boolean isTimType = false;
        try {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(formatTime);
            mSimpleDateFormat.parse(sTime);
            isTimType = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isTimType;

    }

    /**
     * Writes a two-digit year, month, day and 24-hour hour with no separators, the form
     * parseFormatter17Time reads back.
     */
    public static String formatTime17(long longs) {
        SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHH");
        return formatter17.format(new Date(longs));
    }


    /**
     * When parsing yy, SimpleDateFormat picks the century that places the year within 80 years
     * before and 20 years after the moment the formatter was created.
     */
    public static Date parseFormatter17Time(String sTime) {
        Date date;
        try {
            SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHH");
            date = formatter17.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Works like parseFormatter17Time with minutes and seconds added. A failure also gives the
     * current time.
     */
    public static Date parseFormatter37Time(String sTime) {
        Date date;
        try {
            SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHHmmss");
            date = formatter17.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }
    /**
     * Parses to minute precision, so seconds come out as 0.
     */
    public static Date parseFormatter6Time(String sTime) {
        Date date;
        try {
            SimpleDateFormat formatter6 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = formatter6.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }


    /**
     * The minute-precision counterpart of formatTime17, read back by parseFormatter15Time.
     */
    public static String formatter15Time(long longs) {
        SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHHmm");
        return formatter17.format(new Date(longs));
    }

    public static Date parseFormatter15Time(String sTime) {
        Date date;
        try {
            SimpleDateFormat formatter15 = new SimpleDateFormat("yyMMddHHmm");
            date = formatter15.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Parses to the first day of the month at midnight.
     */
    public static Date parseFormatter91Time(String sTime) {
        Date date;
        try {
            SimpleDateFormat formatter91 = new SimpleDateFormat("yyyy-MM");
            date = formatter91.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static Date parseFormatter3Time(String sTime) {
        Date date;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static String formatTime5(long longs) {
        // Single-letter fields are not padded, so month 3, day 7 prints as 3-7 after the year.
        // formatTime91 pads the month to 03.
        SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-M-d");
        return formatter5.format(new Date(longs));
    }

    public static String formatTime9(long longs) {
        SimpleDateFormat formatter9 = new SimpleDateFormat("yyyy-M");
        return formatter9.format(new Date(longs));
    }

    public static String formatTime91(long longs) {
        SimpleDateFormat formatter91 = new SimpleDateFormat("yyyy-MM");
        return formatter91.format(new Date(longs));
    }

    public static String formatTime10(long longs) {
        SimpleDateFormat formatter10 = new SimpleDateFormat("yyyy");
        return formatter10.format(new Date(longs));
    }

    public static String formatTime4(long longs) {
        SimpleDateFormat formatter4 = new SimpleDateFormat("HH:mm");
        return formatter4.format(new Date(longs));
    }
    public static String formatTime11(long longs) {
        SimpleDateFormat formatter11 = new SimpleDateFormat("M-d");
        return formatter11.format(new Date(longs));
    }
    public static String formatTime12(long longs) {
        SimpleDateFormat formatter12 = new SimpleDateFormat("M");
        return formatter12.format(new Date(longs));
    }

    public static String formatTime14(long longs) {
        SimpleDateFormat formatter14 = new SimpleDateFormat("yyMMdd");
        return formatter14.format(new Date(longs));
    }
    public static String formatTime13(long longs) {
        SimpleDateFormat formatter13 = new SimpleDateFormat("HH:mm:ss");
        return formatter13.format(new Date(longs));
    }
    public static String formatTime16(long longs) {
        // Writes the hour from 0 to 23 without padding, such as "7" or "19".
        SimpleDateFormat formatter16 = new SimpleDateFormat("H");
        return formatter16.format(new Date(longs));
    }

    /**
     * Uses the caller's formatter. SimpleDateFormat keeps internal state while formatting, so
     * sharing one across threads needs the caller's own locking.
     */
    public static String formatTimeByMyselt(SimpleDateFormat mFormat,long longs) {
        return mFormat.format(new Date(longs));
    }

    public static String formatTime21(long longs) {
        // Pads month and day, and leaves out the year.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        return formatter.format(new Date(longs));
    }
    public static String formatTime22(long longs) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        return formatter.format(new Date(longs));
    }

}
