/*
 * Converts sp to whole pixels using the display's font scale, rounding to the nearest pixel.
 */
package com.peldadex.bodyfatscale.util;

import android.content.Context;

public class DipUtil {
    public static int sp2px(Context context, float sp) {
        // For example, 10 sp at scaledDensity 2.75 gives 27.5 + 0.5 = 28.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
