/*
 * Exercises the user-centre screens against the server: the user tab, profile editing, feedback,
 * help and messages, bookings, settings and about. Each test opens a screen, taps views by id, and
 * asserts the intent the screen starts, the toasts it shows, or what the server returns
 * afterwards. Activity results are delivered by hand through the Robolectric shadow, with the
 * intent the screen started. Results from camera, album and crop steps are faked by writing an
 * image file to the path the screen reads before the result is delivered. The helpers read text,
 * the next started class, and views inside the most recent popup.
 */
package com.lannevan.home.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixlevan.utils.library.bean.Help;
import com.ixlevan.utils.library.network.NetworkApi;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.lannevan.home.R;
import com.lannevan.home.activity.UserAreaHarness;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.user.coll.MyCollActivity;
import com.lannevan.home.activity.webview.WebViewActivity;
import com.lannevan.home.util.ImagePicker;
import com.lannevan.home.util.photo.ImageItem;
import com.lannevan.home.util.photo.SelectImgActivity;
import com.ixlevan.utils.library.common.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The user-centre jobs, each from its screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest extends UserAreaHarness {

    private static String text(Activity a, int id) {
        // Reads a TextView's text by id; a ClassCastException results if the id is another kind of
        // view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String started(Activity a) {
        // Class name of the next intent started anywhere in the app.
        return nextStarted().getComponent().getClassName();
    }

    /** An image file on the device, as the camera or a picker leaves it. */
    private static File image(String path) throws IOException {
        // Copies the app's no_img.png from the source tree to the given path, creating parent
        // directories first.
        File file = new File(path);
        file.getParentFile().mkdirs();
        // REPLACE_EXISTING lets one path be written again, as ImagePicker.photoPath is for each of
        // two camera shots.
        Files.copy(Paths.get("src/main/res/mipmap/no_img.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    private static View popupView(int id) {
        // Takes the last PopupWindow the application showed, so the popup must be opened just
        // before this is called.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void userTabShowsServerPhonesAndProfileAndGatesEntriesByLogin() {
        UserActivity tab = open(UserActivity.class, null);
        // The shown phone comes from the server, while the TEL preference receives a different
        // number from it.
        await(() -> text(tab, R.id.tv_tel).equals("400-800-5678"));
        assertEquals("400-800-1234", sp.getString("TEL"));
        // Logged out, the collection entry sends the user to LoginActivity, while help opens
        // without login.
        click(tab, R.id.tv_coll);
        assertEquals(LoginActivity.class.getName(), started(tab));
        click(tab, R.id.rel_help);
        assertEquals(HelpActivity.class.getName(), started(tab));

        login();
        UserActivity user = open(UserActivity.class, null);
        await(() -> text(user, R.id.tv_mobile).equals("演示用户"));
        // Once logged in, the login prompt is hidden.
        assertEquals(View.GONE, user.findViewById(R.id.tv_login).getVisibility());
        click(user, R.id.tv_coll);
        assertEquals(MyCollActivity.class.getName(), started(user));
        click(user, R.id.img_head);
        Intent info = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.hasExtra("userInfo"));
    }

    @Test
    public void editProfileUploadsTheCroppedAlbumImageAndSavesTheNickname() throws IOException {
        login();
        // Granting camera and storage up front keeps permission requests out of the picker flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity screen = open(UserInfoActivity.class, null);
        click(screen, R.id.rel_head);
        popupView(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Request code 163 is the album pick.
        assertEquals(163, pick.requestCode);
        File picked = image(screen.getFilesDir() + "/picked.png");
        // The picked image is returned as a file URI in the result data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Receiving a picked image starts a crop, with request code 165.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(165, crop.requestCode);
        // The crop result carries no data, so the cropped image is written to
        // ImagePicker.cropPath, the path the screen reads.
        image(ImagePicker.cropPath);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload shows as the server's imgurl for the user containing "/upload/".
        await(() -> api("user/getuser").getAsJsonObject("data").get("imgurl").getAsString().contains("/upload/"));

        click(screen, R.id.rel_name);
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditNickNameActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is opened with the intent the profile screen started, and its result is
        // passed back by hand.
        EditNickNameActivity editor = open(EditNickNameActivity.class, edit.intent);
        ((EditText) editor.findViewById(R.id.et_name)).setText("新昵称");
        click(editor, R.id.tv_right);
        assertTrue(editor.isFinishing());
        // Result code and intent come from the finished editor, just as the system would return
        // them.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("新昵称", text(screen, R.id.tv_nickName));
        await(() -> api("user/getuser").getAsJsonObject("data").get("nickname").getAsString().equals("新昵称"));
    }

    @Test
    public void feedbackNeedsTypeAndTextTakesRemovableImagesAndSubmits() throws IOException {
        login();
        FeedBackActivity screen = open(FeedBackActivity.class, null);
        // Validation checks the problem type first, then the description.
        click(screen, R.id.tv_submit);
        assertEquals("请选择您遇到的问题类型", ShadowToast.getTextOfLatestToast());
        ListView types = screen.findViewById(R.id.listView);
        // Chooses the type in row 1 through its clickable row.
        types.getAdapter().getView(1, null, types).findViewById(R.id.rel_click).performClick();
        click(screen, R.id.tv_submit);
        assertEquals("请输入您的描述", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_content)).setText("列表加载慢");

        GridView grid = screen.findViewById(R.id.gridView);
        // Adds two camera photos; the add cell is the last grid cell each time.
        for (int i = 0; i < 2; i++) {
            int add = grid.getAdapter().getCount() - 1;
            grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
            popupView(R.id.tv_picture).performClick();
            // On the first shot the camera is not yet granted in this test, so the permission
            // request shows up as a started activity whose result grants CAMERA.
            if (i == 0) {
                // The camera is asked for first, and the photo taken once the user grants it.
                shadowOf(Looper.getMainLooper()).idle();
                ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
                assertEquals(Manifest.permission.CAMERA, ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
                shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
            }
            ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
            // Request code 164 is the camera.
            assertEquals(164, camera.requestCode);
            // The camera result has no data, so the photo is written to ImagePicker.photoPath
            // first.
            image(ImagePicker.photoPath);
            shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        }
        // Two photos plus the add cell make three cells.
        assertEquals(3, grid.getAdapter().getCount());
        ListAdapter cells = grid.getAdapter();
        // The add cell at position 2 shows no delete button.
        assertEquals(View.GONE, cells.getView(2, null, grid).findViewById(R.id.img_delete).getVisibility());
        cells.getView(0, null, grid).findViewById(R.id.img_delete).performClick();
        assertEquals(2, grid.getAdapter().getCount());

        // After the delete, position 1 is the add cell.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        popupView(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectImgActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // The album screen returns its choices as a JSON list of ImageItem in the "imgList" extra,
        // serialized here with SpUtils.gson.
        List<ImageItem> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            ImageItem item = new ImageItem();
            item.setImagePath(image(screen.getFilesDir() + "/" + name).getPath());
            picked.add(item);
        }
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("imgList", SpUtils.gson.toJson(picked)));
        assertEquals(3, grid.getAdapter().getCount());

        click(screen, R.id.tv_submit);
        await(screen::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpTopicsAndMessagesOpenTheirDetails() {
        HelpActivity help = open(HelpActivity.class, null);
        ListView groups = help.findViewById(R.id.listView);
        await(() -> groups.getAdapter() != null);
        // Help is a list of groups, each holding its own topic list; topic 1 of group 0 carries
        // commonid 102.
        ListView topics = groups.getAdapter().getView(0, null, groups).findViewById(R.id.listView);
        topics.getAdapter().getView(1, null, topics).findViewById(R.id.rel_help).performClick();
        Intent details = nextStarted();
        assertEquals(102, ((Help.HelpList) details.getSerializableExtra("helpList")).getCommonid());
        HelpDetailsActivity page = open(HelpDetailsActivity.class, details);
        await(() -> text(page, R.id.tv_title).equals("忘记密码怎么办？"));
        click(page, R.id.lin_back);
        assertTrue(page.isFinishing());

        login();
        NewsActivity news = open(NewsActivity.class, null);
        ListView list = news.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 0);
        String content = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content)).getText().toString();
        // The preview text must be non-empty and free of HTML tags.
        assertTrue(content, !content.isEmpty() && !content.contains("<"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent message = nextStarted();
        NewsDetailsActivity detail = open(NewsDetailsActivity.class, message);
        // The expected title is the first message in the server's list.
        String title = api("user/getmesslist").getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString();
        await(() -> text(detail, R.id.tv_title).equals(title));
        // Once the details load, the loading dialog is no longer showing.
        assertFalse("the loading dialog is hidden", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bookingsPageAndCancelOnTheServer() {
        login();
        // Books PAGE_SIZE + 1 orders of type "7", one more than fits on a page.
        for (int i = 0; i <= NetworkApi.PAGE_SIZE; i++) {
            api("user/order", "type", "7");
        }
        MyBespokeActivity screen = open(MyBespokeActivity.class, null);
        ListView list = screen.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == NetworkApi.PAGE_SIZE);
        ((MyRefreshLayout) screen.findViewById(R.id.re_list)).startLoadingMore();
        // Loading more brings in the one extra order.
        await(() -> list.getAdapter().getCount() == NetworkApi.PAGE_SIZE + 1);
        // Cancels that last order, at index PAGE_SIZE.
        list.getAdapter().getView(NetworkApi.PAGE_SIZE, null, list).findViewById(R.id.tv_cancle).performClick();
        await(() -> list.getAdapter().getCount() == NetworkApi.PAGE_SIZE);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no).getVisibility());
        // The server's second page of ten is empty, so the cancel reached the server and did not
        // only change the list.
        assertEquals(0, api("user/getorderlist", "page", "2", "size", "10").getAsJsonArray("data").size());
    }

    @Test
    public void settingsTogglesPushShowsAndClearsTheCacheAndLogsOut() throws IOException {
        login();
        SettingActivity screen = open(SettingActivity.class, null);
        assertEquals("设置", text(screen, R.id.tv_title));
        click(screen, R.id.img_push);
        // JPUSH 1 means push is off, and the push preferences file records it as stopped.
        assertEquals(1, sp.getInteger("JPUSH").intValue());
        assertTrue(screen.getSharedPreferences("jpush_stand_in", 0).getBoolean("stopped", false));
        File cached = new File(screen.getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        // 1536 bytes is 1.5 × 1024, shown as "1.50K" with two decimals.
        Files.write(cached.toPath(), new byte[1536]);
        // A new screen is opened so the cache size is measured again.
        SettingActivity again = open(SettingActivity.class, null);
        assertEquals("1.50K", text(again, R.id.tv_cache));
        click(again, R.id.img_push);
        assertEquals(0, sp.getInteger("JPUSH").intValue());
        assertFalse(screen.getSharedPreferences("jpush_stand_in", 0).getBoolean("stopped", true));

        click(again, R.id.rel_score);
        // Rating opens the market page for the app's own package.
        assertEquals("market://details?id=com.lannevan.home", nextStarted().getDataString());
        click(again, R.id.rel_help);
        assertEquals(HelpActivity.class.getName(), started(again));
        click(again, R.id.rel_cache);
        // Clearing the cache deletes the file and the size reads "0.00K".
        await(() -> text(again, R.id.tv_cache).equals("0.00K"));
        assertFalse(cached.exists());

        click(again, R.id.tv_login_out);
        // Logout clears TOKEN and IS_LOGIN, starts LoginActivity with type 1000, and finishes the
        // settings screen.
        assertTrue(TextUtils.isEmpty(sp.getString("TOKEN")));
        assertFalse(sp.getBoolean("IS_LOGIN"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1000, login.getIntExtra("type", 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aboutShowsServerTextVersionAndPhone() {
        // The screen shows the phone from the TEL preference, so it is set before the screen
        // opens.
        sp.putString("TEL", "400-800-1234");
        AboutActivity screen = open(AboutActivity.class, null);
        await(() -> text(screen, R.id.tv_content).contains("乐居装饰"));
        assertTrue(text(screen, R.id.tv_version).contains("1.5.0"));
        assertEquals("400-800-1234", text(screen, R.id.tv_mobile));
        click(screen, R.id.tv_url);
        Intent site = nextStarted();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        // Type 2 is the web page opened from the site link.
        assertEquals(2, site.getIntExtra("type", 0));
        click(screen, R.id.tv_mobile);
        // Tapping the phone starts a "tel:" intent with that number.
        assertEquals("tel:400-800-1234", nextStarted().getDataString());
    }
}
