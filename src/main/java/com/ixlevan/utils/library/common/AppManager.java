/*
 * Ends the app's screens by finishing each activity that ActivityLifecycleTracker has recorded.
 */
package com.ixlevan.utils.library.common;

import android.app.Activity;

import java.util.ArrayList;

public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Finishes every activity the tracker holds, newest first. */
    public void exitApp() {
        // Copied first so that activities leaving the tracker's list while being finished cannot
        // shift the indexes being walked.
        ArrayList<Activity> activities = new ArrayList<>(ActivityLifecycleTracker.getInstance().getActivities());
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
