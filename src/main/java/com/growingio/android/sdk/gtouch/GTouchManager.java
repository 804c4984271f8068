/*
 * Runs the in-app touch layer as a process-wide singleton. startWithConfigSafely checks the
 * environment and calls startWithConfig once, which stores the application context and config,
 * then hooks activity lifecycle, bury-SDK events, user changes and, when offline, connectivity,
 * before fetching the touch event config over HTTP. Each fetched config feeds the
 * TackEventPipeline, is handed to callbacks queued by getTouchEventConfig, and schedules a refresh
 * 30 minutes later, while failures retry after 10 s and 60 s before the server is marked in error.
 * System and custom events pass through track() into the pipeline. A scanned preview link swaps in
 * a PreviewTackEventPipeline and stops regular loading for the rest of the process.
 */
package com.growingio.android.sdk.gtouch;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.common.exception.GTouchSDKException;
import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.http.HttpRequestTask;
import com.growingio.android.sdk.common.http.NetworkReachability;
import com.growingio.android.sdk.common.log.DebugLogger;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.common.monitor.MonitorManager;
import com.growingio.android.sdk.common.scan.ScanErrorMessage;
import com.growingio.android.sdk.gpush.core.GrowingPush;
import com.growingio.android.sdk.gpush.core.config.GPushConfig;
import com.growingio.android.sdk.gpush.core.utils.SystemUtil;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;
import com.growingio.android.sdk.gtouch.adapter.bury.base.ConfigChangeListener;
import com.growingio.android.sdk.gtouch.adapter.bury.base.EventCreatedListener;
import com.growingio.android.sdk.gtouch.adapter.bury.base.PeopleVariableDataHelper;
import com.growingio.android.sdk.gtouch.config.DefaultTouchConfig;
import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.AbTest;
import com.growingio.android.sdk.gtouch.data.entity.IdMappings;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.event.ActiveTrackEvent;
import com.growingio.android.sdk.gtouch.event.PreviewTackEventPipeline;
import com.growingio.android.sdk.gtouch.event.TackEventPipeline;
import com.growingio.android.sdk.gtouch.event.TrackEvent;
import com.growingio.android.sdk.gtouch.http.HttpClient;
import com.growingio.android.sdk.gtouch.utils.DebugTrackHelper;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;
import com.growingio.android.sdk.gtouch.widget.webview.CacheWebViewClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class GTouchManager {

    private static final String MONITOR_DSN = "https://<monitor-dsn-key>@sentry.monitor.example/4";
    private static final String TAG = "GTouchManager";
    private static final String GTOUCH_CACHE = "gtouch";

    /**
     * Delay before re-fetching after a successful load: 30 * 60 * 1000 = 1,800,000 ms, which is 30
     * minutes.
     */
    private static final long UPDATE_CYCLE_TIME = 30 * 60 * 1000;
    /**
     * Message codes for UiWorkHandler: LOAD is used for failure retries, UPDATE for the periodic
     * refresh that also resets the retry counter.
     */
    private static final int LOAD_TOUCH_EVENT_CONFIG = 1;
    private static final int UPDATE_TOUCH_EVENT_CONFIG = 2;

    private Context mContext;

    /**
     * Set at the top of startWithConfig and never cleared in this class, so a start that throws
     * halfway still blocks later starts.
     */
    private boolean mIsStared = false;
    /**
     * Set after the third consecutive failed load (see retryLoadTouchEventConfig) and cleared by
     * the next successful load; while true, track() drops every event.
     */
    private boolean mIsServerError = false;
    private boolean mIsInitError = false;
    private boolean mIsPreviewMode = false;//是否是预览模式
    /**
     * Created in startWithConfig; a null value is how getTouchEventConfig detects that the SDK
     * never started.
     */
    private Handler mUiHandler;

    /**
     * Starts as a DefaultTouchConfig so getters work before start; startWithConfig replaces it
     * with the clone() result rather than the caller's reference.
     */
    private volatile GTouchConfig mTouchConfig = new DefaultTouchConfig();

    /**
     * Reset to 0 by each successful load and by each periodic refresh.
     */
    private int mRetryLoadTouchEventConfigCount = 0;//加载元素配置的累计失败次数
    /**
     * The in-flight regular config request, cancelled before a new load starts and when preview
     * mode starts.
     */
    private HttpRequestTask mRequestTouchEventConfigTask = null;
    /**
     * True from the start of a load until its callback finishes; getTouchEventConfig treats the
     * stored config as current only when this is false.
     */
    private volatile boolean mRequestingTouchEventConfig = false;

    /**
     * Last successfully loaded config; null until the first success, which the network receiver
     * uses to decide whether to reload.
     */
    private TouchEventConfig mTouchEventConfig = null;
    /**
     * Error code of the most recent failed load, 0 until one fails; also reported when a load
     * succeeds with a null result.
     */
    private int mRequestTouchEventConfigErrorCode = 0;

    /**
     * Callbacks waiting for the outcome of the running load; each dispatch drains the list
     * completely.
     */
    private List<DataCallback<TouchEventConfig>> mRequestTouchEventConfigCall = new ArrayList<>();

    /**
     * Held weakly so a finished activity can be collected; get() may return null.
     */
    private WeakReference<Activity> mForeGroundActivity = new WeakReference<>(null);

    /**
     * Replaced by a PreviewTackEventPipeline when preview mode starts, so code must read the field
     * each time rather than keep the old reference.
     */
    private TackEventPipeline mTackEventPipeline = new TackEventPipeline();

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SingleInstance {
        private static final GTouchManager INSTANCE = new GTouchManager();
    }

    private GTouchManager() {
    }

    public static GTouchManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Succeeds only in the main process when BuryService reports support for "1.4.5" and is
     * running; an unsupported bury service fails without a log here.
     */
    private static boolean checkEnvironmentSuccessfully(Context context) {
        boolean success = false;
        if (!SystemUtil.isMainProcess(context)) {
            Logger.e(TAG, "请确保只在UI进程中使用触达SDK的功能");
        } else if (BuryService.get().isSupportGTouch("1.4.5")) {
            if (!BuryService.get().isRunning()) {
                Logger.e(TAG, "请确保无埋点SDK或埋点SDK已经初始化成功");
            } else {
                success = true;
            }
        }
        return success;
    }

    //----SDK初始方法入口: 初始化失败时, 保证不让SDK运行, 且不能爆出异常, 且支持上报异常日志
    void startWithConfigSafely(final Context context, final GTouchConfig touchConfig) {
        if (context == null) {
            Log.e(TAG, "StartWithConfig ERROR: context is NULL!");
        } else if (touchConfig == null) {
            Log.e(TAG, "StartWithConfig ERROR: config is NULL!");
        } else {
            // Any exception from the checks or the start is logged and, if configured, uploaded;
            // in debug mode it is rethrown so it reaches the caller, otherwise start failures stay
            // silent to the host app.
            try {
                if (checkEnvironmentSuccessfully(context)) {
                    GTouchManager.getInstance().startWithConfig(context, touchConfig);
                }
            } catch (Exception e) {
                Log.e(TAG, "StartWithConfig ERROR", e);
                if (touchConfig.isUploadExceptionEnable()) {
                    uploadExceptionSafely(context, e);
                }
                if (touchConfig.isDebugEnable()) {
                    throw e;//测试环境抛出异常方便定位问题
                }
            }
        }
    }

    //上报异常日志, 保证上报过程不能爆出异常
    private void uploadExceptionSafely(Context context, Exception e) {
        // The monitor is registered here as well because uploading can be enabled even when
        // startWithConfig never reached its own initMonitor call.
        try {
            initMonitor(context);
            MonitorManager.sendException(e);
        } catch (Exception ex) {
            Log.e(TAG, "uploadExceptionSafely ERROR", ex);
        }
    }

    private void startWithConfig(final Context context, final GTouchConfig touchConfig) {
        // Guard runs before anything else, so a second start, even with a different config, is
        // ignored.
        if (mIsStared) {
            Logger.e(TAG, "GrowingTouch is already running, please don't start again");
            return;
        }
        Logger.e(TAG, "Thank you very much for using GrowingIO Touch. SDK version " + GTouchSdk.getVersionName());

        // Marked started before the work below, so a failure partway does not allow another
        // attempt through this method.
        mIsStared = true;
        if (context != null) {
            // The application context is kept instead of the passed one, so the singleton does not
            // hold an activity.
            mContext = context.getApplicationContext();
            DataHelper.init(mContext);
            PeopleVariableDataHelper.init(mContext);

            // Only lifecycle events after this registration are seen; see the start counter in
            // listenActivityLifecycle for how appOpen is derived.
            listenActivityLifecycle(mContext);

            if (touchConfig != null) {
                mTouchConfig = touchConfig.clone();
            }

            // Debug mode swaps in a debug logger and makes GTouchSDKException debug-aware before
            // the later steps log anything.
            if (mTouchConfig.isDebugEnable()) {
                Logger.setLogger(new DebugLogger());
                GTouchSDKException.setIsDebug(true);
            }

            DebugTrackHelper.initStage(mTouchConfig);

            if (mTouchConfig.isUploadExceptionEnable()) {
                initMonitor(mContext);
            }

            // Web popup content is cached under the app cache dir in "gtouch", the same cache that
            // loadCache prefetches into.
            CacheWebViewClient.setCache(createDefaultCacheDir(context));

            // The handler must exist before loadTouchEventConfig, because its callbacks schedule
            // retries and refreshes on it.
            mUiHandler = new UiWorkHandler();
            loadTouchEventConfig();

            // The receiver is registered only when offline at start; if the app starts online it
            // never listens for connectivity, and later reloads come from the timers or user
            // changes.
            if (!NetworkReachability.isNetworkConnected(mContext)) {
                listenNetworkState();
            }

            listenBuryEvent();
            listenUserIdChanged();

            // With push enabled the device registers; otherwise push is only initialised, and
            // registerPush() can register later with the same message host.
            if (mTouchConfig.isPushEnable()) {
                registerPush(mContext);
            } else {
                initPush(mContext);
            }
        }
    }

    /**
     * Creates the gtouch directory under the app cache dir when it does not exist yet and returns
     * it either way.
     */
    private static File createDefaultCacheDir(final Context context) {
        File appCacheDir = new File(context.getApplicationContext().getCacheDir(), GTOUCH_CACHE);
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }

        return appCacheDir;
    }

    /**
     * Flips the flag first, so repeated calls register at most once until unRegisterPush clears
     * it.
     */
    void registerPush() {
        if (!mTouchConfig.isPushEnable()) {
            mTouchConfig.setPushEnable(true);
            registerPush(mContext);
        }
    }

    void unRegisterPush() {
        if (mTouchConfig.isPushEnable()) {
            mTouchConfig.setPushEnable(false);
            GrowingPush.unRegisterPush();
        }
    }

    private void initPush(final Context context) {
        GPushConfig gPushConfig = new GPushConfig()
                .setMessageHost(mTouchConfig.getMessageHost());
        GrowingPush.initPush(context, gPushConfig);
    }

    private void registerPush(Context context) {
        GPushConfig gPushConfig = new GPushConfig()
                .setMessageHost(mTouchConfig.getMessageHost());
        GrowingPush.registerPush(context, gPushConfig);
    }

    private void initMonitor(final Context context) {
        MonitorManager.register(context);
    }

    private void listenUserIdChanged() {
        BuryService.get().addConfigChangeListener(new ConfigChangeListener() {
            @Override
            public void onUserIdChanged(String userId) {
                Logger.d(TAG, "Changed user is " + userId);
                // For a new user the config is re-fetched and saved people variables are dropped,
                // so the new user starts with a freshly loaded config and no stored people
                // variables.
                if (DataHelper.isNewUser()) {
                    loadTouchEventConfig();
                    PeopleVariableDataHelper.removePeopleVariable();
                }
            }
        });
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "onReceive: " + intent.getAction());
            // Reloads only while no config has ever loaded, the device is connected and the
            // pipeline is not ready; after the first success, connectivity changes do nothing.
            if (mTouchEventConfig == null && NetworkReachability.isNetworkConnected(mContext) && !mTackEventPipeline.isReady()) {
                loadTouchEventConfig();
            }
        }
    }

    //----监听网络, 只运行一次
    private void listenNetworkState() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
        mContext.registerReceiver(networkChangeReceiver, intentFilter);
    }

    public Context getAppContext() {
        return mContext;
    }

    public GTouchConfig getTouchConfig() {
        return mTouchConfig;
    }

    /**
     * Bound to the main looper, so retries, refreshes and getTouchEventConfig lookups all run on
     * the UI thread in posting order.
     */
    private class UiWorkHandler extends Handler {

        private UiWorkHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_TOUCH_EVENT_CONFIG:
                    // Dropping pending messages of the same kind collapses duplicate schedules
                    // into this one load.
                    removeMessages(LOAD_TOUCH_EVENT_CONFIG);
                    loadTouchEventConfig();
                    break;
                case UPDATE_TOUCH_EVENT_CONFIG:
                    removeMessages(UPDATE_TOUCH_EVENT_CONFIG);
                    // A periodic refresh restarts the retry budget at zero, so a failing refresh
                    // gets the full 10 s and 60 s retries again.
                    mRetryLoadTouchEventConfigCount = 0;
                    loadTouchEventConfig();
                    break;
            }
        }
    }

    //--------------以下是拉取触达停留元素信息---------------
    private void loadTouchEventConfig() {
        // Regular loading stops for good once preview mode starts, so the preview config is never
        // overwritten by a regular one.
        if (mIsPreviewMode)
            return;

        Logger.d(TAG, "Loading touch event config...");
        // Only one regular request is kept; an earlier one is cancelled before the new task
        // replaces it.
        if (mRequestTouchEventConfigTask != null) {
            mRequestTouchEventConfigTask.cancel();
        }

        mRequestingTouchEventConfig = true;
        mRequestTouchEventConfigTask = HttpClient.getTouchEventConfig(new DataCallback<TouchEventConfig>() {
            @Override
            public void onSuccess(TouchEventConfig result, Map<String, List<String>> map) {
                // Checked again because preview mode may have started while this request was in
                // flight.
                if (mIsPreviewMode)
                    return;

                // A null body counts as a failure but reuses the last stored error code, which is
                // 0 if no request has failed yet.
                if (result == null) {
                    Logger.e(TAG, "Touch event loadTouchEventConfig: result is NULL");
                    dispatchTouchEventConfigError(mRequestTouchEventConfigErrorCode);
                    retryLoadTouchEventConfig();
                    mRequestingTouchEventConfig = false;
                } else {
                    // Control-group popups are removed before the config is stored or handed to
                    // the pipeline, so they can never show.
                    disposeAbTest(result);
                    DebugTrackHelper.parseDataStage(result);
                    Logger.d(TAG, "Loading touch event config success result is " + result.toString());

                    // Success clears the server-error state and the retry counter, which lets
                    // track() pass events again.
                    mIsServerError = false;
                    mRetryLoadTouchEventConfigCount = 0;
                    mTouchEventConfig = result;
                    saveServerTime(map);
                    // The pipeline gets the config before start(), and start() runs only when
                    // popups are enabled and the pipeline was not already started.
                    mTackEventPipeline.updateTouchEventConfig(result);

                    if (mTouchConfig.isEventPopupEnable() && !mTackEventPipeline.isStarted()) {
                        mTackEventPipeline.start();
                    }

                    saveIdMappings(result.getIdMappings());
                    loadCache(result);

                    // Each success schedules the next refresh 30 minutes out; when one fires,
                    // UiWorkHandler removes any other pending refresh.
                    mUiHandler.sendEmptyMessageDelayed(UPDATE_TOUCH_EVENT_CONFIG, UPDATE_CYCLE_TIME);
                    // Queued waiters receive this config with an empty header map.
                    dispatchTouchEventConfig(result);
                    DataHelper.cleanHistoryTrackEvent();//下报新配置,情况历史触发的事件
                    mRequestingTouchEventConfig = false;
                }
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.e(TAG, "Touch event loadTouchEventConfig: onFailed, errorCode is " + errorCode);
                // Failure records the code for later getTouchEventConfig calls, fails all waiters,
                // then schedules a retry.
                mRequestTouchEventConfigErrorCode = errorCode;
                dispatchTouchEventConfigError(errorCode);
                retryLoadTouchEventConfig();
                mRequestingTouchEventConfig = false;
            }
        });
    }

    //处理实验组和对照组回报事件
    private void disposeAbTest(TouchEventConfig touchEventConfig) {
        // Collects every popup's A/B dimension and symbol into one people-property object; if two
        // popups share a dimension the later one wins, so popups with (exp, A) and (exp, B) send
        // {"exp":"B"}.
        List<PopupWindowEvent> popupWindows = touchEventConfig.getPopupWindows();
        if (popupWindows == null || popupWindows.isEmpty()) {
            return;
        }

        boolean hasAbTest = false;
        Iterator<PopupWindowEvent> iterator = popupWindows.iterator();
        JSONObject peopleProperties = new JSONObject();
        while (iterator.hasNext()) {
            PopupWindowEvent popupWindowEvent = iterator.next();
            AbTest abTest = popupWindowEvent.getAbTest();

            if (abTest != null) {
                try {
                    peopleProperties.put(abTest.getDimension(), abTest.getSymbol());
                    hasAbTest = true;
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }

                // Control-group popups are removed through the iterator so the list can shrink
                // while it is walked; their symbol was already recorded above, so the group is
                // still reported.
                if (abTest.isCtrlGroup()) {
                    iterator.remove();
                }
            }
        }

        // Properties are sent only if at least one A/B entry was added, once through setVisitor
        // and once through setVisitorImmediately.
        if (hasAbTest) {
            BuryService.get().setVisitor(peopleProperties);
            BuryService.get().setVisitorImmediately(peopleProperties, null);
        }
    }

    private void dispatchTouchEventConfig(final TouchEventConfig eventConfig) {
        // Walks from the last index down, removing as it goes, so indices stay valid and the list
        // ends empty; with waiters A, B, C the order is C, B, A.
        if (!mRequestTouchEventConfigCall.isEmpty()) {
            int size = mRequestTouchEventConfigCall.size() - 1;
            for (int i=size; i>=0; i--) {
                DataCallback<TouchEventConfig> callback = mRequestTouchEventConfigCall.remove(i);
                callback.onSuccess(eventConfig, new HashMap<String, List<String>>());
            }
        }
    }

    /**
     * Same draining order as dispatchTouchEventConfig, handing every waiter the failure code.
     */
    private void dispatchTouchEventConfigError(final int errorCode) {
        if (!mRequestTouchEventConfigCall.isEmpty()) {
            int size = mRequestTouchEventConfigCall.size() - 1;
            for (int i=size; i>=0; i--) {
                DataCallback<TouchEventConfig> callback = mRequestTouchEventConfigCall.remove(i);
                callback.onFailed(errorCode);
            }
        }
    }

    public void getTouchEventConfig(final DataCallback<TouchEventConfig> callback) {
        if (callback != null) {
            // Before start there is no handler, so the callback fails at once with 994.
            if (mUiHandler == null) {
                Logger.e(TAG, "Growing Touch init ERROR or NO init");
                callback.onFailed(994);
                return;
            }

            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread: a loaded config with no load in progress is returned
                    // directly, and once any attempt has failed the callback fails with the last
                    // error code instead of waiting for the scheduled retry.
                    if (mTouchEventConfig != null && !mRequestingTouchEventConfig) {
                        callback.onSuccess(mTouchEventConfig, new HashMap<String, List<String>>());
                    } else if (mRetryLoadTouchEventConfigCount == 0) {//尚未失败, 等待本次拉取结果
                        mRequestTouchEventConfigCall.add(callback);
                    } else {
                        callback.onFailed(mRequestTouchEventConfigErrorCode);
                    }
                }
            });
        }
    }

    private void saveServerTime(Map<String, List<String>> map) {
        if (map != null) {
            // Server time comes from the first "X-Date" header value parsed as a long; a missing
            // header leaves the stored time unchanged, and a non-numeric one is logged and
            // ignored.
            List<String> dateHeader = map.get("X-Date");
            if (dateHeader != null && !dateHeader.isEmpty()) {
                try {
                    TimeUtil.setServerCurrentTime(Long.parseLong(dateHeader.get(0)));
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }
        }
    }


    //----处理异常情况下的服务重试
    private void retryLoadTouchEventConfig() {
        // Counter trace: first failure (0) retries in 10 s and sets 1, second (1) retries in 60 s
        // and sets 2, third (2) marks the server in error and clears tracked events without
        // scheduling another load.
        if (mRetryLoadTouchEventConfigCount >= 2) {
            Logger.e(TAG, "GTouch Server is ERROR!");
            mIsServerError = true;
            mTackEventPipeline.clearAllTrackEvents();
        } else {
            if (mRetryLoadTouchEventConfigCount == 0) {
                mUiHandler.sendEmptyMessageDelayed(LOAD_TOUCH_EVENT_CONFIG, 10 * 1000);
            } else if (mRetryLoadTouchEventConfigCount == 1) {
                mUiHandler.sendEmptyMessageDelayed(LOAD_TOUCH_EVENT_CONFIG, 60 * 1000);
            }
            mRetryLoadTouchEventConfigCount++;
        }
    }

    private void listenActivityLifecycle(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts started-but-not-stopped activities; the step from 0 to 1 fires appOpen. With
            // A started (fires), B started, A stopped, nothing fires again until both have stopped
            // and one starts.
            private int activityStartCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both created and resumed update the foreground reference, so a newly created
                // activity is visible before its resume.
                mForeGroundActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activityStartCount == 0) {
                    onAppOpen();
                }
                activityStartCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mForeGroundActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStartCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Returns null when no activity has been created yet or the last one has been collected.
     */
    public Activity getForegroundActivity() {
        return mForeGroundActivity.get();
    }


    //----处理预览模式----
    public boolean isPreviewMode() {
        return mIsPreviewMode;
    }

    private void startPreviewMode(String messageId, String msgType) {
        Logger.e(TAG, "Start preview mode, message is " + messageId + ", msgType is " + msgType);
        // The flag is set first so loadTouchEventConfig and any in-flight regular callback stop
        // touching the pipeline; nothing in this class clears it.
        mIsPreviewMode = true;
        if (mRequestTouchEventConfigTask != null) {
            mRequestTouchEventConfigTask.cancel();
        }
        // The current pipeline's config is cleared at once, so regular popups stop before the
        // preview config arrives.
        mTackEventPipeline.updateTouchEventConfig(null);
        DataHelper.clearPreviewCache();

        HttpClient.getPreviewTouchEventConfig(messageId, msgType, new DataCallback<TouchEventConfig>() {
            @Override
            public void onSuccess(TouchEventConfig result, Map<String, List<String>> map) {
                if (result == null) {
                    Logger.e(TAG, "Preview mode touch event config is NULL");
                } else {
                    Logger.d(TAG, "Preview mode touch event config is " + result.toString());
                    List<PopupWindowEvent> popupWindows = result.getPopupWindows();

                    // Only a config with popups switches the pipeline; otherwise the regular
                    // pipeline stays, with its config already cleared.
                    if (popupWindows != null && !popupWindows.isEmpty()) {
                        DataHelper.setPreviewMode();
                        // Pending events are copied before stop() and passed to the new preview
                        // pipeline, so events tracked earlier can still trigger preview popups.
                        ConcurrentLinkedQueue<ActiveTrackEvent> activeTrackEvents = mTackEventPipeline.copyTrackEventQueue();
                        mTackEventPipeline.stop();
                        mTackEventPipeline = new PreviewTackEventPipeline(activeTrackEvents);//创建预览模式触模管道
                        mTackEventPipeline.updateTouchEventConfig(result);

                        if (mTouchConfig.isEventPopupEnable() && !mTackEventPipeline.isStarted()) {
                            mTackEventPipeline.start();
                        }
                        // If the copied queue has no element equal to a system appOpen event, one
                        // is tracked now so popups tied to app open can be previewed without
                        // reopening the app.
                        if (!activeTrackEvents.contains(new TrackEvent("appOpen", "system"))) {
                            trackSystemEvent("appOpen");
                        }
                    } else {
                        Logger.e(TAG, "Preview mode touch event config PopupWindows is NULL");
                    }
                }
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.e(TAG, "Preview mode touch event config onFailed, errorCode is " + errorCode);
                // Any preview load failure is reported as PREVIEW_SERVER_ERROR, whatever errorCode
                // the request gave.
                ScanErrorMessage.setPreviewError(ScanErrorMessage.PREVIEW_SERVER_ERROR);
            }
        });
    }

    //-------------处理无埋点事件-------------
    private void onAppOpen() {
        Logger.d(TAG, "APP is opened");
        trackSystemEvent("appOpen");
        DebugTrackHelper.appOpenEventStage();
    }

    private void trackSystemEvent(String event) {
        Logger.d(TAG, "Track system event: " + event);
        if (!TextUtils.isEmpty(event)) {
            // An event expires at the current measuring time plus the popup show timeout; with a
            // time of 1000 and a timeout of 5000 it gets 6000. Empty names never reach this point.
            ActiveTrackEvent systemEvent = new ActiveTrackEvent(event, "system", null, TimeUtil.getMeasuringTime() + mTouchConfig.getEventPopupShowTimeout());
            track(systemEvent);
        }
    }

    private void trackCustomEvent(String event, JSONObject variable) {
        Logger.d(TAG, "Track custom event: " + event);
        if (!TextUtils.isEmpty(event)) {
            ActiveTrackEvent activeTrackEvent = new ActiveTrackEvent(event, "custom", variable, TimeUtil.getMeasuringTime() + mTouchConfig.getEventPopupShowTimeout());
            track(activeTrackEvent);
        }
    }

    private void track(ActiveTrackEvent trackEvent) {
        // Events reach the pipeline only when popups are enabled, the device is online and neither
        // the server nor the init error is set; anything else is dropped, not queued.
        if (mTouchConfig.isEventPopupEnable()
                && NetworkReachability.isNetworkConnected(mContext)
                && !mIsServerError
                && !mIsInitError) {
            mTackEventPipeline.trackEvent(trackEvent);
        }
    }

    void enableEventPopup() {
        if (!mTouchConfig.isEventPopupEnable()) {
            mTouchConfig.setEventPopupEnable(true);
            // start() waits for a ready pipeline; when no config has loaded yet, the next
            // successful load starts it instead.
            if (mTackEventPipeline.isReady()) {
                mTackEventPipeline.start();
            }
        }
    }

    void disableEventPopup() {
        if (mTouchConfig.isEventPopupEnable()) {
            mTouchConfig.setEventPopupEnable(false);
            // Disabling clears queued events but leaves the pipeline running.
            mTackEventPipeline.clearAllTrackEvents();
        }
    }

    void enableEventPopupAndGenerateAppOpenEvent() {
        // An app open that happened while popups were off was dropped by track(), so one is
        // generated here; when popups are already enabled nothing happens.
        if (!mTouchConfig.isEventPopupEnable()) {
            enableEventPopup();
            onAppOpen();
        }
    }

    boolean isEventPopupShowing() {
        return mTackEventPipeline.isEventPopupShowing();
    }

    private JSONObject mergeJson(JSONObject oldVav, JSONObject newVar) {
        // Merges into oldVav in place and returns it, with newVar winning on shared keys:
        // {a:1,b:2} merged with {b:3} gives {a:1,b:3}. Any error, such as a null newVar, stops the
        // merge and returns what was merged so far.
        JSONObject result = oldVav;
        try {
            Iterator<String> keys = newVar.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, newVar.get(key));
            }
        } catch (Throwable ignored) {}

        return result;
    }

    private void listenBuryEvent() {
        BuryService.get().addEventCreatedListener(new EventCreatedListener() {
            @Override
            public void onCustomEventCreated(String event, JSONObject variable) {
                if (!TextUtils.isEmpty(event)) {
                    trackCustomEvent(event, variable);
                }
            }

            @Override
            public void onPeopleVarEventCreated(JSONObject variable) {
                // Incoming people variables are layered over the saved ones and the merged object
                // is saved back; with nothing saved, the incoming object is stored as is.
                JSONObject savedPeopleVariable = PeopleVariableDataHelper.getPeopleVariable();
                if (savedPeopleVariable != null) {
                    variable = mergeJson(savedPeopleVariable, variable);
                }
                PeopleVariableDataHelper.savePeopleVariable(variable);
            }

            @Override
            public void onValidSchemaUrlEventCreated(Uri schemaUri) {
                // The current config string is recorded for scan error reporting before the link
                // is inspected, whichever branch follows.
                ScanErrorMessage.setTouchConfig(getTouchConfig().toString());
                // Only links with gtouchType=preview start preview. Both messageId and msgType
                // must be present; otherwise PREVIEW_QRCODE_INFO_ERROR is recorded with a message
                // for the scanning user.
                if ("preview".equals(schemaUri.getQueryParameter("gtouchType"))) {
                    // Earlier scan error state is reset only for preview links, before their
                    // parameters are checked.
                    ScanErrorMessage.resetState();
                    String messageId = schemaUri.getQueryParameter("messageId");
                    if (TextUtils.isEmpty(messageId)) {
                        Logger.e(TAG, "Not found growing touch messageId param");
                        ScanErrorMessage.setPreviewError(ScanErrorMessage.PREVIEW_QRCODE_INFO_ERROR, "二维码携带信息缺少字段messageId，请尝试重新生成二维码并扫码");
                    } else {
                        String msgType = schemaUri.getQueryParameter("msgType");
                        if (TextUtils.isEmpty(msgType)) {
                            Logger.d(TAG, "Not found msgType");
                            ScanErrorMessage.setPreviewError(ScanErrorMessage.PREVIEW_QRCODE_INFO_ERROR, "二维码携带信息缺少字段msgType，请尝试重新生成二维码并扫码");
                        } else{
                            startPreviewMode(messageId, msgType);
                        }
                    }
                } else {
                    Logger.d(TAG, "Not found growing touch url scheme");
                }
            }
        });
    }

    /**
     * When set to true, track() drops every event.
     */
    public void setInitError(boolean isInitError) {
        this.mIsInitError = isInitError;
    }

    private void loadCache(TouchEventConfig eventConfig) {
        // Collects non-empty popup content URLs into a set, so each distinct URL is prefetched
        // once.
        List<PopupWindowEvent> popupWindows = eventConfig.getPopupWindows();
        if (popupWindows != null && !popupWindows.isEmpty()) {
            Set<String> urls = new HashSet<String>();
            for (PopupWindowEvent popupWindowEvent :  popupWindows) {
                String url = popupWindowEvent.getContent();
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
            CacheWebViewClient.loadWebViewCache(urls);
        }
    }

    private void saveIdMappings(IdMappings idMappings) {
        // A null mapping is skipped, leaving the stored mappings as they were.
        if (idMappings != null) {
            DataHelper.saveIdMappings(idMappings);
        }
    }
}
