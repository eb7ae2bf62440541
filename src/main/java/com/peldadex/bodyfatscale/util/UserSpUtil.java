/*
 * Typed read and write helpers over the private user_info preference file, which is looked up
 * through the application context on every call.
 */
package com.peldadex.bodyfatscale.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldadex.bodyfatscale.ApplicationHelper;

/**
 * Preferences of the logged-in user. removeAll clears them at every login and logout, so they
 * live in their own store, apart from the device-wide SpUtil.
 */
public class UserSpUtil {
    private static final String NAME = "user_info";

    /**
     * Needs ApplicationHelper.onCreate to have run, because mApplicationContext is null before
     * that.
     */
    private static SharedPreferences sp() {
        return ApplicationHelper.mApplicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The one-argument readers return 0, null or 0f for a missing key, which cannot be told apart
     * from a stored zero.
     */
    public static long readLong(String key) {
        return readLong(key, 0L);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException.
     */
    public static long readLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static String readString(String key) {
        return readString(key, null);
    }

    public static String readString(String key, String def) {
        return sp().getString(key, def);
    }

    public static int readInt(String key) {
        return readInt(key, 0);
    }

    public static int readInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static float readFloat(String key) {
        return sp().getFloat(key, 0f);
    }

    public static boolean readBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void writeLong(String key, long value) {
        // apply returns at once and writes to disk in the background; a read straight after
        // already sees the new value.
        sp().edit().putLong(key, value).apply();
    }

    public static void writeString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void writeInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void writeFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static void writeBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void removeAll() {
        // Clears every key in this file only; SpUtil's store, including OPEN_APP_TIME, is
        // untouched.
        sp().edit().clear().apply();
    }
}
