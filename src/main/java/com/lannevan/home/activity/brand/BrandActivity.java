/*
 * Shows a brand web page in a WebView and decides where each link tap goes. initView sets up the
 * WebView and its client, hides the back row, and loads the start URL built from the stored
 * SITEID. BrandWebViewClient routes each navigation. Package-detail links open
 * DetailsWebViewActivity. Pages on the site's own host are reloaded with siteid, city and token
 * appended. Other http(s) hosts load normally, and other schemes go to an ACTION_VIEW intent.
 * onResume reloads the current page, the back key walks the page history, and onDestroy clears the
 * cache.
 */
package com.lannevan.home.activity.brand;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.base.BaseWebView;
import com.ixlevan.utils.library.common.Logger2;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/***
 * 品牌
 */
public class BrandActivity extends BaseWebView {

    /**
     * BrandActivityUnbinder fills these views when ButterKnife.bind runs in onCreate and sets them
     * back to null on unbind.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.lin_back)
    LinearLayout linBack;
    /**
     * siteId is read once in initView and goes into url, the start page; each navigation below
     * reads SITEID again on its own.
     */
    private String siteId;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        // Binding must come before initView, which uses webView, tvTitle and linBack straight
        // away.
        ButterKnife.bind(this);
        initView();
        AnalyticsUtils.setPageVariables(this,"品牌页面");
    }

    private void initView() {
        setupWebView(webView);
        // The client is set after setupWebView, so BrandWebViewClient is the one in effect even if
        // setupWebView installed another.
        webView.setWebViewClient(new BrandWebViewClient());
       tvTitle.setText("品牌页面");
       // Hiding the back row means its listener below runs only if the row is shown again; the
       // hardware back key is handled in onKeyDown.
       linBack.setVisibility(View.GONE);
       VdsAgent.onSetViewVisibility(linBack, View.GONE);
        siteId = SpUtils.getInstance(BaseApplication.getContext()).getString("SITEID");
        url = "https://www.decor.example/h5/brand.html?siteid=" + siteId;
        webView.loadUrl(url);
        // Each VdsAgent call reports the matching visibility change, load or click to the
        // analytics SDK next to the real call.
        VdsAgent.loadUrl(webView, url);
        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The back row steps back one page while history exists and closes the screen only
                // when it does not.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    finish();
                }
            }
        });
    }

    /**
     * Chooses per URL whether to open a native screen, reload with parameters, let the WebView
     * load it, or hand it to another app.
     */
    private class BrandWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.log(url+"++++++++++++++++++++++++++++");
            // isLoad stays true on every path except the off-site http(s) return below, so the
            // WebView never loads the tapped URL itself in those cases.
            boolean isLoad = true;
            if (url.startsWith("https://www.decor.example/h5/")
                    && url.startsWith("https://www.decor.example/h5/setmealdetailes")) {
                // For ".../h5/setmealdetailes?id=35" this opens DetailsWebViewActivity with extras
                // id 35 and type 7.
                String id = getQueryParam(url, "id");
                Intent intent = new Intent(activity, DetailsWebViewActivity.class);
                intent.putExtra("id", Integer.parseInt(id));
                intent.putExtra("type", 7);
                startActivity(intent);
            } else {
                // Only upload links with type 24 act here, posting MessageEvent(117) to EventBus
                // subscribers; they also fall through into the https branch below.
                if (url.startsWith("https://www.decor.example/upload")) {
                    String type = getQueryParam(url, "type");
                    getQueryParam(url, "typeid");
                    switch (Integer.parseInt(type)) {
                        case 24:
                            EventBus.getDefault().post(new MessageEvent(117));
                            break;
                        default:
                            break;
                    }
                }
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load links to other hosts unchanged,
                    // without the token.
                    if (!url.startsWith("https://www.decor.example/")) {
                        return false;
                    }
                    // These values are read at every navigation, so a token or city stored after
                    // the page opened is included.
                    String token = SpUtils.getInstance(BaseApplication.getContext()).getString("TOKEN");
                    String siteid = SpUtils.getInstance(BaseApplication.getContext()).getString("SITEID");
                    String city = SpUtils.getInstance(activity).getString("CITY");
                    // If CITY is empty, the stored LOCATION_CITY is used instead.
                    if(TextUtils.isEmpty(city)){
                        city = SpUtils.getInstance(activity).getString("LOCATION_CITY");
                    }
                    // Parameters start with '?' when the URL has no query string yet, otherwise
                    // they are joined with '&'.
                    url += (url.contains("?") ? "&" : "?") + "siteid=" + siteid +
                            "&city=" + city +
                            "&token=" + token;
                    // For example, ".../h5/a.html?x=1" is loaded as
                    // ".../h5/a.html?x=1&siteid=S&city=C&token=T".
                    view.loadUrl(url);
                    VdsAgent.loadUrl(view, url);
                    // Returns true here, since the URL with parameters was loaded above.
                    isLoad = true;
                }else {
                    // Schemes other than http and https (tel: or similar) go to the system; any
                    // exception, such as no app handling the intent, is ignored and the tap does
                    // nothing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
            return isLoad;
        }
    }

    /**
     * 获取url参数
     */
    public static String getQueryParam(String url, String param) {
        // Takes the text after the first '?', or the whole URL if there is none, and returns the
        // value of the first '&' segment named exactly so. An absent name yields "".
        String value = "";
        // The trailing "&" closes the last segment. For example, ("b.html?id=5&t=2", "id") splits
        // "id=5&t=2&" into "id=5" and "t=2" and returns "5".
        String url2 = url + "&";
        url2 = url2.substring(url2.indexOf("?") + 1);
        String[] params = url2.split("&");
        for (String p : params) {
            // The match includes "=", so a search for "type" skips a "typeid=3" segment.
            if (p.startsWith(param + "=")) {
                value = p.replace(param + "=", "");
                break;
            }
        }
        return value;
    }
    @Override
    public void onResume() {
        // The page reloads each time the screen returns to the front, including right after the
        // first load. reload() repeats the current page, not the start URL.
        super.onResume();
        //混合刷新
        webView.reload();
    }
    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history; only without history does super receive the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // WebView's cache is per application, and true also removes disk files.
        super.onDestroy();
        //清除缓存
        webView.clearCache(true);
    }
}
