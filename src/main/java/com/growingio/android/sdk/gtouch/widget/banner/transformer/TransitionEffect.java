/*
 * Lists the page transition effects the banner can use.
 */
package com.growingio.android.sdk.gtouch.widget.banner.transformer;

public enum TransitionEffect {
    DEFAULT,
    ALPHA
}
