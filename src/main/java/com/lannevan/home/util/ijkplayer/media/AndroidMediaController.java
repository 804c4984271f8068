package com.lannevan.home.util.ijkplayer.media;

import android.content.Context;
import android.widget.MediaController;

/**
 * The framework's play/pause and seek bar controls, for IjkVideoView.
 */
public class AndroidMediaController extends MediaController {

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
