/*
 * Queues tracked events and consumes them one at a time on a dedicated background thread, asks the
 * show ruler for a matching popup, and displays that popup on the main thread. trackEvent adds to
 * the queue and wakes the consumer through mLock unless an event is already being handled. The
 * consumer parks in onWait whenever the queue is empty. While a popup is loading or on screen the
 * consumer stays blocked in onWait. It resumes only when the popup listener vetoes display, or the
 * dialog is dismissed or fails to load. updateTouchEventConfig must supply a ruler before start()
 * for the thread to launch.
 */
package com.growingio.android.sdk.gtouch.event;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.GTouchManager;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.listener.EventPopupListener;
import com.growingio.android.sdk.gtouch.rule.PopupWindowShowRuler;
import com.growingio.android.sdk.gtouch.rule.ShowRuler;
import com.growingio.android.sdk.gtouch.utils.DebugTrackHelper;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;
import com.growingio.android.sdk.gtouch.widget.EventPopupDialog;

import java.util.concurrent.ConcurrentLinkedQueue;

public class TackEventPipeline {
    private static final String TAG = "TackEventPipeline";
    private final Object mLock = new Object();
    /**
     * Set by the first start() call, which is the only place the consumer thread is launched from.
     */
    private boolean mStarted = false;
    /**
     * Cleared just before the consumer waits on mLock and set again by onRun before it notifies,
     * so a wake-up sent while nobody is waiting does nothing.
     */
    private boolean mRunning = true;

    private volatile ActiveTrackEvent mCurrentConsumeTrackEvent = null; // 当前正在处理的事件
    // Handler 及 UI线程广播相关
    private volatile Handler mUiHandler = new Handler(Looper.getMainLooper());
    private EventPopupDialog mEventPopupDialog;

    // 待处理的弹窗事件
    protected ShowRuler<PopupWindowEvent, ActiveTrackEvent> mShowRuler;
    /**
     * Written by callers of trackEvent and drained by the single consumer thread, hence a
     * concurrent queue.
     */
    protected ConcurrentLinkedQueue<ActiveTrackEvent> mTrackEventQueue = new ConcurrentLinkedQueue<>();
    private Thread mEventConsumerThread = new Thread(new TrackEventConsumer());

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Launches the consumer thread only when isReady(), meaning updateTouchEventConfig has already
     * set a ruler; mStarted becomes true in either case.
     */
    public void start() {
        if (!mStarted) {
            mStarted = true;
            if (isReady())
                mEventConsumerThread.start();
        }
    }

    /**
     * Drops queued events, any pending main-thread posts (popup display and timeout callbacks) and
     * the handler itself, then cancels the current dialog if there is one.
     */
    public void stop() {
        mTrackEventQueue.clear();
        mUiHandler.removeCallbacksAndMessages(null);
        mUiHandler = null;
        if (mEventPopupDialog != null)
            mEventPopupDialog.cancelShow();
    }

    /**
     * 加入事件
     */
    public void trackEvent(ActiveTrackEvent actionEvent) {
        Logger.d(TAG, "trackEvent: " + actionEvent);
        if (actionEvent != null) {
            mTrackEventQueue.offer(actionEvent);
            // While an event is in progress, possibly blocked behind a popup, the new event simply
            // waits in the queue and the consumer reaches it after finishing the current one.
            if (!isLoadingOrShowing()) {
                onRun();
            }
        }
    }

    /**
     * True from the moment the consumer polls an event until consumeTrack returns, which covers
     * the whole time a popup is loading or shown.
     */
    private boolean isLoadingOrShowing() {
        return mCurrentConsumeTrackEvent != null;
    }

    private boolean isLoadingOrShowing(TrackEvent event) {
        return event.equals(mCurrentConsumeTrackEvent);
    }

    /**
     * Creates the ruler lazily on the first non-null config and replaces its message pool with the
     * config's popup windows; a null config keeps the current pool.
     */
    public void updateTouchEventConfig(TouchEventConfig config) {
        if (config != null) {
            if (mShowRuler == null)
                mShowRuler = new PopupWindowShowRuler();
            mShowRuler.updateTouchMessagesPool(config.getPopupWindows());
        }
    }

    public boolean isReady() {
        return mShowRuler != null;
    }

    public boolean isEventPopupShowing() {
        return mEventPopupDialog != null && mEventPopupDialog.isShowing();
    }

    /**
     * Returns a snapshot copy, so callers can iterate or modify it without touching the live
     * queue.
     */
    public ConcurrentLinkedQueue<ActiveTrackEvent> copyTrackEventQueue() {
        return new ConcurrentLinkedQueue<>(mTrackEventQueue);
    }

    public void clearAllTrackEvents() {
        mTrackEventQueue.clear();
    }

    /**
     * Runs on the consumer thread and blocks it until onRun notifies; an interrupt is logged and
     * the consumer carries on as if it had been woken.
     */
    private void onWait() {
        synchronized (mLock) {
            try {
                mRunning = false;
                mLock.wait();
            } catch (InterruptedException e) {
                Logger.e(TAG, e);
            }
        }
    }

    /**
     * Called from trackEvent, from the main-thread veto branch and from the dialog listener; it
     * notifies only when the consumer has marked itself as waiting.
     */
    private void onRun() {
        synchronized (mLock) {
            if (!mRunning) {
                mRunning = true;
                mLock.notifyAll();
            }
        }
    }


    /**
     * Runs on the consumer thread. It posts the popup work to the main thread and then blocks the
     * consumer in onWait, so no further event is consumed until the veto branch or the dialog
     * listener calls onRun. When the handler is null after stop(), nothing is shown and the
     * consumer continues at once.
     */
    private void show(final ActiveTrackEvent event, final PopupWindowEvent popupWindowEvent) {
        final Handler handler = mUiHandler;
        if (handler != null) {
            Logger.d(TAG, "Load and show action " + event.getEventName());
            // Held until onWait releases it, so the posted runnable cannot notify before the wait.
            synchronized (mLock) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 是否拦截弹窗显示
                        final EventPopupListener eventPopupListener = GTouchManager.getInstance().getTouchConfig().getEventPopupListener();
                        // A true answer from the listener skips the dialog and releases the
                        // consumer straight away; with no listener set, the dialog is always
                        // created.
                        boolean preventPopupDisplay = eventPopupListener != null &&
                                eventPopupListener.popupEventDecideShow(popupWindowEvent, new EventPopupDecisionAction(popupWindowEvent));
                        if (preventPopupDisplay) {
                            onRun();
                        } else {
                            mEventPopupDialog = EventPopupDialog.create(event, popupWindowEvent, new EventPopupDialogListener());
                            mEventPopupDialog.loadAndShow();
                        }
                    }
                });
                onWait();
            }
        }
    }

    /**
     * Links the dialog lifecycle to the consumer: onShow leaves it blocked, while a dismiss or a
     * load failure wakes it for the next event.
     */
    private class EventPopupDialogListener implements EventPopupDialog.OnStateChangedListener {

        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
            onRun();
        }

        @Override
        public void onLoadFailed() {
            onRun();
        }
    }

    private final class TrackEventConsumer implements Runnable {
        @Override
        public void run() {
            for (; ; ) {
                synchronized (mLock) { // an event offered between the check and the wait wakes it
                    if (mTrackEventQueue.isEmpty())
                        onWait();
                }
                // Assigned before consuming so that trackEvent sees an event in progress and skips
                // the wake-up; cleared afterwards so that the next trackEvent wakes a waiting
                // consumer.
                mCurrentConsumeTrackEvent = mTrackEventQueue.poll();
                if (mCurrentConsumeTrackEvent != null) {
                    Logger.d(TAG, "Consumer track event action = " + mCurrentConsumeTrackEvent.getEventName()
                            + ", type = " + mCurrentConsumeTrackEvent.getType());
                    consumeTrack(mCurrentConsumeTrackEvent);
                    Logger.d(TAG, "Consume track end, " + mCurrentConsumeTrackEvent);
                    mCurrentConsumeTrackEvent = null;
                }
            }
        }

        /**
         * Saves the event when the ruler's containsMessage asks for it, then looks up at most one
         * popup. An expired event only reports a timeout on the main thread, and a matched popup
         * with empty content is not shown.
         */
        private void consumeTrack(final ActiveTrackEvent event) {
            if (mShowRuler.containsMessage(event))
                DataHelper.saveTrackEvent(event);

            PopupWindowEvent popupWindowEvent = mShowRuler.filterMessage(event);
            if (popupWindowEvent != null) {
                // 弹窗事件无为超时的类型，过期的弹窗需要回调通知
                if (event.getExpiringTime() <= TimeUtil.getMeasuringTime()) {
                    Logger.e(TAG, "Action " + event.getEventName() + " is timeout");
                    final EventPopupListener listener = GTouchManager.getInstance().getTouchConfig().getEventPopupListener();
                    final Handler handler = mUiHandler;
                    if (listener != null && handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTimeout(event.getEventName(), event.getType());
                                DebugTrackHelper.exceptionStage("弹窗事件超时");
                            }
                        });
                    }
                } else {
                    Logger.d(TAG, "There has window event");
                    DebugTrackHelper.hitEventPopupStage(popupWindowEvent.getName());
                    if (!TextUtils.isEmpty(popupWindowEvent.getContent()))
                        TackEventPipeline.this.show(event, popupWindowEvent);
                }
            } else {
                Logger.d(TAG, "There has nothing window event");
            }
        }
    }
}
