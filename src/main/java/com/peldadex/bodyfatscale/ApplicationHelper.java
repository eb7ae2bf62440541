/*
 * Sets up the process-wide state every screen relies on. It publishes static handles to the
 * application, initialises the preference, toast and DBFlow helpers, and records a launch
 * timestamp. It also registers a lifecycle hook that keeps ActivityManagers in step with the
 * activities that exist. The application's onCreate runs before any activity is created, so all of
 * this is ready before the first screen.
 */
package com.peldadex.bodyfatscale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.peldadex.bodyfatscale.util.ActivityManagers;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.btlibrary.BaseApplication;
import com.peldadex.btlibrary.util.SpUtil;
import com.raizlabs.android.dbflow.config.FlowManager;

@SuppressLint("Registered")
public class ApplicationHelper extends BaseApplication {
    /**
     * Set in onCreate, and null until the Application has been created.
     */
    public static ApplicationHelper mInstance;

    /**
     * The application context read by static initialisers (BaseActivity, DashboardPager), so it is
     * set before any activity class loads.
     */
    public static Application mApplicationContext;

    @Override
    public void onCreate() {
        // The base class finishes its own setup before the statics below are published.
        super.onCreate();
        mInstance = this;
        // Set before any helper is initialised, so code that reads it, such as UserSpUtil, never
        // sees null once the application exists.
        mApplicationContext = this;
        SpUtil.init(this);
        ToastUtil.init(this);
        // DBFlow must be initialised before any table such as HistoryMesureData is read or saved.
        FlowManager.init(this);
        // Updater's launch check only runs within a few seconds of this time.
        SpUtil.writeLong("OPEN_APP_TIME", System.currentTimeMillis());
        // Each activity is recorded when it is created and dropped when it is destroyed, so
        // ActivityManagers lists exactly the activities not yet destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManagers.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Pairs with the add in onActivityCreated; without it, finished activities would
                // stay referenced in the list.
                ActivityManagers.getInstance().removeActivity(activity);
            }
        });
    }

    public static ApplicationHelper getApplication() {
        return mInstance;
    }
}
