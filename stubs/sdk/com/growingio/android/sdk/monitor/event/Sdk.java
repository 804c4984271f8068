// Stand-in for the crash monitor's integration record.
package com.growingio.android.sdk.monitor.event;

public class Sdk {
    public final String name;
    public final String version;

    public Sdk(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
