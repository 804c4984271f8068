/*
 * A PopupWindow built from a content view, a width and a height, adding no behaviour.
 */
package com.ixlevan.utils.library.view;

import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
