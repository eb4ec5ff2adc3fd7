/*
 * Declares 49 int constants that all start with 0x7f08, with no repeats. They cover every low
 * value from 0x0000 to 0x002d, then 0x0094, 0x0096 and 0x0097, leaving 0x0095 unused. As
 * compile-time constants they are inlined by javac into the classes that read them, so renumbering
 * one needs those callers rebuilt.
 */
package com.bd.launcher.module.update;

public final class R$color {
        /** 背景颜色
         */
        public static final int window_background=0x7f080000;
        /**
         * delete_color_filter at 0x01 starts a run in which each line is one above the one before,
         * up to input_red at 0x14.
         */
        public static final int delete_color_filter=0x7f080001;
        public static final int dialog_title_color=0x7f080002;
        public static final int dialog_content_color=0x7f080003;
        public static final int black=0x7f080004;
        public static final int white=0x7f080005;
        public static final int appwidget_error_color=0x7f080006;
        public static final int default_launcher_icon_text_color=0x7f080007;
        public static final int icon_color_filter_for_drawer_folder=0x7f080008;
        public static final int icon_color_filter_in_move_bar=0x7f080009;
        public static final int grid_dark_background=0x7f08000a;
        public static final int bubble_dark_background=0x7f08000b;
        public static final int snag_callout_color=0x7f08000c;
        public static final int gesture_color=0x7f08000d;
        public static final int uncertain_gesture_color=0x7f08000e;
        public static final int transparent=0x7f08000f;
        public static final int solid_red=0x7f080010;
        public static final int solid_blue=0x7f080011;
        public static final int solid_green=0x7f080012;
        public static final int solid_yellow=0x7f080013;
        public static final int input_red=0x7f080014;
   
        /**
         * These four are declared out of value order: item_text_color is 0x15 and
         * item_little_text_color 0x16, both below the two title colors at 0x17 and 0x18. The run
         * after input_red at 0x14 therefore has no gap despite the declaration order.
         */
        public static final int myphone_common_title_color=0x7f080017;
        public static final int myphone_common_title_color1=0x7f080018;
        public static final int myphone_item_little_text_color=0x7f080016;
        public static final int myphone_item_text_color=0x7f080015;
        public static final int myphone_common_bg_color=0x7f080019;
        public static final int myphone_common_text_color=0x7f08001a;
        public static final int myphone_common_little_text_color=0x7f08001b;
        public static final int myphone_common_little_text_color_news=0x7f08001c;
        public static final int myphone_common_dialog_text_color=0x7f08001d;
        public static final int cblackTransparent = 0x7f08001e;
        public static final int searchbox_title_text_color=0x7f08001f;
        public static final int myphone_bottom_black_bg_text_color=0x7f080020;
        public static final int myphone_bottom_blue_bg_text_color=0x7f080021;
        public static final int notification_background_color=0x7f080022;
        public static final int notification_text_color=0x7f080023;
        public static final int croci_color=0x7f080024;
        public static final int pz_guide_text_color=0x7f080025;
        public static final int theme_relative=0x7f080026;
        public static final int common_text_color=0x7f080027;
        public static final int common_little_text_color=0x7f080028;
        public static final int common_title_little_text_color=0x7f080029;
        public static final int common_btn_text_color=0x7f08002a;
        public static final int common_remind_gray=0x7f08002b;
        public static final int common_remind_gray_bg=0x7f08002c;
        public static final int common_remind_orange=0x7f08002d;
        /**
         * The numbering jumps here from common_remind_orange at 0x2d to 0x94, and the two selector
         * entries below take 0x96 and 0x97, so this last group is not adjacent in value to the
         * earlier names.
         */
        public static final int app_choose_btn_color=0x7f080094;
        public static final int common_dialog_text_color_selector=0x7f080096;
        public static final int common_dialog_text_color_selector_ex=0x7f080097;
}
