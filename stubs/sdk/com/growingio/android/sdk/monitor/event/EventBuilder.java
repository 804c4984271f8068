package com.growingio.android.sdk.monitor.event;

/**
 * Stand-in for the GrowingIO crash monitor's event builder (no members are called).
 */
public class EventBuilder {
}
