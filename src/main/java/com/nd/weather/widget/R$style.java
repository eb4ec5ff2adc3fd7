/*
 * Holds the integer IDs of style resources, for APIs that take a style or theme resource ID; like
 * the string IDs they are compile-time constants copied into each class that reads them. The 46
 * values lie between 2131492864 (Dialog) and 2131492911 (city_radio_group_style).
 */
package com.nd.weather.widget;

public final class R$style {
    /**
     * Declaration order does not follow value: WorkspaceIconMaskTextView is 2131492866, while
     * menuAnimation after it is 2131492865.
     */
    public static final int WorkspaceIconMaskTextView = 2131492866;
    public static final int menuAnimation = 2131492865;
    public static final int ShortCutMenuGrowFromBottom = 2131492867;
    public static final int ShortCutMenuGrowFromBottomLeftToTopRight = 2131492868;
    public static final int ShortCutMenuGrowFromBottomRightToTopLeft = 2131492869;
    public static final int ShortCutMenuGrowFromTop = 2131492870;
    public static final int ShortCutMenuGrowFromTopLeftToBottomRight = 2131492871;
    public static final int ShortCutMenuGrowFromTopRightToBottomLeft = 2131492872;
    public static final int Fullscreen = 2131492873;
    public static final int Theme_CustomDialog = 2131492874;
    public static final int DrawerMenuPopupAnimation = 2131492875;
    public static final int SettingCustomStyle = 2131492876;
    public static final int CustomWindowTitleText = 2131492877;
    public static final int PerferencesCustomWindowTitleBackground = 2131492878;
    public static final int customListView = 2131492879;
    public static final int customListHeader = 2131492880;
    public static final int CustomListSeparator = 2131492881;
    public static final int TitleStyle = 2131492885;
    public static final int TitleText = 2131492886;
    public static final int PopupAnimation = 2131492887;
    public static final int TopMenuAnimation = 2131492888;
    public static final int shadow_black = 2131492889;
    public static final int shadow_gray = 2131492890;
    public static final int setting_item_multiple_ll = 2131492892;
    public static final int setting_item_single_ll = 2131492893;
    public static final int setting_item_divider = 2131492894;
    public static final int setting_item_open_image = 2131492895;
    public static final int setting_item_title = 2131492896;
    public static final int setting_item_title_textview = 2131492897;
    public static final int setting_item_state_textview = 2131492898;
    public static final int setting_catalog_title = 2131492899;
    public static final int titleDivider = 2131492900;
    public static final int titleText_w = 2131492901;
    public static final int yujichong_txt_style_new = 2131492902;
    public static final int titleButton = 2131492903;
    public static final int dateButton = 2131492904;
    public static final int backButton = 2131492905;
    public static final int rightButton = 2131492906;

    public static final int dialog = 2131492884;
    /**
     * Java names are case-sensitive, so Dialog (2131492864) and dialog (2131492884) are two
     * distinct styles; picking the wrong one still compiles and applies the other style.
     */
    public static final int Dialog = 2131492864;
    public static final int setting_item_sub_ll = 2131492891;
    /**
     * The last five IDs count down as declared, from city_radio_group_style's 2131492911 to
     * weather_change_view_type's 2131492907.
     */
    public static final int city_radio_group_style = 2131492911;
    public static final int Theme_NoBackground = 2131492910;
    public static final int day_weather_info_style = 2131492909;
    public static final int day_weather_image_style = 2131492908;
    public static final int weather_change_view_type = 2131492907;
}
