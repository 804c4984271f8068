/*
 * Refreshes a text view with a video's current position and duration once a second, posting to a
 * handler on the thread that creates this object. Only the latest binding keeps running. Each
 * bindTime call drops the handler's earlier posts. The current field lets a detached view's
 * listener check whether its runnable is still the latest before resuming it.
 */
package com.lannevan.home.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lannevan.home.util.ijkplayer.media.IjkVideoView;

import java.util.Locale;

/**
 * Shows a video's position and length, "01:05/03:20", in a text view every second while the text
 * view is on screen.
 */
public class VideoInfoUpdater {

    private final Handler handler = new Handler();

    private Runnable current;

    public VideoInfoUpdater(Context context) {
    }

    public void bindTime(final IjkVideoView videoView, final TextView tvTime) {
        // Removes every pending tick from an earlier binding, so that binding stops updating its
        // text view.
        handler.removeCallbacksAndMessages(null);
        handler.post(current = new Runnable() {
            @Override
            public void run() {
                tvTime.setText(format(videoView.getCurrentPosition()) + "/" + format(videoView.getDuration()));
                // While the view is detached, ticking stops instead of polling; the listener below
                // restarts it on the next attach.
                if (tvTime.isAttachedToWindow()) {
                    handler.postDelayed(this, 1000);
                } else {
                    final Runnable self = this;
                    tvTime.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            v.removeOnAttachStateChangeListener(this);
                            // A later bindTime call replaces current, so a stale runnable is not
                            // restarted here.
                            if (current == self) {
                                handler.post(self);
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                }
            }
        });
    }

    private static String format(int millis) {
        // Negative positions are clamped to zero. For example, 65000 ms gives 65 s, which shows as
        // 01:05.
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
