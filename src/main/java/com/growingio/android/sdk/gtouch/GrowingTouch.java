/*
 * Static entry points that forward each call to the GTouchManager singleton. The three popup
 * switches also report the new popup stage to DebugTrackHelper, passing whether popups are on and
 * whether an app-open event is generated.
 */
package com.growingio.android.sdk.gtouch;

import android.content.Context;

import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.utils.DebugTrackHelper;

/**
 * The app's entry to the touch SDK: start, push and event popup switches.
 */
public class GrowingTouch {

    public static void startWithConfig(Context context, GTouchConfig config) {
        GTouchManager.getInstance().startWithConfigSafely(context, config);
    }

    public static void registerPush() {
        GTouchManager.getInstance().registerPush();
    }

    public static void unRegisterPush() {
        GTouchManager.getInstance().unRegisterPush();
    }

    public static void enableEventPopup() {
        GTouchManager.getInstance().enableEventPopup();
        // The second argument is false here and in disableEventPopup; only
        // enableEventPopupAndGenerateAppOpenEvent passes true.
        DebugTrackHelper.enableEventPopupStage(true, false);
    }

    public static void disableEventPopup() {
        GTouchManager.getInstance().disableEventPopup();
        DebugTrackHelper.enableEventPopupStage(false, false);
    }

    public static void enableEventPopupAndGenerateAppOpenEvent() {
        GTouchManager.getInstance().enableEventPopupAndGenerateAppOpenEvent();
        DebugTrackHelper.enableEventPopupStage(true, true);
    }

    public static boolean isEventPopupShowing() {
        return GTouchManager.getInstance().isEventPopupShowing();
    }
}
