/*
 * Maps color names to integer keys that other code looks up to get a color, with no methods or
 * shared state. Each value is a lookup key rather than a color, so keys that are numerically close
 * say nothing about how alike their colors are. The fields are compile-time constants that Java
 * inlines into the classes reading them, so a renumbered key takes effect there only after those
 * classes are recompiled. The names tempinfosize and tempsize also appear in R$dimen with
 * different values, so callers must qualify them by class.
 */
package com.nd.weather.widget;

public final class R$color {
        /**
         * Keys of 2131230868 and above form a separate block that is not contiguous: 2131230869
         * and 2131230872 through 2131230875 belong to no name here.
         */
        public static final int app_choose_btn_color = 2131230868;
        public static final int appwidget_error_color = 2131230726;
        public static final int black = 2131230724;
        public static final int blue_text = 2131230800;
        public static final int bright_yellow = 2131230790;
        public static final int bubble_dark_background = 2131230731;
        public static final int button_text = 2131230769;
        public static final int button_text_b = 2131230770;
        public static final int button_text_w = 2131230771;
        /**
         * Unlike most names here, this one is camelCase. Lookups by name must match its exact
         * case, and the same holds for listItemColor and setbackColor.
         */
        public static final int cblackTransparent = 2131230750;
        public static final int city_hot_color = 2131230803;
        public static final int city_list_city = 2131230798;
        public static final int city_list_note = 2131230799;
        public static final int city_mgr_color = 2131230802;
        /**
         * citytmpe and citytmpe1 are two distinct keys, 2131230786 and 2131230787. The trailing
         * digit is part of the name, not an index.
         */
        public static final int citytmpe = 2131230786;
        public static final int citytmpe1 = 2131230787;
        public static final int common_btn_text_color = 2131230762;
        public static final int common_dialog_text_color_selector = 2131230870;
        public static final int common_dialog_text_color_selector_ex = 2131230871;
        public static final int common_little_text_color = 2131230760;
        public static final int common_remind_gray = 2131230763;
        public static final int common_remind_gray_bg = 2131230764;
        public static final int common_remind_orange = 2131230765;
        public static final int common_text_color = 2131230759;
        public static final int common_title_little_text_color = 2131230761;
        public static final int croci_color = 2131230756;
        public static final int dark_gray = 2131230801;
        public static final int date_info_old = 2131230795;
        public static final int day_temp_color = 2131230813;
        public static final int default_launcher_icon_text_color = 2131230727;
        public static final int default_note_explain_detail = 2131230778;
        public static final int default_note_text = 2131230774;
        public static final int default_note_text_old = 2131230775;
        public static final int default_text = 2131230773;
        public static final int default_text_main = 2131230781;
        public static final int delete_color_filter = 2131230721;
        public static final int dialog_content_color = 2131230723;
        public static final int dialog_title_color = 2131230722;
        public static final int gesture_color = 2131230733;
        public static final int gray = 2131230797;
        public static final int grid_dark_background = 2131230730;
        public static final int icon_color_filter_for_drawer_folder = 2131230728;
        public static final int icon_color_filter_in_move_bar = 2131230729;
        public static final int index_ext_text = 2131230792;
        public static final int index_ext_title = 2131230793;
        public static final int input_red = 2131230740;
        public static final int listItemColor = 2131230789;
        /**
         * The myphone_ keys fall between 2131230741 and 2131230753 but are listed alphabetically,
         * so this first one listed is 2131230752, not the lowest. The range is interleaved with
         * cblackTransparent at 2131230750 and searchbox_title_text_color at 2131230751.
         */
        public static final int myphone_bottom_black_bg_text_color = 2131230752;
        public static final int myphone_bottom_blue_bg_text_color = 2131230753;
        public static final int myphone_common_bg_color = 2131230745;
        public static final int myphone_common_dialog_text_color = 2131230749;
        public static final int myphone_common_little_text_color = 2131230747;
        public static final int myphone_common_little_text_color_news = 2131230748;
        public static final int myphone_common_text_color = 2131230746;
        public static final int myphone_common_title_color = 2131230743;
        public static final int myphone_common_title_color1 = 2131230744;
        public static final int myphone_item_little_text_color = 2131230742;
        public static final int myphone_item_text_color = 2131230741;
        public static final int navy = 2131230791;
        public static final int new_style_bk_color = 2131230779;
        public static final int night_temp_color = 2131230814;
        public static final int notification_background_color = 2131230754;
        public static final int notification_text_color = 2131230755;
        public static final int old_style_bk_color = 2131230780;
        public static final int pz_guide_text_color = 2131230757;
        public static final int searchbox_title_text_color = 2131230751;
        public static final int setbackColor = 2131230819;
        public static final int setting_sync_text_color = 2131230818;
        public static final int snag_callout_color = 2131230732;
        public static final int soft_tab_text_color_selector = 2131230876;
        /**
         * The four solid_ keys are consecutive in the order red, blue, green, yellow (2131230736
         * to 2131230739), which differs from their alphabetical listing. Ordering by value and
         * ordering by name therefore give different sequences.
         */
        public static final int solid_blue = 2131230737;
        public static final int solid_green = 2131230738;
        public static final int solid_red = 2131230736;
        public static final int solid_yellow = 2131230739;
        public static final int split_color = 2131230810;
        /**
         * At 2131230820 and 2131230821, t_alert_info and t_alert_title are the highest keys below
         * the upper block that starts at 2131230868.
         */
        public static final int t_alert_info = 2131230820;
        public static final int t_alert_title = 2131230821;
        public static final int t_btn_bottom = 2131230809;
        public static final int t_btn_bottom_2 = 2131230812;
        public static final int t_edit_main = 2131230808;
        public static final int t_listmsg_highlight = 2131230806;
        public static final int t_listmsg_main = 2131230804;
        public static final int t_subpage_title = 2131230805;
        public static final int t_switch = 2131230807;
        public static final int t_v2_almanac_remark = 2131230811;
        public static final int t_wea_upd_time = 2131230796;
        /**
         * The bad key sits one above the good one (2131230777 against 2131230776), the reverse of
         * their listing order.
         */
        public static final int t_wearef_ref_bad = 2131230777;
        public static final int t_wearef_ref_good = 2131230776;
        public static final int tab_text_color_selector = 2131230877;
        public static final int task_filter_color_list = 2131230878;
        public static final int temp_color = 2131230815;
        public static final int temp_line_color = 2131230816;
        public static final int temp_timeout_color = 2131230817;
        /**
         * R$dimen.tempinfosize is a different key (2131296335) with the same simple name. If both
         * classes' members are statically imported on demand, an unqualified use of this name is
         * ambiguous and will not compile.
         */
        public static final int tempinfosize = 2131230784;
        public static final int tempsize = 2131230785;
        public static final int theme_relative = 2131230758;
        public static final int timeresh = 2131230788;
        public static final int tool_text = 2131230767;
        public static final int tool_text_r = 2131230772;
        public static final int tool_text_w = 2131230768;
        public static final int transparent = 2131230735;
        public static final int uncertain_gesture_color = 2131230734;
        public static final int wearef_name = 2131230794;
        public static final int weather_choose_btn_color = 2131230879;
        public static final int weather_city_indct_color = 2131230880;
        public static final int week_name = 2131230782;
        public static final int weekcolor = 2131230783;
        public static final int white = 2131230725;
        /**
         * At 2131230720 this is the lowest key in the class, although it is listed last.
         */
        public static final int window_background = 2131230720;
    }
