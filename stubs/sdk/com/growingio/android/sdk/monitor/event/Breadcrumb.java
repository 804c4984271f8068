package com.growingio.android.sdk.monitor.event;

/**
 * Stand-in for the GrowingIO crash monitor's breadcrumb (no members are called).
 */
public class Breadcrumb {
}
