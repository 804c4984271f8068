package com.growingio.android.sdk.gpush.core.register;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.growingio.android.sdk.gpush.huawei.HuaweiPushRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {

    @Test
    public void channelNeedsBothItsRomAndItsAppId() {
        Application app = RuntimeEnvironment.getApplication();
        // only the Huawei app id is configured
        assertTrue(PushRegisterFactory.createPushRegister(app) instanceof NullPushRegister);

        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0");
        assertTrue(PushRegisterFactory.createPushRegister(app) instanceof HuaweiPushRegister);

        // a Xiaomi phone counts as Xiaomi even with EMUI, and has no Xiaomi app id
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(PushRegisterFactory.createPushRegister(app) instanceof NullPushRegister);
    }
}
