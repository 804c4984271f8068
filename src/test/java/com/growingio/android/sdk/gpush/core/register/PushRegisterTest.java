package com.growingio.android.sdk.gpush.core.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.growingio.android.sdk.gpush.core.GPushMessageReceiver;
import com.growingio.android.sdk.gpush.core.GrowingPush;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.data.DataHelper;
import com.growingio.android.sdk.gpush.core.message.GPushCommand;
import com.growingio.android.sdk.gpush.huawei.HuaweiPushRegister;
import com.huawei.hms.aaid.HmsInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        GrowingPush.initPush(mApp, null);
        DataHelper.init(mApp);
    }

    @Test
    public void huaweiRegistrationDeliversTokenToDispatcherAndBroadcast() throws Exception {
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0");
        IPushRegister register = PushRegisterFactory.createPushRegister(mApp);
        assertTrue(register instanceof HuaweiPushRegister);

        register.registerPush(mApp);
        // the token is fetched when the next activity is created
        Robolectric.buildActivity(Activity.class).create();
        for (int i = 0; i < 200 && DataHelper.getPushToken() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String token = HmsInstanceId.getInstance(mApp).getToken("10000001", "HCM");
        assertEquals(token, DataHelper.getPushToken());
        assertEquals("Huawei", DataHelper.getPushChannel());
        GPushCommand command = null;
        for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
            if (GPushMessageReceiver.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
                command = intent.getParcelableExtra(GPushCommand.class.getSimpleName());
            }
        }
        assertEquals(PushChannel.HUAWEI, command.getPushChannel());
        assertEquals(token, command.getCommandArguments().get(0));
    }

    @Test
    public void channelNeedsBothItsRomAndItsAppId() {
        // only the Huawei app id is configured
        assertTrue(PushRegisterFactory.createPushRegister(mApp) instanceof NullPushRegister);

        // a Xiaomi phone counts as Xiaomi even with EMUI, and has no Xiaomi app id
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0");
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(PushRegisterFactory.createPushRegister(mApp) instanceof NullPushRegister);
    }
}
