/*
 * Shows one web view holding one of several app H5 pages, picked by the "type" intent extra, and
 * builds each page URL from the "id" extra plus the site id, city and token read from SpUtils. The
 * title bar and the collect and share buttons follow that type. UrlWebViewClient then rewrites
 * url, detailId and type each time an app page with an id finishes loading, so later collect,
 * share and close-result actions use the page now on screen. Links under the upload path are taken
 * as commands that collect through DetailsCollectHelper or open native detail screens. Collect
 * state comes back through setCollected, and share results are reported through the same helper.
 * EventBus registration spans onCreate to onDestroy.
 */
package com.lannevan.home.activity.webview;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.lannevan.home.activity.details.DetailsCaseActivity;
import com.lannevan.home.activity.details.DetailsConstructionActivity;
import com.lannevan.home.activity.details.DetailsPackageActivity;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.main.TestStyleActivity;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.helper.DetailsCollectHelper;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.base.BaseWebView;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.Logger2;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailsWebViewActivity extends BaseWebView {
    /**
     * Result code set when the page closes, with the "id" and "isColl" extras, so the calling
     * screen can refresh that item's collect state.
     */
    public static final int RESULT_CHANGED = 1001;
    public static final int RESULT_UPDATED = 1002;

    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_coll)
    ImageView imgColl;
    @BindView(R.id.webView)
    public WebView webView;
    /**
     * detailId, url and type start from the intent but are overwritten by
     * UrlWebViewClient.onPageFinished as the user moves between app pages.
     */
    private int detailId;
    private String url;
    public int type;
    String token;
    String siteId;
    String city;
    private DetailsCollectHelper presenter;
    private boolean collected = false;
    /**
     * Set by a share dialog button just before share2 reads it, so it always holds the platform of
     * the latest tap.
     */
    public SHARE_MEDIA shareMedia;
    /**
     * Only used to build the type 11 test result URL.
     */
    private String answerStr;
    private String title;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_details);
        // Binding must come before initPage, which touches the bound title, buttons and web view.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; onMessageEvent only receives
        // events while registered.
        EventBus.getDefault().register(this);

        initPage();
    }

    /**
     * 初始化页面，及数据
     */
    private void initPage() {
        // Created first because the web view client callbacks and onResume call the helper.
        presenter = new DetailsCollectHelper(this);
        type = getIntent().getIntExtra("type", 0);
        detailId = getIntent().getIntExtra("id", 0);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        answerStr = getIntent().getStringExtra("ansstr");
        setupWebView(webView);
        // Set after setupWebView, so this client replaces any client that call may have installed,
        // and all link handling below goes through it.
        webView.setWebViewClient(new UrlWebViewClient());
        token = SpUtils.getInstance(BaseApplication.getContext()).getString("TOKEN");
        siteId = SpUtils.getInstance(BaseApplication.getContext()).getString("SITEID");
        // The saved "CITY" value is preferred; "LOCATION_CITY" is used only when it is empty.
        city = SpUtils.getInstance(activity).getString("CITY");
        if (TextUtils.isEmpty(city)) {
            city = SpUtils.getInstance(activity).getString("LOCATION_CITY");
        }
        // Picks the page and title by type. For example, type 3 with id 42 loads
        // sitedetailes.html?id=42&siteid=…&city=…&token=…. Type 10 carries only the token, and
        // type 11 adds ansstr. Any other type, including the default 0, loads nothing and leaves
        // the layout's title.
        switch (type) {
            case 1:
                tvTitle.setText("门店详情");
                url = "https://app.example/h5/shopdetailes.html?id=" + detailId + "&siteid=" + siteId + "&city=" + city + "&token=" + token;
                webView.loadUrl(url);
                // Each WebView load in this class is repeated on VdsAgent with the same arguments.
                VdsAgent.loadUrl(webView, url);
                break;

            case 2:
                tvTitle.setText("楼盘详情");
                url = "https://app.example/h5/builddetailes.html?id=" + detailId + "&siteid=" + siteId + "&city=" + city + "&token=" + token;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                break;

            case 3:
                tvTitle.setText("工地详情");
                url = "https://app.example/h5/sitedetailes.html?id=" + detailId + "&siteid=" + siteId + "&city=" + city + "&token=" + token;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                break;

            case 4:
                tvTitle.setText("案例详情");
                url = "https://app.example/h5/casedetailes.html?id=" + detailId + "&siteid=" + siteId + "&city=" + city + "&token=" + token;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                AnalyticsUtils.trackEvent(AnalyticsUtils.caseDetailViewEvent);
                break;

            case 5:
                tvTitle.setText("房间图册详情");
                url = "https://app.example/h5/caseimgdetailes.html?id=" + detailId + "&siteid=" + siteId + "&city=" + city + "&token=" + token;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                AnalyticsUtils.trackEvent(AnalyticsUtils.picDetailViewEvent);
                break;

            case 6:
                tvTitle.setText("攻略详情");
                url = "https://app.example/h5/strategydetailes.html?id=" + detailId + "&siteid=" + siteId + "&city=" + city + "&token=" + token;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                AnalyticsUtils.trackEvent(AnalyticsUtils.gonglueDetailViewEvent);
                break;

            case 7:
                // From type 7 on, the collect button is hidden; type 7 also hides share.
                imgColl.setVisibility(View.GONE);
                imgShare.setVisibility(View.GONE);
                tvTitle.setText("套餐详情");
                url = "https://app.example/h5/setmealdetailes.html?id=" + detailId + "&siteid=" + siteId + "&city=" + city + "&token=" + token;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                AnalyticsUtils.trackEvent(AnalyticsUtils.taocanDetailViewEvent);
                break;

            case 8:
                imgColl.setVisibility(View.GONE);
                tvTitle.setText("活动详情");
                url = "https://app.example/h5/activitydetailes.html?id=" + detailId + "&siteid=" + siteId + "&city=" + city + "&token=" + token;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                break;

            case 9:
                imgColl.setVisibility(View.GONE);
                tvTitle.setText("新闻详情");
                url = "https://app.example/h5/newsdetailes.html?id=" + detailId + "&siteid=" + siteId + "&city=" + city + "&token=" + token;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                break;

            case 10:
                imgColl.setVisibility(View.GONE);
                tvTitle.setText("一分钟读懂装修");
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                url = "https://app.example/h5/decoration.html?token="+ token;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                AnalyticsUtils.trackEvent(AnalyticsUtils.dongzhuangxiuViewEvent);
                break;

            case 11:
                imgColl.setVisibility(View.GONE);
                tvTitle.setText("测试结果");
                url = "https://app.example/h5/testDeatil.html?id=" + detailId + "&ansstr=" + answerStr + "&token=" + token + "&siteid=" + siteId + "&city=" + city;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                break;

            case 12:
                imgColl.setVisibility(View.GONE);
                tvTitle.setText("装修报价");
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                url = "https://app.example/h5/quote.html?id=" + detailId + "&token="+ token + "&siteid=" + siteId + "&city=" + city;
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
                break;

        }
        // Uses whatever text the switch set, or the layout default when no case matched.
        setTitle(tvTitle.getText().toString());

        AnalyticsUtils.setPageVariables(activity, tvTitle.getText().toString());
    }

    @OnClick({R.id.lin_back, R.id.img_share, R.id.img_coll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                // Back first walks the web history. Only with no history left does the screen
                // close, returning the current detailId and collected flag.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    Intent intent_changed = new Intent();
                    intent_changed.putExtra("id", detailId);
                    intent_changed.putExtra("isColl", collected);
                    setResult(RESULT_CHANGED, intent_changed);
                    finish();
                }
                break;

            case R.id.img_share:
                showShareDialog();
                break;

            case R.id.img_coll:
                if (!MyApplicatiion.isLoggedIn()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // The tag is "0" when not collected and "1" when collected; setCollected and
                // onPageFinished keep it in step with the icon.
                if (view.getTag().toString().equals("0")) {
                    presenter.collect(detailId, type);
                } else {
                    presenter.cancelCollect(detailId, type);
                }
                break;
        }
    }

    /**
     * Updates the flag, the tag and the icon together. The click handler reads the tag, and the
     * close result reads the flag, so all three must change at once.
     */
    public void setCollected(boolean isCollected) {
        if (isCollected) {
            collected = true;
            imgColl.setTag("1");
            imgColl.setImageResource(R.mipmap.yes_coll);
        } else {
            collected = false;
            imgColl.setTag("0");
            imgColl.setImageResource(R.mipmap.web_coll);
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Event code 101 reports a share for the page now shown, the same report made by
        // shareListener.onResult.
        switch (event.getCode()) {
            case 101:
                presenter.reportShare(detailId, type, title);
                break;
        }
    }

    /**
     * Callbacks from ShareAction in share2. They are delivered through the onActivityResult
     * forwarding below.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showToast(getString(R.string.share_success));
            } else {
                ToastUtils.showToast(getString(R.string.share_success));
            }
            // Reports with the current detailId, type and title, so a share made after navigating
            // inside the web view is counted for that inner page.
            presenter.reportShare(detailId, type, title);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // When the error message contains "2008", WEIXIN and WEIXIN_CIRCLE get one install
            // prompt and QQ and QZONE get another. Every other case falls through to the generic
            // failure toast.
            if (t.getMessage().indexOf("2008") != -1) {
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
     * 显示分享到哪个平台的弹出窗
     */
    private void showShareDialog() {
        // Each platform button sets shareMedia before calling share2, because share2 reads that
        // field. Each one then closes the popup; tv_close only closes it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        PopupWindow p = DialogUtils.newPopupWindow(contentView);
        View dView = activity.getWindow().getDecorView();
        // Shown at the bottom of the decor view and reported to VdsAgent with the same arguments.
        p.showAtLocation(dView, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(p, dView, Gravity.BOTTOM, 0, 0);
        contentView.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                shareMedia = SHARE_MEDIA.WEIXIN;
                share2();
                p.dismiss();

            }
        });
        contentView.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                share2();
                p.dismiss();

            }
        });
        contentView.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                shareMedia = SHARE_MEDIA.QQ;
                share2();
                p.dismiss();

            }
        });
        contentView.findViewById(R.id.tv_kj).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                shareMedia = SHARE_MEDIA.QZONE;
                share2();
                p.dismiss();

            }
        });
        contentView.findViewById(R.id.tv_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                shareMedia = SHARE_MEDIA.SINA;
                share2();
                p.dismiss();

            }
        });
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                p.dismiss();
            }

        });
    }

    private void share2() {
        // The regex keeps the "?token=" or "&token=" name but drops its value. For example,
        // "…?id=7&token=abc&x=1" becomes "…?id=7&token=&x=1&isShare=1". String.valueOf turns a
        // null url into "null" rather than throwing.
        UMWeb web = new UMWeb(String.valueOf(url).replaceAll("([?&]token=)[^&]*", "$1") + "&isShare=1");
        web.setTitle("一支穿云箭，优居助手来相见");//标题
        web.setDescription("这个APP感觉还不错，分享给你");//描述
        UMImage thumb = new UMImage(this, R.mipmap.ic_launcher);
        web.setThumb(thumb);  //缩略图
        new ShareAction(this)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .withMedia(web)
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result forwarded here to finish a share and call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void postEvent(int requestCode) {
        // Posts the given code with the current detailId to every EventBus subscriber.
        EventBus.getDefault().post(new MessageEvent(requestCode, detailId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the lin_back button: web history first, then close
        // with the RESULT_CHANGED result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                Intent intent_changed = new Intent();
                intent_changed.putExtra("id", detailId);
                intent_changed.putExtra("isColl", collected);
                setResult(RESULT_CHANGED, intent_changed);
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries collect state each time the screen returns, for example after the login
        // screen opened by the collect button.
        presenter.queryCollectStatus(detailId, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the activity is gone, so EventBus holds no reference to it.
        EventBus.getDefault().unregister(this);
        // Clears the web view cache, including disk files, when the screen is destroyed.
        webView.clearCache(true);
    }

    /**
     * Keeps the native header in step with in-page navigation and turns special links into native
     * actions.
     */
    private class UrlWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String pageUrl) {
            // Only app H5 pages change state. A page without an "id" parameter returns early and
            // keeps the previous page's type, id and buttons.
            if(pageUrl.startsWith("https://app.example/h5/")){
                Logger2.log(pageUrl+"+++++++++++++++++++++++222");
                String id = presenter.extractQueryParam(pageUrl, "id");
                if(TextUtils.isEmpty(id)) return;
                // url is updated so share2 shares the page now shown. A non-numeric id falls back
                // to 0 instead of failing.
                url = pageUrl;
                try {
                    detailId = Integer.parseInt(id);
                } catch (Exception e) {
                    detailId = 0;
                }

                // Buttons are reset to visible and uncollected before the per-page branches hide
                // some. queryCollectStatus at the end then sets the real collect state.
                imgColl.setImageResource(R.mipmap.web_coll);
                imgColl.setTag("0");
                imgColl.setVisibility(View.VISIBLE);
                imgShare.setVisibility(View.VISIBLE);
                // Prefix matching means more specific paths must not be shadowed. quote excludes
                // quoteResult because "quoteResult" also starts with "quote". The 999 and 998
                // types are set only here, never in initPage. An app page matching no prefix keeps
                // the old type but takes the new id.
                if (pageUrl.startsWith("https://app.example/h5/shopdetailes")) {
                    type = 1;
                    tvTitle.setText("门店详情");
                } else if(pageUrl.startsWith("https://app.example/h5/builddetailes")){
                    type = 2;
                    tvTitle.setText("楼盘详情");

                    AnalyticsUtils.trackEvent(AnalyticsUtils.buildingDetailViewEvent);

                } else if(pageUrl.startsWith("https://app.example/h5/sitedetailes")){
                    type = 3;
                    tvTitle.setText("工地详情");

                } else if(pageUrl.startsWith("https://app.example/h5/casedetailes")){
                    type = 4;
                    tvTitle.setText("案例详情");
                } else if(pageUrl.startsWith("https://app.example/h5/caseimgdetailes")){
                    type = 5;
                    tvTitle.setText("房间图册详情");
                } else if(pageUrl.startsWith("https://app.example/h5/strategydetailes")){
                    type = 6;
                    tvTitle.setText("攻略详情");
                } else if(pageUrl.startsWith("https://app.example/h5/setmealdetailes")){
                    type = 7;
                    tvTitle.setText("套餐详情");
                    imgColl.setVisibility(View.GONE);
                    imgShare.setVisibility(View.GONE);
                } else if(pageUrl.startsWith("https://app.example/h5/activitydetailes")){
                    type = 8;
                    tvTitle.setText("活动详情");
                    imgColl.setVisibility(View.GONE);
                } else if(pageUrl.startsWith("https://app.example/h5/newsdetailes")){
                    type = 9;
                    tvTitle.setText("新闻详情");
                    imgColl.setVisibility(View.GONE);
                } else if(pageUrl.startsWith("https://app.example/h5/decoration")){
                    type = 10;
                    tvTitle.setText("一分钟读懂装修");
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    imgColl.setVisibility(View.GONE);
                } else if(pageUrl.startsWith("https://app.example/h5/quote") && !pageUrl.startsWith("https://app.example/h5/quoteResult")) {//装修报价
                    type = 999;
                    tvTitle.setText("装修报价");
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    imgColl.setVisibility(View.GONE);
                } else if(pageUrl.startsWith("https://app.example/h5/quoteResult")) {//算报价
                    type = 998;
                    tvTitle.setText("算报价");
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    imgColl.setVisibility(View.GONE);

                } else if(pageUrl.startsWith("https://app.example/h5/testDeatil")){
                    type = 11;
                    tvTitle.setText("测试结果");
                    imgColl.setVisibility(View.GONE);
                }
                presenter.queryCollectStatus(detailId, type);
            }
            // The base client is given the page URL with "&isShare=0" appended, not the raw URL.
            super.onPageFinished(webView, pageUrl+"&isShare=0");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String link) {
            boolean isOverrided = false;
            if(link==null) return isOverrided;
            Logger2.log(link+"+++++++++++++++++++++++++++111");
            // A login link opens LoginActivity instead of loading; onResume re-checks collect
            // state when the user comes back.
            if(link.startsWith("https://app.example/h5/login()")){
                //去注册/登录
                MyApplicatiion.setHandler(null);
                Intent it = new Intent(DetailsWebViewActivity.this.activity, LoginActivity.class);
                DetailsWebViewActivity.this.startActivity(it);
                isOverrided = true;
            }else {
                // An upload link is a command: "type" picks the action and "typeid" its target.
                // The local "type" hides the field of the same name here.
                if(link.startsWith("https://app.example/upload")){
                    // the page passes the action in "type" and its target in "typeid"
                    Logger2.log(link+"+++++++++++++++++++++++++++");
                    String type = presenter.extractQueryParam(link, "type");
                    String typeid = presenter.extractQueryParam(link, "typeid");
                    Intent intent;


                    // Cases 5 and 13 send the current page's detailId rather than typeid. A type
                    // matching no case does nothing, yet the link is still consumed.
                    switch (Integer.parseInt(type)) {
                        case 1:
                            presenter.checkLoginAndCollect("6", typeid);
                            break;

                        case 2:
                            presenter.checkLoginAndCollect("2", typeid);
                            break;

                        case 4:
                            intent = new Intent(DetailsWebViewActivity.this.activity, DetailsCaseActivity.class);
                            intent.putExtra("loupanid", typeid);
                            startActivity(intent);
                            break;

                        case 5:
                            intent = new Intent(DetailsWebViewActivity.this.activity, DetailsConstructionActivity.class);
                            intent.putExtra("loupanid", String.valueOf(detailId));
                            startActivity(intent);
                            break;

                        case 6:
                            intent = new Intent(DetailsWebViewActivity.this.activity, DetailsPackageActivity.class);
                            intent.putExtra("loupanid", typeid);
                            startActivity(intent);
                            break;

                        case 7:
                            presenter.checkLoginAndCollect("8", typeid);
                            break;

                        case 8:
                            presenter.checkLoginAndCollect("11", typeid);
                            AnalyticsUtils.trackFormClick("8");
                            break;

                        case 10:
                            presenter.checkLoginAndCollect("8", typeid);
                            break;

                        case 11:
                            presenter.checkLoginAndCollect("11", typeid);
                            AnalyticsUtils.trackFormClick("13");
                            break;

                        case 12:
                            presenter.checkLoginAndCollect("1", typeid);
                            AnalyticsUtils.trackFormClick("16");
                            break;

                        case 13:
                            intent = new Intent(DetailsWebViewActivity.this.activity, DetailsConstructionActivity.class);
                            intent.putExtra("shopid", String.valueOf(detailId));
                            startActivity(intent);
                            break;

                        case 14:
                            presenter.checkLoginAndCollect("8", typeid);
                            break;

                        case 15:
                            intent = new Intent(DetailsWebViewActivity.this.activity, DetailsPackageActivity.class);
                            intent.putExtra("shopid", typeid);
                            startActivity(intent);
                            break;

                        case 17:
                            intent = new Intent(DetailsWebViewActivity.this.activity, DetailsCaseActivity.class);
                            intent.putExtra("shopid", typeid);
                            startActivity(intent);
                            break;

                        case 18:
                            presenter.checkLoginAndCollect("3", typeid);
                            AnalyticsUtils.trackFormClick("12");
                            break;

                        case 19:
                            presenter.checkLoginAndCollect("8", typeid);
                            AnalyticsUtils.trackFormClick("11");
                            break;

                        case 20:
                            presenter.checkLoginAndCollect("3", typeid);
                            AnalyticsUtils.trackFormClick("10");
                            break;

                        case 21:
                            presenter.checkLoginAndCollect("8", typeid);
                            break;

                        case 22:
                            presenter.checkLoginAndCollect("9", null);
                            AnalyticsUtils.trackFormClick("18");
                            break;
                        case 23:
                            openActivity(TestStyleActivity.class);
                            AnalyticsUtils.trackFormClick("17");
                            break;
                        case 25:
                            presenter.checkLoginAndCollect("7", typeid);
                            AnalyticsUtils.trackFormClick("7");
                            break;

                        case 999:
                            presenter.checkLoginAndCollect("12", null);
                            break;
                    }

                    // Returning true here keeps the web view from loading an upload link.
                    return true;
                }
                // Links that are not http or https, such as another app's scheme, are opened with
                // ACTION_VIEW. If no app can take the link, the exception is swallowed and the
                // link is still consumed.
                if (!link.startsWith("http:") && !link.startsWith("https:")) {
                    //第三方协议处理--启动第三方应用
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        startActivity(intent);
                    } catch (Exception e) {
                        //未安装应用
                    }
                    isOverrided = true;
                } else {
                    String loadUrl = link;
                    // Only app links get the site, city and token added, with "?" or "&" chosen by
                    // whether a query already exists. For example, "…/h5/a.html" becomes
                    // "…/h5/a.html?siteid=S&city=C&token=T", and "…?id=3" becomes
                    // "…?id=3&siteid=S…". Other http links load unchanged.
                    if (link.startsWith("https://app.example/")) {
                        loadUrl = link + (link.contains("?") ? "&" : "?") + "siteid=" + siteId + "&city=" + city + "&token=" + token;
                    }
                    // The load is done here, so true is returned and the web view does not also
                    // load the original link.
                    webView.loadUrl(loadUrl);
                    VdsAgent.loadUrl(webView, loadUrl);
                    isOverrided = true;
                }
            }
            return isOverrided;
        }
    }

}
