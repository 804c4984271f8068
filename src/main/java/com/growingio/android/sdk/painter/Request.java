package com.growingio.android.sdk.painter;

/**
 * What an image is loaded from.
 */
public final class Request {
    final String url;

    Request(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Request{" + url + '}';
    }
}
