/*
 * Parses numeric text with fallback values and cuts floats to one or two decimals, by rounding or
 * by truncation.
 */
package com.peldadex.bodyfatscale.util;

import android.text.TextUtils;

public class NumUtils {
    public static int string2Int(String numStr) {
        // Falls back to 0 when the text cannot be parsed.
        return string2Int(numStr, 0);
    }

    /**
     * Returns defaultValue for null, empty or non-integer text, such as "12.5" or a value beyond
     * int range.
     */
    public static int string2Int(String numStr, int defaultValue) {
        int rel = defaultValue;
        if (!TextUtils.isEmpty(numStr))
            try {
                rel = Integer.parseInt(numStr);
            } catch (Exception e) {
            }

        return rel;
    }


    /**
     * Returns 0 for null, empty or unparsable text; Float.parseFloat also accepts forms such as
     * 1e3 and NaN.
     */
    public static float string2Float(String numStr) {
        float rel = 0;
        if (!TextUtils.isEmpty(numStr))
            try {
                rel = Float.parseFloat(numStr);
            } catch (Exception e) {
            }

        return rel;
    }

    public static float numBaoLiuWei(float num, int weishu) {
        // Rounds half up to one decimal with Math.round: 12.36 becomes 123.6, rounds to 124, and
        // is divided back to 12.4.
        return (float) (Math.round(num * 10) / 10.0);
    }

    /**
     * 保留小数点后两位，直接舍去后面的数字
     */
    public static float numBaoLiuWei2_down(float num) {
        // The int cast truncates toward zero, so -1.239 becomes -123.9, then -123, giving -1.23
        // rather than -1.24.
        return (float) ((int) (num * 100) * 1.0 / 100);
    }

    /**
     * 保留小数点后一位，直接舍去后面的数字
     */
    public static float numBaoLiuWei1_down(float num) {
        // Same truncation to one decimal: 5.99 becomes 59.9, then 59, giving 5.9.
        return (float) ((int) (num * 10) * 1.0 / 10);
    }
}
