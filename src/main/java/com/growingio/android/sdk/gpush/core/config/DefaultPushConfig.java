package com.growingio.android.sdk.gpush.core.config;

/**
 * The config used until the app gives one: every setting at its default.
 */
public class DefaultPushConfig extends GPushConfig {
}
