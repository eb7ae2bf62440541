/*
 * Text helpers: a string resource lookup through ApplicationHelper.mApplicationContext, a
 * null-or-empty check, and a SpannableString builder. setTextUseSpannable uses that builder to
 * show a positive integer with its unit, giving the unit a fixed pixel size only in Hebrew and
 * Russian locales.
 */
package com.peldadex.bodyfatscale.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.peldadex.bodyfatscale.ApplicationHelper;
import com.peldadex.btlibrary.util.ULog;

public class StringUtils {
    public static final String TAG = "StringUtils";

    public static String getResStr(int resId){
        return ApplicationHelper.mApplicationContext.getString(resId);
    }

    /**
     * Checks whether a string is Empty or Null
     * @param string
     * @return
     */
    public static boolean isEmpty(String string) {
        return (string == null || string.length() == 0);
    }

    /**
     * SpannableString字符串设置字体大小
     * @param str 内容
     * @param mSize 绝对字体大小 AbsoluteSizeSpan
     * @param start 起始位置
     * @param end 结束位置
     */
    public static SpannableString getSpannableString(String str,int mSize,int start,int end) {
        SpannableString spannableString = new SpannableString(str);
        // AbsoluteSizeSpan(int) is in pixels. start and end must lie within str, and
        // INCLUSIVE_INCLUSIVE lets the span grow over text inserted at either edge.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(mSize);
        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    public static void setTextUseSpannable(TextView textView, int value, String unit, int size){
        if(textView==null)return;
        try {
            // Zero or negative values show "--" instead of a number.
            if(value<=0){

                textView.setText("--");

            }else {
                String local = AppUtils.getLocalStr();

                // Hebrew puts the unit first and sizes the span from 0 to unit.length(), so "kg72"
                // sizes "kg".
                if(TextUtils.equals(local, "iw")){
                    String result = unit + value;
                    ULog.i(TAG, "unitDisplay result1 = " + result);
                    SpannableString spannableString = getSpannableString(result, size,0,unit.length());
                    textView.setText(spannableString);
                }else {
                    String result = value + unit;
                    ULog.i(TAG, "unitDisplay result2 = " + result);
                    // Russian puts the unit last and sizes it from the end of the digits: 72 and
                    // "kg" give "72kg" with a span from 2 to 4. Other locales get plain text with
                    // no size span.
                    if(TextUtils.equals(local, "ru")){
                        SpannableString spannableString = getSpannableString(result, size,(""+value).length(),result.length());
                        textView.setText(spannableString);
                    }else {
                        textView.setText(result);
                    }
                }

            }
        }catch (Exception e){
            // Exceptions from building the text are printed and swallowed, leaving the view's
            // previous text.
            e.printStackTrace();
        }

    }




}
