/*
 * Opens scanned links that the SDK must refuse and checks the ScanErrorDialog each one raises. A
 * preview link without msgType gives a message naming that missing field. The dialog must survive
 * five seconds of the screen's timers, and its info button reveals a log that mentions
 * GTouchConfig. A push-test link on a phone with no vendor ROM property gives the message that no
 * push token could be obtained.
 */
package com.growingio.android.sdk.gtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.common.scan.ScanErrorDialog;
import com.growingio.android.sdk.gpush.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.gtouch.preview")
public class GTouchPreviewErrorJobTest extends GTouchTestSupport {

    @Test
    public void previewLinkWithoutMessageTypeShowsTheScanErrorDialog() throws Exception {

        // the scanned QR code opens the app through the collector's URL scheme
        Uri link = Uri.parse("growing.a8f1c2d3e4b5a697://growingio/webservice?gtouchType=preview&messageId=1002");
        // openScanned returns the activity that the manifest maps to the link's scheme, kept here
        // to check it later.
        Activity screen = openScanned(link);
        await(() -> ShadowDialog.getLatestDialog() instanceof ScanErrorDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs five seconds of main-looper timers; the dialog must still be showing and the screen
        // must not be finishing.
        read();
        assertTrue("the answer stays until the user closes it", dialog.isShowing() && !screen.isFinishing());
        assertEquals("二维码携带信息缺少字段msgType，请尝试重新生成二维码并扫码",
                ((TextView) dialog.findViewById(R.id.gtouch_tv_dialog_error_message)).getText().toString());
        // The info button makes the log section visible.
        dialog.findViewById(R.id.gtouch_btn_dialog_error_info).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gtouch_ll_dialog_error_log).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.gtouch_tv_dialog_error_log)).getText().toString().contains("GTouchConfig"));
    }

    @Test
    public void pushTestLinkOnAPhoneWithoutAPushChannelSaysThereIsNoToken() throws Exception {
        // this phone is no vendor's ROM: no push channel, so the app's start registered none
        Uri link = Uri.parse("growing.a8f1c2d3e4b5a697://growingio/webservice?gtouchType=uploadPushTest"
                + "&authToken=push-test-7c1e9a&userId=u-17&productId=p-3&projectId=a8f1c2d3e4b5a697");
        // Unlike PushHuaweiJobTest, this class sets no EMUI property, so the app's start
        // registered no push channel.
        openScanned(link);
        // Waits until the dialog exists and is also showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof ScanErrorDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("无法获取推送令牌，请确认本机已经成功注册推送", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.gtouch_tv_dialog_error_message)).getText().toString());
    }
}
