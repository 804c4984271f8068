/*
 * Plays one video with an IjkVideoView, a seek bar, a time label and a play/pause button. onCreate
 * binds views, attaches the seek bar listener, then setupVideo sets the source and starts
 * playback. Once the video is prepared, the bar's range becomes the duration and progressUpdater
 * begins a once-per-second loop on handler that moves the bar while playing. Touching the bar
 * stops that loop and releasing it seeks and restarts it. onDestroy ends the loop and releases the
 * player.
 */
package com.lannevan.home.activity.main;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.presenter.VideoInfoUpdater;
import com.lannevan.home.util.ijkplayer.media.AndroidMediaController;
import com.lannevan.home.util.ijkplayer.media.IjkVideoView;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.common.ToastUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.videoView) IjkVideoView videoView;
    @BindView(R.id.hud_view) TableLayout hudView;//视频的信息显示
    @BindView(R.id.img_play) ImageView imgPlay;//播放按钮
    @BindView(R.id.seekbar) SeekBar seekbar;//进度拖动
    @BindView(R.id.tv_time) TextView tvTime;//视频播放进度
    @BindView(R.id.pb_progressbar) ProgressBar pbProgressbar;

    private VideoInfoUpdater infoUpdater;
    private AndroidMediaController mediaController;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        ButterKnife.bind(this);
        initViews();
        setupVideo();

    }

    private void initViews() {
        infoUpdater = new VideoInfoUpdater(this);
        mediaController = new AndroidMediaController(this, false);
        videoView.setHudView(hudView);//设置显示信息
        seekbar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Created with no looper argument during construction, so it posts to the thread that created
     * the activity.
     */
    private Handler handler = new Handler();
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every second whether or not the video plays; only the bar update
            // waits on isPlaying. The loop ends only through removeCallbacks.
            if (videoView.isPlaying()) {
                seekbar.setProgress(videoView.getCurrentPosition());
            }
            handler.postDelayed(progressUpdater, 1000);
        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the loop while the finger is down, so the periodic update does not pull the
            // thumb away during a drag.
            handler.removeCallbacks(progressUpdater);
        }
        @Override
        @Instrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            VdsAgent.onStopTrackingTouch(this, seekBar);
            // The bar's max equals the duration, so progress is already a position in the player's
            // units: with a max of 60000, releasing at 30000 seeks to 30000.
            int seekPosition = seekBar.getProgress();
            // Nothing is sought while the duration is not positive.
            if (videoView.getDuration() > 0) {
                videoView.seekTo(seekPosition);
                seekBar.setProgress(videoView.getCurrentPosition());
                // A seek while paused also resumes playback and shows the playing icon.
                if (!videoView.isPlaying()) {
                    videoView.start();
                    imgPlay.setImageResource(R.mipmap.start_video);
                }
                handler.post(progressUpdater);

            }
        }
    };

    private void setupVideo() {
        videoView.setMediaController(mediaController);
        // Uses the video.url system property when it is set, otherwise a fixed default address.
        videoView.setVideoURI(Uri.parse(System.getProperty("video.url", "http://ips.ifeng.com/video19.ifeng.com/video09/2014/06/16/1989823-102-086-0009.mp4")));
        videoView.start();
        //视频完成监听
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Rewinding to 0, resetting the bar and starting again makes playback loop.
                videoView.seekTo(0);
                seekbar.setProgress(0);
                videoView.start();
            }
        });
        //准备回调监听
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The duration is read only here, after prepare, so the bar's max and the first
                // run of the update loop wait for this callback; each visibility change is also
                // reported to VdsAgent.
                videoView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(videoView, View.VISIBLE);
                infoUpdater.bindTime(videoView, tvTime);
                seekbar.setMax(videoView.getDuration());
                handler.postDelayed(progressUpdater, 0);
                pbProgressbar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(pbProgressbar, View.GONE);
            }
        });
        //播放过程中，视频资源出错
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Only what -10000 shows a message; every error code returns true, reporting it as
                // handled to the player.
                switch (what) {
                    case -10000:
                        ToastUtils.showToast("视频资源出错");
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the self-reposting runnable stops the loop so it does not keep running after
        // the activity is destroyed.
        handler.removeCallbacks(progressUpdater);
        videoView.releasePlayer();
    }

    @OnClick({R.id.img_bank, R.id.img_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_bank:
                finish();
                break;
            case R.id.img_play:
                // Toggles on the current state and swaps the icon to match: play_icon when paused,
                // start_video while playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    imgPlay.setImageResource(R.mipmap.play_icon);
                } else {
                    videoView.start();
                    imgPlay.setImageResource(R.mipmap.start_video);
                }
                break;
        }
    }
}
