/*
 * Holds the app's single push state: it stores the push config, drives registration through an
 * IPushRegister built by PushRegisterFactory, and uploads a test-device record when a scanned
 * schema URL asks for it. The constructor subscribes to BuryService, so schema URL events reach
 * onValidSchemaUrlIntent. That method either uploads at once when a push channel and token are
 * stored, or arms PushRegisterCallBack with the scan fields and a start time. The register and
 * token callbacks move to the main thread, then upload or set a ScanErrorMessage error if they
 * arrive within eight seconds of arming.
 */
package com.growingio.android.sdk.gpush.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.common.exception.GTouchSDKException;
import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.common.scan.ScanErrorMessage;
import com.growingio.android.sdk.gpush.core.callback.IPushRegisterCallback;
import com.growingio.android.sdk.gpush.core.config.DefaultPushConfig;
import com.growingio.android.sdk.gpush.core.config.GPushConfig;
import com.growingio.android.sdk.gpush.core.data.DataHelper;
import com.growingio.android.sdk.gpush.core.entity.PushTestInfo;
import com.growingio.android.sdk.gpush.core.net.HttpClient;
import com.growingio.android.sdk.gpush.core.register.IPushRegister;
import com.growingio.android.sdk.gpush.core.register.PushRegisterFactory;
import com.growingio.android.sdk.gpush.core.utils.SystemUtil;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;
import com.growingio.android.sdk.gtouch.adapter.bury.base.EventCreatedListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 推送管理类
 */
public final class GPushManager {
    private static final String TAG = "GPushManager";

    // 注册回调8秒内有效
    private static final long REGISTER_CALLBACK_EXPIRY = 8000;

    // 验证token错误的code
    private static final int EXPIRED_CODE = 422;

    /**
     * Set by initPush and used by the test upload for package info and toasts; it is null until
     * initPush has run.
     */
    private Context mContext;
    /**
     * Used to re-post register and token callbacks that arrive off the main thread, so their state
     * changes and uploads run on the main thread.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * 推送配置
     */
    private GPushConfig mPushConfig;

    /**
     * Single callback instance handed out by getPushRegisterCallback; it carries the pending scan
     * fields from onValidSchemaUrlIntent to the later token callback.
     */
    private PushRegisterCallBack mPushRegisterCallback;

    /**
     * 推送注册者
     */
    private volatile IPushRegister mPushRegister;

    /**
     * 是否已注册
     */
    private volatile boolean mIsRegistered = false;

    /**
     * 是否已初始化数据
     */
    private volatile boolean mIsInit = false;

    /**
     * 是否处于注册失败的状态
     */
    private volatile boolean mIsRegisterFailed = false;

    /**
     * 注册回调开启的时间，只有在8秒内的注册回调才有效
     */
    private volatile long mRegisterCallbackStartTime = 0;

    /**
     * Holder class: the JVM initialises it on the first getInstance call, so the manager and its
     * BuryService listener are created lazily and only once.
     */
    private static class SingleInstance {
        private static final GPushManager INSTANCE = new GPushManager();
    }

    public static GPushManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    private GPushManager() {
        // Default config until initPush replaces it, so getPushConfig has a config even before
        // initPush runs.
        mPushConfig = new DefaultPushConfig();
        mPushRegisterCallback = new PushRegisterCallBack();
        // Only schema URL events are acted on; custom events and people-variable events are
        // ignored.
        EventCreatedListener listener = new EventCreatedListener() {

            @Override
            public void onCustomEventCreated(String eventName, JSONObject data) {
            }

            @Override
            public void onPeopleVarEventCreated(JSONObject data) {
            }

            @Override
            public void onValidSchemaUrlEventCreated(Uri data) {
                onValidSchemaUrlIntent(data);
            }
        };
        // Registered once, when the singleton is created.
        BuryService.get().addEventCreatedListener(listener);
    }

    /**
     * Replaces the config on each call, with a clone of the caller's config or a default for null,
     * but initialises DataHelper only on the first call.
     */
    void initPush(Context context, GPushConfig pushConfig) {
        mContext = context;
        if (pushConfig == null) {
            mPushConfig = new DefaultPushConfig();
        } else {
            mPushConfig = pushConfig.clone();
        }

        if (!mIsInit) {
            DataHelper.init(context);
            mIsInit = true;
        }
    }

    /**
     * mIsRegistered is set before any work, so a repeat call returns early; clearing
     * mIsRegisterFailed lets a new scan wait for the fresh outcome. An IllegalArgumentException
     * from creating or running the register is logged, and rethrown as GTouchSDKException only in
     * debug mode.
     */
    void registerPush(Context context,
            GPushConfig pushConfig) throws GTouchSDKException {
        if (mIsRegistered) {
            Logger.e(TAG, "GPush is already registered, please don't register again");
            return;
        }
        mIsRegistered = true;
        mIsRegisterFailed = false;
        initPush(context, pushConfig);
        try {
            // The register is created once and kept, including across unRegister, so later calls
            // reuse the same instance.
            if (mPushRegister == null) {
                IPushRegister registerPush = PushRegisterFactory.createPushRegister(context);
                registerPush.registerPush(context.getApplicationContext());
                mPushRegister = registerPush;
            } else {
                mPushRegister.registerPush(context);
            }
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, e);
            if (GTouchSDKException.isDebug()) {
                throw new GTouchSDKException(e.getMessage(), e);
            }
        }
    }

    /**
     * Clears mIsRegistered after unregistering, so registerPush may run again.
     */
    void unRegister() {
        if (!mIsRegistered) {
            Logger.e(TAG, "GPush is not registered");
            return;
        }
        if (mPushRegister != null) {
            mPushRegister.unregisterPush();
        }
        mIsRegistered = false;
    }


    /**
     * 获取推送配置
     *
     * @return 推送配置
     */
    public GPushConfig getPushConfig() {
        return mPushConfig;
    }

    public IPushRegisterCallback getPushRegisterCallback() {
        return mPushRegisterCallback;
    }

    /**
     * Fields hold the scan parameters armed by setUploadPushTestInfo; mIsPushTest marks whether a
     * scan is waiting for a result.
     */
    private class PushRegisterCallBack implements IPushRegisterCallback {
        private boolean mIsPushTest = false;
        private String mProjectId;
        private String mProductId;
        private String mAuthToken;
        private String mUserId;

        /**
         * Registration success alone triggers nothing; an upload waits for onSaveTokenSuccess,
         * when the token has been stored.
         */
        @Override
        public void onRegisterSuccess() {

        }

        /**
         * Off the main thread it re-posts itself, so the failure flag and the pending upload are
         * handled only on the main thread. Setting the failed flag makes later scans report
         * REGISTER_PUSHTOKEN_ERROR at once instead of waiting.
         */
        @Override
        public void onRegisterFailed() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mIsRegisterFailed = true;
                disposeUploadPushTestInfo(false);
            } else {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRegisterFailed();
                    }
                });
            }
        }

        /**
         * Same main-thread hop; it passes true, so the pending scan may upload if a channel and
         * token are now stored.
         */
        @Override
        public void onSaveTokenSuccess() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                disposeUploadPushTestInfo(true);
            } else {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSaveTokenSuccess();
                    }
                });
            }
        }

        /**
         * Handled like a registration failure: it sets the failed flag and settles the pending
         * scan with an error.
         */
        @Override
        public void onSaveTokenFailed() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mIsRegisterFailed = true;
                disposeUploadPushTestInfo(false);
            } else {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSaveTokenFailed();
                    }
                });
            }
        }

        /**
         * Arms a pending upload; the caller sets mRegisterCallbackStartTime first, so the
         * eight-second window starts at the scan.
         */
        void setUploadPushTestInfo(String projectId, String productId,
                String authToken, String userId) {
            mProjectId = projectId;
            mProductId = productId;
            mAuthToken = authToken;
            mUserId = userId;
            mIsPushTest = true;
        }

        /**
         * Elapsed time is a System.nanoTime difference converted to milliseconds. Example: a
         * callback 3 s after arming gives 3000 < 8000, so it uploads if tokenResult is true and a
         * channel and token are stored, and otherwise sets REGISTER_PUSHTOKEN_ERROR; a callback 9
         * s after arming does neither. clearState runs in every case, so only the first callback
         * after arming acts on the scan.
         */
        private void disposeUploadPushTestInfo(boolean tokenResult) {
            if (mIsPushTest) {
                long currentTime = System.nanoTime();
                long durationTime = TimeUnit.NANOSECONDS.toMillis(currentTime - mRegisterCallbackStartTime);
                if (durationTime < REGISTER_CALLBACK_EXPIRY) {
                    if (tokenResult && alreadyExistPushToken()) {
                        uploadPushTestInfo(mProjectId, mProductId, mAuthToken, mUserId);
                    } else {
                        ScanErrorMessage.setRegisterError(ScanErrorMessage.REGISTER_PUSHTOKEN_ERROR);
                    }
                }
            }
            clearState();
        }

        private void clearState() {
            mProjectId = "";
            mProductId = "";
            mAuthToken = "";
            mUserId = "";
            mIsPushTest = false;
        }
    }

    /**
     * 上传推送测试设备
     */
    private void uploadPushTestInfo(String projectId, String productId,
            String authToken, String userId) {
        // Re-reads the channel and token from DataHelper; if either is empty it logs and skips the
        // upload.
        String pushChannel = DataHelper.getPushChannel();
        String pushToken = DataHelper.getPushToken();
        if (TextUtils.isEmpty(pushChannel) || TextUtils.isEmpty(pushToken)) {
            Logger.e(TAG, "pushChannel or pushToken is NULL");
            return;
        }
        PackageInfo packageInfo = SystemUtil.getPackageInfo(mContext);
        // Stays empty when package info cannot be read.
        String appVersion = "";
        if (packageInfo != null) {
            appVersion = packageInfo.versionName;
        }
        // The brand field joins Build.BRAND and Build.MODEL with a space, and the SDK version
        // comes from GrowingPush.sdkVersion.
        HttpClient.uploadPushTestInfo(projectId, new PushTestInfo.Builder()
                .setAuthToken(authToken)
                .setUserId(userId)
                .setAppVersion(appVersion)
                .setSdkVersion(GrowingPush.sdkVersion())
                .setBrand(Build.BRAND + " " + Build.MODEL)
                .setChannelName(pushChannel)
                .setRegId(pushToken)
                .setDeviceId(BuryService.get().getDeviceId())
                .setProductId(productId)
                .build(), new DataCallback<Void>() {
            @Override
            public void onSuccess(Void response, Map<String, List<String>> headers) {
                Logger.d(TAG, "Upload push test info successfully");
                Toast.makeText(mContext, "上传推送测试设备信息成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.e(TAG, "Upload push test info failed, errorCode = " + errorCode);
                Toast.makeText(mContext, "上传推送测试设备信息失败，请重试", Toast.LENGTH_SHORT).show();
                // EXPIRED_CODE maps to REGISTER_QRCODE_EXPIRATION_ERROR; every other failure code
                // maps to REGISTER_SERVER_ERROR.
                if (errorCode == EXPIRED_CODE) {
                    ScanErrorMessage.setRegisterError(ScanErrorMessage.REGISTER_QRCODE_EXPIRATION_ERROR);
                } else {
                    ScanErrorMessage.setRegisterError(ScanErrorMessage.REGISTER_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Acts only on URIs whose gtouchType query parameter is uploadPushTest. It clears the previous
     * scan error first, then checks the required parameters in the order authToken, userId,
     * projectId, productId, and reports only the first one missing.
     */
    private void onValidSchemaUrlIntent(Uri data) {
        String gtouchType = data.getQueryParameter("gtouchType");
        if (!"uploadPushTest".equals(gtouchType)) {
            Logger.d(TAG, "Not found growing push url scheme");
            return;
        }
        ScanErrorMessage.resetState();
        String authToken = data.getQueryParameter("authToken");
        String userId = data.getQueryParameter("userId");
        String productId = data.getQueryParameter("productId");
        String projectId = data.getQueryParameter("projectId");
        if (TextUtils.isEmpty(authToken)) {
            setScanErrorMessage("authToken");
        } else if (TextUtils.isEmpty(userId)) {
            setScanErrorMessage("userId");
        } else if (TextUtils.isEmpty(projectId)) {
            setScanErrorMessage("projectId");
        } else if (TextUtils.isEmpty(productId)) {
            setScanErrorMessage("productId");
        } else if (alreadyExistPushToken()) {
            // 如果已经有 PushToken 则直接上传，否则走注册流程
            uploadPushTestInfo(projectId, productId, authToken, userId);
        } else if (mIsRegisterFailed) {
            // A registration that already failed will yield no token, so the scan fails at once
            // rather than waiting.
            ScanErrorMessage.setRegisterError(ScanErrorMessage.REGISTER_PUSHTOKEN_ERROR);
        } else {
            // No token and no failure yet: record the scan time and arm the callback, so the next
            // token callback within eight seconds uploads.
            mRegisterCallbackStartTime = System.nanoTime();
            mPushRegisterCallback.setUploadPushTestInfo(projectId, productId, authToken, userId);
        }
    }

    /**
     * True only when both a push channel and a push token are stored and non-empty.
     */
    private boolean alreadyExistPushToken() {
        String pushChannel = DataHelper.getPushChannel();
        String pushToken = DataHelper.getPushToken();
        return !TextUtils.isEmpty(pushChannel) && !TextUtils.isEmpty(pushToken);
    }

    /**
     * Logs the missing key and sets REGISTER_QRCODE_INFO_ERROR with a message that names that key.
     */
    private void setScanErrorMessage(String key) {
        Logger.e(TAG, "Not found growing touch " + key + " param");
        ScanErrorMessage.setRegisterError(
                ScanErrorMessage.REGISTER_QRCODE_INFO_ERROR,
                "二维码携带信息缺少字段" + key + "，请尝试重新生成二维码并扫码");
    }
}
