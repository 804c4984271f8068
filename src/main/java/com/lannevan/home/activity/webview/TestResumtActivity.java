/*
 * Shows a test-result page and lets the user share it. initView builds the page URL from the
 * intent's id and ansstr plus the stored TOKEN, SITEID and CITY values, loads it, and remembers it
 * as shareUrl. TestWebViewClient replaces shareUrl each time a page under the same site prefix
 * finishes loading. The share icon opens a bottom popup; each platform entry sets platform and
 * then calls shareWebPage, which removes the token value from shareUrl before sharing.
 * shareListener turns the outcome into toasts. onActivityResult passes results on to UMShareAPI so
 * shares that go through another app can complete.
 */
package com.lannevan.home.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lannevan.home.R;
import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.base.BaseWebView;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.Logger2;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;

public class TestResumtActivity extends BaseWebView {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_share)
    ImageView imgShare;

    /**
     * Written by the popup handlers just before shareWebPage reads it; it holds the last platform
     * chosen.
     */
    public SHARE_MEDIA platform;
    /**
     * Starts as the URL built in initView and is later replaced by onPageFinished. It still
     * contains the token until shareWebPage strips it.
     */
    private String shareUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Of the three screens here that bind tv_title and webView, only this one binds img_share
        // and makes it visible.
        imgShare.setVisibility(View.VISIBLE);
        String answerStr = getIntent().getStringExtra("ansstr");
        // A missing id becomes 0. A missing ansstr is null, and string concatenation writes it
        // into the URL as the text "null".
        int testId = getIntent().getIntExtra("id", 0);
        String token = SpUtils.getInstance(BaseApplication.getContext()).getString("TOKEN");
        String siteId = SpUtils.getInstance(BaseApplication.getContext()).getString("SITEID");
        String city = SpUtils.getInstance(activity).getString("CITY");
        setupWebView(webView);
        webView.setWebViewClient(new TestWebViewClient());
        tvTitle.setText("测试结果");
        // The query order is id, ansstr, token, siteid, city; for example id 5 and ansstr "A"
        // begin the query with ?id=5&ansstr=A.
        String url = "https://h5.portal.example/h5/testDeatil.html?id=" + testId + "&ansstr=" + answerStr + "&token=" + token + "&siteid=" + siteId + "&city=" + city;
        shareUrl = url;
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        // The logged copy swaps the token for *** and is otherwise the same as the loaded URL.
        Logger2.log("++++++++++" + "https://h5.portal.example/h5/testDeatil.html?id=" + testId + "&ansstr=" + answerStr + "&token=***" + "&siteid=" + siteId + "&city=" + city);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Back first walks the WebView's history and only finishes the activity when no
            // earlier page is left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return false;
    }

    @OnClick({R.id.lin_back, R.id.img_share})
    public void onViewClicked(View view) {
        // lin_back and img_share both land here and are told apart by view id.
        switch (view.getId()) {
            case R.id.lin_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_share:
                showSharePopup();
                break;
        }
    }

    private void showSharePopup() {
        // A new popup is inflated on each tap and anchored to the bottom of the window's decor
        // view.
        View pview = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        final PopupWindow popupWindow = DialogUtils.newPopupWindow(pview);
        View rootView = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(popupWindow, rootView, Gravity.BOTTOM, 0, 0);
        pview.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The platform must be set before shareWebPage, which reads the field. The popup
                // is dismissed after the share has been started.
                platform = SHARE_MEDIA.WEIXIN;
                shareWebPage();
                popupWindow.dismiss();
            }
        });
        pview.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareWebPage();
                popupWindow.dismiss();
            }
        });
        pview.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                platform = SHARE_MEDIA.QQ;
                shareWebPage();
                popupWindow.dismiss();
            }
        });
        pview.findViewById(R.id.tv_kj).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                platform = SHARE_MEDIA.QZONE;
                shareWebPage();
                popupWindow.dismiss();
            }
        });
        pview.findViewById(R.id.tv_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                platform = SHARE_MEDIA.SINA;
                shareWebPage();
                popupWindow.dismiss();
            }
        });
        // The close entry only dismisses the popup and shares nothing.
        pview.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
    }

    //分享网页
    private void shareWebPage() {
        // The regex keeps the "?token=" or "&token=" prefix and deletes the value up to the next
        // "&". For example, ?id=5&token=abc&siteid=2 becomes ?id=5&token=&siteid=2.
        UMWeb web = new UMWeb(shareUrl.replaceAll("([?&]token=)[^&]*", "$1"));
        web.setTitle("一支穿云箭，乐居生活来相见");//标题
        web.setDescription("这个APP感觉还不错，分享给你");//描述
        // The share thumbnail is the app's launcher icon.
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));

        // The outcome of the share arrives in shareListener.
        new ShareAction(this).setPlatform(platform).setCallback(shareListener).withMedia(web).share();
    }

    /**
     * Turns each share outcome into a toast; onStart has no effect.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Every platform, WEIXIN_FAVORITE included, gets the share_success toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showToast(getString(R.string.share_success));
            } else {
                ToastUtils.showToast(getString(R.string.share_success));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If the message contains "2008", WEIXIN and WEIXIN_CIRCLE get the install-wechat
            // toast and QQ and QZONE get the install-qq toast. Every other case, including a null
            // message, falls through to share_failed.
            if (t.getMessage() != null && t.getMessage().indexOf("2008") != -1) {
                if (platform.name().equals("WEIXIN") || platform.name().equals("WEIXIN_CIRCLE")) {
                    ToastUtils.showToast(getString(R.string.share_failed_install_wechat));
                    return;
                } else if (platform.name().equals("QQ") || platform.name().equals("QZONE")) {
                    ToastUtils.showToast(getString(R.string.share_failed_install_qq));
                    return;
                }
            }
            ToastUtils.showToast(getString(R.string.share_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(getString(R.string.share_canceled));
        }
    };

    /**
     * Keeps shareUrl on the latest finished page under the site prefix. Pages outside that prefix
     * leave the previous value in place.
     */
    private class TestWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (url.startsWith("https://h5.portal.example/h5/")) {
                shareUrl = url;
            }
            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to UMShareAPI so the share library can finish flows that switched to
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
