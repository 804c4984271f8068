/*
 * Loads a popup's content into a web view taken from a shared pool and shows it as a full-screen
 * dialog over the foreground activity, but only if loading succeeds before the event's expiry
 * time. create() sets the initial state and loadAndShow() starts the load and arms a timeout
 * message on the main thread. The web view client either calls show(), reports a timeout, or
 * reports a failure. The timeout calls cancelShow() if nothing is visible yet. Page scripts can
 * close the dialog or open a URL through the JS callback. The web view goes back to the pool on
 * cancel and on dismiss.
 */
package com.growingio.android.sdk.gtouch.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.common.monitor.MonitorManager;
import com.growingio.android.sdk.gtouch.GTouchManager;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.event.ActiveTrackEvent;
import com.growingio.android.sdk.gtouch.listener.EventPopupListener;
import com.growingio.android.sdk.gtouch.listener.JsEventCallback;
import com.growingio.android.sdk.gtouch.utils.DebugTrackHelper;
import com.growingio.android.sdk.gtouch.utils.OpenPageUtil;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;
import com.growingio.android.sdk.gtouch.widget.webview.CacheWebViewClient;
import com.growingio.android.sdk.gtouch.widget.webview.PopupWindowInjectedJs;
import com.growingio.android.sdk.gtouch.widget.webview.TouchWebView;
import com.growingio.android.sdk.gtouch.widget.webview.WebViewPool;

public class EventPopupDialog extends FullScreenDialog {
    private static final String TAG = "EventPopupDialog";
    /**
     * Message code for the one timeout message handled by mDelayInterruptHandler.
     */
    private static final int CANCEL_LOADING = 1;
    /**
     * Bundled asset page used to display image content; it reads the popup data through the
     * injected JS object.
     */
    private static final String POPUP_WINDOW_HTML_FILE = "file:///android_asset/growingTouchPopupWindow.html";

    /**
     * True from create() until the web view reports success or failure, or until cancelShow()
     * stops the load.
     */
    private boolean mIsLoading = false;
    /**
     * Once cancelShow() sets this, show() refuses to display, even if a load completes later.
     */
    private boolean mIsCancelShowing = false;
    /**
     * Makes the failure callbacks fire at most once, and stops the timeout from reporting
     * onLoadFailed again after a real failure.
     */
    private boolean mIsLoadFailed = false;

    private EventPopupListener mEventPopupListener;
    private TouchWebView mTouchWebView;
    private ActiveTrackEvent mActiveTrackEvent;
    private PopupWindowEvent mPopupWindow;
    private OnStateChangedListener mChangedListener;

    public static EventPopupDialog create(ActiveTrackEvent event, PopupWindowEvent popupWindow, OnStateChangedListener listener) {
        EventPopupDialog popup = new EventPopupDialog();
        popup.mActiveTrackEvent = event;
        popup.mIsCancelShowing = false;
        popup.mIsLoading = true;
        popup.mPopupWindow = popupWindow;
        popup.mChangedListener = listener;
        // The listener is read from the global config at creation time and may be null, so every
        // callback site checks it.
        popup.mEventPopupListener = GTouchManager.getInstance().getTouchConfig().getEventPopupListener();
        return popup;
    }

    public void loadAndShow() {
        // A non-null web view means loadAndShow() has already run for this instance.
        if (mTouchWebView != null || isShowing()) {
            Logger.e(TAG, "This EventPopupDialog is already shown");
            return;
        }
        mTouchWebView = WebViewPool.getWebView();
        // When the pool gives nothing, no timeout is armed and no listener is told.
        if (mTouchWebView == null) {
            Logger.e(TAG, "TouchWebView can not created");
            return;
        }
        setWebViewClient();
        setJsEventCallback();
        loadContent(mPopupWindow.getContent());

        // The delay is the time left until expiry; for example, expiry 5000 and now 3000 fire
        // after 2000 ms. Handler clamps a negative delay to 0, so an already-expired event times
        // out at once.
        mDelayInterruptHandler.sendEmptyMessageDelayed(CANCEL_LOADING, mActiveTrackEvent.getExpiringTime() - TimeUtil.getMeasuringTime());
    }

    private static final String[] SUPPORTED_IMAGE_SUFFIX = {".gif", ".jpeg", ".png", ".jpg", ".bmp"};

    /**
     * The suffix match is case-sensitive and checks only the string's end, so "x.PNG" or
     * "x.png?v=1" count as non-image URLs.
     */
    private boolean isImageUrl(String url) {
        for (String suffix : SUPPORTED_IMAGE_SUFFIX) {
            if (url.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private void loadContent(String content) {
        Logger.d(TAG, "Start load " + content);
        // Image URLs are wrapped in the asset page with the popup data exposed to scripts; any
        // other content is loaded directly as a URL.
        if (isImageUrl(content)) {
            mTouchWebView.addJavascriptInterface(new PopupWindowInjectedJs(mPopupWindow), PopupWindowInjectedJs.getJsObjectName());
            mTouchWebView.loadUrl(POPUP_WINDOW_HTML_FILE);
        } else {
            mTouchWebView.loadUrl(content);
        }
    }

    /**
     * Reached from onLoadSuccess; guards against a second display and against a popup that was
     * already cancelled.
     */
    private void show() {
        if (isShowing() || mIsCancelShowing) {
            return;
        }

        Activity activity = GTouchManager.getInstance().getForegroundActivity();
        if (isActivityInvalid(activity)) {
            Logger.e(TAG, "Current foreground activity is destroyed");
            DebugTrackHelper.exceptionStage("Current activity is destroyed");
            if (mEventPopupListener != null) {
                // Error code 999 marks a destroyed or finishing foreground activity.
                mEventPopupListener.onLoadFailed(mActiveTrackEvent.getEventName(), mActiveTrackEvent.getType(), 999, "Current activity is destroyed");
            }
            return;
        }

        // Listeners are notified, the popup id is recorded as shown and the web view starts
        // showing, only when the fragment transaction succeeded.
        if (show(activity)) {
            if (mEventPopupListener != null) {
                mEventPopupListener.onLoadSuccess(mActiveTrackEvent.getEventName(), mActiveTrackEvent.getType());
            }
            if (mChangedListener != null) {
                mChangedListener.onShow();
            }
            DataHelper.addShowedEvent(mPopupWindow.getId());
            mTouchWebView.startShowing();
        }
    }

    private boolean show(Activity activity) {
        if (!isActivityInvalid(activity)) {
            try {
                // The tag joins the class name with the popup id, so different popups get distinct
                // fragment tags.
                show(activity.getFragmentManager(), this.getClass().getSimpleName() + mPopupWindow.getId());
                // The timeout is removed only after show() went through, so a failed attempt still
                // leaves the pending timeout to cancel the popup.
                mDelayInterruptHandler.removeMessages(CANCEL_LOADING);
                return true;
            } catch (IllegalStateException e) {
                /*
                 * Catch the exception, Can not perform this action after onSaveInstanceState
                 */
            }
        }
        return false;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void cancelShow() {
        Logger.d(TAG, "Cancel showing");
        // The timeout is removed first so the handler cannot run cancelShow() again. The flag is
        // set before stopping the load so a late success cannot show the dialog.
        mDelayInterruptHandler.removeMessages(CANCEL_LOADING);
        mIsCancelShowing = true;
        if (mIsLoading && mTouchWebView != null) {
            mTouchWebView.stopLoading();
            mIsLoading = false;
        }
        if (isShowing()) {
            dismissSelf();
        }
        // The web view returns to the pool even if the dialog was never shown.
        WebViewPool.recycleWebView(mTouchWebView);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal by any route, including closeSelf, openUrl and the back key, returns the web
        // view to the pool here.
        WebViewPool.recycleWebView(mTouchWebView);
        if (mChangedListener != null) {
            mChangedListener.onDismiss();
        }
    }

    /**
     * onCancel is reported only when a visible dialog is actually dismissed.
     */
    private void dismissSelf() {
        if (isShowing()) {
            dismissAllowingStateLoss();
            if (mEventPopupListener != null) {
                mEventPopupListener.onCancel(mActiveTrackEvent.getEventName(), mActiveTrackEvent.getType());
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Without a fragment manager the fragment is not attached, so the problem is logged and
        // sent to the monitor instead of calling the base method.
        if (getFragmentManager() == null) {
            String message = "getFragmentManager is NULL, can not call dismissAllowingStateLoss";
            Logger.e(TAG, message);
            MonitorManager.sendException(new NullPointerException(message));
        } else {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Bound to the main looper, so the timeout runs on the UI thread. It overrides dispatchMessage
     * directly rather than handleMessage.
     */
    private final Handler mDelayInterruptHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case CANCEL_LOADING:
                    Logger.e(TAG, "Time out, Delay Interrupt working, cancel showing");
                    // A dialog that is already visible by the deadline is left alone.
                    if (!isShowing()) {
                        cancelShow();
                        if (mChangedListener != null && !mIsLoadFailed) {
                            mChangedListener.onLoadFailed();
                        }
                    }
                    break;
            }
        }
    };

    private void setWebViewClient() {
        final String action = mActiveTrackEvent.getEventName();
        mTouchWebView.setWrapWebViewClient(new CacheWebViewClient() {

            @Override
            public void onLoadSuccess(WebView view, String url) {
                mIsLoading = false;
                Logger.d(TAG, "Load success url: " + url);
                // A load that finishes after the deadline is reported as a timeout and never
                // shown.
                if (TimeUtil.getMeasuringTime() > mActiveTrackEvent.getExpiringTime()) {
                    Logger.e(TAG, "Action " + action + " is timeout");
                    if (mEventPopupListener != null) {
                        mEventPopupListener.onTimeout(action, mActiveTrackEvent.getType());
                        DebugTrackHelper.exceptionStage("弹窗显示超时");
                    }
                } else if (TextUtils.isEmpty(mTouchWebView.getTitle())) {
                    Logger.e(TAG, "TouchWebView Title is NULL");
                    if (isShowing()) {
                        dismissSelf();
                    }
                    DebugTrackHelper.exceptionStage("Html is NULL");
                    if (mEventPopupListener != null) {
                        mEventPopupListener.onLoadFailed(action, mActiveTrackEvent.getType(), 998, "Html is NULL");
                    }
                } else {
                    show();
                }
            }

            @Override
            public void onLoadFailed(WebView view, int errorCode, String description, String failingUrl) {
                mIsLoading = false;
                Logger.e(TAG, "action " + action + " load failed, description = " + description + ", failingUrl = " + failingUrl);
                if (isShowing()) {
                    Logger.e(TAG, "Load failed but Dialog is showing");
                    dismissSelf();
                }
                // A page can report several errors, and only the first one is passed to the
                // listeners.
                if (!mIsLoadFailed) {
                    mIsLoadFailed = true;
                    DebugTrackHelper.exceptionStage(description);
                    if (mEventPopupListener != null) {
                        mEventPopupListener.onLoadFailed(action, mActiveTrackEvent.getType(), errorCode, description);
                    }
                    if (mChangedListener != null) {
                        mChangedListener.onLoadFailed();
                    }
                }
            }
        });
    }

    private void setJsEventCallback() {
        mTouchWebView.setJsEventCallback(new JsEventCallback() {
            @Override
            public void closeSelf() {
                dismissSelf();
            }

            @Override
            public void openUrl(String url) {
                // A listener returning true means it handled the URL itself. Otherwise
                // OpenPageUtil opens it after the dialog is dismissed. The click is saved in both
                // cases.
                boolean open = mEventPopupListener != null && mEventPopupListener.onClicked(mActiveTrackEvent.getEventName(), mActiveTrackEvent.getType(), url);
                dismissAllowingStateLoss();
                if (!open) {
                    OpenPageUtil.showDetails(url);
                }
                DataHelper.saveClickedEvent(mPopupWindow.getId());
            }

        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on both down and up while showing so the dialog does not close
                // itself. On up, closing is passed to the web view so the page handles it.
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        mTouchWebView.closeWindow();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A recreated fragment has no web view, and a loaded page may have an empty title. In
        // either case the dialog dismisses itself and creates no view.
        if (mTouchWebView == null || TextUtils.isEmpty(mTouchWebView.getTitle())) {
            dismissAllowingStateLoss();
            return null;
        }

        if (getDialog().getWindow() != null) {
            // The web view is added straight into the dialog window's decor view at full size, on
            // top of the base class's own view.
            ViewGroup decorView = (ViewGroup) getDialog().getWindow().getDecorView();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(mTouchWebView, layoutParams);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog, turning off showsDialog before the super call keeps the base class from
        // using a missing dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    public interface OnStateChangedListener {
        void onShow();

        void onLoadFailed();

        void onDismiss();
    }

    /**
     * Activity.isDestroyed() needs API level 17 or higher.
     */
    private boolean isActivityInvalid(Activity activity) {
        return activity == null ||
                activity.isFinishing() || activity.isDestroyed();
    }
}
