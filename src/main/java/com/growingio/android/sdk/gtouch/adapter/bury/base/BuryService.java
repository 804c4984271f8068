/*
 * Abstract access to the host analytics SDK: identities, tracking, visitor variables, the
 * foreground activity and listener registration. The one instance is a SaasBuryService created
 * when the class loads, and get returns it to every caller.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.base;

import android.app.Activity;

import com.growingio.android.sdk.gtouch.adapter.bury.saas.SaasBuryService;
import com.growingio.android.sdk.gtouch.adapter.bury.saas.event.BaseElement;

import org.json.JSONObject;

import java.util.List;

/**
 * The touch and push SDKs' view of the bury (analytics) SDK they run on.
 */
public abstract class BuryService {
    /**
     * Fixed at class load, so every caller of get shares the same adapter and the listeners
     * registered on it.
     */
    private static final BuryService INSTANCE = new SaasBuryService();

    public static BuryService get() {
        return INSTANCE;
    }

    /**
     * False when the host SDK is absent; the version is used only in the logged message.
     */
    public abstract boolean isSupportGTouch(String gtouchVersion);

    /**
     * The getters for project, app user and scheme read the host config, so callers check this
     * first.
     */
    public abstract boolean isRunning();

    public abstract boolean isSupportMonitor();

    public abstract String getProjectId();

    public abstract String getDeviceId();

    public abstract String getAppUserId();

    public abstract String getGrowingScheme();

    public abstract Activity getForegroundActivity();

    public abstract void addEventCreatedListener(EventCreatedListener listener);

    public abstract void addConfigChangeListener(ConfigChangeListener listener);

    public abstract void track(String eventName);

    public abstract void track(String eventName, JSONObject variable);

    /**
     * Sends the event at once rather than through the SDK's own tracking, so no listener sees it.
     */
    public abstract void trackImmediately(String eventName, JSONObject variable, List<BaseElement> elements);

    public abstract void setVisitor(JSONObject visitor);

    public abstract void setVisitorImmediately(JSONObject visitor, List<BaseElement> elements);

    public abstract JSONObject getVisitorVariable();

    public abstract JSONObject getLoginUserVariable();
}
