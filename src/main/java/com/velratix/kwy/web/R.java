package com.velratix.kwy.web;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int sdk_loading_dialog_anim = 2130772008;

        private anim() {
        }
    }

    public static final class attr {
        public static final int leftScrollRatio = 2130903796;
        public static final int rightScrollRatio = 2130903964;
        public static final int rv_alpha = 2130903968;
        public static final int rv_centered = 2130903969;
        public static final int rv_color = 2130903970;
        public static final int rv_framerate = 2130903971;
        public static final int rv_rippleDuration = 2130903972;
        public static final int rv_ripplePadding = 2130903973;
        public static final int rv_type = 2130903974;
        public static final int rv_zoom = 2130903975;
        public static final int rv_zoomDuration = 2130903976;
        public static final int rv_zoomScale = 2130903977;
        public static final int sb_background = 2130903979;
        public static final int sb_border_width = 2130903980;
        public static final int sb_button_color = 2130903981;
        public static final int sb_checked = 2130903982;
        public static final int sb_checked_color = 2130903983;
        public static final int sb_checkline_color = 2130903984;
        public static final int sb_checkline_width = 2130903985;
        public static final int sb_effect_duration = 2130903986;
        public static final int sb_enable_effect = 2130903987;
        public static final int sb_shadow_color = 2130903988;
        public static final int sb_shadow_effect = 2130903989;
        public static final int sb_shadow_offset = 2130903990;
        public static final int sb_shadow_radius = 2130903991;
        public static final int sb_show_indicator = 2130903992;
        public static final int sb_uncheck_color = 2130903993;
        public static final int sb_uncheckcircle_color = 2130903994;
        public static final int sb_uncheckcircle_radius = 2130903995;
        public static final int sb_uncheckcircle_width = 2130903996;
        public static final int si_icon = 2130904024;
        public static final int si_isSwitch = 2130904025;
        public static final int si_leftMargin = 2130904026;
        public static final int si_summarry = 2130904027;
        public static final int si_title = 2130904028;
        public static final int si_titleIcon = 2130904029;
        public static final int si_titleLeftMargin = 2130904030;

        private attr() {
        }
    }

    public static final class color {
        public static final int scenesdk_action_bar_bg = 2131034323;
        public static final int scenesdk_action_bar_title_color = 2131034324;
        public static final int setting_content_color = 2131034330;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sceneadsdk_progress_loading_bg_width = 2131100728;
        public static final int scenesdk_common_actionbar_back_padding_left = 2131100729;
        public static final int scenesdk_common_actionbar_back_padding_right = 2131100730;
        public static final int scenesdk_common_actionbar_height = 2131100731;
        public static final int scenesdk_common_actionbar_menu_padding_right = 2131100732;
        public static final int scenesdk_common_actionbar_menu_textsize = 2131100733;
        public static final int scenesdk_common_actionbar_title_padding_right = 2131100734;
        public static final int scenesdk_common_actionbar_title_textsize = 2131100735;
        public static final int scenesdk_common_web_actionbar_back_button_height = 2131100736;
        public static final int scenesdk_common_web_actionbar_back_button_margin_left = 2131100737;
        public static final int scenesdk_common_web_actionbar_back_button_width = 2131100738;
        public static final int scenesdk_common_web_actionbar_height = 2131100739;
        public static final int scenesdk_common_web_actionbar_title_size = 2131100740;
        public static final int scenesdk_settings_item_common_content_drawable_padding = 2131100741;
        public static final int scenesdk_settings_item_common_content_paddingRight = 2131100742;
        public static final int scenesdk_settings_item_common_contetn_textsize = 2131100743;
        public static final int scenesdk_settings_item_common_icon_size = 2131100744;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_scan_permission_sec = 2131165279;
        public static final int bkg_corner_12_white = 2131165281;
        public static final int btn_scan_permission = 2131165294;
        public static final int common_error_btn_refresh = 2131165301;
        public static final int sdk_loading_anim = 2131165508;
        public static final int sdk_progress_loading_bg = 2131165509;
        public static final int shape_ffffff_cnr_12 = 2131165543;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_bar_menu_container = 2131230781;
        public static final int back_button = 2131230815;
        public static final int btn_refresh = 2131230826;
        public static final int cl_dialog = 2131230849;
        public static final int doubleRipple = 2131230889;
        public static final int framelayout = 2131230928;
        public static final int iv_dialog_close = 2131230966;
        public static final int iv_permission = 2131230968;
        public static final int loading_view = 2131230996;
        public static final int menu_text = 2131231002;
        public static final int no_data_view = 2131231042;
        public static final int page_loading = 2131231057;
        public static final int rectangle = 2131231084;
        public static final int sceneadsdk_loading_view = 2131231103;
        public static final int share_order_webView = 2131231123;
        public static final int sign_fuli_webview = 2131231128;
        public static final int simpleRipple = 2131231129;
        public static final int swipe_target = 2131231164;
        public static final int text = 2131231181;
        public static final int title = 2131231199;
        public static final int tv_permission_confirm = 2131231233;
        public static final int tv_permission_desc = 2131231234;
        public static final int tv_permission_title = 2131231236;
        public static final int tv_text = 2131231240;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_common_web = 2131427356;
        public static final int common_error_layout = 2131427368;
        public static final int common_pageloading_layout = 2131427369;
        public static final int dialog_scan_two_permission = 2131427392;
        public static final int permission_statement = 2131427468;
        public static final int progress_dialog_layout = 2131427471;
        public static final int pull_to_refresh_webview_layout = 2131427472;
        public static final int sceneadsdk_common_webview_layout = 2131427476;
        public static final int sign_fuli_fragment = 2131427482;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_scan_dialog_close = 2131492865;
        public static final int icon_common_back_black = 2131492866;
        public static final int icon_common_back_white = 2131492867;
        public static final int sceneadsdk_common_network_error_pic = 2131492868;
        public static final int sceneadsdk_common_network_reload_pic = 2131492869;
        public static final int sceneadsdk_loading_1 = 2131492870;
        public static final int sceneadsdk_loading_2 = 2131492871;
        public static final int sceneadsdk_loading_3 = 2131492872;
        public static final int sceneadsdk_loading_4 = 2131492873;
        public static final int sceneadsdk_loading_5 = 2131492874;
        public static final int sceneadsdk_loading_6 = 2131492875;
        public static final int sceneadsdk_set_up_back = 2131492876;
        public static final int sceneadsdk_setting_arow = 2131492877;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int PermissionStatementActivity = 2131689718;
        public static final int ProgressDialog = 2131689734;
        public static final int SceneSdkCustomDialog = 2131689752;
        public static final int Theme_NetworkInterfaceDemo = 2131689951;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] HorizontalScrollerSelectView = {R.attr.leftScrollRatio, R.attr.rightScrollRatio};
        public static final int HorizontalScrollerSelectView_leftScrollRatio = 0;
        public static final int HorizontalScrollerSelectView_rightScrollRatio = 1;

        public static final int[] RippleView = {R.attr.rv_alpha, R.attr.rv_centered, R.attr.rv_color, R.attr.rv_framerate, R.attr.rv_rippleDuration, R.attr.rv_ripplePadding, R.attr.rv_type, R.attr.rv_zoom, R.attr.rv_zoomDuration, R.attr.rv_zoomScale};
        public static final int RippleView_rv_alpha = 0;
        public static final int RippleView_rv_centered = 1;
        public static final int RippleView_rv_color = 2;
        public static final int RippleView_rv_framerate = 3;
        public static final int RippleView_rv_rippleDuration = 4;
        public static final int RippleView_rv_ripplePadding = 5;
        public static final int RippleView_rv_type = 6;
        public static final int RippleView_rv_zoom = 7;
        public static final int RippleView_rv_zoomDuration = 8;
        public static final int RippleView_rv_zoomScale = 9;
        public static final int[] SettingItemView = {R.attr.si_icon, R.attr.si_isSwitch, R.attr.si_leftMargin, R.attr.si_summarry, R.attr.si_title, R.attr.si_titleIcon, R.attr.si_titleLeftMargin};
        public static final int SettingItemView_si_icon = 0;
        public static final int SettingItemView_si_isSwitch = 1;
        public static final int SettingItemView_si_leftMargin = 2;
        public static final int SettingItemView_si_summarry = 3;
        public static final int SettingItemView_si_title = 4;
        public static final int SettingItemView_si_titleIcon = 5;
        public static final int SettingItemView_si_titleLeftMargin = 6;
        public static final int SwitchView_sb_background = 0;
        public static final int SwitchView_sb_border_width = 1;
        public static final int SwitchView_sb_button_color = 2;
        public static final int SwitchView_sb_checked = 3;
        public static final int SwitchView_sb_checked_color = 4;
        public static final int SwitchView_sb_checkline_color = 5;
        public static final int SwitchView_sb_checkline_width = 6;
        public static final int SwitchView_sb_effect_duration = 7;
        public static final int SwitchView_sb_enable_effect = 8;
        public static final int SwitchView_sb_shadow_color = 9;
        public static final int SwitchView_sb_shadow_effect = 10;
        public static final int SwitchView_sb_shadow_offset = 11;
        public static final int SwitchView_sb_shadow_radius = 12;
        public static final int SwitchView_sb_show_indicator = 13;
        public static final int SwitchView_sb_uncheck_color = 14;
        public static final int SwitchView_sb_uncheckcircle_color = 15;
        public static final int SwitchView_sb_uncheckcircle_radius = 16;
        public static final int SwitchView_sb_uncheckcircle_width = 17;

        public static final int[] SwitchView = {R.attr.sb_background, R.attr.sb_border_width, R.attr.sb_button_color, R.attr.sb_checked, R.attr.sb_checked_color, R.attr.sb_checkline_color, R.attr.sb_checkline_width, R.attr.sb_effect_duration, R.attr.sb_enable_effect, R.attr.sb_shadow_color, R.attr.sb_shadow_effect, R.attr.sb_shadow_offset, R.attr.sb_shadow_radius, R.attr.sb_show_indicator, R.attr.sb_uncheck_color, R.attr.sb_uncheckcircle_color, R.attr.sb_uncheckcircle_radius, R.attr.sb_uncheckcircle_width};

        private styleable() {
        }
    }
}
