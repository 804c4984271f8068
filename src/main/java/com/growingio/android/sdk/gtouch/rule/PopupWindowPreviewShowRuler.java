/*
 * Ruler for previewing one stored popup. It skips the time window, priority and user-attribute
 * filtering, and returns the popup whenever an event matches one of its trigger conditions.
 */
package com.growingio.android.sdk.gtouch.rule;

import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.TriggerConditions;
import com.growingio.android.sdk.gtouch.event.ActiveTrackEvent;

import java.util.List;

public class PopupWindowPreviewShowRuler implements ShowRuler<PopupWindowEvent, ActiveTrackEvent> {
    private PopupWindowEvent mPopupWindowEvent;

    @Override
    public PopupWindowEvent filterMessage(ActiveTrackEvent event) {
        if (null != mPopupWindowEvent) {
            for (final TriggerConditions trigger : mPopupWindowEvent.getRule().getTriggerFilter().getConditions()) {
                // A match needs the event name to equal the condition key and the event type to
                // equal the measurement type; the first matching condition returns the popup.
                if (event.getEventName().equals(trigger.getKey()) &&
                        event.getType().equals(trigger.getMeasurementType()))
                    return mPopupWindowEvent;
            }
        }
        return null;
    }

    @Override
    public boolean containsMessage(ActiveTrackEvent clue) {
        return false;
    }

    @Override
    public void updateTouchMessagesPool(List<PopupWindowEvent> tPopupWindowEvents) {
        // Keeps only the first element; a null or empty list leaves the previously stored popup in
        // place.
        if (null != tPopupWindowEvents && !tPopupWindowEvents.isEmpty())
            mPopupWindowEvent = tPopupWindowEvents.get(0);
    }
}
