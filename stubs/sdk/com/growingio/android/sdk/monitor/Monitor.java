// Stand-in for the crash monitor's registry: keeps the clients registered by alias and
// the ignored exception types. Nothing is sent anywhere.
package com.growingio.android.sdk.monitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Monitor {
    private static final Map<String, MonitorClient> CLIENTS = new HashMap<>();
    private static final List<Class<? extends Throwable>> IGNORED = new ArrayList<>();

    public static synchronized MonitorClient register(String alias, String dsn, Context context,
                                                      MonitorClient.FilterThrowableRule rule) {
        MonitorClient client = new MonitorClient(dsn, rule);
        CLIENTS.put(alias, client);
        return client;
    }

    public static synchronized void addIgnoresException(Class<? extends Throwable> clazz) {
        IGNORED.add(clazz);
    }

    public static synchronized void unregister(String alias) {
        CLIENTS.remove(alias);
    }

    public static synchronized void close(String alias) {
        CLIENTS.remove(alias);
    }

    public static synchronized MonitorClient getStoredClient(String alias) {
        return CLIENTS.get(alias);
    }

    static synchronized boolean isIgnored(Throwable throwable) {
        for (Class<? extends Throwable> clazz : IGNORED) {
            if (clazz.isInstance(throwable)) {
                return true;
            }
        }
        return false;
    }
}
