package com.growingio.android.sdk.gtouch.listener;

import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.event.EventPopupDecisionAction;

/**
 * The app's view of event popups. Each callback gets the triggering event's name and type.
 */
public interface EventPopupListener {
    /**
     * True when the app shows the popup itself (and reports through the action).
     */
    boolean popupEventDecideShow(PopupWindowEvent popupEvent, EventPopupDecisionAction decision);

    void onLoadSuccess(String eventName, String eventType);

    void onLoadFailed(String eventName, String eventType, int errorCode, String errorMessage);

    /**
     * True when the app opens the url itself.
     */
    boolean onClicked(String eventName, String eventType, String url);

    void onCancel(String eventName, String eventType);

    void onTimeout(String eventName, String eventType);
}
