/*
 * Builds and shows a failure dialog for a QR scan. The Builder gathers type, message and config
 * text, and its show creates the dialog and displays it. The constructor fills the title and
 * picture by type and joins the message, config and current monitor breadcrumbs into one log text.
 * The close, info, copy and upload buttons all act on that text.
 */
package com.growingio.android.sdk.common.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.common.monitor.MonitorManager;
import com.growingio.android.sdk.gpush.core.R;
import com.growingio.android.sdk.monitor.event.Breadcrumb;

/**
 * Tells the scanning user why a preview (type 2) or push test registration (type 1) failed. The
 * log button reveals the SDK's config and recorded breadcrumbs, which can be copied or uploaded to
 * the monitor.
 */
public class ScanErrorDialog extends Dialog {
    /**
     * Any other type, including the Builder's unset 0, is shown as a preview failure.
     */
    private static final int TYPE_REGISTER = 1;

    private ScanErrorDialog(Activity activity, int type, String errorMessage, String touchConfig) {
        super(activity, R.style.GTouch_Dialog_Transparent);
        setContentView(R.layout.dialog_register_error);
        ((TextView) findViewById(R.id.gtouch_tv_dialog_title)).setText(type == TYPE_REGISTER ? "推送测试设备注册失败" : "预览失败");
        // With no message, the layout's own text stays in place.
        if (errorMessage != null) {
            ((TextView) findViewById(R.id.gtouch_tv_dialog_error_message)).setText(errorMessage);
        }
        ((ImageView) findViewById(R.id.gtouch_iv_dialog_error_img)).setImageResource(
                type == TYPE_REGISTER ? R.drawable.gtouch_register_error : R.drawable.gtouch_preview_error);

        // Breadcrumbs are read once here. Ones recorded after the dialog opens are not in the
        // copied or uploaded text.
        StringBuilder log = new StringBuilder();
        log.append(errorMessage).append('\n').append(touchConfig);
        for (Breadcrumb breadcrumb : MonitorManager.getBreadcrumbs()) {
            log.append('\n').append(breadcrumb);
        }
        final String logText = log.toString();
        ((TextView) findViewById(R.id.gtouch_tv_dialog_error_log)).setText(logText);

        findViewById(R.id.gtouch_iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.gtouch_btn_dialog_error_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the message panel for the log panel. Only closing the dialog leaves the
                // log view.
                findViewById(R.id.gtouch_ll_dialog_error_msg).setVisibility(View.GONE);
                findViewById(R.id.gtouch_ll_dialog_error_log).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.gtouch_btn_dialog_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("log", logText));
                Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.gtouch_btn_dialog_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads exactly the text shown and copied, so the upload matches what the user
                // saw.
                MonitorManager.sendMessage(logText);
                Toast.makeText(getContext(), "已上传", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fields left unset stay 0 or null when passed to the constructor.
     */
    public static class Builder {
        private final Activity mActivity;
        private int mType;
        private String mErrorMessage;
        private String mTouchConfig;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder withType(int type) {
            mType = type;
            return this;
        }

        public Builder withErrorMessage(String errorMessage) {
            mErrorMessage = errorMessage;
            return this;
        }

        public Builder withTouchConfig(String touchConfig) {
            mTouchConfig = touchConfig;
            return this;
        }

        /**
         * Creating and showing are one step, so each call opens a new dialog.
         */
        public ScanErrorDialog show() {
            ScanErrorDialog dialog = new ScanErrorDialog(mActivity, mType, mErrorMessage, mTouchConfig);
            dialog.show();
            return dialog;
        }
    }
}
