package com.growingio.android.sdk.painter;

/**
 * One wish for an image: what is done with it once loaded, or when loading fails.
 */
abstract class Action {
    final Painter painter;
    private final Request mRequest;

    Action(Painter painter, Request request) {
        this.painter = painter;
        mRequest = request;
    }

    Request getRequest() {
        return mRequest;
    }

    abstract void complete(RequestHandler.Result result);

    public abstract void error(Exception e);

    abstract Object getTarget();
}
