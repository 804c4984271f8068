package com.growingio.android.sdk.gtouch.adapter.bury.saas.event;

/**
 * A page element attached to an event.
 */
public class BaseElement {
}
