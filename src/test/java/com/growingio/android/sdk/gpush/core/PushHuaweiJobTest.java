/*
 * Checks the Huawei push path end to end. Before the class runs, it starts a local server, points
 * the SDK's push message host at it and marks the phone as EMUI. The test then opens a scanned
 * push-test link, polls the server's test-device list until the upload arrives and checks every
 * field of that record against the SDK's stored token and the link's parameters. Last, it searches
 * the broadcasts the app sent for the push command carrying the same token on the Huawei channel.
 */
package com.growingio.android.sdk.gpush.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.gpush.core.data.DataHelper;
import com.growingio.android.sdk.gpush.core.message.GPushCommand;
import com.growingio.android.sdk.gtouch.GTouchTestSupport;
import com.lannevan.home.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.InputStreamReader;
import java.net.URL;

/**
 * The SDK starts once per process, so this job runs in a sandbox of its own (a distinct
 * instrumentedPackages entry), on an EMUI phone from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.gpush.pushtest")
public class PushHuaweiJobTest {
    /**
     * Appears in both the link's scheme and the server path, so the two must match.
     */
    private static final String PROJECT_ID = "a8f1c2d3e4b5a697";
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() {
        // The real port is read back with port() wherever a URL is built.
        sServer = StubServer.start(0);
        // This is set in @BeforeClass so it is already in place when the application under test is
        // created, which is when the SDK starts.
        System.setProperty("gpush.message.host", "http://127.0.0.1:" + sServer.port());
        // The register factory picks the Huawei channel only when this property is present, as
        // PushRegisterTest shows.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0");
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so the host does not leak into later test classes in the same JVM.
        System.clearProperty("gpush.message.host");
        sServer.stop();
    }

    /**
     * Fetches what the server has recorded as a JSON array; any other JSON shape makes
     * getAsJsonArray throw.
     */
    private static JsonArray devices() throws Exception {
        URL url = new URL("http://127.0.0.1:" + sServer.port()
                + "/marketing/automation/v3/" + PROJECT_ID + "/push/test-devices");
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    @Test
    public void appStartRegistersHuaweiAndAScannedPushTestLinkUploadsTheToken() throws Exception {
        // the scanned QR code opens the app through the collector's URL scheme; that activity's
        // creation is also when the Huawei channel fetches its token
        Uri link = Uri.parse("growing." + PROJECT_ID + "://growingio/webservice?gtouchType=uploadPushTest"
                + "&authToken=push-test-7c1e9a&userId=u-17&productId=p-3&projectId=" + PROJECT_ID);
        GTouchTestSupport.openScanned(link);
        // Makes up to 500 rounds of main-looper idling plus 20 ms of sleep, about 10 s in all. If
        // nothing arrives, the loop ends quietly and get(0) below fails.
        for (int i = 0; i < 500 && devices().size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        JsonObject device = devices().get(0).getAsJsonObject();
        // The uploaded regId must be the token the SDK stored after registering.
        assertEquals(DataHelper.getPushToken(), device.get("regId").getAsString());
        assertEquals("Huawei", device.get("channelName").getAsString());
        assertEquals("u-17", device.get("userId").getAsString());
        assertEquals("p-3", device.get("productId").getAsString());
        assertEquals("1.4.5", device.get("sdkVersion").getAsString());
        assertFalse(device.get("deviceId").getAsString().isEmpty());

        // the app's push receiver hears the token too
        GPushCommand command = null;
        // Every matching broadcast overwrites command, so the last one wins; if none matches,
        // command stays null and the check below throws.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (GPushMessageReceiver.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
                command = intent.getParcelableExtra(GPushCommand.class.getSimpleName());
            }
        }
        assertEquals(PushChannel.HUAWEI, command.getPushChannel());
        assertEquals(DataHelper.getPushToken(), command.getCommandArguments().get(0));
    }
}
