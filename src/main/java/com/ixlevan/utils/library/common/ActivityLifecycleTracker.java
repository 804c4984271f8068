/*
 * Records each activity as the system creates it and drops it when it is destroyed, keeping one
 * shared list in creation order. The list fills only while the single instance is registered as
 * the application's lifecycle callbacks; AppManager reads it through the package-private getter.
 */
package com.ixlevan.utils.library.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the app's live activities, oldest first, for AppManager. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    /**
     * The list holds the Activity objects themselves, so a destroyed one is released only once
     * onActivityDestroyed has removed it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    List<Activity> getActivities() {
        return activities;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added at creation, so a recreated activity appears as a new entry at the end.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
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
}
