// Stand-in for the crash monitor's breadcrumb (no members are called).
package com.growingio.android.sdk.monitor.event;

public class Breadcrumb {
}
