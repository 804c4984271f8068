// Stand-in for the crash monitor's event builder (no members are called).
package com.growingio.android.sdk.monitor.event;

public class EventBuilder {
}
