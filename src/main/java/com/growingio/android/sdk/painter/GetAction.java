/*
 * An Action whose complete and error hooks do nothing. Asking it for a target throws
 * AssertionError.
 */
package com.growingio.android.sdk.painter;

class GetAction extends Action {

    GetAction(Painter painter, Request data) {
        super(painter, data);
    }

    @Override
    void complete(RequestHandler.Result result) {

    }

    @Override
    public void error(Exception e) {

    }

    @Override
    Object getTarget() {
        throw new AssertionError();
    }
}
