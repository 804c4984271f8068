/*
 * Drives the search screen and the results screen through Robolectric. Firing the IME search
 * action on a typed key starts SearchResultActivity with the key in the "keys" extra and records
 * the key in the SEARCH_KEY preference as a JSON array. The results helper builds results screens
 * straight from such an intent. The tests then check the tab pages, the no-result panel, and the
 * trimming and clearing of history. One test reads the server's order list before and after a
 * booking event to count the orders added.
 */
package com.lannevan.home.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lannevan.home.CoreTestSupport;
import com.lannevan.home.R;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.network.ApiService;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Search: hot tags, history, the result tabs and the no-result suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSearchJobsTest extends CoreTestSupport {

    /**
     * Builds a results screen from the same kind of intent the search screen starts; setup() takes
     * it through create, start and resume before it is returned.
     */
    private static SearchResultActivity results(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keys", key);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void searchingOpensTheResultsAndKeepsTheKeyInHistory() {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waits until the hot tags are filled in, so the key below is typed on a fully loaded
        // screen.
        await(() -> search.tagHot.getChildCount() > 0);

        search.etKey.setText("万科");
        // Calls the editor-action handler directly with IME_ACTION_SEARCH, the path the keyboard's
        // search key takes, with no KeyEvent.
        search.onEditorAction(search.etKey, EditorInfo.IME_ACTION_SEARCH, null);
        Intent next = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("万科", next.getStringExtra("keys"));
        // History is kept as a JSON array string, so a first search on empty history stores a
        // one-element array.
        assertEquals("[\"万科\"]", SpUtils.getInstance(search).getString("SEARCH_KEY"));

        // The started intent is only recorded, so a fresh results screen is built here with the
        // same key.
        final SearchResultActivity result = results("万科");
        await(() -> result.pager.getAdapter() != null);
        assertEquals("全部", result.pager.getAdapter().getPageTitle(0).toString());
        // More than two pages means the first page plus at least two more.
        assertTrue(result.pager.getAdapter().getCount() > 2);
        // With results found, the no-result panel stays hidden.
        assertEquals(View.GONE, result.scrollView_no.getVisibility());
    }

    @Test
    public void bookingASiteFromTheResultsReachesTheServerOnce() throws Exception {
        ApiService api = login();
        // Order count before booking, read as page "1" with size "100".
        int booked = api.getOrderList("1", "100").execute().body().getData().size();
        final SearchResultActivity result = results("万科");
        await(() -> result.pager.getAdapter() != null);
        // The sites tab is shown, then a second search replaces the tab pages: the old pages
        // must not book again.
        int last = result.pager.getAdapter().getCount() - 1;
        assertEquals("工地", result.pager.getAdapter().getPageTitle(last).toString());
        // Showing the sites tab and then searching again means the first set of pages existed
        // before the second search replaced them.
        result.pager.setCurrentItem(last);
        result.etKey.setText("万科");
        result.onEditorAction(result.etKey, EditorInfo.IME_ACTION_SEARCH, null);
        await(() -> result.getSupportFragmentManager().getFragments().size() > 0);

        ShadowToast.reset();
        // The booking is triggered by an EventBus MessageEvent with code 119 and value "1". Every
        // page still subscribed receives it, so the count below checks that only one booking
        // reaches the server.
        EventBus.getDefault().post(new MessageEvent(119, "1"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Gives a second, slower booking time to reach the server before the count is read.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(booked + 1, api.getOrderList("1", "100").execute().body().getData().size());
    }

    @Test
    public void aSearchWithoutResultsSuggestsCases() {
        final SearchResultActivity result = results("火星基地");
        await(() -> result.listView.getAdapter() != null && result.listView.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, result.scrollView_no.getVisibility());
        // An empty result sets no pager adapter, so no tabs are shown.
        assertEquals(null, result.pager.getAdapter());
    }

    @Test
    public void historyShowsTheNewestFiveAndClears() {
        SpUtils.getInstance(RuntimeEnvironment.getApplication())
                .putString("SEARCH_KEY", "[\"f\",\"e\",\"d\",\"c\",\"b\",\"a\"]");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Only the first five of the array are shown, so "a" is left out.
        assertEquals(5, search.tagHistory.getChildCount());
        assertEquals("f", ((TextView) search.tagHistory.getChildAt(0)).getText().toString());

        click(search.findViewById(R.id.tv_clear));
        assertEquals(0, search.tagHistory.getChildCount());
        assertEquals(View.GONE, search.relHistory.getVisibility());
        // Clearing empties the stored string as well as the tag views.
        assertTrue(TextUtils.isEmpty(SpUtils.getInstance(search).getString("SEARCH_KEY")));
    }
}
