/*
 * Checks the user's collection screens against the server reached through UserAreaHarness. Before
 * each test it logs in and collects id 1 in each of six types, so every collection list is
 * expected to open with exactly one row. One test walks each entry of MyCollActivity's menu. It
 * opens the activity that entry starts, waits for its row, and then forces a refused refresh by
 * swapping the stored TOKEN. The other two cancel a building row and uncollect a store from its
 * detail page, then check both the screen and the server's own list.
 */
package com.lannevan.home.activity.user.coll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannevan.home.R;
import com.lannevan.home.activity.UserAreaHarness;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.view.RefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * My collections: the six lists from the server, cancelling a row, and uncollecting on the
 * detail page (result 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsJobsTest extends UserAreaHarness {

    @Before
    public void collectOneOfEach() {
        // The login has to come first, since the collect calls below are made with its session.
        login();
        // Types 1 to 6 are collected, one per menu entry tested below. Each uses id 1, so each
        // list should hold a single row.
        for (int type = 1; type <= 6; type++) {
            api("user/collect", "type", String.valueOf(type), "id", "1");
        }
    }

    /**
     * Counts the adapter's items rather than the children on screen, so the count does not depend
     * on layout. R.id.listView is a RecyclerView on some screens and a ListView on others. Any
     * other widget there fails the ListView cast.
     */
    private static int rows(Activity screen) {
        View list = screen.findViewById(R.id.listView);
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).getAdapter().getItemCount();
        }
        return ((ListView) list).getAdapter().getCount();
    }

    @Test
    public void eachListShowsItsCollectionFromTheServer() {
        // The menu is opened once and reused for all six entries, because clicking an entry only
        // starts the next activity and does not leave this screen.
        MyCollActivity menu = open(MyCollActivity.class, null);
        int[] entries = {R.id.tv_stores, R.id.tv_building, R.id.tv_construction, R.id.tv_case, R.id.tv_photo,
                R.id.tv_decorate};
        for (int entry : entries) {
            click(menu, entry);
            // The list's class is read back from the started intent, so one loop serves six
            // screens of possibly different classes.
            Intent intent = nextStarted();
            Activity list = open(listClass(intent), intent);
            // The single row comes from the collect calls made in collectOneOfEach.
            await(() -> rows(list) == 1);
            // tv_no must stay hidden while the list has a row.
            assertEquals(View.GONE, list.findViewById(R.id.tv_no).getVisibility());

            // After a refresh that the server refuses, the list shows the rows its adapter holds.
            String token = sp.getString("TOKEN");
            // The TOKEN is swapped so that the server refuses the refresh. It is restored at the
            // end of each pass, so the next entry loads normally.
            sp.putString("TOKEN", "expired");
            // Clearing earlier toasts means only this refresh's toast can end the wait below.
            ShadowToast.reset();
            ((RefreshListener) list).onRefresh(null);
            await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
            ViewGroup rows = list.findViewById(R.id.listView);
            // rows is taken as a ViewGroup so the check works for both list types. The laid-out
            // children have to settle at the adapter's count, which is still 1 here.
            await(() -> rows.getChildCount() == rows(list));
            sp.putString("TOKEN", token);
        }
    }

    /**
     * The cast is unchecked. A class that is not an Activity would only fail later, when open
     * builds it.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> listClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class becomes an AssertionError, so the test fails without a throws
            // clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void cancellingARowRemovesItHereAndOnTheServer() {
        CollBuildingActivity screen = open(CollBuildingActivity.class, null);
        await(() -> rows(screen) == 1);
        ListView list = screen.findViewById(R.id.listView);
        // The first row is built straight from the adapter and its tv_cancle is clicked, so no
        // layout pass is needed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancle).performClick();
        await(() -> rows(screen) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no).getVisibility());
        // The server's getloupan list is asked directly, for page 1 and size 10, to prove the
        // cancel reached the server and not only the adapter.
        assertEquals(0, api("user/getloupan", "page", "1", "size", "10").getAsJsonArray("data").size());
    }

    @Test
    public void uncollectingOnTheDetailPageRemovesTheRowOnReturn() {
        CollStoresActivity screen = open(CollStoresActivity.class, null);
        await(() -> rows(screen) == 1);
        ListView list = screen.findViewById(R.id.listView);
        // Tapping the store row must start the detail page for a result, with request code 1001
        // and a type extra of 1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rel_stores).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1001, open.requestCode);
        assertEquals(1, open.intent.getIntExtra("type", 0));

        // The detail page is built from the very intent the list started, so it gets the same
        // extras.
        DetailsWebViewActivity page = open(DetailsWebViewActivity.class, open.intent);
        View coll = page.findViewById(R.id.img_coll);
        // img_coll's tag reads "1" while the item is collected and "0" after the tap. Waiting on
        // the tag covers the server round trips.
        await(() -> "1".equals(coll.getTag()));
        click(page, R.id.img_coll);
        await(() -> "0".equals(coll.getTag()));
        click(page, R.id.lin_back);
        // The default of true in getBooleanExtra means a missing isColl extra fails this check.
        assertEquals(1001, shadowOf(page).getResultCode());
        assertFalse(shadowOf(page).getResultIntent().getBooleanExtra("isColl", true));

        // Robolectric does not pass results between these activities, so the page's result is
        // handed to the list by hand. The row must be gone at once, because it is counted without
        // waiting.
        shadowOf(screen).receiveResult(open.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(0, rows(screen));
        // The server's getshop list is checked as well, to show that the uncollect reached the
        // server.
        assertEquals(0, api("user/getshop", "page", "1", "size", "10").getAsJsonArray("data").size());
    }
}
