/*
 * Declares the DBFlow database named by NAME, at schema VERSION 4.
 */
package com.peldadex.bodyfatscale.moudules.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public final class AppDatabase {
    public static final String NAME = "AppDatabase4";
    public static final int VERSION = 4;

}
