/*
 * Holds attribute ID arrays for obtainStyledAttributes plus each attribute's index within its
 * array; LauncherIconView_custom_shadow_color (1) selects 0x7f010002.
 */
package com.nd.weather.widget;

public final class R$styleable {

    public static final int[] DeleteZone = new int[] {
        0x7f010000
    };
    public static final int DeleteZone_direction = 0x00000000;

    public static final int[] LauncherIconView = new int[] {
        0x7f010001, 0x7f010002
    };
    public static final int LauncherIconView_custom_text_color = 0x00000000;
    public static final int LauncherIconView_custom_shadow_color = 0x00000001;
}
