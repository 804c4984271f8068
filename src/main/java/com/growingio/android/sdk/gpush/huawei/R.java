package com.growingio.android.sdk.gpush.huawei;

public final class R {

    public static final class drawable {
        public static final int gtouch_register_error = 2130837617;
        public static final int gtouch_preview_error = 2130837616;
        public static final int gtouch_btn_dialog_error = 2130837613;
        public static final int gtouch_btn_dialog_error_upload = 2130837614;
        public static final int gtouch_close = 2130837615;

        public static final int upsdk_third_download_bg = 2130837654;
        public static final int upsdk_btn_emphasis_normal_layer = 2130837650;
        public static final int upsdk_cancel_normal = 2130837652;
        public static final int upsdk_cancel_pressed_bg = 2130837653;
        public static final int upsdk_cancel_bg = 2130837651;
        public static final int upsdk_update_all_button = 2130837655;
    }

    public static final class id {
        public static final int third_app_dl_progress_text = 2131624394;
        public static final int action = 2131624393;
        public static final int third_app_warn_text = 2131624395;
        public static final int cancel_bg = 2131624396;
        public static final int cancel_imageview = 2131624397;
        public static final int third_app_dl_progressbar = 2131624398;
        public static final int scroll_layout = 2131624399;
        public static final int divider = 2131624400;
        public static final int name_layout = 2131624401;
        public static final int name_textview = 2131624402;
        public static final int version_layout = 2131624403;
        public static final int version_textview = 2131624404;
        public static final int size_layout = 2131624405;
        public static final int appsize_textview = 2131624406;
        public static final int allsize_textview = 2131624407;
        public static final int content_layout = 2131624408;
        public static final int content_textview = 2131624409;

        public static final int gtouch_iv_dialog_close = 2131624244;
        public static final int gtouch_ll_dialog_error_msg = 2131624245;
        public static final int gtouch_tv_dialog_title = 2131624246;
        public static final int gtouch_tv_dialog_error_message = 2131624247;
        public static final int gtouch_iv_dialog_error_img = 2131624248;
        public static final int gtouch_btn_dialog_error_info = 2131624249;
        public static final int gtouch_ll_dialog_error_log = 2131624250;
        public static final int gtouch_tv_dialog_error_log = 2131624251;
        public static final int gtouch_btn_dialog_copy = 2131624252;
        public static final int gtouch_btn_dialog_upload = 2131624253;

        public static final int hms_message_text = 2131624265;
        public static final int download_info_progress = 2131624268;
        public static final int hms_progress_text = 2131624266;
        public static final int hms_progress_bar = 2131624267;
    }

    public static final class layout {
        public static final int upsdk_ota_update_view = 2130968745;
        public static final int upsdk_app_dl_progress_dialog = 2130968744;
        public static final int dialog_register_error = 2130968651;
        public static final int hms_download_progress = 2130968660;
    }

    public static final class string {
        public static final int upsdk_install = 2131230774;
        public static final int upsdk_third_app_dl_install_failed = 2131230783;
        public static final int upsdk_cancel = 2131230768;

        public static final int upsdk_app_dl_installing = 2131230764;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131230784;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131230782;
        public static final int upsdk_update_check_no_new_version = 2131230785;
        public static final int upsdk_checking_update_prompt = 2131230769;
        public static final int upsdk_no_available_network_prompt_toast = 2131230775;
        public static final int upsdk_ota_force_cancel_new = 2131230778;
        public static final int upsdk_ota_cancel = 2131230777;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131230773;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131230771;
        public static final int upsdk_app_download_info_new = 2131230765;
        public static final int upsdk_app_size = 2131230766;
        public static final int upsdk_ota_notify_updatebtn = 2131230779;
        public static final int upsdk_choice_update = 2131230770;
        public static final int upsdk_app_version = 2131230767;
        public static final int upsdk_detail = 2131230772;
        public static final int upsdk_store_url = 2131230938;

        public static final int app_name = 2131230827;
        public static final int hms_install_message = 2131230755;
        public static final int hms_check_no_update = 2131230744;
        public static final int hms_checking = 2131230745;
        public static final int hms_update_title = 2131230763;
        public static final int hms_update_message_new = 2131230761;
        public static final int hms_update = 2131230758;
        public static final int hms_cancel = 2131230742;
        public static final int hms_install = 2131230754;
        public static final int hms_download_failure = 2131230747;
        public static final int hms_downloading = 2131230750;
        public static final int hms_downloading_new = 2131230752;
        public static final int hms_download_retry = 2131230749;
        public static final int hms_retry = 2131230757;
        public static final int hms_update_nettype = 2131230762;
        public static final int hms_bindfaildlg_message = 2131230741;
        public static final int hms_confirm = 2131230746;
        public static final int hms_abort = 2131230739;
        public static final int hms_abort_message = 2131230740;
        public static final int hms_check_failure = 2131230743;
        public static final int hms_update_continue = 2131230759;
        public static final int hms_update_message = 2131230760;
        public static final int hms_download_no_space = 2131230748;
        public static final int hms_downloading_loading = 2131230751;
        public static final int hms_gamebox_name = 2131230753;
        public static final int hms_push_channel = 2131230756;

        public static final int upsdk_ota_app_name = 2131230776;
        public static final int upsdk_updating = 2131230786;
        public static final int upsdk_ota_title = 2131230780;
        public static final int upsdk_storage_utils = 2131230781;

        public static final int gtouch_btn_scan_dialog_upload = 2131230842;

        public static final int gtouch_btn_scan_dialog_log = 2131230841;
        public static final int gtouch_btn_scan_dialog_copy = 2131230840;
        public static final int gtouch_tv_scan_dialog_default = 2131230843;

        public static final int push_cat_head = 2131230915;
        public static final int push_cat_body = 2131230914;

        public static final int hms_base_vmall = 2131230845;
        public static final int hms_base_google = 2131230844;
        public static final int hms_push_vmall = 2131230848;
        public static final int hms_push_google = 2131230847;

        public static final int hms_bindfaildlg_title = 2131230846;
    }

    public static final class style {

        public static final int upsdkDlDialog = 2131362150;
        public static final int GTouch_Dialog_Transparent = 2131361998;

    }

    public static final class color {
        public static final int upsdk_blue_text_007dff = 2131493001;
        public static final int upsdk_category_button_select_pressed = 2131493002;
        public static final int upsdk_white = 2131493003;
        public static final int emui_color_gray_1 = 2131492954;
        public static final int emui_color_gray_10 = 2131492955;
        public static final int emui_color_gray_7 = 2131492956;
    }

    public static final class dimen {
        public static final int margin_m = 2131296361;
        public static final int margin_l = 2131296360;
        public static final int margin_xs = 2131296362;
        public static final int emui_master_subtitle = 2131296346;
        public static final int emui_master_body_2 = 2131296345;
    }
}
