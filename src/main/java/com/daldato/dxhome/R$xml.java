/*
 * Holds the integer IDs of the XML resources, one public static final int per file, for Android
 * calls that load an XML resource by ID; the class has no state or behavior beyond these
 * constants.
 */
package com.daldato.dxhome;

public final class R$xml {
    public R$xml() {
    }
    
    /**
     * Here name order and value order agree: the IDs run consecutively from 2131034112 for
     * default_workspace to 2131034132 for widget.
     */
    public static final int default_workspace = 2131034112;
    public static final int default_workspace_en = 2131034113;
    public static final int default_workspace_sanwu = 2131034114;
    public static final int default_workspace_sanwu_v2 = 2131034115;
    public static final int photocard_info = 2131034116;
    public static final int preferences = 2131034117;
    public static final int preferences_advanced = 2131034118;
    public static final int preferences_app_hide = 2131034119;
    public static final int preferences_communicate = 2131034120;
    public static final int preferences_drawer = 2131034121;
    public static final int preferences_icon_font = 2131034122;
    public static final int preferences_navigation = 2131034123;
    public static final int preferences_notification = 2131034124;
    public static final int preferences_screen = 2131034125;
    public static final int preferences_theme = 2131034126;
    public static final int preferences_wallpaper_auto_change = 2131034127;
    public static final int preferences_wallpaper_settings = 2131034128;
    public static final int wallpaper_preferences_wallpaper_settings = 2131034129;
    public static final int weather_widget_4x1 = 2131034130;
    public static final int weather_widget_4x2 = 2131034131;
    public static final int widget = 2131034132;
}
