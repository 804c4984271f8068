/*
 * Drives the home tab of MainActivity and the SelectCityActivity city picker through Robolectric,
 * and checks what each screen loads from the server and what it stores in SpUtils. Home tests
 * first set the location system properties and grant location permissions, then build the activity
 * and wait until its section adapters exist before asserting anything. The stored keys CITY and
 * SITEID carry state between the picker, the home tab and the assertions: a city change is
 * expected to lead to a new SITEID and reloaded sections. Rows are bound by hand through their
 * adapters, so each click lands on a freshly built item view.
 */
package com.lannevan.home.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.home.CoreTestSupport;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.ixlevan.utils.library.network.ApiService;
import com.ixlevan.utils.library.common.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab and the city picker, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeJobsTest extends CoreTestSupport {

    /** Opens the home tab with location allowed; the Baidu stand-in reports Beijing. */
    private static MainActivity openHome() {
        // These properties set the reported location; the city carries a 市 suffix, and the home
        // tab is expected to show 北京 without it.
        System.setProperty("baidu.location.city", "北京市");
        System.setProperty("baidu.location.latitude", "39.9");
        System.setProperty("baidu.location.longitude", "116.4");
        // Both location permissions are granted before the activity is built, so they are already
        // in place when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These four adapters are what the checks below read first; waiting on all of them keeps
        // the assertions from running before those sections have arrived.
        await(() -> main.listNews.getAdapter() != null && main.listCase.getAdapter() != null
                && main.listDecorate.getAdapter() != null && main.banner.getAdapter() != null);
        return main;
    }

    @Test
    public void homeTabFillsEverySectionFromTheServer() {
        MainActivity main = openHome();

        // 北京市 from the location property shows as 北京, with the suffix dropped.
        assertEquals("北京", main.tvCity.getText().toString());
        assertTrue(main.banner.getAdapter().getItemCount() > 0);
        assertTrue(main.listCase.getAdapter().getItemCount() > 0);
        assertTrue(main.listPhoto.getAdapter().getItemCount() > 0);
        assertTrue(main.listActivity.getAdapter().getItemCount() > 0);
        assertTrue(main.listStroes.getAdapter().getItemCount() > 0);
        assertTrue(main.listCons.getAdapter().getItemCount() > 0);
        // listDecorate is read with Adapter.getCount, while the other sections are RecyclerView
        // adapters read with getItemCount.
        assertTrue(main.listDecorate.getAdapter().getCount() > 0);
        assertTrue(main.listNews.getAdapter().getItemCount() > 0);
        assertTrue(main.tvPackName1.getText().length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_photo).getVisibility());

        // Half way through the title band the bar is half opaque.
        main.scrollView.scrollTo(0, main.linTitle.getMeasuredHeight());
        // ColorDrawable alpha runs from 0 to 255, so half opaque is about 128; the window from 100
        // to 160 leaves room for rounding in how the bar turns the scroll offset into alpha.
        int alpha = ((ColorDrawable) main.linTitle.getBackground()).getAlpha();
        assertTrue("alpha " + alpha, alpha > 100 && alpha < 160);

        // The more link of the case section is expected to start CaseListActivity, read from the
        // next started intent.
        click(main.findViewById(R.id.tv_case_more));
        assertEquals(CaseListActivity.class.getName(),
                nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutLocationTheHomeTabFillsNationwide() {
        // Only the city property is cleared and no permissions are granted here; with no city
        // reported, the screen shows 全国 and also stores it under CITY.
        System.clearProperty("baidu.location.city");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.listCase.getAdapter() != null && main.banner.getAdapter() != null);

        assertEquals("全国", main.tvCity.getText().toString());
        assertEquals("全国", SpUtils.getInstance(main).getString("CITY"));
        assertTrue(main.listCase.getAdapter().getItemCount() > 0);
    }

    @Test
    public void pullToRefreshReloadsTheHomeTab() {
        MainActivity main = openHome();
        // After the located load SITEID holds 1; the refresh below must change it to 2.
        assertEquals("1", SpUtils.getInstance(main).getString("SITEID"));

        // The stored city changed elsewhere; a pull reloads the site and its sections for it.
        SpUtils.getInstance(main).put("CITY", "上海");
        // The refresh is started as a pull would start it, and the wait ends once SITEID 2, the
        // site for the newly stored 上海, has been saved.
        main.reList.startRefreshing();
        await(() -> "2".equals(SpUtils.getInstance(main).getString("SITEID")));
    }

    /** Binds row {@code row} of a home list the way the list would. */
    private static View row(RecyclerView list, int row) {
        // createViewHolder and bindViewHolder are the public RecyclerView.Adapter entry points
        // that run the adapter's own create and bind, so the returned view carries its listeners
        // without the list laying anything out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return holder.itemView;
    }

    @Test
    public void homeRowsCollectAPhotoAndBookAStoreOnceLoggedIn() throws Exception {
        final MainActivity main = openHome();
        // While logged out, tapping the collect icon only leads to LoginActivity.
        click(row(main.listPhoto, 0).findViewById(R.id.img_coll));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // login() returns an ApiService, used below to count orders straight from the server.
        ApiService api = login();
        click(row(main.listPhoto, 0).findViewById(R.id.img_coll));
        // Row 0 is bound again on every poll, so the check reads the adapter's updated data rather
        // than the view that was clicked above.
        await(() -> shadowOf(((ImageView) row(main.listPhoto, 0).findViewById(R.id.img_coll)).getDrawable())
                .getCreatedFromResId() == R.mipmap.yes_coll);

        // Orders are counted before the booking, so the count after it can be compared as booked +
        // 1.
        int booked = api.getOrderList("1", "100").execute().body().getData().size();
        // The toast log is cleared so the wait below ends on the booking's toast and not on an
        // earlier one.
        ShadowToast.reset();
        click(row(main.listStroes, 0).findViewById(R.id.lin_bespoke));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(booked + 1, api.getOrderList("1", "100").execute().body().getData().size());
    }

    @Test
    public void choosingACityStoresItAndReloadsTheHomeTab() {
        MainActivity main = openHome();
        // main stays built while the picker opens, so its views can still be checked after the
        // pick.
        final SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // The picker is ready once its city list has an adapter and its single header view.
        await(() -> picker.listView.getAdapter() != null && picker.listView.getHeaderViewsCount() == 1);

        // "sh" matches 上海 by its pinyin.
        picker.etKey.setText("sh");
        // listView2 holds the search results and is expected to be visible as soon as the key is
        // set.
        ListView results = picker.listView2;
        assertEquals(View.VISIBLE, results.getVisibility());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("上海", ((TextView) row.findViewById(R.id.tv_city)).getText().toString());
        click(row.findViewById(R.id.tv_city));

        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("上海", sp.getString("CITY"));
        // HISTORY_CITY is one string, and it only has to contain the picked city.
        assertTrue(sp.getString("HISTORY_CITY").contains("上海"));
        assertTrue(picker.isFinishing());
        assertEquals("上海", main.tvCity.getText().toString());
        // The home tab asks for the new city's site.
        await(() -> "2".equals(sp.getString("SITEID")));
        // Shanghai has one package, so the second slot no longer shows the one before.
        await(() -> "海派精装套餐".equals(main.tvPackName1.getText().toString()));
        // imgPack2 only has to be not VISIBLE, so either INVISIBLE or GONE passes.
        assertTrue(main.imgPack2.getVisibility() != View.VISIBLE);
    }

    @Test
    public void cityListIsGroupedByLetterAndTheSideBarJumpsToAGroup() {
        final SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        await(() -> picker.listView.getAdapter() != null && picker.listView.getHeaderViewsCount() == 1);

        // Touching "S" (the 19th of 26 letters) on the side bar shows the S group first.
        float y = (18 + 0.5f) * picker.sidrbar.getHeight() / 26;
        picker.sidrbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        // The touch is expected to move the selection to that group's position, and the row at
        // that position must be labelled S.
        int group = picker.listView.getSelectedItemPosition();
        View row = picker.listView.getAdapter().getView(group, null, picker.listView);
        assertEquals("S", ((TextView) row.findViewById(R.id.catalog)).getText().toString());

        // Each group row holds its own nested ListView of cities, and the first city in it is
        // picked.
        ListView cities = row.findViewById(R.id.listView);
        View city = cities.getAdapter().getView(0, null, cities);
        String name = ((TextView) city.findViewById(R.id.title)).getText().toString();
        click(city.findViewById(R.id.title));
        // The name read before the click must be the value stored under CITY.
        assertEquals(name, SpUtils.getInstance(picker).getString("CITY"));
        assertTrue(picker.isFinishing());
    }
}
