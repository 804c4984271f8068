/*
 * Maps QR-scan preview and registration failure codes to user-facing messages and shows at most
 * one error dialog on the foreground activity until resetState is called. The one-argument setters
 * turn a known code into its message and delegate to the two-argument overloads. Those overloads
 * choose dialog type 2 for preview and type 1 for register. Every path ends in showDialog, which
 * checks and sets the shared sAlreadyShowedErrorDialog latch. sTouchConfig is read when the dialog
 * is built on the UI thread, so whatever setTouchConfig stored at that moment is passed along.
 */
package com.growingio.android.sdk.common.scan;

import android.app.Activity;
import android.support.annotation.IntDef;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScanErrorMessage {
    /**
     * Preview codes run from -1001 to -1004 and register codes from -1005 to -1008. NO_ERROR is
     * not matched by either setter, so passing it shows nothing.
     */
    public static final int NO_ERROR = 0;
    public static final int PREVIEW_QRCODE_INFO_ERROR           = -1001;
    public static final int PREVIEW_SERVER_ERROR                = -1002;
    public static final int PREVIEW_DIALOG_LOAD_ERROR           = -1003;
    public static final int PREVIEW_DIALOG_TIMEOUT_ERROR        = -1004;
    public static final int REGISTER_QRCODE_INFO_ERROR          = -1005;
    public static final int REGISTER_QRCODE_EXPIRATION_ERROR    = -1006;
    public static final int REGISTER_SERVER_ERROR               = -1007;
    public static final int REGISTER_PUSHTOKEN_ERROR            = -1008;

    private static final String PREVIEW_QRCODE_INFO_ERROR_MSG           = "二维码携带信息缺少字段messageId，请尝试重新生成二维码并扫码";
    private static final String PREVIEW_SERVER_ERROR_MSG                = "请求预览数据出错，请尝试重新扫码";
    private static final String PREVIEW_DIALOG_LOAD_ERROR_MSG           = "弹窗加载出错，请尝试重新扫码";
    private static final String PREVIEW_DIALOG_TIMEOUT_ERROR_MSG        = "弹窗显示超时，请确认设置的超时时间并尝试重新扫码";
    private static final String REGISTER_QRCODE_INFO_ERROR_MSG          = "二维码携带信息缺少字段(如authToken,userId)，请尝试重新生成二维码并扫码";
    private static final String REGISTER_QRCODE_EXPIRATION_ERROR_MSG    = "二维码过期，请尝试重新生成二维码并扫码";
    private static final String REGISTER_SERVER_ERROR_MSG               = "注册推送测试机出错，请尝试重新扫码";
    private static final String REGISTER_PUSHTOKEN_ERROR_MSG            = "无法获取推送令牌，请确认本机已经成功注册推送";


    private static final String TAG = "ScanErrorMessage";

    /**
     * Once showDialog sets this latch, every later error is dropped until resetState clears it.
     * getState reports whether an attempt has already been made.
     */
    private static volatile boolean sAlreadyShowedErrorDialog = false;
    private static String sTouchConfig;

    public static void resetState() {
        sAlreadyShowedErrorDialog = false;
    }

    public static boolean getState() {
        return sAlreadyShowedErrorDialog;
    }

    public static void setTouchConfig(String config) {
        sTouchConfig = config;
    }

    @IntDef({
            PREVIEW_QRCODE_INFO_ERROR,
            PREVIEW_SERVER_ERROR,
            PREVIEW_DIALOG_LOAD_ERROR,
            PREVIEW_DIALOG_TIMEOUT_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreviewError {
    }


    public static void setPreviewError(@PreviewError final int previewError) {
        String previewMsg;

        switch (previewError) {
            case PREVIEW_QRCODE_INFO_ERROR:
                previewMsg = PREVIEW_QRCODE_INFO_ERROR_MSG;
                break;
            case PREVIEW_SERVER_ERROR:
                previewMsg = PREVIEW_SERVER_ERROR_MSG;
                break;
            case PREVIEW_DIALOG_LOAD_ERROR:
                previewMsg = PREVIEW_DIALOG_LOAD_ERROR_MSG;
                break;
            case PREVIEW_DIALOG_TIMEOUT_ERROR:
                previewMsg = PREVIEW_DIALOG_TIMEOUT_ERROR_MSG;
                break;
            // Codes outside the four preview constants return silently, for example NO_ERROR or
            // -1005. @PreviewError has SOURCE retention, so nothing enforces it at run time.
            default:
                return;
        }
        setPreviewError(previewError, previewMsg);
    }

    /**
     * previewError is not used here; only the message reaches the dialog, so callers can pass a
     * custom message with any code.
     */
    public static void setPreviewError(int previewError, String previewMsg) {
        // dialog type 2: preview
        showDialog(2, previewMsg);
    }

    @IntDef({
            REGISTER_QRCODE_INFO_ERROR,
            REGISTER_QRCODE_EXPIRATION_ERROR,
            REGISTER_SERVER_ERROR,
            REGISTER_PUSHTOKEN_ERROR,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RegisterError {
    }

    public static void setRegisterError(@RegisterError final int registerError) {
        String registerMsg;
        switch (registerError) {
            case REGISTER_QRCODE_INFO_ERROR:
                registerMsg = REGISTER_QRCODE_INFO_ERROR_MSG;
                break;
            case REGISTER_QRCODE_EXPIRATION_ERROR:
                registerMsg = REGISTER_QRCODE_EXPIRATION_ERROR_MSG;
                break;
            case REGISTER_SERVER_ERROR:
                registerMsg = REGISTER_SERVER_ERROR_MSG;
                break;
            case REGISTER_PUSHTOKEN_ERROR:
                registerMsg = REGISTER_PUSHTOKEN_ERROR_MSG;
                break;
            default:
                // As in the preview setter, unknown codes return without showing a dialog or
                // setting the latch.
                return;
        }
        setRegisterError(registerError, registerMsg);
    }

    public static void setRegisterError(int registerError, String registerMsg) {
        // dialog type 1: register
        showDialog(1, registerMsg);
    }


    private static void showDialog(final int type, final String msg) {
        if (sAlreadyShowedErrorDialog) {
            return;
        }
        final Activity activity = BuryService.get().getForegroundActivity();
        // A missing or finishing activity only logs a debug line. Otherwise the dialog is built
        // through runOnUiThread, so this method may be called from any thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ScanErrorDialog.Builder(activity)
                            .withType(type)
                            .withErrorMessage(msg)
                            .withTouchConfig(sTouchConfig)
                            .show();
                }
            });
        } else {
            Logger.d(TAG, "can't get foreground activity");
        }
        // Set whether or not a dialog was posted, so an attempt made with no usable foreground
        // activity still blocks later dialogs until resetState.
        sAlreadyShowedErrorDialog = true;

    }
}
