/*
 * Exercises the list screens for cases, photo albums, construction sites, decoration guides,
 * activities and stores: each activity is built in Robolectric, the test waits for its server
 * data, and rows are read the way the lists would show them. The ListView helpers skip header
 * views and leave headers and footers out of the count, while RecyclerView rows are bound by hand
 * through their adapter. A drawer filter is applied by tapping a tag and then the confirm button,
 * after which every shown row is checked for the chosen value. Bookings and collects made while
 * logged out first open LoginActivity; after login() the ApiService order count must grow by one.
 */
package com.lannevan.home.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannevan.home.CoreTestSupport;
import com.lannevan.home.R;
import com.ixlevan.utils.library.network2.HttpHelper;
import com.lannevan.home.activity.init.LoginActivity;
import com.ixlevan.utils.library.bean.Activitys;
import com.ixlevan.utils.library.network.ApiService;
import com.ixlevan.utils.library.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Case list, decoration guides, activities and stores.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListJobsTest extends CoreTestSupport {

    /**
     * A missing adapter counts as 0 rows, so await conditions can poll before any data arrives;
     * for example, 11 adapter rows with one header and no footer give 10.
     */
    private static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row {@code row} of a list below its headers, as the list would show it. */
    private static View row(ListView list, int row) {
        // Row 0 here is the first data row: with one header it reads adapter position 1.
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    private static String cell(ListView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    private static boolean byViewsDescending(ListView list) {
        for (int i = 1; i < count(list); i++) {
            // Each look count must be no greater than the one above it, and the first rise returns
            // false: 15, 12, 12 passes and 12, 15 fails. A list of zero or one row counts as
            // sorted.
            if (Integer.parseInt(cell(list, i - 1, R.id.tv_look_num)) < Integer.parseInt(cell(list, i, R.id.tv_look_num))) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void caseListSortsByHotPagesAndFollowsCollectEvents() {
        final CaseListActivity cases = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        // The first page is expected to hold exactly 10 rows.
        await(() -> count(cases.listView) == 10);

        click(cases.tvHot);
        // The hot sort keeps the first page at 10 rows and must order them by the tv_look_num
        // value, highest first.
        await(() -> count(cases.listView) == 10 && byViewsDescending(cases.listView));

        // onLoadMore is called directly with the refresh layout; more than 10 rows afterward means
        // a second page was appended.
        cases.onLoadMore(cases.reList);
        await(() -> count(cases.listView) > 10);

        // The picture after row 6 opens the style quiz; the one after row 3 books custom cases, behind the login.
        click(row(cases.listView, 5).findViewById(R.id.img_click));
        assertEquals(TestStyleActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(row(cases.listView, 2).findViewById(R.id.img_click));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The detail page opened from the first row reports a collect with the row's id.
        click(cases.listView.getAdapter().getView(0, null, cases.listView).findViewById(R.id.lin_click));
        int id = nextStarted().getIntExtra("id", 0);
        // The collect count is read before the event, so the expected value is exactly one more;
        // event 122 with that id must raise the shown count at once, without any wait.
        int collected = Integer.parseInt(cell(cases.listView, 0, R.id.tv_coll_num));
        EventBus.getDefault().post(new MessageEvent(122, id));
        assertEquals(collected + 1, Integer.parseInt(cell(cases.listView, 0, R.id.tv_coll_num)));
    }

    /** Binds row {@code row} of a recycler list the way the list would. */
    private static View row(RecyclerView list, int row) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return holder.itemView;
    }

    /** Taps the filter tag named {@code name} in a drawer list. */
    private static void pick(RecyclerView tags, String name) {
        // Every tag is checked, and each one whose name matches is tapped.
        for (int i = 0; i < tags.getAdapter().getItemCount(); i++) {
            TextView tag = row(tags, i).findViewById(R.id.tv_name);
            if (name.equals(tag.getText().toString())) {
                click(tag);
            }
        }
    }

    @Test
    public void photoAlbumsFilterBySpaceInTheDrawer() {
        final PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        await(() -> photos.listView.getAdapter() != null && photos.listView.getAdapter().getItemCount() > 2);
        // The unfiltered count is kept so the filter must give a list that is not empty and
        // strictly shorter.
        final int all = photos.listView.getAdapter().getItemCount();

        // The filter drawer is the fragment in fragment_screening, and its tag lists fill later,
        // hence the wait for the adapter.
        View drawer = photos.getSupportFragmentManager().findFragmentById(R.id.fragment_screening).getView();
        final RecyclerView spaces = drawer.findViewById(R.id.list_housespace);
        await(() -> spaces.getAdapter() != null);
        pick(spaces, "客厅");
        click(drawer.findViewById(R.id.tv_confirm));
        await(() -> photos.listView.getAdapter().getItemCount() > 0 && photos.listView.getAdapter().getItemCount() < all);
        for (int i = 0; i < photos.listView.getAdapter().getItemCount(); i++) {
            // Every album left after the filter must have 客厅 in its title.
            assertTrue(((TextView) row(photos.listView, i).findViewById(R.id.tv_title)).getText().toString().contains("客厅"));
        }

        // With the server out of reach no filter arrives, and 取消 still resets the drawer.
        HttpHelper.baseUrl = "http://127.0.0.1:1/";
        HttpHelper.resetClient();
        ShadowToast.reset();
        PhotoListActivity offline = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        // The toast is the only sign of the failed load that the test waits for; the tap on
        // tv_cancle afterward only has to complete without throwing.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        click(offline.getSupportFragmentManager().findFragmentById(R.id.fragment_screening).getView().findViewById(R.id.tv_cancle));
    }

    @Test
    public void constructionSitesFilterInTheDrawerAndBookOnceLoggedIn() throws Exception {
        final ConstructionListActivity sites = Robolectric.buildActivity(ConstructionListActivity.class).setup().get();
        await(() -> sites.listView.getAdapter() != null && sites.listView.getAdapter().getItemCount() > 1);
        final int all = sites.listView.getAdapter().getItemCount();

        final View drawer = sites.getSupportFragmentManager().findFragmentById(R.id.fragment_screening).getView();
        final RecyclerView houseTypes = drawer.findViewById(R.id.list_housetype);
        await(() -> houseTypes.getAdapter() != null);
        final String houseType = "三居室";
        pick(houseTypes, houseType);
        click(drawer.findViewById(R.id.tv_confirm));
        await(() -> sites.listView.getAdapter().getItemCount() > 0 && sites.listView.getAdapter().getItemCount() < all);
        for (int i = 0; i < sites.listView.getAdapter().getItemCount(); i++) {
            // Every site left after the filter must name the chosen house type in tv_type.
            assertTrue(((TextView) row(sites.listView, i).findViewById(R.id.tv_type)).getText().toString().contains(houseType));
        }

        // Booking while logged out opens LoginActivity instead.
        click(row(sites.listView, 0).findViewById(R.id.tv_bespoke));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Once logged in, the booking goes through by itself.
        ShadowToast.reset();
        // No second tap follows: after login the pending booking must go through by itself, shown
        // by a toast and one more order on the server.
        ApiService api = login();
        int booked = api.getOrderList("1", "100").execute().body().getData().size();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(booked + 1, api.getOrderList("1", "100").execute().body().getData().size());
    }

    @Test
    public void guidesHaveATabPerCategoryAndTheStagePopupReloadsBanners() throws Exception {
        final DecorateListActivity guides = Robolectric.buildActivity(DecorateListActivity.class).setup().get();
        await(() -> guides.pager.getAdapter() != null && guides.banner.getAdapter() != null);
        // A banner is a hot activity: it opens that activity's detail.
        click(row(guides.banner, 0).findViewById(R.id.img_head));
        Intent detail = nextStarted();
        // The banner's detail intent must carry type 8 and an activity id.
        assertEquals(8, detail.getIntExtra("type", 0));
        String title = null;
        // The title is looked up by that id in the server's activity list; the last match wins,
        // and no match leaves the title null.
        for (Activitys.ActivityBean a : login().getActivityList().execute().body().getData()) {
            title = a.getId() == detail.getIntExtra("id", 0) ? a.getTitle() : title;
        }
        assertEquals(title, detail.getStringExtra("title"));
        // There are four category tabs, and the first is titled 装修前.
        assertEquals(4, guides.pager.getAdapter().getCount());
        assertEquals("装修前", guides.pager.getAdapter().getPageTitle(0).toString());
        // The first category's guides fill its page.
        await(() -> {
            // findViewById returns the first listView among the pager's pages and may be null
            // until a page is attached, hence the null checks.
            ListView page = guides.pager.findViewById(R.id.listView);
            return page != null && page.getAdapter() != null && page.getAdapter().getCount() > 0;
        });

        click(guides.findViewById(R.id.tv_type));
        // The stage picker is read as the latest popup window recorded by the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView stages = popup.getContentView().findViewById(R.id.listView);
        assertEquals(4, stages.getAdapter().getCount());
        // The current banner adapter is kept so that a reload shows up as a new adapter instance.
        final Object before = guides.banner.getAdapter();
        // Position 1 of the stage list must set tvType to 装修前, the same label as the first tab.
        stages.performItemClick(null, 1, 1);
        assertEquals("装修前", guides.tvType.getText().toString());
        await(() -> guides.banner.getAdapter() != before);

        // Opened again, the popup marks the chosen stage.
        click(guides.findViewById(R.id.tv_type));
        stages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Only the chosen row shows img_ok; the other rows are INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, stages.getAdapter().getView(1, null, stages).findViewById(R.id.img_ok).getVisibility());
        assertEquals(View.INVISIBLE, stages.getAdapter().getView(0, null, stages).findViewById(R.id.img_ok).getVisibility());
    }

    @Test
    public void activitiesAndStoresListFromTheServer() {
        final MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // MoreActivity's list must hold data rows as well as its single header.
        await(() -> count(more.listView) > 0 && more.listView.getHeaderViewsCount() == 1);

        final StoresListActivity stores = Robolectric.buildActivity(StoresListActivity.class).setup().get();
        await(() -> count(stores.listView) > 0);
        // The first store's phone field must start a dial intent with a tel: URI rather than place
        // the call.
        click(stores.listView.getAdapter().getView(0, null, stores.listView).findViewById(R.id.tv_mobile));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }
}
