/*
 * Replaces Robolectric's SystemClock.sleep per thread: the main looper keeps the paused clock, and
 * any other thread really blocks.
 */
package com.peldadex.bodyfatscale;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock for the scale's tests: off the main thread SystemClock.sleep waits for real,
 * as on a device, so the app's heartbeat and scan threads do not race the paused clock ahead.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the call advances the paused clock instead of blocking, so
            // looper-driven tests stay fast.
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the sleeping thread can still see that it was
            // interrupted.
            Thread.currentThread().interrupt();
        }
    }
}
