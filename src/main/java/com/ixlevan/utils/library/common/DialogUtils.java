/*
 * Static helpers for on-screen popups: a shared loading dialog, a centered custom dialog and two
 * full-screen PopupWindow builders. showLoading and hideLoading share one static LoadingDialog, so
 * they act as a pair: show creates and shows it, and hide dismisses whichever instance was last
 * shown. Each shown dialog is also passed to the GrowingIO VdsAgent after show().
 */
package com.ixlevan.utils.library.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ui.loading.dialog.LoadingDialog;
import com.ixlevan.utils.library.R;
import com.ixlevan.utils.library.view.CustomPopupWindow;

public class DialogUtils {
    /**
     * Shared by showLoading and hideLoading; it keeps the last dialog created, even after
     * dismissal.
     */
    static LoadingDialog loadingDialog;

    public static void showLoading(Activity activity, String msg) {
        // A new dialog is built only when none is showing, so a second call while one is up keeps
        // the first message and ignores msg.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            // The dialog can be cancelled with back or by touching outside it.
            loadingDialog = new LoadingDialog.Builder(activity)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .create();
            loadingDialog.show();
            // Reports the shown dialog to the GrowingIO agent after it is displayed.
            VdsAgent.showDialog(loadingDialog);
        }
    }

    public static void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static Dialog showCenterDialog(Activity activity, final View view) {
        // Takes its look from the ActionSheetDialogStyle resource and shows the caller's view with
        // no title bar.
        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        // A transparent window background lets the content view's own shape and corners show
        // through.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        VdsAgent.showDialog(dialog);
        return dialog;
    }

    @SuppressLint("WrongConstant")
    public static PopupWindow newPopupWindow(View view) {
        // The popup fills the screen, so the given view decides what parts look like a backdrop.
        PopupWindow mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A non-null background drawable is what lets the PopupWindow react to outside touches on
        // older Android versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mPopupWindow;
    }

    @SuppressLint("WrongConstant")
    public static PopupWindow newCustomPopupWindow(View view) {
        // Same setup as newPopupWindow, built on CustomPopupWindow instead of the plain
        // PopupWindow.
        PopupWindow mPopupWindow = new CustomPopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mPopupWindow;
    }
}
