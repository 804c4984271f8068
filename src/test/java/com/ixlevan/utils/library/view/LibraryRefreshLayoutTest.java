/*
 * Inflates the listview layout in a bare Activity and finds MyRefreshLayout and its header status
 * text. The test itself acts as the RefreshListener, counting onRefresh and onLoadMore calls. It
 * also logs MessageEvent ids from the default EventBus; setUp registers it and tearDown
 * unregisters it, so the bus keeps no test instance between tests.
 */
package com.ixlevan.utils.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixlevan.utils.library.R;
import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** MyRefreshLayout as the list screens inflate it (layout listview): refresh, load more, last page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LibraryRefreshLayoutTest implements RefreshListener {

    private MyRefreshLayout layout;
    private TextView status;
    private int refreshes;
    private int loads;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.listview);
        // Runs any main-looper work queued by inflation before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        layout = activity.findViewById(R.id.re_list);
        status = layout.findViewById(R.id.tv_normal_refresh_header_status);
        layout.setMyRefreshLayoutListener(this);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(View view) {
        refreshes++;
    }

    @Override
    public void onLoadMore(View view) {
        loads++;
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Each event must agree across both accessor pairs: code equals id, and data is the same
        // object as object.
        assertEquals(event.getCode(), event.getId());
        assertSame(event.getData(), event.getObject());
        events.add(event.getId());
    }

    /**
     * Down at fromY, one move halfway, one move at toY, then up, at times 0 to 30 ms; a larger toY
     * than fromY makes it a pull down.
     */
    private void drag(float fromY, float toY) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void startAndPullRefreshUntilStopped() {
        // startRefresh calls onRefresh once and shows the loading text; a second call while still
        // refreshing does not call it again.
        layout.startRefresh();
        assertEquals(1, refreshes);
        assertEquals("加载中...", status.getText().toString());
        layout.startRefresh();
        assertEquals(1, refreshes);

        // Completing posts event 121 and returns the header to its pull text; a pull from 20 to
        // 400 then refreshes again and posts 120.
        layout.refreshComplete();
        assertEquals("下拉刷新", status.getText().toString());
        assertEquals(List.of(121), events);

        drag(20, 400);
        assertEquals(2, refreshes);
        assertEquals(List.of(121, 120), events);
        layout.finishRefresh();
        assertEquals(0, loads);
    }

    @Test
    public void lastPageStopsLoadingMoreUntilAPageIsNotTheLast() {
        // A drag upward loads more once; a second drag before loadMoreComplete does not load
        // again.
        drag(400, 20);
        assertEquals(1, loads);
        drag(400, 20);
        assertEquals(1, loads);
        layout.loadMoreComplete();

        // Marking the last page with true stops loading more and false allows it again, and no
        // upward drag ever refreshes.
        layout.setLoadingMoreText(true);
        drag(400, 20);
        assertEquals(1, loads);

        layout.setLoadingMoreText(false);
        drag(400, 20);
        assertEquals(2, loads);
        assertEquals(0, refreshes);
    }
}
