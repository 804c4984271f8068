/*
 * Plays a URI through android.media.MediaPlayer on a SurfaceView that it adds to itself, and
 * exposes the MediaPlayerControl calls a MediaController drives. setVideoURI releases any earlier
 * player, builds a new one and prepares it asynchronously. Until onPrepared sets prepared, start
 * and seekTo only record requests in playWhenPrepared and seekWhenPrepared, and onPrepared applies
 * them. Both the surface callback and setVideoURI attach the display, so the surface and the URI
 * may arrive in either order. Player events are passed to the IMediaPlayer listeners, with the
 * player field as their source.
 */
package com.lannevan.home.util.ijkplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view over android.media.MediaPlayer: plays a URI on its surface, with the framework's media
 * controller on touch and the video's size and length in the HUD table once prepared.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /** ijkplayer's code for a playback error, the one its callers read; MediaPlayer's own code is the extra. */
    private static final int MEDIA_ERROR_IJK_PLAYER = -10000;

    private final SurfaceView surfaceView;
    /**
     * The object handed to the IMediaPlayer listeners as the source of each event, since their
     * callbacks take an IMediaPlayer rather than a MediaPlayer.
     */
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private MediaPlayer mediaPlayer;
    /**
     * The live surface's holder, or null while the surface is destroyed; setVideoURI reads it to
     * attach a surface that already exists.
     */
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    /**
     * These two fields hold play and seek requests made before preparation; onPrepared applies
     * them and releasePlayer clears them.
     */
    private boolean playWhenPrepared;
    private int seekWhenPrepared;
    private MediaController mediaController;
    private TableLayout hudView;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                // A player created before the surface existed gets its display here.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared so that setVideoURI does not give a new player a surface that is gone.
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    public void setVideoURI(Uri uri) {
        // This also clears any pending play or seek request, so start or seekTo must be called
        // after setVideoURI to take effect.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The HUD and the controller are ready before the listener hears of preparation.
                // If the listener calls start or seekTo, those calls act at once because prepared
                // is already true. For example, seekTo(30000) made before preparation seeks to 30
                // s here.
                showHud(mp);
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
                if (seekWhenPrepared > 0) {
                    mp.seekTo(seekWhenPrepared);
                }
                if (playWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback has ended, so the stored play request is dropped.
                playWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(player);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no listener, or one returning false, the error counts as unhandled, and
                // MediaPlayer then goes on to call onCompletion.
                return onErrorListener != null && onErrorListener.onError(player, MEDIA_ERROR_IJK_PLAYER, what);
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; onPrepared above runs later on the looper of the
            // thread that made the player.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // posted, so that a listener set after this call hears it too
            post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(player, MEDIA_ERROR_IJK_PLAYER, MediaPlayer.MEDIA_ERROR_UNKNOWN);
                    }
                }
            });
        }
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
        // The controller is enabled now only if the player is already prepared; otherwise
        // onPrepared enables it. setAnchorView places the controller's pop-up over this view.
        controller.setEnabled(prepared);
    }

    public void setHudView(TableLayout hudView) {
        this.hudView = hudView;
    }

    private void showHud(MediaPlayer mp) {
        if (hudView == null) {
            return;
        }
        // The rows are rebuilt on each preparation, so a new URI replaces them rather than adding
        // to them. For example, a 640x360 clip of 95500 ms shows 640 x 360 and 95s, because the
        // duration is cut to whole seconds.
        hudView.removeAllViews();
        addHudRow("分辨率", mp.getVideoWidth() + " x " + mp.getVideoHeight());
        addHudRow("时长", mp.getDuration() / 1000 + "s");
    }

    private void addHudRow(String name, String value) {
        TableRow row = new TableRow(getContext());
        TextView nameView = new TextView(getContext());
        nameView.setText(name);
        TextView valueView = new TextView(getContext());
        valueView.setText(value);
        row.addView(nameView);
        row.addView(valueView);
        hudView.addView(row);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Toggles the controller only on finger down, and only after preparation. Returning true
        // for every event keeps the whole gesture in this view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mediaController != null && prepared) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void start() {
        // Before preparation this only stores the request, and onPrepared starts playback.
        if (prepared) {
            mediaPlayer.start();
        }
        playWhenPrepared = true;
    }

    @Override
    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playWhenPrepared = false;
    }

    @Override
    public int getDuration() {
        // Returns -1 until the player is prepared; VideoInfoUpdater's format clamps this to 00:00.
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        // Before preparation only the last seek is kept. A seek to 0 then has no effect, because
        // onPrepared skips values that are not above 0.
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // No buffering progress is reported, so the controller's seek bar shows no buffered part.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId();
    }

    /** Stops playback and frees the player. */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            // Clearing prepared below matters: start, pause, getDuration and the other controls
            // test it before touching mediaPlayer, which is null from here on.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenPrepared = false;
        seekWhenPrepared = 0;
    }
}
