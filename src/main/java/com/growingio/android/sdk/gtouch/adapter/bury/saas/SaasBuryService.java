/*
 * Adapts the GrowingIO SaaS collector to BuryService. Getters read the collector's config and
 * device id factory, tracking calls go to the GrowingIO instance, and this object registers itself
 * once as a GrowingIO listener, then fans each custom event, deep link and user id change out to
 * the listeners added here.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.saas;

import android.app.Activity;
import android.net.Uri;

import com.growingio.android.sdk.collection.CoreInitialize;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.common.utils.ClassExistHelper;
import com.growingio.android.sdk.gtouch.GTouchManager;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;
import com.growingio.android.sdk.gtouch.adapter.bury.base.ConfigChangeListener;
import com.growingio.android.sdk.gtouch.adapter.bury.base.EventCreatedListener;
import com.growingio.android.sdk.gtouch.adapter.bury.base.PeopleVariableDataHelper;
import com.growingio.android.sdk.gtouch.adapter.bury.saas.event.BaseElement;
import com.growingio.android.sdk.gtouch.adapter.bury.saas.event.TrackEvent;
import com.growingio.android.sdk.gtouch.adapter.bury.saas.event.VisitorVarEvent;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BuryService over the GrowingIO SaaS collector.
 */
public class SaasBuryService extends BuryService implements GrowingIO.Listener {
    private static final String TAG = "SaasBuryService";
    /**
     * Copy-on-write lists let a callback add listeners while the fan-out loops run, since each
     * loop iterates a snapshot. Duplicates are kept, so a listener added twice is called twice.
     */
    private final List<EventCreatedListener> mEventCreatedListeners = new CopyOnWriteArrayList<>();
    private final List<ConfigChangeListener> mConfigChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by listen's lock; ensures this object is added to GrowingIO only once however many
     * listeners are registered.
     */
    private boolean mListening = false;

    @Override
    public boolean isSupportGTouch(String gtouchVersion) {
        // Checked by class name, so the result reflects whether the collector is on the classpath,
        // not whether it has started.
        boolean support = ClassExistHelper.hasClass("com.growingio.android.sdk.collection.GrowingIO");
        if (!support) {
            Logger.e(TAG, "GTouch " + gtouchVersion + " needs the GrowingIO SDK");
        }
        return support;
    }

    @Override
    public boolean isRunning() {
        // The collector's config exists only after it has been initialized; getProjectId,
        // getAppUserId and getGrowingScheme dereference it directly.
        return CoreInitialize.config() != null;
    }

    @Override
    public boolean isSupportMonitor() {
        return ClassExistHelper.hasClass("com.growingio.android.sdk.monitor.Monitor");
    }

    @Override
    public String getProjectId() {
        return CoreInitialize.config().getProjectId();
    }

    @Override
    public String getDeviceId() {
        return CoreInitialize.deviceUUIDFactory().getDeviceId();
    }

    @Override
    public String getAppUserId() {
        return CoreInitialize.config().getAppUserId();
    }

    @Override
    public String getGrowingScheme() {
        return CoreInitialize.config().getUrlScheme();
    }

    @Override
    public Activity getForegroundActivity() {
        return GTouchManager.getInstance().getForegroundActivity();
    }

    /**
     * Registration is deferred until the first listener of either kind arrives, so the collector
     * is never asked to call back when nobody listens.
     */
    private synchronized void listen() {
        if (!mListening) {
            mListening = true;
            GrowingIO.getInstance().addListener(this);
        }
    }

    @Override
    public void addEventCreatedListener(EventCreatedListener listener) {
        mEventCreatedListeners.add(listener);
        listen();
    }

    @Override
    public void addConfigChangeListener(ConfigChangeListener listener) {
        mConfigChangeListeners.add(listener);
        listen();
    }

    @Override
    public void track(String eventName) {
        GrowingIO.getInstance().track(eventName);
    }

    @Override
    public void track(String eventName, JSONObject variable) {
        GrowingIO.getInstance().track(eventName, variable);
    }

    @Override
    public void trackImmediately(String eventName, JSONObject variable, List<BaseElement> elements) {
        // Builds the event here and hands its JSON straight to saveEvent, bypassing track and so
        // the onCustomEvent fan-out.
        TrackEvent.EventBuilder builder = new TrackEvent.EventBuilder()
                .setEventName(eventName)
                .setEventVariable(variable);
        builder.setElements(elements);
        GrowingIO.getInstance().saveEvent(builder.build().toJsonObject());
    }

    @Override
    public void setVisitor(JSONObject visitor) {
        GrowingIO.getInstance().setVisitor(visitor);
    }

    @Override
    public void setVisitorImmediately(JSONObject visitor, List<BaseElement> elements) {
        // Same path as trackImmediately, for a visitor variable event.
        VisitorVarEvent.EventBuilder builder = new VisitorVarEvent.EventBuilder().setVisitorVariable(visitor);
        builder.setElements(elements);
        GrowingIO.getInstance().saveEvent(builder.build().toJsonObject());
    }

    @Override
    public JSONObject getVisitorVariable() {
        return GrowingIO.getInstance().getVisitor();
    }

    @Override
    public JSONObject getLoginUserVariable() {
        // Read from the stored people variables, not from the collector.
        return PeopleVariableDataHelper.getPeopleVariable();
    }

    /**
     * Collector callback for each custom event; forwarded unchanged to every registered event
     * listener.
     */
    @Override
    public void onCustomEvent(String eventName, JSONObject variable) {
        for (EventCreatedListener listener : mEventCreatedListeners) {
            listener.onCustomEventCreated(eventName, variable);
        }
    }

    @Override
    public void onUserIdChanged(String userId) {
        for (ConfigChangeListener listener : mConfigChangeListeners) {
            listener.onUserIdChanged(userId);
        }
    }

    /**
     * A deep link from the collector is passed on as a valid schema url event.
     */
    @Override
    public void onDeepLink(Uri uri) {
        for (EventCreatedListener listener : mEventCreatedListeners) {
            listener.onValidSchemaUrlEventCreated(uri);
        }
    }
}
