/*
 * A Handler bound to the main looper whatever thread creates it, so posted work runs on the UI
 * thread.
 */
package com.peldadex.bodyfatscale.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread, so subclasses can post and postDelayed.
 */
public class BaseHandle extends Handler {
    public BaseHandle() {
        super(Looper.getMainLooper());
    }
}
