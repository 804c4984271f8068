package com.ixlevan.utils.library.common.app;

import com.ixlevan.utils.library.common.DialogUtils;

public class AppExitHelper {

    /** Closes the shared loading dialog so that no window outlives the activities. */
    public static void beforeExit() {
        DialogUtils.hideLoading();
    }
}
