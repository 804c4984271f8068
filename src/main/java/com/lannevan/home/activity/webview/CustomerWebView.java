/*
 * Hosts a customer-service chat page in a WebView and passes the page's file-upload requests to a
 * system picker. The chrome client stores the page's callback before it launches a picker with
 * fileChooserRequestCode. On API 21+ that callback is uploadMessageLollipop, set in
 * onShowFileChooser; otherwise it is uploadMessage, set by the openFileChooser overloads.
 * onActivityResult sends the picker's answer through handleFileResult, which delivers it to the
 * stored callback once and then clears it. The title bar's back button and the back key both
 * finish the screen without walking the WebView's history.
 */
package com.lannevan.home.activity.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannevan.home.R;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseWebView;

public class CustomerWebView extends BaseWebView {

    /**
     * Request code used by both picker launches; onActivityResult drops results that carry any
     * other code.
     */
    private final static int fileChooserRequestCode = 1;
    /**
     * Pending callback for the pre-Lollipop path. openFileChooser sets it and handleFileResult
     * delivers it, then nulls it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback for the Lollipop+ path. onShowFileChooser sets it, and it is nulled after
     * delivery or when no picker activity can be started.
     */
    private ValueCallback<Uri[]> uploadMessageLollipop;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private WebChromeClient chromeClient = new WebChromeClient() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            boolean success = true;
            // The callback is stored before the launch because the result only comes back later,
            // through onActivityResult.
            uploadMessageLollipop = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            // CATEGORY_OPENABLE limits choices to content that can be opened as a stream.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, fileChooserRequestCode);
            } catch (ActivityNotFoundException e) {
                // The callback is cleared and false is returned, which tells the WebView this
                // callback will not be invoked.
                uploadMessageLollipop = null;
                success = false;
            }
            return success;
        }

        // Neither overload carries @Override. Both drop acceptType and capture and hand the
        // callback to the activity's single-argument openFileChooser.
        protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            CustomerWebView.this.openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            CustomerWebView.this.openFileChooser(uploadMsg);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The VdsAgent start and end hooks bracket the normal progress handling.
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }
    };



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initChatView();
    }

    /**
     * setupWebView runs before the client is attached and the page is loaded, so the base settings
     * are already in place for the first load. The same client and URL are also reported to
     * VdsAgent.
     */
    private void initChatView() {
        setupWebView(webView);
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);
        tvTitle.setText("客服");
        webView.loadUrl("http://pet.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn");
        VdsAgent.loadUrl(webView, "http://pet.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn");
        AnalyticsUtils.trackServiceClick();
        AnalyticsUtils.setPageVariables(this, "客服");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both branches apply the same test. A result code other than RESULT_OK or RESULT_CANCELED
        // leaves the pending callback in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != fileChooserRequestCode)
                return;
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                handleFileResult(resultCode, intent);
            }
        } else {
            if (requestCode == fileChooserRequestCode) {
                if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                    handleFileResult(resultCode, intent);
                }
            }
        }
    }

    private void handleFileResult(int resultCode, Intent intent) {
        // The SDK level picks which pending callback receives the result; the other field is left
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadMessageLollipop != null) {
                // Delivery happens on cancel as well, so the page's request is always answered.
                // Nulling the field afterwards stops a second delivery.
                uploadMessageLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessageLollipop = null;
            }
        } else {
            if (uploadMessage != null) {
                // A cancelled pick usually returns no intent, and the page then receives a null
                // Uri.
                Uri result = (intent == null ? null : intent.getData());
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Stores the callback first, then wraps a plain GET_CONTENT intent in a system chooser.
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        startActivityForResult(Intent.createChooser(createFileIntent(), "File Chooser"), fileChooserRequestCode);
    }

    private Intent createFileIntent() {
        // No MIME type is set on the intent, and the caller's acceptType is not applied.
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        return fileIntent;
    }

    @OnClick(R.id.lin_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down counts (repeat count 0), so holding the key does not call finish
        // repeatedly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also deletes the disk cache files, not just the memory cache.
        webView.clearCache(true);
    }
}
