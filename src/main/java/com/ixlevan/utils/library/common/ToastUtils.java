/*
 * Static toast helpers gated by one global enabled flag. showToast builds a new long toast each
 * time, while showToastWithDuration, showToastWithView and showToastWithIcon reuse one shared
 * static Toast, creating it on first use and only updating its text afterwards. So settings placed
 * on the shared toast, such as a custom view, gravity or icon, stay for later calls of those three
 * methods. cancelToast only acts on the shared toast.
 */
package com.ixlevan.utils.library.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixlevan.utils.library.base.BaseApplication;

public class ToastUtils {
    private static boolean enabled = true;                            //是否允许输出Toast,默认是允许
    private static Toast toast = null;                                //静态成员变量

    private ToastUtils() {
        // Throws even if the constructor is reached by reflection, so the class is used only
        // through its static methods.
        throw new UnsupportedOperationException("不能被实例化");  //构造方法私有化
    }

    //全局设置 enabled 属性
    public static void setEnabled(boolean enabled) {
        ToastUtils.enabled = enabled;
    }

    public static void cancelToast() {
        // While disabled, cancelToast does nothing, even if a shared toast is showing.
        if (enabled) {
            if (toast != null)
                toast.cancel();
        }
    }

    public static void showToast(CharSequence msg) {
        // TextUtils.isEmpty covers both null and "", so no toast appears for either.
        if (!TextUtils.isEmpty(msg)) {
            if (enabled) {
                // This local variable hides the static field, so the toast shown here is never
                // stored and cancelToast cannot cancel it.
                Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    }

    // 显示Toast，可以指定Toast显示时间的长度
    public static void showToastWithDuration(CharSequence msg, int type) {
        if (enabled) {
            if (toast == null) {
                // The duration is fixed when the shared toast is first created; later calls only
                // change the text, so a new type has no effect then.
                toast = Toast.makeText(BaseApplication.getContext(), msg, type);
            } else {
                toast.setText(msg);
            }
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    // 可以指定Toast样式，显示时间的长度，但不显示图片
    public static void showToastWithView(CharSequence msg, int length, View view) {
        if (enabled) {
            if (toast == null) {
                toast = Toast.makeText(BaseApplication.getContext(), msg, length);
            } else {
                toast.setText(msg);
            }
            if (view != null) {
                // The view stays on the shared toast, so later calls keep showing it until another
                // view replaces it.
                toast.setView(view);
            }
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    // 指定Toast样式，显示时间的长度，对齐方式的设置，且显示图片
    public static void showToastWithIcon(CharSequence msg, int iconResId, int length,
                                         int gravity, int xOffset, int yOffset) {
        if (enabled) {
            if (toast == null) {
                toast = Toast.makeText(BaseApplication.getContext(), msg, length);
            } else {
                toast.setText(msg);
            }
            toast.setGravity(gravity, xOffset, yOffset);
            LinearLayout toastView;
            // The cast requires the toast's view to be a LinearLayout.
            toastView = (LinearLayout) toast.getView();
            // Removing an earlier icon at index 0 keeps repeated calls from stacking several
            // images.
            if (toastView.getChildAt(0) instanceof ImageView) {
                toastView.removeViewAt(0);
            }
            ImageView imageCodeProject = new ImageView(BaseApplication.getContext());
            imageCodeProject.setImageResource(iconResId);
            // Inserting at index 0 puts the icon before the message text.
            toastView.addView(imageCodeProject, 0);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }
}
