/*
 * Shows a web page chosen by the intent extras type, id, url and title. For type 1 it loads the
 * given url under the given title, or builds an article-detail URL from id and the stored token
 * when url is empty. Type 2 loads a fixed site, and any other type loads nothing and leaves the
 * title unchanged. The title bar's back button and the back key both walk the WebView's history
 * before finishing. onDestroy clears the cache.
 */
package com.lannevan.home.activity.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannevan.home.R;
import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.base.BaseWebView;
import com.ixlevan.utils.library.common.SpUtils;

public class WebViewActivity extends BaseWebView {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Copied from the intent on create; a missing number defaults to 0 and a missing string to
     * null.
     */
    private int type, id;
    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        loadContent();
    }

    private void loadContent() {

        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        setupWebView(webView);
        String token = SpUtils.getInstance(BaseApplication.getContext()).getString("TOKEN");
        String siteId = SpUtils.getInstance(BaseApplication.getContext()).getString("SITEID");
        String city = SpUtils.getInstance(activity).getString("CITY");
        if (TextUtils.isEmpty(city)) {
            city = SpUtils.getInstance(activity).getString("LOCATION_CITY");
        }

        // When type is missing it defaults to 0, which matches no case, so the page stays blank.
        switch (type) {
            case 1:
                // TextUtils.isEmpty treats null and "" alike, so either one selects the built
                // detail URL.
                if (TextUtils.isEmpty(url)) {
                    tvTitle.setText("资讯详情");
                    // With id 12, for example, the query becomes ?id=12&token= followed by the
                    // stored token.
                    url = "https://h5.portal.example/h5/strategydetailes.html?id=" + id + "&token=" + token;
                    webView.loadUrl(url);
                    VdsAgent.loadUrl(webView, url);
                } else {
                    tvTitle.setText(title);
                    webView.loadUrl(url);
                    VdsAgent.loadUrl(webView, url);
                }
                break;
            case 2:
                tvTitle.setText("官方网站");
                webView.loadUrl("http://m.site.example/");
                VdsAgent.loadUrl(webView, "http://m.site.example/");
                break;
        }
    }

    @OnClick(R.id.lin_back)
    public void onViewClicked() {
        // Walks the WebView's history first and finishes only when no earlier page is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down counts (repeat count 0), and it uses the same history-first rule
        // as the back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also removes the disk cache files.
        webView.clearCache(true);
    }
}
