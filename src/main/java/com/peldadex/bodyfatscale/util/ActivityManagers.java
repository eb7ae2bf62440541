/*
 * Keeps one shared list of activity instances that other code can scan, for example to finish
 * every open copy of one screen by its class name.
 */
package com.peldadex.bodyfatscale.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, fed by the application's lifecycle callbacks.
 */
public class ActivityManagers {
    private static final ActivityManagers instance = new ActivityManagers();
    /**
     * Not synchronized; the lifecycle callbacks that fill it run on the main thread.
     */
    private final List<Activity> actList = new ArrayList<>();

    public static ActivityManagers getInstance() {
        return instance;
    }

    public List<Activity> getActList() {
        return actList;
    }

    public void addActivity(Activity activity) {
        actList.add(activity);
    }

    public void removeActivity(Activity activity) {
        actList.remove(activity);
    }

    /**
     * Finishes every live activity whose class has the given simple name.
     */
    public void closeActivity(String simpleClassName) {
        // A copy is walked so that removals from actList during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(actList)) {
            if (activity.getClass().getSimpleName().equals(simpleClassName)) {
                activity.finish();
            }
        }
    }
}
