/*
 * Drives the HttpApi, HttpMethod and NetworkApi facades against a local StubServer. Each call
 * posts its reply to one Handler on the main looper, which copies messages into a list that await
 * scans. setUp starts the server and only then runs pointAt, which sets the base URL and rebuilds
 * the HttpHelper client, so calls made afterwards reach that server. Tests cover login and token
 * use, paging, collecting, SMS registration, download progress, upload, and the 10004 reply of a
 * failed call.
 */
package com.ixlevan.utils.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.bean.CollCase;
import com.ixlevan.utils.library.bean.DownLoad;
import com.ixlevan.utils.library.bean.IsColl;
import com.ixlevan.utils.library.bean.UploadFile;
import com.ixlevan.utils.library.bean.UserInfo;
import com.ixlevan.utils.library.bean.Version;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.network2.HttpHelper;
import com.lannevan.home.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The network facades against the stand-in server: each reply comes to the caller's Handler
 * under its what code, or 10004 when the call fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetworkFacadeTest {

    private StubServer server;
    private final List<Message> messages = new ArrayList<>();
    /**
     * Keeps a copy made with Message.obtain, since the looper recycles the original message once
     * this callback returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        messages.add(Message.obtain(msg));
        return true;
    });

    @Before
    public void setUp() throws Exception {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        // Port 0 lets the server take any free port, which is read back through port().
        server = StubServer.start(0);
        pointAt("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * resetClient comes after the URL is set, so the next client is built with the new base URL.
     */
    private static void pointAt(String url) {
        System.setProperty("api.base.url", url);
        HttpHelper.baseUrl = url;
        HttpHelper.resetClient();
    }

    /** Runs the main looper until a message with this what, or 10004, arrives. */
    private Message await(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs the queued main-looper work, which is where the handler callback adds messages
            // to the list.
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : messages) {
                // A 10004 is taken too, so a failed call ends the wait at once, and the assert
                // below then fails with the reply's payload in its message.
                if (m.what == what || m.what == 10004) {
                    // The removal is followed at once by a return, so iteration never resumes on
                    // the changed list.
                    messages.remove(m);
                    assertEquals("reply " + m.obj, what, m.what);
                    return m;
                }
            }
            Thread.sleep(5);
        }
        fail("no message " + what);
        return null;
    }

    private String token() {
        return SpUtils.getInstance(RuntimeEnvironment.getApplication()).getString("TOKEN");
    }

    /**
     * Signs in with the account the server is seeded with and stores the returned token under
     * TOKEN, which later calls read.
     */
    private void login() throws InterruptedException {
        HttpApi.login("13800138000", "123456", handler); // the seed's account
        UserInfo user = (UserInfo) await(10057).obj;
        assertTrue(user.getDesc(), user.isSussess());
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).put("TOKEN", user.getToken());
    }

    @Test
    public void loginGivesTokenThatLaterCallsCarry() throws Exception {
        // Before login no token is stored, and the profile call is answered without success.
        HttpMethod.getUserInfo(handler);
        assertFalse(((UserInfo) await(10053).obj).isSussess());

        login();
        assertFalse(token().isEmpty());
        HttpMethod.getUserInfo(handler);
        UserInfo me = (UserInfo) await(10053).obj;
        assertTrue(me.getDesc(), me.isSussess());
        assertNotNull(me.getData());
    }

    @Test
    public void shortPageEndsPaging() throws Exception {
        // Holds every id seen, so a case served on two pages fails the test.
        Set<Integer> ids = new HashSet<>();
        int page = 0;
        List<Case.CaseBean> data;
        do {
            page++;
            // The what code to post under is passed in; here it is 10047, the code await waits
            // for.
            NetworkApi.getCaseList(null, null, null, null, null, null, page, 10047, handler);
            Case reply = (Case) await(10047).obj;
            assertTrue(reply.getDesc(), reply.isSussess());
            data = reply.getData();
            assertTrue(data.size() <= NetworkApi.pageSize);
            for (Case.CaseBean bean : data) {
                assertTrue("repeated " + bean.getId(), ids.add(bean.getId()));
            }
        } while (data.size() == NetworkApi.pageSize);
        assertTrue("the seed fills more than one page", page > 1);
    }

    @Test
    public void collectIsCollectedAndCancelAgree() throws Exception {
        login();
        HttpMethod.getCase(handler);
        int caseId = ((Case) await(10009).obj).getData().get(0).getId();

        // Type 4 is used in every collect call below, so all of them refer to the same collection.
        HttpApi.isCollect(String.valueOf(caseId), "4", handler);
        assertEquals(0, ((IsColl) await(10071).obj).getData().getIscollect());
        HttpApi.addCollect(caseId, 4, handler);
        assertTrue(((BaseBean) await(10072).obj).isSussess());
        HttpApi.isCollect(String.valueOf(caseId), "4", handler);
        assertEquals(1, ((IsColl) await(10071).obj).getData().getIscollect());

        // The collection list holds it; cancelling by the list's own id ends it.
        HttpMethod.getCollCase(1, 10020, handler);
        CollCase.CaseBean held = null;
        for (CollCase.CaseBean bean : ((CollCase) await(10020).obj).getData()) {
            // Matched by caseid; cancelColl takes the entry's own id, not the case id.
            if (bean.getCaseid() == caseId) held = bean;
        }
        assertNotNull(held);
        HttpMethod.cancelColl(held.getId(), handler);
        assertTrue(((BaseBean) await(10032).obj).isSussess());
        HttpApi.isCollect(String.valueOf(caseId), "4", handler);
        assertEquals(0, ((IsColl) await(10071).obj).getData().getIscollect());

        // The second route: collect again, then cancel by case id and type instead of by the list
        // entry's id.
        HttpApi.addCollect(caseId, 4, handler);
        await(10072);
        HttpApi.cancelCollect(caseId, 4, handler);
        assertTrue(((BaseBean) await(10032).obj).isSussess());
        HttpApi.isCollect(String.valueOf(caseId), "4", handler);
        assertEquals(0, ((IsColl) await(10071).obj).getData().getIscollect());
    }

    @Test
    public void badSmsCodeIsRefused() throws Exception {
        String mobile = "13900001111";
        HttpApi.getSmsCode(mobile, "0", handler);
        assertTrue(((BaseBean) await(10058).obj).isSussess());
        // The wrong code "bad" gets a reply without success and with a non-empty description.
        HttpApi.register("上海", mobile, "bad", "secret1", handler);
        UserInfo refused = (UserInfo) await(10059).obj;
        assertFalse(refused.isSussess());
        assertFalse(refused.getDesc().isEmpty());

        // smsCode returns the code the server issued for this number, so this registration
        // succeeds and the new password logs in.
        HttpApi.register("上海", mobile, server.smsCode(mobile), "secret1", handler);
        assertTrue(((UserInfo) await(10059).obj).isSussess());
        HttpApi.login(mobile, "secret1", handler);
        assertTrue(((UserInfo) await(10057).obj).isSussess());

        // The password and the SMS code travel in the form body, not in the URL that logs keep.
        ApiService api = HttpHelper.getClient().create(ApiService.class);
        // The calls are built but never executed; request() only yields the request, whose URL
        // must carry no query string.
        for (retrofit2.Call<UserInfo> call : Arrays.asList(api.register("上海", mobile, "secret1", "1234"),
                api.loginByPassword(mobile, "secret1"), api.loginBySms("上海", mobile, "1234"))) {
            assertEquals(null, call.request().url().query());
        }
    }

    @Test
    public void downloadPostsProgressThenDone() throws Exception {
        HttpMethod.checkVersion(handler);
        Version version = (Version) await(10054).obj;
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        DownLoad downLoad = new DownLoad();
        // The commonvalue of the version reply serves as the download URL.
        downLoad.setDownPath(version.getData().getCommonvalue());
        downLoad.setSavePath(apk.getPath());
        HttpMethod.download(downLoad, handler);
        // The done message 10055 carries the save path, and await removes it, so the last message
        // left is the final progress one, reading "100%".
        assertEquals(apk.getPath(), await(10055).obj);
        assertEquals(10002, messages.get(messages.size() - 1).what);
        assertEquals("100%", messages.get(messages.size() - 1).obj);
        assertTrue(apk.length() > 0);
    }

    @Test
    public void uploadAnswersTheFileUrls() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        HttpApi.uploadFiles("5", Collections.singletonList(photo), handler);
        UploadFile reply = (UploadFile) await(10056).obj;
        assertTrue(reply.getDesc(), reply.isSussess());
        assertEquals(1, reply.getData().length);
        // One file is sent and one URL comes back, ending in the file's name.
        assertTrue(reply.getData()[0], reply.getData()[0].endsWith("photo.png"));
    }

    @Test
    public void unreachableServerPosts10004() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a port with no listener, so the call
        // cannot connect and the facade posts 10004.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        pointAt("http://127.0.0.1:" + port + "/");
        HttpMethod.getCity(handler);
        assertNotNull(await(10004).obj);
    }
}
