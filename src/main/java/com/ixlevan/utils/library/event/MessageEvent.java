package com.ixlevan.utils.library.event;

/**
 * An EventBus message: a code and an optional payload. getId/getObject and getCode/getData are the
 * two names callers read them by.
 */
public class MessageEvent {

    private final int code;
    private final Object data;

    public MessageEvent(int code) {
        this(code, null);
    }

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public int getId() {
        return code;
    }

    public Object getObject() {
        return data;
    }
}
