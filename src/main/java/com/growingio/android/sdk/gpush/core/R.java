package com.growingio.android.sdk.gpush.core;

public final class R {
    public static final class drawable {
        public static final int gtouch_btn_dialog_error = 2130837613;

        public static final int gtouch_btn_dialog_error_upload = 2130837614;

        public static final int gtouch_close = 2130837615;

        public static final int gtouch_preview_error = 2130837616;

        public static final int gtouch_register_error = 2130837617;
    }

    public static final class id {
        public static final int gtouch_btn_dialog_copy = 2131624252;

        public static final int gtouch_btn_dialog_error_info = 2131624249;

        public static final int gtouch_btn_dialog_upload = 2131624253;

        public static final int gtouch_iv_dialog_close = 2131624244;

        public static final int gtouch_iv_dialog_error_img = 2131624248;

        public static final int gtouch_ll_dialog_error_log = 2131624250;

        public static final int gtouch_ll_dialog_error_msg = 2131624245;

        public static final int gtouch_tv_dialog_error_log = 2131624251;

        public static final int gtouch_tv_dialog_error_message = 2131624247;

        public static final int gtouch_tv_dialog_title = 2131624246;
    }

    public static final class layout {
        public static final int dialog_register_error = 2130968651;
    }

    public static final class string {
        public static final int gtouch_btn_scan_dialog_copy = 2131230840;

        public static final int gtouch_btn_scan_dialog_log = 2131230841;

        public static final int gtouch_btn_scan_dialog_upload = 2131230842;

        public static final int gtouch_tv_scan_dialog_default = 2131230843;
    }

    public static final class style {
        public static final int GTouch_Dialog_Transparent = 2131361998;
    }
}
