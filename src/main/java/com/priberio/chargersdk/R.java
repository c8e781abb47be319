package com.priberio.chargersdk;

public final class R {
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f090000;
    }

    public static final class color {
        public static final int black = 0x7f0b0001;
        public static final int notification_action_color_filter = 0x7f0b0000;
        public static final int notification_icon_bg_color = 0x7f0b0003;
        public static final int notification_material_background_media_default_color = 0x7f0b0004;
        public static final int primary_text_default_material_dark = 0x7f0b000e;
        public static final int ripple_material_light = 0x7f0b000f;
        public static final int secondary_text_default_material_dark = 0x7f0b0010;
        public static final int secondary_text_default_material_light = 0x7f0b0011;
        public static final int select_color = 0x7f0b0012;
        public static final int white = 0x7f0b0013;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a0007;
        public static final int activity_vertical_margin = 0x7f0a0008;
        public static final int notification_action_icon_size = 0x7f0a000e;
        public static final int notification_action_text_size = 0x7f0a000f;
        public static final int notification_big_circle_margin = 0x7f0a0010;
        public static final int notification_content_margin_start = 0x7f0a0004;
        public static final int notification_large_icon_height = 0x7f0a0011;
        public static final int notification_large_icon_width = 0x7f0a0012;
        public static final int notification_main_column_padding_top = 0x7f0a0005;
        public static final int notification_media_narrow_margin = 0x7f0a0006;
        public static final int notification_right_icon_size = 0x7f0a0013;
        public static final int notification_right_side_padding_top = 0x7f0a0003;
        public static final int notification_small_icon_background_padding = 0x7f0a0014;
        public static final int notification_small_icon_size_as_large = 0x7f0a0015;
        public static final int notification_subtext_size = 0x7f0a0016;
        public static final int notification_top_pad = 0x7f0a0017;
        public static final int notification_top_pad_large_text = 0x7f0a0018;
    }

    public static final class drawable {
        public static final int ic_dashboard_black_24dp = 0x7f020011;
        public static final int ic_home_black_24dp = 0x7f020012;
        public static final int ic_launcher = 0x7f020013;
        public static final int ic_notifications_black_24dp = 0x7f020014;
        public static final int notification_action_background = 0x7f020044;
        public static final int notification_bg = 0x7f020045;
        public static final int notification_bg_low = 0x7f020046;
        public static final int notification_bg_low_normal = 0x7f020047;
        public static final int notification_bg_low_pressed = 0x7f020048;
        public static final int notification_bg_normal = 0x7f020049;
        public static final int notification_bg_normal_pressed = 0x7f02004a;
        public static final int notification_icon_background = 0x7f02004b;
        public static final int notification_template_icon_bg = 0x7f020065;
        public static final int notification_template_icon_low_bg = 0x7f020066;
        public static final int notification_tile_bg = 0x7f02004c;
        public static final int notify_panel_notification_icon_bg = 0x7f02004d;
    }

    public static final class id {
        public static final int action0 = 0x7f0d006e;
        public static final int action_container = 0x7f0d006b;
        public static final int action_divider = 0x7f0d0072;
        public static final int action_image = 0x7f0d006c;
        public static final int action_text = 0x7f0d006d;
        public static final int actions = 0x7f0d007b;
        public static final int cancel_action = 0x7f0d006f;
        public static final int center = 0x7f0d0012;
        public static final int chronometer = 0x7f0d0077;
        public static final int end_padder = 0x7f0d007e;
        public static final int icon = 0x7f0d0079;
        public static final int icon_group = 0x7f0d007c;
        public static final int image = 0x7f0d0020;
        public static final int info = 0x7f0d0078;
        public static final int item_list = 0x7f0d0099;
        public static final int item_mine = 0x7f0d009a;
        public static final int left = 0x7f0d0013;
        public static final int line1 = 0x7f0d0008;
        public static final int line3 = 0x7f0d0009;
        public static final int ll_layout = 0x7f0d0015;
        public static final int media_actions = 0x7f0d0071;
        public static final int normal = 0x7f0d0011;
        public static final int notification_background = 0x7f0d007a;
        public static final int notification_main_column = 0x7f0d0074;
        public static final int notification_main_column_container = 0x7f0d0073;
        public static final int right = 0x7f0d0014;
        public static final int right_icon = 0x7f0d007d;
        public static final int right_side = 0x7f0d0075;
        public static final int status_bar_latest_event_content = 0x7f0d0070;
        public static final int text = 0x7f0d000a;
        public static final int text2 = 0x7f0d000b;
        public static final int time = 0x7f0d0076;
        public static final int title = 0x7f0d000c;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0e0001;
        public static final int status_bar_notification_info_maxnum = 0x7f0e0002;
    }

    public static final class layout {
        public static final int activity_charger_main = 0x7f040000;
        public static final int activity_charger_main1 = 0x7f040001;
        public static final int activity_qrcode = 0x7f040005;
        public static final int fragment_home = 0x7f04000b;
        public static final int fragment_mine = 0x7f04000c;
        public static final int notification_action = 0x7f040022;
        public static final int notification_action_tombstone = 0x7f040023;
        public static final int notification_media_action = 0x7f040024;
        public static final int notification_media_cancel_action = 0x7f040025;
        public static final int notification_template_big_media = 0x7f040026;
        public static final int notification_template_big_media_custom = 0x7f040027;
        public static final int notification_template_big_media_narrow = 0x7f040028;
        public static final int notification_template_big_media_narrow_custom = 0x7f040029;
        public static final int notification_template_custom_big = 0x7f04002a;
        public static final int notification_template_icon_group = 0x7f04002b;
        public static final int notification_template_lines_media = 0x7f04002c;
        public static final int notification_template_media = 0x7f04002d;
        public static final int notification_template_media_custom = 0x7f04002e;
        public static final int notification_template_part_chronometer = 0x7f04002f;
        public static final int notification_template_part_time = 0x7f040030;
    }

    public static final class menu {
        public static final int navigation = 0x7f0f0000;
    }

    public static final class mipmap {
        public static final int download = 0x7f030000;
        public static final int ic_launcher = 0x7f030001;
    }

    public static final class string {
        public static final int app_name = 0x7f080001;
        public static final int hello_blank_fragment = 0x7f08001f;
        public static final int list = 0x7f080020;
        public static final int mine = 0x7f080021;
        public static final int status_bar_notification_info_overflow = 0x7f080000;
        public static final int title_activity_charger_main = 0x7f08002d;
    }

    public static final class xml {
        public static final int web_download_paths = 0x7f060002;
    }
}
