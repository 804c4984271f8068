/*
 * Drives the brand and package tabs, the detail web page, the case, site and package lists and the
 * other web screens, each opened on its own through open so it is torn down after the test. Links
 * are handed to a screen's WebViewClient through follow, and the URL the page then loads is read
 * with loadedUrl. Results are checked against the server's own state: bookings through the order
 * list, collections through the collect query, and share records read from the server object.
 * Event codes the screens post on the default EventBus are collected while the test instance is
 * registered.
 */
package com.lannevan.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlevan.utils.library.event.MessageEvent;
import com.lannevan.home.R;
import com.lannevan.home.activity.brand.BrandActivity;
import com.lannevan.home.activity.details.DetailsCaseActivity;
import com.lannevan.home.activity.details.DetailsConstructionActivity;
import com.lannevan.home.activity.details.DetailsPackageActivity;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.main.TestStyleActivity;
import com.lannevan.home.activity.packages.PackageActivity;
import com.lannevan.home.activity.webview.CustomerWebView;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.activity.webview.TestResumtActivity;
import com.lannevan.home.activity.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The brand and package tabs, the detail page and its lists, and the other web pages, each from
 * its screen against the stand-in server. Web pages do not render here: links are handed to the
 * screen's WebViewClient as the page would follow them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandPackageDetailsJobsTest extends UserAreaHarness {

    /**
     * Filled only while a test has this instance registered on the default EventBus, which
     * CoreTestSupport replaces before each test.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * Default thread mode: each event is delivered on the thread that posts it.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getCode());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * type chooses the page and id the record; ansstr is passed along and checked only in the type
     * 11 URL.
     */
    private static Intent detail(int type, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailsWebViewActivity.class)
                .putExtra("type", type).putExtra("id", id).putExtra("ansstr", "1,2");
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webView);
    }

    /** The bookings the server holds for the logged-in user, newest first, as "type:typeid". */
    private List<String> orders() {
        List<String> out = new ArrayList<>();
        // One page of up to 50 bookings. A booking without typeid gives an empty part after the
        // colon, so "7:" matches a free-design booking with no id.
        JsonArray data = api("user/getorderlist", "page", "1", "size", "50").getAsJsonArray("data");
        for (int i = 0; i < data.size(); i++) {
            JsonObject o = data.get(i).getAsJsonObject();
            out.add(o.get("type").getAsString() + ":" + (o.has("typeid") ? o.get("typeid").getAsString() : ""));
        }
        return out;
    }

    /** A button of the page itself (the package rows use the same id for theirs). */
    private static View pageButton(Activity a, int id) {
        // The content view's first child is the page's layout root. Only its direct children are
        // searched, whereas findViewById could return a package row's button that shares the id.
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == id) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no button");
    }

    private static String startedClass(Activity a) {
        // Consumes the next started intent; with none started this throws a NullPointerException.
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void brandTabLinksOpenThePackageDetailAndSwitchToThePackageTab() {
        // The tab activity is opened first so the brand page's tab switch can be checked on its
        // TabHost.
        TabActivity tabs = open(TabActivity.class, null);
        BrandActivity brand = open(BrandActivity.class, null);
        assertEquals("https://www.decor.example/h5/brand.html?siteid=1", loadedUrl(web(brand)));

        assertTrue(follow(web(brand), "https://www.decor.example/h5/setmealdetailes.html?id=2&siteid=1"));
        // The package link becomes a detail intent of type 7 with the id taken from the link's
        // query.
        Intent detail = nextStarted();
        assertEquals(7, detail.getIntExtra("type", 0));
        assertEquals(2, detail.getIntExtra("id", 0));

        // This upload link switches the tab host to the third tab instead of starting a screen.
        follow(web(brand), "https://www.decor.example/upload?typeid=0&type=24");
        assertEquals(2, tabs.getTabHost().getCurrentTab());
        login();
        // After login the page reloads the link with siteid, city and token appended: joined with
        // "&" where the link has a query, and with "?" where it has none.
        assertTrue(follow(web(brand), "https://www.decor.example/h5/cases.html?page=1"));
        assertEquals("https://www.decor.example/h5/cases.html?page=1&siteid=1&city=上海&token=" + sp.getString("TOKEN"),
                loadedUrl(web(brand)));
        follow(web(brand), "https://www.decor.example/h5/cases.html");
        assertEquals("https://www.decor.example/h5/cases.html?siteid=1&city=上海&token=" + sp.getString("TOKEN"),
                loadedUrl(web(brand)));
        // With history, a back press calls goBack once and the screen does not finish.
        shadowOf(web(brand)).setCanGoBack(true);
        brand.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        brand.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web(brand)).getGoBackInvocations());
        assertFalse(brand.isFinishing());
    }

    @Test
    public void packageTabListsServerPackagesAndBooksAfterLogin() {
        PackageActivity tab = open(PackageActivity.class, null);
        // Looked up before the list loads, so it is the page's own button and not a row's.
        View freeDesign = pageButton(tab, R.id.tv_bespoke);
        int count = api("build/getpacklist").getAsJsonArray("data").size();
        // The title shows the number of packages the server lists, so the wait ends once the list
        // has loaded.
        await(() -> text(tab, R.id.tv_num).equals(count + "大套餐你喜欢哪种？"));
        assertEquals(View.VISIBLE, freeDesign.getVisibility());

        // Not logged in, the page asks for the login first; after loginOn the held booking arrives
        // as type 7 without a typeid.
        freeDesign.performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loginOn(login);
        await(() -> orders().contains("7:"));

        ListView list = tab.findViewById(R.id.listView);
        // Rows are built fresh through getView with no view to recycle, so each call inflates a
        // new row.
        assertEquals("¥699/m²", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_money)).getText().toString());
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_bespoke).performClick();
        // Two bookings now: the free-design one and this package booked with its activity id 1.
        await(() -> orders().size() == 2);
        assertEquals("8:1", orders().get(0));
        // A package outside an activity books with activity id 0.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_bespoke).performClick();
        await(() -> orders().size() == 3);
        assertEquals("8:0", orders().get(0));
    }

    @Test
    public void detailPageUrlCarriesIdSiteCityAndTokenForEachType() {
        login();
        String token = sp.getString("TOKEN");
        // Indexed by type, so index 0 is unused. Types 1 to 9 share one query order; types 10 to
        // 12 each differ in which parameters they add and in what order.
        String[] pages = {null, "shopdetailes", "builddetailes", "sitedetailes", "casedetailes", "caseimgdetailes",
                "strategydetailes", "setmealdetailes", "activitydetailes", "newsdetailes"};
        String h5 = "https://app.example/h5/";
        for (int type = 1; type <= 9; type++) {
            DetailsWebViewActivity page = open(DetailsWebViewActivity.class, detail(type, 7));
            assertEquals(h5 + pages[type] + ".html?id=7&siteid=1&city=上海&token=" + token, loadedUrl(page.webView));
        }
        assertEquals(h5 + "decoration.html?token=" + token,
                loadedUrl(open(DetailsWebViewActivity.class, detail(10, 7)).webView));
        assertEquals(h5 + "testDeatil.html?id=7&ansstr=1,2&token=" + token + "&siteid=1&city=上海",
                loadedUrl(open(DetailsWebViewActivity.class, detail(11, 7)).webView));
        assertEquals(h5 + "quote.html?id=7&token=" + token + "&siteid=1&city=上海",
                loadedUrl(open(DetailsWebViewActivity.class, detail(12, 7)).webView));
    }

    @Test
    public void finishedPagesSetTypeAndTitleFromTheirPath() {
        DetailsWebViewActivity page = open(DetailsWebViewActivity.class, detail(12, 7));
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The path of the finished page decides the type and title; quoteResult sets the type to
        // 998 and its own title.
        client.onPageFinished(page.webView, "https://app.example/h5/quoteResult.html?id=3");
        assertEquals(998, page.type);
        assertEquals("算报价", text(page, R.id.tv_title));
        // A case page sets type 4 and shows the collect button.
        client.onPageFinished(page.webView, "https://app.example/h5/casedetailes.html?typeid=9&id=3");
        assertEquals(4, page.type);
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_coll).getVisibility());
        click(page, R.id.lin_back);
        // The result carries the id from the last finished page's query, 3 here, not the id the
        // page was opened with.
        assertEquals(3, shadowOf(page).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void collectAndUncollectOnTheServerPostEventsAndReturnTheStateOnBack() {
        login();
        EventBus.getDefault().register(this);
        try {
            DetailsWebViewActivity page = open(DetailsWebViewActivity.class, detail(4, 1));
            View coll = page.findViewById(R.id.img_coll);
            click(page, R.id.img_coll);
            // The tag changes only after the server answers, so the wait also covers the request;
            // the collect query then confirms the server's state.
            await(() -> "1".equals(coll.getTag()));
            assertEquals(1, api("detail/getusercoll", "stype", "4", "id", "1").getAsJsonObject("data").get("iscollect").getAsInt());
            click(page, R.id.img_coll);
            await(() -> "0".equals(coll.getTag()));
            assertEquals(0, api("detail/getusercoll", "stype", "4", "id", "1").getAsJsonObject("data").get("iscollect").getAsInt());
            assertTrue(events.contains(122) && events.contains(123));
            click(page, R.id.lin_back);
            // getBooleanExtra defaults to true here, so false shows the extra is present and holds
            // the last, uncollected state.
            assertEquals(DetailsWebViewActivity.RESULT_CHANGED, shadowOf(page).getResultCode());
            assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("id", 0));
            assertFalse(shadowOf(page).getResultIntent().getBooleanExtra("isColl", true));
        } finally {
            // In finally, so a failed assertion does not leave this instance on the bus.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void shareThroughTheShareSdkIsReported() {
        login();
        DetailsWebViewActivity page = open(DetailsWebViewActivity.class, detail(4, 1));
        click(page, R.id.img_share);
        // The share choices appear in a PopupWindow, the latest one the application shows.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dialog.getContentView().findViewById(R.id.tv_wx).performClick();
        await(() -> page.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
        // The record is "contenttype:contentid", matching the page's type 4 and id 1.
        await(() -> shares().contains("4:1"));
    }

    /** The share records the server holds, as "contenttype:contentid". */
    private List<String> shares() {
        List<String> out = new ArrayList<>();
        try {
            // The list is a private field of the server object, read reflectively and walked while
            // holding the server's monitor.
            Field f = server.getClass().getDeclaredField("shares");
            f.setAccessible(true);
            synchronized (server) {
                for (Object o : (List<?>) f.get(server)) {
                    JsonObject s = (JsonObject) o;
                    out.add(s.get("contenttype").getAsString() + ":" + s.get("contentid").getAsString());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    @Test
    public void uploadLinksBookOrOpenTheirListsByExactQueryKeys() {
        login();
        DetailsWebViewActivity page = open(DetailsWebViewActivity.class, detail(2, 1));
        String detailPage = loadedUrl(page.webView);
        // A booking link is handled on the page itself: it books "2:1" and the loaded page stays
        // the detail page.
        assertTrue(follow(page.webView, "https://app.example/upload?type=2&typeid=1"));
        await(() -> orders().contains("2:1"));
        assertEquals(detailPage, loadedUrl(page.webView));
        // 获取千套案例 on a case page: the free-design booking, under its own label.
        follow(page.webView, "https://app.example/upload?type=25&typeid=11");
        await(() -> orders().contains("7:11"));
        assertEquals("预约免费设计", api("user/getorderlist", "page", "1", "size", "1").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("title").getAsString());
        // Keys are parsed by name, so typeid before type works the same.
        follow(page.webView, "https://app.example/upload?typeid=1&type=4");
        Intent cases = nextStarted();
        assertEquals(DetailsCaseActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals("1", cases.getStringExtra("loupanid"));
        // This site list gets shopid "1" from the page's id, while type 15 below takes shopid "3"
        // from its typeid.
        follow(page.webView, "https://app.example/upload?type=13&typeid=9");
        Intent sites = nextStarted();
        assertEquals(DetailsConstructionActivity.class.getName(), sites.getComponent().getClassName());
        assertEquals("1", sites.getStringExtra("shopid"));
        follow(page.webView, "https://app.example/upload?type=15&typeid=3");
        assertEquals("3", nextStarted().getStringExtra("shopid"));
        follow(page.webView, "https://app.example/upload?type=23&typeid=0");
        assertEquals(TestStyleActivity.class.getName(), startedClass(page));
        // The login() pseudo-link is handled by the client and starts the login screen.
        assertTrue(follow(page.webView, "https://app.example/h5/login()"));
        assertEquals(LoginActivity.class.getName(), startedClass(page));
    }

    @Test
    public void detailListsLoadByBuildingOrStoreBookAndOpenDetails() {
        login();
        // The list's length must equal what the server returns for the same building id.
        Intent byBuilding = new Intent(RuntimeEnvironment.getApplication(), DetailsCaseActivity.class).putExtra("loupanid", "1");
        DetailsCaseActivity cases = open(DetailsCaseActivity.class, byBuilding);
        assertEquals("楼盘案例", text(cases, R.id.tv_title));
        ListView caseList = cases.findViewById(R.id.listView);
        int caseCount = api("detail/getcaselist", "loupanid", "1").getAsJsonArray("data").size();
        await(() -> caseList.getAdapter() != null && caseList.getAdapter().getCount() == caseCount);

        Intent byStore = new Intent(RuntimeEnvironment.getApplication(), DetailsConstructionActivity.class).putExtra("shopid", "1");
        DetailsConstructionActivity sites = open(DetailsConstructionActivity.class, byStore);
        assertEquals("门店工地", text(sites, R.id.tv_title));
        RecyclerView siteList = sites.findViewById(R.id.listView);
        await(() -> siteList.getAdapter() != null && siteList.getAdapter().getItemCount() > 0);
        // reserve is called directly instead of through a row, and books "3:1".
        sites.reserve("1");
        await(() -> orders().contains("3:1"));

        Intent packagesByStore = new Intent(RuntimeEnvironment.getApplication(), DetailsPackageActivity.class).putExtra("shopid", "1");
        DetailsPackageActivity packages = open(DetailsPackageActivity.class, packagesByStore);
        ListView packageList = packages.findViewById(R.id.listView);
        await(() -> packageList.getAdapter() != null && packageList.getAdapter().getCount() > 0);
        // A package row opens the detail page as type 7.
        packageList.getAdapter().getView(0, null, packageList).findViewById(R.id.rel_click).performClick();
        Intent open = nextStarted();
        assertEquals(DetailsWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("type", 0));
    }

    @Test
    @Config(shadows = NoWebViewProviderChooser.class)
    public void webPagesLoadTheirUrlHandBackAPickedFileAndCloseOnBack() {
        WebViewActivity site = open(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", 2));
        assertEquals("http://m.site.example/", loadedUrl(web(site)));
        click(site, R.id.lin_back);
        assertTrue(site.isFinishing());

        TestResumtActivity quiz = open(TestResumtActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TestResumtActivity.class).putExtra("id", 3).putExtra("ansstr", "1,2"));
        assertTrue(loadedUrl(web(quiz)).startsWith("https://h5.portal.example/h5/testDeatil.html?id=3&ansstr=1,2"));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.img_share).getVisibility());
        click(quiz, R.id.lin_back);
        assertTrue(quiz.isFinishing());

        CustomerWebView service = open(CustomerWebView.class, null);
        assertTrue(loadedUrl(web(service)).startsWith("http://pet.zoosnet.net/"));
        // An array so the lambda can store the files handed back.
        Uri[][] picked = new Uri[1][];
        WebChromeClient chrome = shadowOf(web(service)).getWebChromeClient();
        // onShowFileChooser starts the chooser for a result; receiveResult delivers the OK result,
        // which parseResult turns into the Uri array given to the callback.
        chrome.onShowFileChooser(web(service), (ValueCallback<Uri[]>) value -> picked[0] = value, new Chooser());
        ShadowActivity.IntentForResult chooser = shadowOf(service).getNextStartedActivityForResult();
        Uri file = Uri.parse("content://media/external/images/1");
        shadowOf(service).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
        click(service, R.id.lin_back);
        assertTrue(service.isFinishing());
    }

    /**
     * Robolectric has no WebView provider, whose part of FileChooserParams.parseResult is to take
     * the picked file from a chooser's OK result.
     */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class NoWebViewProviderChooser {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Null when the chooser was cancelled or returned no data.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? new Uri[]{data.getData()} : null;
        }
    }

    /** What the WebView hands the chooser for an &lt;input type=file&gt;. */
    private static class Chooser extends WebChromeClient.FileChooserParams {
        /**
         * A single-file chooser for images, without camera capture.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }
}
