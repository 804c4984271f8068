package com.growingio.android.sdk.gtouch.data.entity;

/**
 * A message the show rulers choose among.
 */
public interface TouchMessage {
    int getPriority();

    long getUpdateAt();

    Rule getRule();
}
