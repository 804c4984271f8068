package com.lannevan.home;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part for the tab screen (android.app.TabActivity with a TabHost of activities), which
 * Robolectric fakes: these shadows let the framework's own TabActivity, TabHost and TabSpec code run,
 * and start each tab's activity here (Robolectric cannot embed activities through ActivityThread),
 * handing its window to the TabHost as on a device. Used as @Config(shadows = {TabHostShadows.RealActivityGroup.class,
 * TabHostShadows.RealTabActivity.class, TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class,
 * TabHostShadows.EmbeddedActivities.class}).
 */
public final class TabHostShadows {

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class EmbeddedActivities {

        private final Map<String, Activity> activities = new HashMap<>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            Activity activity = activities.get(id);
            if (activity == null) {
                try {
                    activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).create().start().postCreate(null).resume().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
                activities.put(id, activity);
            }
            current = activity;
            return activity.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }

        @Implementation
        protected Activity getActivity(String id) {
            return activities.get(id);
        }
    }
}
