/*
 * A DialogFragment that applies a no-title full-screen style when created, then stretches the
 * dialog's window to match the parent in both directions.
 */
package com.growingio.android.sdk.gtouch.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.gtouch.widget.banner.R;

/**
 * A dialog fragment whose window covers the whole screen with a transparent background.
 */
public class FullScreenDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before onCreateDialog builds the dialog that uses
        // it.
        setStyle(STYLE_NO_TITLE, R.style.GTouch_Dialog_FullScreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A dialog may have no window; the layout is then left as it is.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }
}
