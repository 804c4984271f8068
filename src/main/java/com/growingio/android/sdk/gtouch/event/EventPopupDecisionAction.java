/*
 * Reports the lifecycle of one popup window. Showing it records its id through DataHelper,
 * clicking saves the id as clicked, and each of the three actions sends an immediate tracking
 * event whose variables carry the popup's name.
 */
package com.growingio.android.sdk.gtouch.event;

import com.growingio.android.sdk.gpush.core.event.EventResources;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;

import org.json.JSONObject;

public class EventPopupDecisionAction {
    private static final String TAG = "EventPopupDecisionAction";

    private PopupWindowEvent mPopupWindowEvent;

    /**
     * Protected, so instances come only from this package or from subclasses. The popup must be
     * non-null, because every method dereferences it.
     */
    protected EventPopupDecisionAction(PopupWindowEvent mPopupWindowEvent) {
        this.mPopupWindowEvent = mPopupWindowEvent;
    }

    public void appeared() {
        DataHelper.addShowedEvent(mPopupWindowEvent.getId());

        BuryService.get().trackImmediately("in_app_message_imp", buildCustomPopupTrackEventVariable(), null);
    }

    public void clicked() {
        DataHelper.saveClickedEvent(mPopupWindowEvent.getId());

        BuryService.get().trackImmediately("in_app_message_cmp_click", buildCustomPopupTrackEventVariable(), null);
    }

    /**
     * Only tracks the event; unlike appeared and clicked, it stores nothing through DataHelper.
     */
    public void closed() {
        BuryService.get().trackImmediately("in_app_message_close", buildCustomPopupTrackEventVariable(), null);
    }


    private JSONObject buildCustomPopupTrackEventVariable() {
        return EventResources.ResourcesEventVariableBuilder.anResourcesEventVariable()
                .withName(mPopupWindowEvent.getName())
                .build();
    }
}
