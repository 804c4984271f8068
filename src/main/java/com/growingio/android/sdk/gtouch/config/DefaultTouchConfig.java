package com.growingio.android.sdk.gtouch.config;

/**
 * The config in force before the app's config is given.
 */
public class DefaultTouchConfig extends GTouchConfig {
}
