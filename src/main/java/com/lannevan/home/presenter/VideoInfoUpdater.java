package com.lannevan.home.presenter;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.lannevan.home.util.ijkplayer.media.IjkVideoView;

import java.util.Locale;

/**
 * Shows a video's position and length, "01:05/03:20", in a text view every second while the text
 * view is on screen.
 */
public class VideoInfoUpdater {

    private final Handler handler = new Handler();

    public VideoInfoUpdater(Context context) {
    }

    public void bindTime(final IjkVideoView videoView, final TextView tvTime) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                tvTime.setText(format(videoView.getCurrentPosition()) + "/" + format(videoView.getDuration()));
                if (tvTime.isAttachedToWindow()) {
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    private static String format(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
