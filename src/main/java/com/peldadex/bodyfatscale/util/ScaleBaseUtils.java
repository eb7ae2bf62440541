/*
 * Static helpers for the body-fat scale screens. They clean a ScaleMeasureResult before display,
 * turn "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" strings into epoch times or into formatted text
 * through SpecialText, convert weights between kilograms and pounds, and build locale-dependent
 * labels. Date parsing reads fixed character offsets, so callers must pass zero-padded strings.
 * Unit conversion reads two pieces of global state: Constants.isKgUnit picks the display unit, and
 * ScaleMessageAnalyser's connectedBlueName picks the pound factor. Locale checks compare
 * AppUtils.getLocalStr() with "iw", the Java code for Hebrew.
 */
package com.peldadex.bodyfatscale.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.bodyfatscale.ApplicationHelper;
import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.btlibrary.btble.impl.scale.ScaleMessageAnalyser;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleMeasureResult;
import com.peldadex.btlibrary.util.ULog;

import java.util.Date;
import java.util.Locale;

public class ScaleBaseUtils {
    private static final String TAG = "ScaleBaseUtils";

    /**
     * 对于小于18岁的，以下指标不显示：内脏脂肪、身体得分、身体年龄、骨骼肌、骨量、基础代谢、肌肉量、蛋白质、体脂肪率、水分。
     * 修正所有负数为0
     */
    public static ScaleMeasureResult checkScaleMeasureResult18old(ScaleMeasureResult model) {

        // Returns null for null input. Otherwise the same instance is changed in place and
        // returned, so any other holder of the model sees the edits.
        if (null == model) {
            return null;
        } else {
            ULog.i(TAG, model.toString());
            // Under 18 the ten fields below are set to 0. At 18 and over they keep their values
            // and only get the negative-value clamp that follows.
            if (model.getAge() < 18) {
                //对于小于18岁的，以下指标不显示：内脏脂肪、身体得分、身体年龄、骨骼肌、骨量、基础代谢、肌肉量、蛋白质、体脂肪率、水分。
                float tempValue = 0;
                model.setVisceralFat(tempValue);
                model.setBodyAge(tempValue);
                model.setBodyScore(tempValue);
                model.setSkeletalMuscle(tempValue);
                model.setBmr(tempValue);
                model.setMuscleVolume(tempValue);
                model.setBoneVolume(tempValue);
                model.setProtein(tempValue);
                model.setFat(tempValue);
                model.setWaterRate(tempValue);
            }
            //修正负数
            model.setVisceralFat(revisedData(model.getVisceralFat()));
            // These ten clamps run after the age step, so zeroed fields stay 0. A negative value
            // such as a fat rate of -2.5 becomes 0, and only these ten fields of the model are
            // checked.
            model.setBodyAge(revisedData(model.getBodyAge()));
            model.setBodyScore(revisedData(model.getBodyScore()));
            model.setSkeletalMuscle(revisedData(model.getSkeletalMuscle()));
            model.setBmr(revisedData(model.getBmr()));
            model.setMuscleVolume(revisedData(model.getMuscleVolume()));
            model.setBoneVolume(revisedData(model.getBoneVolume()));
            model.setProtein(revisedData(model.getProtein()));
            model.setFat(revisedData(model.getFat()));
            model.setWaterRate(revisedData(model.getWaterRate()));
        }

        return model;
    }


    /**
     * 修正负数
     */
    private static float revisedData(float oldValue) {
        // Only values below zero change: -0.3 becomes 0.0. Zero, positive values and NaN pass
        // through unchanged, because NaN fails every comparison.
        if (oldValue < 0)
            oldValue = 0.00f;
        return oldValue;
    }

    /**
     * 格式化时间 输入 yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss
     */
    public static String timeFatmat(String timeStr, int leixing) {
        // Returns the empty string in three cases: empty input, a length other than 10 or 19 after
        // padding, or a leixing outside 0 to 3.
        String timeTemp = "";
        if (TextUtils.isEmpty(timeStr)) {
            return timeTemp;
        }
        // A bare date such as "2014-04-21" becomes "2014-04-21 00:00:00", so both accepted inputs
        // share the 19-character layout read below.
        if (timeStr.length() == 10) {
            /*******************************格式化处理一下时间**********************************************/

            timeStr = timeStr + " " + "00:00:00";
        }
        if (timeStr.length() != 19) {
            ULog.i(TAG, timeStr);
            return timeTemp;
        }
        int year;
        int month;
        int day;
        int h;
        int m;
        int s;

        // Fields are read at fixed offsets: year 0-4, month 5-7, day 8-10, hour 11-13, minute
        // 14-16, second 17-19. Separators are never checked, and each field needs its leading
        // zero.
        year = NumUtils.string2Int(timeStr.substring(0, 4));
        month = NumUtils.string2Int(timeStr.substring(5, 7));
        day = NumUtils.string2Int(timeStr.substring(8, 10));
        h = NumUtils.string2Int(timeStr.substring(11, 13));
        m = NumUtils.string2Int(timeStr.substring(14, 16));
        s = NumUtils.string2Int(timeStr.substring(17, 19));
        // The Date constructor takes years since 1900 and a 0-based month in the default time
        // zone, so 2014-04-21 becomes Date(114, 3, 21, ...). leixing 0 shows the date with year, 1
        // the date without year, 2 the time only, and 3 date, year and time.
        if (leixing == 1) {
            timeTemp = SpecialText.formatDateStampString1(new Date(year - 1900, month - 1, day, h, m, s).getTime());

        } else if (leixing == 2) {
            timeTemp = SpecialText.formatDateStampString2(new Date(year - 1900, month - 1, day, h, m, s).getTime());

        } else if (leixing == 3) {
            timeTemp = SpecialText.formatDateStampString3(new Date(year - 1900, month - 1, day, h, m, s).getTime());
        } else if (leixing == 0) {
            timeTemp = SpecialText.formatDateStampString0(new Date(year - 1900, month - 1, day, h, m, s).getTime());

        }

        ULog.i(TAG, "--fatmat=" + leixing + "----year=" + year + "--month=" + month + "--day=" + day + "--h=" + h + "--m=" + m + "--s=" + s + "\n" + timeTemp);
        return timeTemp;
    }

    /**
     * 格式 2014-04-21 17:25:15
     */
    public static long getTime(String timeStr) {
        // Returns 0 for empty input or a length other than 10 or 19. Otherwise it parses with the
        // same padding and fixed offsets as timeFatmat.
        long time = 0;
        if (TextUtils.isEmpty(timeStr)) {
            return time;
        }
        if (timeStr.length() == 10) {
            /*******************************格式化处理一下时间**********************************************/
            timeStr = timeStr + " " + "00:00:00";
        }
        if (timeStr.length() != 19) {
            ULog.i(TAG + "--getTime", timeStr);
            return time;
        }
        int year;
        int month;
        int day;
        int h;
        int m;
        int s;

        year = NumUtils.string2Int(timeStr.substring(0, 4));
        month = NumUtils.string2Int(timeStr.substring(5, 7));
        day = NumUtils.string2Int(timeStr.substring(8, 10));
        h = NumUtils.string2Int(timeStr.substring(11, 13));
        m = NumUtils.string2Int(timeStr.substring(14, 16));
        s = NumUtils.string2Int(timeStr.substring(17, 19));
        // The result is milliseconds since the epoch for that local wall-clock time, so the same
        // string gives different values in different time zones.
        time = new Date(year - 1900, month - 1, day, h, m, s).getTime();
        return time;
    }


    /**
     * 设置单位的字体大小 10dp的比较小吧
     */
    public static void setTextViewSize1(Context context, TextView ... arrayOFtextView) {
        if (null == context || null == arrayOFtextView || arrayOFtextView.length == 0) {
            return;
        }
        // setTextSize(float) takes scaled pixels, so the final size also follows the user's font
        // scale.
        float size = 10;
        // 应用的国家
        Locale cl = context.getResources().getConfiguration().locale;
        // This is the lowercased country code: a zh_CN locale gives "cn" and size 11, while other
        // countries keep 10.
        String language = cl.getCountry().toLowerCase();
        if (language.contains("cn")) {
            size = 11;
        }
        for (TextView tempTextView : arrayOFtextView) {
            tempTextView.setTextSize(size);
        }
    }


    public static String getStr(int id) {
        // Requires ApplicationHelper.mApplicationContext to be set before the first call.
        return ApplicationHelper.mApplicationContext.getResources().getString(id);
    }

    /**
     * 理想体重最小值
     * @param heightCm
     * @return
     */
    public static float getIdeaWeightMin(int heightCm) {
        // Squaring heightCm and multiplying by 0.0001 gives height in square metres, which is then
        // multiplied by the BMI bound 18.5. For 170 cm: 2.89 × 18.5 = 53.465 kg.
        return (float) ((heightCm * heightCm * 0.0001) * 18.5);
    }

    /**
     * 理想体重最大值
     * @param heightCm
     * @return
     */
    public static float getIdeaWeightMax(int heightCm) {
        // The same squared height is multiplied by 24 instead. For 170 cm: 2.89 × 24 = 69.36 kg.
        return (float) ((heightCm * heightCm * 0.0001) * 24);
    }

    /**
     * 公斤1kg=2.2046英磅铅磅1KG=2.20462磅，1磅=0.45359千克。kg数值乘以2.20462后得到就是磅数。
     *
     * LB=2.20458984375*KG
     *
     * @param kg
     * @return
     */
    public static float kg2lb(float kg) {
        // The factor and rounding depend on the name of the connected scale as held by
        // ScaleMessageAnalyser.
        float lb=0;

        // "Body Fat-B1" returns the raw product: 70 kg gives 154.3212890625 lb, stored as a float.
        if(TextUtils.equals(ScaleMessageAnalyser.getInstance().connectedBlueName, "Body Fat-B1")){
            lb = (float) (kg * 2.20458984375d);
        }else if(TextUtils.equals(ScaleMessageAnalyser.getInstance().connectedBlueName, "Body Fat-B16")){
            // "Body Fat-B16" passes the product through NumUtils.numBaoLiuWei with 1, then
            // numBaoLiuWei6. An odd tenths digit is then raised by 0.1: a value of 154.3 gives
            // tenths 1543, which is odd, so it becomes 154.4.
            lb=(float)(kg * 2.20458984375d);
            lb=NumUtils.numBaoLiuWei(lb,1);
            lb=numBaoLiuWei6(lb);
            int tenths=(int)(lb*10);
            if(tenths%2!=0){
                lb+=0.1;
            }
        }else {
            // Other names use 144480 / 65536, which is exactly 2.20458984375, so this branch gives
            // the same number as the B1 branch.
            lb =  (float) (kg * 144480 / 65536d);
        }
        return lb;
    }

    /**
     * 小数点之后6位
     */
    private static float numBaoLiuWei6(float oldF){
        // 取四舍五入后的结果
        return (float) (Math.round(oldF * 1000000)/1000000.0);
    }

    /**
     * 磅lb 	1lb=0.45359kg 公斤千克kg 	1kg=2.20462lb
     * kg = 65536 * lb / 144480.0
     */
    public static float lb2kg(float lb) {
        // Inverse of the default kg2lb factor: 154.3212890625 × 65536 / 144480 = 70 kg. It does
        // not reverse the B16 rounding done in kg2lb.
        return (float) (lb * 65536 / 144480.0);
    }

    /**
     * 数据适配
     * 重量 非公斤单位时转换为磅
     *
     * @param dataKG
     * @return
     */
    public static float adapterDataFloat(float dataKG) {
        // When the global Constants.isKgUnit is false, the kilogram value goes through kg2lb,
        // whose factor also depends on the connected scale.
        if (!Constants.isKgUnit) {
            // 是磅
            dataKG = kg2lb(dataKG);
        }
        return (dataKG);
    }

    /**
     * 数据适配
     * 重量 欧式单位 采用去尾法
     *
     * @param dataKG
     * @return
     */
    public static float adapterDataFloat_oushu(float dataKG) {
        if (!Constants.isKgUnit) {
            // 是磅
            dataKG = kg2lb(dataKG);
        }
        // NumUtils.numBaoLiuWei1_down is applied in both units, after any pound conversion.
        dataKG = NumUtils.numBaoLiuWei1_down(dataKG);
        return (dataKG);
    }

    /**
     * 获取带单位的字符串
     *
     * @param value
     * @param unit
     * @return
     */
    public static String unitDisplay(String value, String unit) {
        // Both locale cases put the value before the unit with no separator: "70.5" and "kg" give
        // "70.5kg".
        String local = AppUtils.getLocalStr();
        String result = "";

        if (TextUtils.equals(local, "iw")) {
            result = value + unit;
            ULog.i(TAG, "unitDisplay result1 = " + result);
        } else {
            result = value + unit;
            ULog.i(TAG, "unitDisplay result2 = " + result);
        }

        return result;
    }

    public static String unitDisplay2(String value, String unit) {
        String local = AppUtils.getLocalStr();
        String result = "";

        // In a Hebrew ("iw") locale the unit goes first ("kg70.5"). Elsewhere the value goes
        // first, as in unitDisplay.
        if (TextUtils.equals(local, "iw")) {
            result = unit + value;
            ULog.i(TAG, "unitDisplay result1 = " + result);
        } else {
            result = value + unit;
            ULog.i(TAG, "unitDisplay result2 = " + result);
        }

        return result;
    }

    /**
     * result is the format pattern, filled with the two strings by String.format in the default
     * locale. The Hebrew check leads to the same call.
     */
    public static String placeHolder2(String result, String str1, String str2) {
        if (TextUtils.equals(AppUtils.getLocalStr(), "iw")) {
            return String.format(result, str1, str2);
        } else {
            return String.format(result, str1, str2);
        }
    }

    /**
     * The pattern's conversions must accept a float, a string, a float and a string in that order,
     * such as "%.1f%s - %.1f%s". Otherwise String.format throws.
     */
    public static String placeHolder4(String result, float f1, String str1, float f2, String str2) {
        if (TextUtils.equals(AppUtils.getLocalStr(), "iw")) {
            return String.format(result, f1, str1, f2, str2);
        } else {
            return String.format(result, f1, str1, f2, str2);
        }
    }

    public static String unitDisplay(float value, String unitDesc) {
        // String concatenation uses Float.toString, so 70f becomes "70.0" with no rounding and no
        // locale digits.
        String valueStr = value + "";
        return unitDisplay(valueStr, unitDesc);
    }

    /**
     * 显示几月的 数字
     * @param timeStr
     * @return
     */
    public static String intNumFatmat7(String timeStr) {
        // Accepts only a 7-character "yyyy-MM" string such as "2014-04" and returns its month
        // number formatted for the application context's locale, here "4". Any other input returns
        // the empty string.
        String timeTemp = "";
        if (TextUtils.isEmpty(timeStr)) {
            return timeTemp;
        }
        if (timeStr.length() != 7) {
            return timeTemp;
        }
        int month;
        month = NumUtils.string2Int(timeStr.substring(5, 7));

        timeTemp = SpecialText.numberLocle_i(ApplicationHelper.mApplicationContext, month);

        return timeTemp;
    }

    /**
     * 格式化月
     */
    public static String monthFatmat(String timeStr) {
        String timeTemp = "";
        if (TextUtils.isEmpty(timeStr)) {
            ULog.i(TAG, "格式化月出现错误数据--" + timeStr);
            return timeTemp;
        }
        if (timeStr.length() != 7) {
            ULog.i(TAG, "格式化月出现错误数据--" + timeStr);
            return timeTemp;
        }
        int month = NumUtils.string2Int(timeStr.substring(5, 7));
        // A month of 0 or below returns empty. A month above 12 is clamped to 12 further down.
        if (month <= 0) {
            ULog.i(TAG, "格式化月出现错误数据--" + timeStr);
            return timeTemp;
        }
        /**************************************************************************************/

        String[] months = ApplicationHelper.mApplicationContext.getResources().getStringArray(R.array.months);
        /**
         * in case of the system gives a wrong month number.
         */
        if (month > 12) {
            month = 12;
            ULog.i(TAG, "格式化月出现错误数据--" + timeStr);
        }
        // The month is 1-based, so "2014-04" reads months[3]. R.array.months therefore needs at
        // least 12 entries, in calendar order.
        timeTemp = months[month - 1];
        return timeTemp;
    }


    /**
     * 当前系统语言为希伯来语时右对齐，否则左对齐
     */
    public static void updateGravityByLocal(EditText... textView) {
        // Hebrew ("iw") gets Gravity.RIGHT and every other locale Gravity.LEFT. These are absolute
        // sides, not START or END.
        int gravity = Gravity.LEFT;
        String local = AppUtils.getLocalStr();
        if (TextUtils.equals(local, "iw")) {
            gravity = Gravity.RIGHT;
        }
        for (EditText tempView : textView) {
            tempView.setGravity(gravity);
        }
    }


}
