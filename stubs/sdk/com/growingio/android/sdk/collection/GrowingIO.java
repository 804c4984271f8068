// Stand-in for the analytics collector. It records the events, page and visitor
// variables it is given (tracked), and hands tracked custom events, user-id changes and the deep
// links of its URL scheme (an activity opened with such a data URI) to the registered listeners.
// Nothing is sent anywhere.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class GrowingIO {
    /**
     * What the collector tells its listeners.
     */
    public interface Listener {
        void onCustomEvent(String eventName, JSONObject variable);

        void onUserIdChanged(String userId);

        void onDeepLink(Uri uri);
    }

    private static final GrowingIO INSTANCE = new GrowingIO();
    private static WeakReference<Application> sStartedBy = new WeakReference<>(null);

    /** Each entry: {type, name, value}, in order. */
    public final List<Object[]> tracked = new ArrayList<>();
    private final List<Listener> mListeners = new ArrayList<>();
    private final Map<Intent, Boolean> mHandledIntents = new WeakHashMap<>();
    private JSONObject mVisitor;

    /**
     * Starts once per Application (a test host may create several in one process).
     */
    public static synchronized GrowingIO startWithConfiguration(Context context, Configuration configuration) {
        Application app = (Application) context.getApplicationContext();
        if (sStartedBy.get() != app) {
            sStartedBy = new WeakReference<>(app);
            CoreInitialize.init(app);
            app.registerActivityLifecycleCallbacks(INSTANCE.new DeepLinkWatcher());
        }
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(Listener listener) {
        mListeners.add(listener);
    }

    private synchronized List<Listener> listeners() {
        return new ArrayList<>(mListeners);
    }

    public GrowingIO track(String eventName) {
        return track(eventName, null);
    }

    public GrowingIO track(String eventName, JSONObject variable) {
        synchronized (this) {
            tracked.add(new Object[]{"cstm", eventName, variable});
        }
        for (Listener listener : listeners()) {
            listener.onCustomEvent(eventName, variable);
        }
        return this;
    }

    /**
     * An event built by the caller, recorded as it is.
     */
    public synchronized void saveEvent(JSONObject event) {
        tracked.add(new Object[]{"event", event.optString("t"), event});
    }

    public GrowingIO setUserId(String userId) {
        CoreInitialize.GConfig config = CoreInitialize.config();
        if (config != null && !TextUtils.equals(userId, config.getAppUserId())) {
            config.setAppUserId(userId);
            for (Listener listener : listeners()) {
                listener.onUserIdChanged(userId);
            }
        }
        return this;
    }

    public synchronized GrowingIO setPageVariable(Activity activity, String key, String value) {
        tracked.add(new Object[]{"pvar", activity.getClass().getName() + "." + key, value});
        return this;
    }

    public synchronized GrowingIO setVisitor(JSONObject visitor) {
        tracked.add(new Object[]{"vstr", null, visitor});
        mVisitor = visitor;
        return this;
    }

    public synchronized JSONObject getVisitor() {
        return mVisitor;
    }

    private class DeepLinkWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Intent intent = activity.getIntent();
            Uri uri = intent == null ? null : intent.getData();
            String scheme = CoreInitialize.config().getUrlScheme();
            if (uri != null && scheme != null && scheme.equals(uri.getScheme())
                    && mHandledIntents.put(intent, Boolean.TRUE) == null) {
                for (Listener listener : listeners()) {
                    listener.onDeepLink(uri);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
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
        }
    }
}
