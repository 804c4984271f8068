/*
 * Tests the popup show rules under Robolectric. Popups are built from JSON and loaded into a
 * PopupWindowShowRuler. Each tracked event is saved through DataHelper only if a loaded popup
 * listens for it, and filterMessage then picks a popup or null from the trigger expression and the
 * stored history. Show and click history is written through DataHelper, and awaitShowCount waits
 * for the stored count before a rule is checked again. The last test checks CertificationUtil id
 * mappings against the current user and against the server time set on TimeUtil.
 */
package com.growingio.android.sdk.gtouch.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.IdMappings;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.event.ActiveTrackEvent;
import com.growingio.android.sdk.gtouch.utils.CertificationUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A plain application in a sandbox of its own: no started SDK reacts to the user ids set here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "sandbox.gtouch.rules")
public class GTouchRulesTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        GrowingIO.startWithConfiguration(app, new Configuration());
        // Every test begins as user "rules-user"; idMappingsFollowTheUser treats this as the first
        // user and later switches away from it.
        GrowingIO.getInstance().setUserId("rules-user");
        DataHelper.init(app);
    }

    /**
     * Fills a fixed popup template: no audience filters, startAt 0, and the given trigger
     * expression, click mode, show limit and triggerCd. Conditions is spliced in raw as a JSON
     * array, while conditionExpr sits inside single quotes and so must not hold one; popup(1, ...)
     * is named "p1".
     */
    private static PopupWindowEvent popup(int id, String conditionExpr, String conditions, String clickMode, int limit, long triggerCd) throws Exception {
        return PopupWindowEvent.fromJson(new JSONObject("{id:" + id + ",name:'p" + id + "',content:'https://h/p.png',updateAt:1,priority:1,"
                + "abTest:{dimension:'d',symbol:'s',ctrlGroup:false},rule:{filters:{expr:'',exprs:[]},"
                + "triggerFilter:{conditionExpr:'" + conditionExpr + "',conditions:" + conditions + "},"
                + "startAt:0,endAt:4102444800000,triggerCd:" + triggerCd + ",clickMode:'" + clickMode + "',limit:" + limit + "}}"));
    }

    /** What the event pipeline does with each tracked event: record it if a popup listens, then choose. */
    private static PopupWindowEvent track(PopupWindowShowRuler ruler, String name, String variables) throws Exception {
        ActiveTrackEvent event = new ActiveTrackEvent(name, "custom", variables == null ? null : new JSONObject(variables), Long.MAX_VALUE);
        // An event that no popup listens for is never stored, so it cannot count toward any later
        // condition.
        if (ruler.containsMessage(event)) {
            DataHelper.saveTrackEvent(event);
        }
        return ruler.filterMessage(event);
    }

    /**
     * Polls at most 200 times, 10 ms apart (about 2 s), then asserts anyway, so a count that never
     * arrives fails with the stored value shown.
     */
    private static void awaitShowCount(int id, int count) throws InterruptedException {
        for (int i = 0; i < 200 && DataHelper.queryPopupEventState(id).getShowCount() != count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, DataHelper.queryPopupEventState(id).getShowCount());
    }

    @Test
    public void triggerExpressionCountsAndSumsTodaysEvents() throws Exception {
        PopupWindowShowRuler ruler = new PopupWindowShowRuler();
        // Both must hold: A counts all "order" events and needs at least 2, and B sums "amount"
        // over only the events with city "sh" and needs more than 100.
        PopupWindowEvent popup = popup(1, "A && B",
                "[{type:'event',alias:'A',key:'order',measurementType:'custom',aggregator:'count',op:'>=',values:['2']},"
                        + "{type:'event',alias:'B',key:'order',measurementType:'custom',aggregator:'sum',attribute:'amount',op:'>',values:['100'],"
                        + "dimFilters:[{dim:'city',op:'==',valueType:'string',values:['sh']}]}]", "loop", 10, 0);
        ruler.updateTouchMessagesPool(Collections.singletonList(popup));

        // "other" matches no condition key, so nothing is stored and no popup is chosen.
        assertNull(track(ruler, "other", null));
        assertNull(track(ruler, "order", "{amount:80,city:'sh'}"));   // count 1
        assertNull(track(ruler, "order", "{amount:50,city:'bj'}"));   // count 2, but sh sum 80
        assertSame(popup, track(ruler, "order", "{amount:30,city:'sh'}")); // count 3, sh sum 110
    }

    @Test
    public void historyLimitsShowsClicksAndCooldown() throws Exception {
        String opened = "[{type:'event',alias:'A',key:'open',measurementType:'custom',aggregator:'count',op:'>=',values:['1']}]";
        PopupWindowShowRuler ruler = new PopupWindowShowRuler();
        // Loop mode with limit 2: once the stored shows reach 2, the popup is refused although its
        // condition still holds.
        PopupWindowEvent limited = popup(11, "A", opened, "loop", 2, 0);
        ruler.updateTouchMessagesPool(Collections.singletonList(limited));
        assertSame(limited, track(ruler, "open", null));
        DataHelper.addShowedEvent(11);
        DataHelper.addShowedEvent(11);
        awaitShowCount(11, 2);
        assertNull(track(ruler, "open", null));

        // Disposable with limit 5: one show alone does not block it, but once it has been clicked
        // and shown again it is refused, well under the limit.
        PopupWindowEvent disposable = popup(12, "A", opened, "disposable", 5, 0);
        ruler.updateTouchMessagesPool(Collections.singletonList(disposable));
        DataHelper.addShowedEvent(12);
        awaitShowCount(12, 1);
        assertSame(disposable, track(ruler, "open", null));
        DataHelper.saveClickedEvent(12);
        DataHelper.addShowedEvent(12);
        awaitShowCount(12, 2);
        assertNull(track(ruler, "open", null));

        // triggerCd 1 with limit 5: a single show keeps it from coming back straight away, though
        // the limit would still allow it.
        PopupWindowEvent nextDay = popup(13, "A", opened, "loop", 5, 1);
        ruler.updateTouchMessagesPool(Collections.singletonList(nextDay));
        assertSame(nextDay, track(ruler, "open", null));
        DataHelper.addShowedEvent(13);
        awaitShowCount(13, 1);
        assertNull(track(ruler, "open", null));
    }

    @Test
    public void idMappingsFollowTheUser() throws Exception {
        assertNull(CertificationUtil.getIdMappings()); // first sight of this user
        // bu becomes the device mapping (11) and bcs the app user mapping (22), as the getters
        // show.
        DataHelper.saveIdMappings(IdMappings.fromJson(new JSONObject("{bu:11,bcs:22}")));
        IdMappings mappings = CertificationUtil.getIdMappings();
        assertEquals(11, mappings.getMappingDeviceId());
        assertEquals(22, mappings.getMappingAppUserId());

        GrowingIO.getInstance().setUserId(null);
        // The first read after the user id changes gives null; the next read brings back the
        // device mapping, with 0 for the user mapping.
        assertNull(CertificationUtil.getIdMappings()); // the user changed
        mappings = CertificationUtil.getIdMappings();
        assertEquals(11, mappings.getMappingDeviceId());
        assertEquals(0, mappings.getMappingAppUserId()); // no user, no user mapping

        // 51 days on they have expired, and the server's same values make them last again.
        TimeUtil.setServerCurrentTime(System.currentTimeMillis() + 51L * 24 * 60 * 60 * 1000);
        assertNull(CertificationUtil.getIdMappings());
        DataHelper.saveIdMappings(IdMappings.fromJson(new JSONObject("{bu:11,bcs:22}")));
        assertEquals(11, CertificationUtil.getIdMappings().getMappingDeviceId());
        // Puts the server clock back to now so the moved time does not reach later tests.
        TimeUtil.setServerCurrentTime(System.currentTimeMillis());
    }
}
