/*
 * A thin static wrapper over one SharedPreferences file. init must run before any read or write,
 * because every method uses the store it opens; only the application context is kept, so no
 * activity is held. Writes use apply, so a new value is visible at once while the disk write
 * happens later.
 */
package com.peldadex.btlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device-wide preferences (device binding, unit, first start). They outlive a login, so they are
 * kept apart from the per-user store. The application hands in its context at start.
 */
public class SpUtil {
    private static final String NAME = "bt_config";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String readString(String key) {
        // Null when the key is absent.
        return readString(key, null);
    }

    public static String readString(String key, String def) {
        return sp.getString(key, def);
    }

    /**
     * A null value removes the key.
     */
    public static void writeString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    public static boolean readBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static void writeBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static long readLong(String key) {
        // Returns 0 when the key is absent.
        return sp.getLong(key, 0L);
    }

    public static void writeLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
