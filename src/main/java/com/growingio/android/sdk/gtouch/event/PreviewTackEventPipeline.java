/*
 * Preview variant of the track event pipeline. It takes the shared event queue from its caller
 * and, on each configuration update, passes the popup windows to a PopupWindowPreviewShowRuler and
 * wraps the app's popup listener. The wrapper forwards every callback to the listener that was set
 * before the wrap, and also records a preview error on load failure or timeout.
 */
package com.growingio.android.sdk.gtouch.event;

import com.growingio.android.sdk.common.scan.ScanErrorMessage;
import com.growingio.android.sdk.gtouch.GTouchManager;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.listener.EventPopupListener;
import com.growingio.android.sdk.gtouch.rule.PopupWindowPreviewShowRuler;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PreviewTackEventPipeline extends TackEventPipeline {

    /**
     * Stores the given queue in the field inherited from TackEventPipeline, so this pipeline and
     * its creator work on the same queue object.
     */
    public PreviewTackEventPipeline(ConcurrentLinkedQueue<ActiveTrackEvent> trackEventQueue) {
        mTrackEventQueue = trackEventQueue;
    }

    @Override
    public void updateTouchEventConfig(TouchEventConfig touchEventConfig) {
        // A null config is ignored, leaving the ruler and the listener unchanged.
        if (touchEventConfig != null) {
            // The ruler is created once and reused; later updates only pass it new popup windows.
            if (mShowRuler == null) {
                mShowRuler = new PopupWindowPreviewShowRuler();
            }
            mShowRuler.updateTouchMessagesPool(touchEventConfig.getPopupWindows());

            // Captured at call time, so the wrapper delegates to whatever listener was registered
            // before this update.
            final EventPopupListener originListener = GTouchManager.getInstance().getTouchConfig().getEventPopupListener();
            GTouchManager.getInstance().getTouchConfig().setEventPopupListener(new EventPopupListener() {
                @Override
                public void onLoadSuccess(String eventId, String eventName) {
                    if (originListener != null) {
                        originListener.onLoadSuccess(eventId, eventName);
                    }
                }

                @Override
                public void onLoadFailed(String eventId, String eventName, int loadCode, String errorInfo) {
                    // The preview error is recorded before delegating, so it is set even when no
                    // original listener exists.
                    ScanErrorMessage.setPreviewError(ScanErrorMessage.PREVIEW_DIALOG_LOAD_ERROR);
                    if (originListener != null) {
                        originListener.onLoadFailed(eventId, eventName, loadCode, errorInfo);
                    }
                }

                @Override
                public boolean onClicked(String eventId, String eventName, String clickUrl) {
                    if (originListener != null) {
                        return originListener.onClicked(eventId, eventName, clickUrl);
                    } else {
                        return false;
                    }
                }

                @Override
                public void onCancel(String eventId, String eventName) {
                    if (originListener != null) {
                        originListener.onCancel(eventId, eventName);
                    }
                }

                @Override
                public void onTimeout(String eventId, String eventName) {
                    ScanErrorMessage.setPreviewError(ScanErrorMessage.PREVIEW_DIALOG_TIMEOUT_ERROR);
                    if (originListener != null) {
                        originListener.onTimeout(eventId, eventName);
                    }
                }

                @Override
                public boolean popupEventDecideShow(PopupWindowEvent popupWindowEvent,
                        EventPopupDecisionAction eventPopupDecisionAction) {
                    // As in onClicked, the answer is false when no original listener was
                    // registered.
                    if (originListener != null) {
                        return originListener.popupEventDecideShow(popupWindowEvent, eventPopupDecisionAction);
                    } else {
                        return false;
                    }
                }
            });
        }
    }
}
