/*
 * Checks the three-question style quiz of TestStyleActivity and the video screen of
 * VideoPlayActivity under Robolectric. Quiz pages and their answer choices are RecyclerView items
 * bound by hand with view type 0, so each click reaches a freshly bound item; answering a page
 * always taps its first choice. The submit button on the last page reports the first unanswered
 * question, sends a logged-out user to LoginActivity and, after login(), starts the result page
 * with the three answers joined by commas. The video tests register media with ShadowMediaPlayer
 * for a URL passed through the video.url system property, then drive playback, seeking, teardown
 * and both error paths.
 */
package com.lannevan.home.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.lannevan.home.CoreTestSupport;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The style quiz and the video screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainQuizVideoTest extends CoreTestSupport {

    /** Binds question page {@code page} the way the scroll view would. */
    private static View page(TestStyleActivity quiz, int page) {
        RecyclerView.Adapter adapter = quiz.listView.getAdapter();
        // View type 0 is used for every page, so all three pages are bound with the same layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(quiz.listView, 0);
        adapter.bindViewHolder(holder, page);
        return holder.itemView;
    }

    private static void answer(TestStyleActivity quiz, int page) {
        RecyclerView choices = page(quiz, page).findViewById(R.id.listView);
        RecyclerView.Adapter adapter = choices.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(choices, 0);
        adapter.bindViewHolder(holder, 0);
        // Choice 0 of the page is always the one taken, since these checks only need some answer
        // on each page.
        click(holder.itemView.findViewById(R.id.img_head));
    }

    @Test
    public void quizNeedsEveryAnswerAndALoginThenOpensTheResult() throws Exception {
        final TestStyleActivity quiz = Robolectric.buildActivity(TestStyleActivity.class).setup().get();
        // Three pages mean three questions, and submit sits on the last page, index 2.
        await(() -> quiz.listView.getAdapter().getItemCount() == 3);

        click(page(quiz, 2).findViewById(R.id.tv_click2));
        assertEquals("请选择第一题的答案", ShadowToast.getTextOfLatestToast());
        answer(quiz, 0);
        answer(quiz, 1);
        click(page(quiz, 2).findViewById(R.id.tv_click2));
        // With the first two questions answered, the message moves on to the third.
        assertEquals("请选择第三题的答案", ShadowToast.getTextOfLatestToast());
        answer(quiz, 2);

        click(page(quiz, 2).findViewById(R.id.tv_click2));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once logged in, the quiz opens its result by itself.
        login();
        await(() -> true);
        Intent result = nextStarted();
        assertEquals(DetailsWebViewActivity.class.getName(), result.getComponent().getClassName());
        // The result intent carries type 11 and ansstr, the three answer fields joined in order
        // with commas.
        assertEquals(11, result.getIntExtra("type", 0));
        assertEquals(quiz.answerText1 + "," + quiz.answerText2 + "," + quiz.answerText3, result.getStringExtra("ansstr"));
        // Three parts after the split means no answer text holds a comma; for example, a,b,c
        // splits into three.
        assertEquals(3, result.getStringExtra("ansstr").split(",").length);
    }

    @Test
    public void videoPlaysTheGivenUrlPausesSeeksAndStopsUpdatingWhenClosed() {
        // This URL only names the data source; ShadowMediaPlayer serves it from the media info
        // registered below.
        String url = "http://127.0.0.1:1/video.mp4";
        System.setProperty("video.url", url);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class).setup();
        final VideoPlayActivity video = controller.get();
        await(() -> video.pbProgressbar.getVisibility() == View.GONE);
        // The seek bar's maximum must match the 90000 ms duration.
        assertEquals(90000, video.seekbar.getMax());
        assertTrue(video.videoView.isPlaying());

        click(video.imgPlay);
        assertFalse(video.videoView.isPlaying());
        click(video.imgPlay);
        assertTrue(video.videoView.isPlaying());

        SeekBar.OnSeekBarChangeListener seek = shadowOf(video.seekbar).getOnSeekBarChangeListener();
        // Start and stop tracking wrap setProgress the way a drag would, so the seek is applied
        // when tracking stops.
        seek.onStartTrackingTouch(video.seekbar);
        video.seekbar.setProgress(30000);
        seek.onStopTrackingTouch(video.seekbar);
        await(() -> video.videoView.getCurrentPosition() >= 30000);
        // Playback can run on after the seek, so any position from 30000 up to 31000 ms passes.
        assertTrue(video.videoView.getCurrentPosition() < 31000);

        // Tearing the activity down must remove the progressUpdater runnable from its handler;
        // both private fields are read by reflection.
        controller.pause().stop().destroy();
        Handler handler = ReflectionHelpers.getField(video, "handler");
        Runnable updater = ReflectionHelpers.getField(video, "progressUpdater");
        assertFalse(handler.hasCallbacks(updater));
    }

    @Test
    public void aBrokenVideoIsReportedWhetherItFailsToOpenOrToPlay() {
        String missing = "http://127.0.0.1:1/missing.mp4";
        System.setProperty("video.url", missing);
        // addException makes setting this data source throw the IOException, which covers the
        // failure to open.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(missing)),
                new IOException("not found"));
        Robolectric.buildActivity(VideoPlayActivity.class).setup();
        await(() -> "视频资源出错".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        String broken = "http://127.0.0.1:1/broken.mp4";
        System.setProperty("video.url", broken);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(90000, 0);
        // Here opening succeeds and an error is scheduled 100 ms into playback, which covers the
        // failure to play; both paths must show the same toast.
        info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(broken)), info);
        Robolectric.buildActivity(VideoPlayActivity.class).setup();
        await(() -> "视频资源出错".equals(ShadowToast.getTextOfLatestToast()));
    }
}
