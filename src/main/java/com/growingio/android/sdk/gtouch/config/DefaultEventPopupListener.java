/*
 * No-op EventPopupListener: both boolean callbacks return false, and the load, failure, cancel and
 * timeout callbacks do nothing. GTouchConfig uses it as its starting listener, so
 * getEventPopupListener has a value before any listener is set.
 */
package com.growingio.android.sdk.gtouch.config;

import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.event.EventPopupDecisionAction;
import com.growingio.android.sdk.gtouch.listener.EventPopupListener;

public class DefaultEventPopupListener implements EventPopupListener {

    @Override
    public boolean popupEventDecideShow(PopupWindowEvent popupEvent, EventPopupDecisionAction decision) {
        return false;
    }

    @Override
    public void onLoadSuccess(String eventId, String url) {
    }

    @Override
    public void onLoadFailed(String eventId, String url, int errorCode, String errorMessage) {
    }

    @Override
    public boolean onClicked(String eventId, String id, String content) {
        return false;
    }

    @Override
    public void onCancel(String eventId, String url) {
    }

    @Override
    public void onTimeout(String eventId, String url) {
    }
}
