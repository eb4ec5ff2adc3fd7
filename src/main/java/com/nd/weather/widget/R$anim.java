/*
 * Holds named integer keys for animation resources, one public static final int per entry, with no
 * methods or state. Each value is a constant expression, so Java copies it into any class that
 * reads it at compile time, and a value changed here reaches those classes only after they are
 * recompiled. Names are listed alphabetically, and in this class the values rise in the same
 * order, with unused gaps such as 2130968580 to 2130968582.
 */
package com.nd.weather.widget;

public final class R$anim {
        public static final int cycle_7 = 2130968579;
        public static final int fade_in_slow = 2130968583;
        public static final int fade_out_fast = 2130968584;
        /**
         * Entries named as in/out or enter/exit pairs, like left_in and left_out, take consecutive
         * values with the incoming one first: 2130968586, then 2130968587.
         */
        public static final int left_in = 2130968586;
        public static final int left_out = 2130968587;
        public static final int pop_win_in_up = 2130968592;
        public static final int pop_win_out_down = 2130968593;
        public static final int pop_win_top_in = 2130968594;
        public static final int pop_win_top_out = 2130968595;
        /**
         * The twelve popshortcutmenu entries form a grow set and a shrink set over the same six
         * direction suffixes, at 2130968596 to 2130968601 and 2130968602 to 2130968607. Matching
         * keys therefore differ by exactly 6; for example, grow_from_top is 2130968599 and
         * shrink_from_top is 2130968605.
         */
        public static final int popshortcutmenu_grow_from_bottom = 2130968596;
        public static final int popshortcutmenu_grow_from_bottomleft_to_topright = 2130968597;
        public static final int popshortcutmenu_grow_from_bottomright_to_topleft = 2130968598;
        public static final int popshortcutmenu_grow_from_top = 2130968599;
        public static final int popshortcutmenu_grow_from_topleft_to_bottomright = 2130968600;
        public static final int popshortcutmenu_grow_from_topright_to_bottomleft = 2130968601;
        public static final int popshortcutmenu_shrink_from_bottom = 2130968602;
        public static final int popshortcutmenu_shrink_from_bottomleft_to_topright = 2130968603;
        public static final int popshortcutmenu_shrink_from_bottomright_to_topleft = 2130968604;
        public static final int popshortcutmenu_shrink_from_top = 2130968605;
        public static final int popshortcutmenu_shrink_from_topleft_to_bottomright = 2130968606;
        public static final int popshortcutmenu_shrink_from_topright_to_bottomleft = 2130968607;
        public static final int popup_drawer_menu_enter = 2130968608;
        public static final int popup_drawer_menu_exit = 2130968609;
        public static final int popupmenu_in = 2130968618;
        public static final int popupmenu_out = 2130968619;
        public static final int push_bottom_in = 2130968620;
        public static final int push_bottom_out = 2130968621;
        public static final int push_top_in = 2130968622;
        public static final int push_top_out = 2130968623;
        public static final int right_in = 2130968624;
        public static final int right_out = 2130968625;
        public static final int shake = 2130968626;
        public static final int workspace_app_enter = 2130968635;
    }
