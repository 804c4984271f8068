package com.growingio.android.sdk.gtouch.widget.banner;

public final class R {
	public static final class styleable {
		public static final int[] GTouchBanner = { 2130772213, 2130772214 };
		public static final int GTouchBanner_gtouchBannerKey = 0x00000000;
		public static final int GTouchBanner_gtouchErrorReplaceDrawable = 0x00000001;

		public static final int[] GTouchBaseBanner = { 16843037, 2130772215, 2130772216, 2130772217, 2130772218,
				2130772219 };

		public static final int GTouchBaseBanner_android_scaleType = 0x00000000;
		public static final int GTouchBaseBanner_gtouchAutoPlayAble = 0x00000003;
		public static final int GTouchBaseBanner_gtouchAutoPlayInterval = 0x00000004;
		public static final int GTouchBaseBanner_gtouchIndicatorGravity = 0x00000002;
		public static final int GTouchBaseBanner_gtouchPlaceholderDrawable = 0x00000005;
		public static final int GTouchBaseBanner_gtouchPointDrawable = 0x00000001;
	}

	public static final class layout {
        public static final int dialog_register_error = 0x7f04004b;
        public static final int gtouch_banner_item_image = 0x7f040051;
	}

	public static final class id {
        public static final int gtouch_btn_dialog_error_info = 0x7f0e0139;
        public static final int gtouch_btn_dialog_upload = 0x7f0e013d;
        public static final int gtouch_banner_indicator_id = 0x7f0e0009;
        public static final int gtouch_banner_model_id = 0x7f0e000a;
        public static final int gtouch_banner_showed = 0x7f0e000b;
        public static final int gtouch_btn_dialog_copy = 0x7f0e013c;
        public static final int gtouch_iv_dialog_close = 0x7f0e0134;
        public static final int gtouch_iv_dialog_error_img = 0x7f0e0138;
        public static final int gtouch_ll_dialog_error_log = 0x7f0e013a;
        public static final int gtouch_ll_dialog_error_msg = 0x7f0e0135;
        public static final int gtouch_tv_dialog_error_log = 0x7f0e013b;
        public static final int gtouch_tv_dialog_error_message = 0x7f0e0137;
        public static final int gtouch_tv_dialog_title = 0x7f0e0136;
	}

	public static final class drawable {
        public static final int gtouch_banner_point_disabled = 0x7f020069;
        public static final int gtouch_banner_point_enabled = 0x7f02006a;
        public static final int gtouch_banner_selector_point_hollow = 0x7f02006b;
        public static final int gtouch_banner_selector_point_solid=0x7f02006c;
        public static final int gtouch_btn_dialog_error = 0x7f02006d;
        public static final int gtouch_btn_dialog_error_upload = 0x7f02006e;
        public static final int gtouch_close = 0x7f02006f;
        public static final int gtouch_preview_error = 0x7f020070;
        public static final int gtouch_register_error = 0x7f020071;
	}

	public static final class attr {
        public static final int gtouchAutoPlayAble = 0x7f0100f9;
        public static final int gtouchAutoPlayInterval = 0x7f0100fa;
        public static final int gtouchBannerKey = 0x7f0100f5;
        public static final int gtouchErrorReplaceDrawable = 0x7f0100f6;
        public static final int gtouchIndicatorGravity = 0x7f0100f8;
        public static final int gtouchPlaceholderDrawable = 0x7f0100fb;
        public static final int gtouchPointDrawable = 0x7f0100f7;
	}

	public static final class string {
        public static final int gtouch_btn_scan_dialog_copy = 0x7f080078;
        public static final int gtouch_btn_scan_dialog_log = 0x7f080079;
        public static final int gtouch_btn_scan_dialog_upload = 0x7f08007a;
        public static final int gtouch_tv_scan_dialog_default = 0x7f08007b;
	}

	public static final class style {
		public static final int GTouch_Dialog_FullScreen = 0x7f0a006c;
		public static final int GTouch_Dialog_Transparent = 0x7f0a00ce;
	}
}
