/*
 * Drives HuaweiNotificationActivity with one click per case and checks how the activity dispatches
 * each kind of push message. Each click builds the activity from a gpush URI whose pushMessage
 * parameter carries the message JSON. The cases are: actionType 1 opens the app's welcome screen
 * with the extras, 2 fires a VIEW intent on the target URI, 3 opens the named activity (or nothing
 * when the class is no Activity), and 4 broadcasts the message to the app's receiver. The test
 * also checks that clicks are tracked, including a click whose target URI no app can open.
 */
package com.growingio.android.sdk.gpush.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.gpush.core.GPushMessageReceiver;
import com.growingio.android.sdk.gpush.core.message.OriginalPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationActivityTest {

    private static void click(String pushMessage) {
        // Uri.encode keeps the braces, quotes and commas of the JSON inside a single query value.
        Uri data = Uri.parse("gpush://com.lannevan.home/notification?pushMessage=" + Uri.encode(pushMessage));
        // Only create() is run, since the dispatch happens there.
        Robolectric.buildActivity(HuaweiNotificationActivity.class, new Intent(Intent.ACTION_VIEW, data)).create();
    }

    @Test
    public void clickedMessageIsDispatchedByActionType() {
        Application app = RuntimeEnvironment.getApplication();

        click("{\"messageName\":\"open\",\"actionType\":1,\"extra\":{\"from\":\"push\"}}");
        // getNextStartedActivity takes the intent off the queue, so each later check sees only its
        // own click's intent.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lannevan.home.activity.init.WelcomeActivity", launch.getComponent().getClassName());
        // Each entry in extra becomes a string extra on the launched intent; here "from" becomes
        // "push".
        assertEquals("push", launch.getStringExtra("from"));

        click("{\"messageName\":\"sale\",\"actionType\":2,\"actionTarget\":\"lannevan://sale/12\"}");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("lannevan://sale/12", view.getDataString());

        click("{\"title\":\"case\",\"actionType\":3,\"actionTarget\":\"com.growingio.android.sdk.gtouch.PreviewDetailsActivity\","
                + "\"extra\":{\"action_open_url\":\"lannevan://case/3\"}}");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.growingio.android.sdk.gtouch.PreviewDetailsActivity", page.getComponent().getClassName());
        assertEquals("lannevan://case/3", page.getStringExtra("action_open_url"));

        // a target that is no Activity opens nothing
        click("{\"title\":\"bad\",\"actionType\":3,\"actionTarget\":\"java.lang.String\"}");
        // The queue was emptied by the earlier checks, so null here means this click started
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        click("{\"messageName\":\"custom\",\"actionType\":4,\"collectedData\":{\"campaign\":\"c1\"}}");
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast belongs to the actionType 4 click just made.
        Intent custom = broadcasts.get(broadcasts.size() - 1);
        assertEquals(GPushMessageReceiver.ACTION_PUSH_MESSAGE, custom.getAction());
        OriginalPushMessage message = custom.getParcelableExtra(OriginalPushMessage.class.getSimpleName());
        assertEquals("custom", message.getMessageName());
        // As this check shows, an actionType 4 message arrives with messageType 3.
        assertEquals(3, message.getMessageType());

        int clicks = 0;
        // Each tracked entry is an Object array, and index 2 holds the event payload. Only
        // payloads that carry both the click event name and campaign c1 are counted.
        for (Object[] tracked : GrowingIO.getInstance().tracked) {
            String event = String.valueOf(tracked[2]);
            if (event.contains("gio_push_message_clicked") && event.contains("c1")) {
                clicks++;
            }
        }
        assertTrue(clicks > 0);

        // a URI that no app opens starts nothing, and the click is still tracked
        shadowOf(app).checkActivities(true);
        click("{\"messageName\":\"nowhere\",\"actionType\":2,\"actionTarget\":\"nowhere://x\",\"collectedData\":{\"campaign\":\"c2\"}}");
        boolean tracked = false;
        for (Object[] event : GrowingIO.getInstance().tracked) {
            tracked |= String.valueOf(event[2]).contains("c2");
        }
        assertTrue(tracked);
    }
}
