/*
 * Builds display text in four ways: spannables that resize a keyword and colour the whole string,
 * dates from year/month/day parts through java.text.DateFormat in a context's locale, numbers
 * through String.format with that locale, and timestamps through Android DateUtils. The
 * formatDateStampString methods read ApplicationHelper.mApplicationContext, which must be set
 * before they run. ScaleBaseUtils.timeFatmat chooses among them by its leixing argument. showSpan
 * chains numberLocle_1 and setBold to show a weight followed by a resized unit.
 */
package com.peldadex.bodyfatscale.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.peldadex.bodyfatscale.ApplicationHelper;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * 特殊文本的操作类
 */
public class SpecialText {

    /**
     * 多加词加粗
     */
    public static Spannable severalBold(String content, String[] keyWords,
                                        int color, float textSizeScale) {
        if (content == null) {
            return null;
        }
        Spannable spanText = new SpannableString(content);
        // Each keyword must occur in content, because its first index from indexOf becomes the
        // span start. Only that first occurrence is resized.
        for (String word : keyWords) {
            int keystart = content.indexOf(word);
            spanText.setSpan(new RelativeSizeSpan(textSizeScale),
                    keystart, keystart + word.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The colour span covers the whole text. Being EXCLUSIVE_INCLUSIVE, it also extends over
        // text later appended at the end.
        spanText.setSpan(new ForegroundColorSpan(color), 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * 单个关键词加粗
     *
     * @param content
     * @param keyword
     * @param color
     * @return
     */
    public static Spannable setBold(String content, String keyword, int color, float textSizeScale) {
        if (content == null) {
            return null;
        }
        Spannable spanText = new SpannableString(content);
        // Works like severalBold for one keyword. The effect is a RelativeSizeSpan, so a scale of
        // 0.7 shows the keyword at 70% size in the same typeface.
        int keystart = content.indexOf(keyword);
        spanText.setSpan(new RelativeSizeSpan(textSizeScale),
                keystart, keystart + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(color), 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanText;
    }

    //show bold text
    public static void showSpan(TextView view, float weight, String unit, int mColor) {
        if (view != null) {
            // A weight of 65.0 with unit "kg" gives "65.0kg" in English, or a decimal comma where
            // the locale uses one. "kg" is drawn at 0.7 size and all text in mColor.
            Spannable span = setBold(SpecialText.numberLocle_1(view.getContext(), weight) + unit, unit, mColor, 0.7f);
            view.setText(span);
        }
    }

    public static void showSpan(TextView view, float weight, String unit, int mColor, float sizeOffset) {
        if (view != null) {
            // Same as above, but the unit uses the caller's scale instead of 0.7.
            String content = SpecialText.numberLocle_1(view.getContext(), weight) + unit;

            Spannable span = setBold(content, unit, mColor, sizeOffset);
            view.setText(span);
        }
    }

    /**
     * @param (Locale)c,年，月，日
     * @return 国际化的日期
     */
    public static String internationalDate(final Context c, final int year,
                                           final int month, final int day) {
        if (c == null) {
            return "";
        }
        String result = "";
        // LONG style spells out the month in the context's locale. The 1-based month is shifted to
        // Date's 0-based month and the year to years since 1900, at local midnight.
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG,
                c.getResources().getConfiguration().locale);

        result = formatter
                .format(new Date(year - 1900, month - 1, day, 0, 0, 0));
        return result;
    }

    /**
     * 国际化的日期
     * 参数(Locale)c,年，月，日
     */
    public static String internationalDateMedium(final Context c,
                                                 final int year, final int month, final int day) {
        if (c == null) {
            return "";
        }
        String result = "";
        // MEDIUM style; otherwise built the same way as internationalDate.
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
                c.getResources().getConfiguration().locale);
        result = formatter
                .format(new Date(year - 1900, month - 1, day, 0, 0, 0));
        return result;
    }

    /**
     * 国际化的日期
     * 参数(Locale)c,年，月，日
     */
    public static String internationalDateShort(final Context c,
                                                final int year, final int month, final int day) {
        if (c == null) {
            return "";
        }
        String result = "";
        // SHORT style gives a compact numeric date in the locale's field order.
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT,
                c.getResources().getConfiguration().locale);
        result = formatter
                .format(new Date(year - 1900, month - 1, day, 0, 0, 0));
        return result;
    }

    /**
     * 国际化的日期
     * 参数(Locale)c,年，月，日
     */
    public static String internationalDatedetail(final Context c,
                                                 final int year, final int month, final int day,
                                                 final int hour, final int minute, final int second) {
        if (c == null) {
            return "";
        }
        String result = "";
        // Combines a LONG date with a MEDIUM time built from the given hour, minute and second, in
        // local time.
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM,
                c.getResources().getConfiguration().locale);
        result = formatter.format(new Date(year - 1900, month - 1, day, hour,
                minute, second));

        return result;
    }

    /**
     * 返回目标区域设置的月字符串数组！
     *
     * @param locale
     * @return
     */
    public static String[] getMonths(final Locale locale) {
        // The array is indexed from Calendar.JANUARY (0) and has 13 entries, to allow for
        // calendars with a thirteenth month.
        return new DateFormatSymbols(locale).getMonths();
    }

    /**
     * 返回目标区域设置的周Weekday字符串数组！
     *
     * @param locale
     * @return
     */
    public static String[] getWeekDasys(final Locale locale) {
        // Indexed by Calendar.SUNDAY (1) through Calendar.SATURDAY (7); index 0 is unused.
        return new DateFormatSymbols(locale).getWeekdays();
    }

    /**
     * 返回目标区域设置的短格型的的月字符串数组！
     *
     * @param locale
     * @return
     */
    public static String[] getShortMonths(final Locale locale) {
        return new DateFormatSymbols(locale).getShortMonths();
    }

    /**
     * 返回目标区域设置的短周Weekday字符串数组！
     *
     * @param locale
     * @return
     */
    public static String[] getShortWeekDasys(final Locale locale) {
        return new DateFormatSymbols(locale).getShortWeekdays();
    }

    /**
     * 国际化的数字 带千位分隔符
     *
     * @return
     */
    public static String numberLocleComma(Context context, int i_num) {
        // %,d adds the locale's grouping separators: 1234567 gives "1,234,567" in English and
        // "1.234.567" in German.
        return String
                .format(context.getResources().getConfiguration().locale, "%,d",
                        i_num);
    }

    /**
     * 整数转换
     */
    public static String numberLocle(Context context, int i_num) {
        return String
                .format(context.getResources().getConfiguration().locale, "%d",
                        i_num);
    }

    /**
     * %02d pads to at least two digits, so 5 gives "05" and 123 stays "123".
     */
    public static String numberZerofillLocle(Context context, int i_num) {
        return String.format(
                context.getResources().getConfiguration().locale, "%02d",
                i_num);
    }

    /**
     * %.1f rounds half-up to one decimal in the locale's style: 65.25f gives "65.3" in English and
     * "65,3" in French.
     */
    public static String numberLocle_1(Context context, float f_num) {
        return String
                .format(context.getResources().getConfiguration().locale,
                        "%.1f", f_num);
    }

    /**
     * Produces the same output as numberLocle for the same arguments.
     */
    public static String numberLocle_i(Context context, int i_num) {
        return String.format(context.getResources().getConfiguration().locale,
                "%d", i_num);
    }

    /**
     * 格式化时间
     */
    public static String formatDateStampString0(long theTimeStamp) {
        // Shows the date with its year. DateUtils picks field order and wording from the device
        // locale.
        return DateUtils.formatDateTime(ApplicationHelper.mApplicationContext, theTimeStamp,
                DateUtils.FORMAT_SHOW_YEAR |
                        DateUtils.FORMAT_SHOW_DATE
        );
    }

    public static String formatDateStampString1(long theTimeStamp) {
        // Shows the date without its year.
        return DateUtils.formatDateTime(ApplicationHelper.mApplicationContext, theTimeStamp,
                DateUtils.FORMAT_NO_YEAR |
                        DateUtils.FORMAT_SHOW_DATE
        );
    }

    public static String formatDateStampString2(long theTimeStamp) {
        // Shows the abbreviated time only. FORMAT_NO_NOON_MIDNIGHT shows 12:00 as a time rather
        // than as the word noon or midnight. 12- or 24-hour format follows the device setting.
        return DateUtils.formatDateTime(ApplicationHelper.mApplicationContext, theTimeStamp,
                DateUtils.FORMAT_ABBREV_ALL |
                        DateUtils.FORMAT_NO_NOON_MIDNIGHT |
                        DateUtils.FORMAT_SHOW_TIME
        );
    }

    public static String formatDateStampString3(long theTimeStamp) {
        // Shows the abbreviated date, year and time together.
        return DateUtils.formatDateTime(ApplicationHelper.mApplicationContext, theTimeStamp,
                DateUtils.FORMAT_ABBREV_ALL |
                        DateUtils.FORMAT_NO_NOON_MIDNIGHT |
                        DateUtils.FORMAT_SHOW_DATE |
                        DateUtils.FORMAT_SHOW_YEAR |
                        DateUtils.FORMAT_SHOW_TIME
        );
    }
}
