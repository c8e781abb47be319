package com.dorrobex.uidatepickers;

public final class R {
    public static final class string {
        public static final int app_name = 2131230721;
        public static final int datapicker_day = 2131230725;
        public static final int datapicker_hour = 2131230726;
        public static final int datapicker_minute = 2131230727;
        public static final int datapicker_month = 2131230728;
        public static final int datapicker_second = 2131230729;
        public static final int datapicker_today = 2131230730;
        public static final int datapicker_week = 2131230731;
        public static final int datapicker_year = 2131230732;
        public static final int status_bar_notification_info_overflow = 2131230720;
    }
    public static final class layout {
        public static final int dialog_date = 2130968586;
        public static final int notification_action = 2130968610;
        public static final int notification_action_tombstone = 2130968611;
        public static final int notification_media_action = 2130968612;
        public static final int notification_media_cancel_action = 2130968613;
        public static final int notification_template_big_media = 2130968614;
        public static final int notification_template_big_media_custom = 2130968615;
        public static final int notification_template_big_media_narrow = 2130968616;
        public static final int notification_template_big_media_narrow_custom = 2130968617;
        public static final int notification_template_custom_big = 2130968618;
        public static final int notification_template_icon_group = 2130968619;
        public static final int notification_template_lines_media = 2130968620;
        public static final int notification_template_media = 2130968621;
        public static final int notification_template_media_custom = 2130968622;
        public static final int notification_template_part_chronometer = 2130968623;
        public static final int notification_template_part_time = 2130968624;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 2131623937;
        public static final int status_bar_notification_info_maxnum = 2131623938;
    }
    public static final class id {
        public static final int action0 = 2131558510;
        public static final int action_container = 2131558507;
        public static final int action_divider = 2131558514;
        public static final int action_image = 2131558508;
        public static final int action_text = 2131558509;
        public static final int actions = 2131558523;
        public static final int async = 2131558413;
        public static final int blocking = 2131558414;
        public static final int btn_dialog_date_cancel = 2131558437;
        public static final int btn_dialog_date_confirm = 2131558441;
        public static final int cancel_action = 2131558511;
        public static final int chronometer = 2131558519;
        public static final int end_padder = 2131558526;
        public static final int forever = 2131558415;
        public static final int icon = 2131558521;
        public static final int icon_group = 2131558524;
        public static final int image = 2131558432;
        public static final int info = 2131558520;
        public static final int italic = 2131558416;
        public static final int iv_dialog_cancel = 2131558438;
        public static final int iv_dialog_confirm = 2131558442;
        public static final int iv_dialog_title = 2131558440;
        public static final int layout_dialog_date_layout = 2131558435;
        public static final int layout_dialog_date_title = 2131558436;
        public static final int line1 = 2131558408;
        public static final int line3 = 2131558409;
        public static final int media_actions = 2131558513;
        public static final int normal = 2131558417;
        public static final int notification_background = 2131558522;
        public static final int notification_main_column = 2131558516;
        public static final int notification_main_column_container = 2131558515;
        public static final int right_icon = 2131558525;
        public static final int right_side = 2131558517;
        public static final int status_bar_latest_event_content = 2131558512;
        public static final int text = 2131558410;
        public static final int text2 = 2131558411;
        public static final int textview_dialog_date_title = 2131558439;
        public static final int time = 2131558518;
        public static final int title = 2131558412;
    }
    public static final class drawable {
        public static final int no = 2130837571;
        public static final int notification_action_background = 2130837572;
        public static final int notification_bg = 2130837573;
        public static final int notification_bg_low = 2130837574;
        public static final int notification_bg_low_normal = 2130837575;
        public static final int notification_bg_low_pressed = 2130837576;
        public static final int notification_bg_normal = 2130837577;
        public static final int notification_bg_normal_pressed = 2130837578;
        public static final int notification_icon_background = 2130837579;
        public static final int notification_template_icon_bg = 2130837605;
        public static final int notification_template_icon_low_bg = 2130837606;
        public static final int notification_tile_bg = 2130837580;
        public static final int notify_panel_notification_icon_bg = 2130837581;
        public static final int ok = 2130837582;
        public static final int tt = 2130837598;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131361801;
        public static final int compat_button_inset_vertical_material = 2131361802;
        public static final int compat_button_padding_horizontal_material = 2131361803;
        public static final int compat_button_padding_vertical_material = 2131361804;
        public static final int compat_control_corner_material = 2131361805;
        public static final int notification_action_icon_size = 2131361806;
        public static final int notification_action_text_size = 2131361807;
        public static final int notification_big_circle_margin = 2131361808;
        public static final int notification_content_margin_start = 2131361796;
        public static final int notification_large_icon_height = 2131361809;
        public static final int notification_large_icon_width = 2131361810;
        public static final int notification_main_column_padding_top = 2131361797;
        public static final int notification_media_narrow_margin = 2131361798;
        public static final int notification_right_icon_size = 2131361811;
        public static final int notification_right_side_padding_top = 2131361795;
        public static final int notification_small_icon_background_padding = 2131361812;
        public static final int notification_small_icon_size_as_large = 2131361813;
        public static final int notification_subtext_size = 2131361814;
        public static final int notification_top_pad = 2131361815;
        public static final int notification_top_pad_large_text = 2131361816;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2131427328;
        public static final int notification_icon_bg_color = 2131427331;
        public static final int notification_material_background_media_default_color = 2131427332;
        public static final int primary_text_default_material_dark = 2131427342;
        public static final int ripple_material_light = 2131427343;
        public static final int secondary_text_default_material_dark = 2131427344;
        public static final int secondary_text_default_material_light = 2131427345;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131296256;
    }
    public static final class style {
        public static final int Dialog_Fullscreen = 2131492874;
        public static final int TextAppearance_Compat_Notification = 2131492864;
        public static final int TextAppearance_Compat_Notification_Info = 2131492865;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492866;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492881;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492882;
        public static final int TextAppearance_Compat_Notification_Media = 2131492867;
        public static final int TextAppearance_Compat_Notification_Time = 2131492868;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492869;
        public static final int TextAppearance_Compat_Notification_Title = 2131492870;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492871;
        public static final int Widget_Compat_NotificationActionContainer = 2131492872;
        public static final int Widget_Compat_NotificationActionText = 2131492873;
    }
    public static final class attr {
        public static final int font = 2130771975;
        public static final int fontProviderAuthority = 2130771968;
        public static final int fontProviderCerts = 2130771971;
        public static final int fontProviderFetchStrategy = 2130771972;
        public static final int fontProviderFetchTimeout = 2130771973;
        public static final int fontProviderPackage = 2130771969;
        public static final int fontProviderQuery = 2130771970;
        public static final int fontStyle = 2130771974;
        public static final int fontWeight = 2130771976;
    }
    public static final class styleable {
        public static final int[] FontFamily = {
            2130771968, 2130771969, 2130771970, 2130771971, 
            2130771972, 2130771973
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = {
            2130771974, 2130771975, 2130771976
        };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
