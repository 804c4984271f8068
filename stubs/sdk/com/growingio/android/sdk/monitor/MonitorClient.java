// Stand-in for the crash monitor's client: records the messages, exceptions (those the
// filter rule accepts and that are not ignored) and events it is given, and its context.
package com.growingio.android.sdk.monitor;

import com.growingio.android.sdk.monitor.event.Breadcrumb;
import com.growingio.android.sdk.monitor.event.EventBuilder;
import com.growingio.android.sdk.monitor.event.Sdk;
import com.growingio.android.sdk.monitor.event.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorClient {
    public interface FilterThrowableRule {
        boolean filterThrowable(Throwable throwable);
    }

    private final String mDsn;
    private final FilterThrowableRule mRule;
    private final ClientContext mContext = new ClientContext();
    private int mPriority;
    private String mRelease;
    public final List<Object> sent = new ArrayList<>();

    MonitorClient(String dsn, FilterThrowableRule rule) {
        mDsn = dsn;
        mRule = rule;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void setRelease(String release) {
        mRelease = release;
    }

    public ClientContext getContext() {
        return mContext;
    }

    public synchronized void sendMessage(String message) {
        sent.add(message);
    }

    public synchronized void sendException(Throwable throwable) {
        if (!Monitor.isIgnored(throwable) && (mRule == null || mRule.filterThrowable(throwable))) {
            sent.add(throwable);
        }
    }

    public synchronized void sendEvent(EventBuilder event) {
        sent.add(event);
    }

    /**
     * Tags, user, integrations and breadcrumbs attached to what the client sends.
     */
    public static class ClientContext {
        private final Map<String, String> mTags = new HashMap<>();
        private final List<Sdk> mSdks = new ArrayList<>();
        private final List<Breadcrumb> mBreadcrumbs = new ArrayList<>();
        private User mUser;

        public void addTag(String key, String value) {
            mTags.put(key, value);
        }

        public void setUser(User user) {
            mUser = user;
        }

        public void addIntegrationSdk(Sdk sdk) {
            mSdks.add(sdk);
        }

        public synchronized void recordBreadcrumb(Breadcrumb breadcrumb) {
            mBreadcrumbs.add(breadcrumb);
        }

        public synchronized List<Breadcrumb> getBreadcrumbs() {
            return new ArrayList<>(mBreadcrumbs);
        }
    }
}
