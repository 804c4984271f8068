/*
 * Checks a GTouchBanner declared in a layout resource. The test inflates the banner in a bare
 * activity and loads its items through a listener that records every callback as a string. It
 * waits for success, swipes to the second page and clicks its image. It then checks that the click
 * reached the listener and that PreviewDetailsActivity opened with the item's URL. Finally it
 * detaches the banner, attaches it again and advances the main looper's clock past one turn to see
 * the pager move by itself.
 */
package com.growingio.android.sdk.gtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.gtouch.widget.banner.GTouchBanner;
import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerStateChangedListener;
import com.lannevan.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.gtouch.banner")
public class GTouchBannerJobTest extends GTouchTestSupport {

    @Test
    public void bannerDeclaredInALayoutLoadsItsItemsByKeyAndOpensTheClickedTarget() throws Exception {
        // setup() takes the activity through resume, so the content view it gets later is attached
        // to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        activity.setContentView(R.layout.gtouch_banner_declared);
        // The banner is the root of the layout, so it is the content frame's first child.
        GTouchBanner banner = (GTouchBanner) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> events = new ArrayList<>();
        banner.loadData(new BannerStateChangedListener() {
            @Override
            public void onLoadDataSuccess(GTouchBanner b) {
                events.add("success");
            }

            @Override
            public void onLoadDataFailed(GTouchBanner b, int errorCode, String description) {
                events.add("failed " + errorCode);
            }

            @Override
            public boolean onItemClick(GTouchBanner b, int index, String url) {
                events.add("click " + index + " " + url);
                // Returning false leaves the click to the banner, which then opens the target
                // itself, as the checks below show.
                return false;
            }

            @Override
            public void onErrorImageClick(GTouchBanner b) {
                events.add("error image");
            }
        });
        await(() -> events.contains("success"));

        // The banner keeps its ViewPager as its first child.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // the second item shows after a swipe; the painter has put its image in, and it takes clicks
        pager.setCurrentItem(1);
        // Once item 1 is current, the pager has built both pages, so its child count reaches 2.
        await(() -> pager.getChildCount() == 2);
        ImageView second = (ImageView) pager.getChildAt(1);
        assertEquals(ImageView.ScaleType.FIT_XY, second.getScaleType());
        // The image and the click listener arrive asynchronously after the page is built, so the
        // test waits for both.
        await(() -> second.getDrawable() instanceof BitmapDrawable && second.hasOnClickListeners());
        second.performClick();
        String target = "https://app.example/h5/quote.html";
        assertEquals("click 1 " + target, events.get(events.size() - 1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(target, opened.getStringExtra("action_open_url"));
        // No load failure with code 993 was reported at any point.
        assertFalse(events.contains("failed 993"));

        // Taken off the screen and put back, it goes on turning by itself.
        ViewGroup parent = (ViewGroup) banner.getParent();
        // Removing the banner and adding it back to the same parent takes it through a detach and
        // an attach.
        parent.removeView(banner);
        parent.addView(banner);
        int shown = pager.getCurrentItem();
        // Advances the main looper's clock by 3100 ms, enough for one automatic turn. With two
        // items the index wraps, so starting from 1 it should end on (1 + 1) % 2 = 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals((shown + 1) % 2, pager.getCurrentItem());
    }
}
