/*
 * Binds VideoPlayActivity's hud table, IjkVideoView, progress bar, play image, time text and seek
 * bar. Taps on the play and img_bank views go to the target's shared onViewClicked(View). unbind
 * nulls the six fields, detaches both listeners through the private references and then drops the
 * target, so a repeat call throws.
 */
package com.lannevan.home.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.lannevan.home.util.ijkplayer.media.IjkVideoView;

public class VideoPlayActivityBinding<T extends VideoPlayActivity> implements Unbinder {
    protected T target;
    private View playView;
    private View bankView;

    public VideoPlayActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.hudView = finder.findRequiredViewAsType(source, R.id.hud_view, "field 'hudView'", TableLayout.class);
        target.videoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", IjkVideoView.class);
        target.pbProgressbar = finder.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
        // imgPlay is both a field and a click source. One untyped lookup is made, and castView
        // then checks that the view is an ImageView.
        view = finder.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
        target.imgPlay = finder.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.seekbar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        // img_bank has no target field, so bankView is the only reference this object keeps for
        // clearing its listener.
        view = finder.findRequiredView(source, R.id.img_bank, "method 'onViewClicked'");
        bankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.hudView = null;
        target.videoView = null;
        target.pbProgressbar = null;
        target.imgPlay = null;
        target.tvTime = null;
        target.seekbar = null;

        // playView still points at the view even though target.imgPlay was just nulled, so its
        // listener can be removed here.
        playView.setOnClickListener(null);
        playView = null;
        bankView.setOnClickListener(null);
        bankView = null;

        this.target = null;
    }
}
