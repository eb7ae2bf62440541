/*
 * Tints the status bar black at a chosen alpha and switches its icons between dark and light.
 */
package com.peldadex.bodyfatscale.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar colour and icon tint.
 */
public class StatusBarUtil {
    /**
     * Makes the status bar transparent to the given alpha (0 fully transparent); content stays
     * below it.
     */
    public static void setTranslucent(Activity activity, int alpha) {
        Window window = activity.getWindow();
        // The colour is always black and only its alpha varies, so 255 gives solid black;
        // setStatusBarColor needs API 21.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    public static void setDarkStatusIcon(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first and only the light-status-bar bit is changed, so other
        // system UI flags survive; passing dark as true gives dark icons for a light bar.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
