/*
 * Three keys for custom attributes, whose values descend down this alphabetical list.
 */
package com.nd.weather.widget;

public final class R$attr {
        public static final int custom_shadow_color = 2130771970;
        public static final int custom_text_color = 2130771969;
        public static final int direction = 2130771968;
    }
