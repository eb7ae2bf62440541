package com.peldadex.bodyfatscale.util;

import android.annotation.SuppressLint;
import android.app.Application;

@SuppressLint("Registered")
public class MyApp extends Application {
    /**
     * Set in onCreate, and null until the Application has been created.
     */
    public static MyApp mInstant;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstant = this;
    }

    public static MyApp getApplication() {
        return mInstant;
    }
}
