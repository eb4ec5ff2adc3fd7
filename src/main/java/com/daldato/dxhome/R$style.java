/*
 * Holds the integer IDs of the style resources, one public static final int per style, for Android
 * APIs that take a style or theme resource ID. The class has no state and nothing to call in any
 * order, because every value is a compile-time constant read directly by name.
 */
package com.daldato.dxhome;

public final class R$style {
    /**
     * Each value is a constant variable in the Java sense, so javac copies the number into every
     * class that reads it. Editing a number here without rebuilding those classes leaves them
     * using the old one.
     */
    public static final int AnimationPreview = 2131492926;
    /**
     * Fields are listed by name, with uppercase names before lowercase ones, not by value.
     * AnimationPreview is 2131492926 while AppBaseTheme, the next field, is 2131492882, so a new
     * ID cannot be derived from the line above it.
     */
    public static final int AppBaseTheme = 2131492882;
    public static final int AppTheme = 2131492883;
    public static final int ButtonStyle = 2131492950;
    public static final int CustomDialog = 2131492922;
    public static final int CustomListSeparator = 2131492881;
    public static final int CustomWindowTitleText = 2131492877;
    /**
     * Dialog (2131492864) and dialog (2131492884) differ only in case, and Java names are
     * case-sensitive, so picking the wrong one applies the other style without any compile error.
     */
    public static final int Dialog = 2131492864;
    public static final int DockbarIconMaskTextView = 2131492929;
    public static final int DownTaskDelete_Button = 2131492914;
    public static final int DownTaskDown_Button = 2131492915;
    public static final int DownTaskPause_Button = 2131492913;
    public static final int DownTaskReDown_Button = 2131492916;
    public static final int DrawerMenuPopupAnimation = 2131492875;
    public static final int DrawerSearchBoxPopupAnimation = 2131492933;
    public static final int EmptyActivity = 2131492935;
    public static final int Fullscreen = 2131492873;
    public static final int ItemTextRecView = 2131492942;
    public static final int ItemTextView = 2131492941;
    public static final int MenuDialog = 2131492937;
    public static final int PerferencesCustomWindowTitleBackground = 2131492878;
    public static final int PopupAnimation = 2131492887;
    public static final int PopupDropdownAnimation = 2131492934;
    public static final int QuickNtfBarItemImg = 2131492948;
    public static final int QuickNtfBarItemTv = 2131492949;
    public static final int SearchButton = 2131492931;
    public static final int SettingCustomStyle = 2131492876;
    /**
     * The six ShortCutMenuGrowFrom fields take consecutive values, 2131492867 through 2131492872,
     * and each is a separate style. Choosing a direction means choosing one of these IDs, not
     * adding an offset to the first.
     */
    public static final int ShortCutMenuGrowFromBottom = 2131492867;
    public static final int ShortCutMenuGrowFromBottomLeftToTopRight = 2131492868;
    public static final int ShortCutMenuGrowFromBottomRightToTopLeft = 2131492869;
    public static final int ShortCutMenuGrowFromTop = 2131492870;
    public static final int ShortCutMenuGrowFromTopLeftToBottomRight = 2131492871;
    public static final int ShortCutMenuGrowFromTopRightToBottomLeft = 2131492872;
    public static final int SimpleNoTitleBar = 2131492921;
    public static final int SwitchSeekBar = 2131492947;
    public static final int Theme = 2131492923;
    /**
     * Names with an underscore such as Theme_CustomDialog are separate fields with their own IDs.
     * Theme_CustomDialog is 2131492874, unrelated to Theme at 2131492923, so they are not members
     * of Theme.
     */
    public static final int Theme_CustomDialog = 2131492874;
    public static final int Theme_NoBackground = 2131492910;
    public static final int Theme_SimpleNoTitleDialog = 2131492924;
    public static final int Theme_Start = 2131492917;
    public static final int Theme_Transparent = 2131492919;
    public static final int Theme_Wallpaper = 2131492925;
    public static final int TipDialog = 2131492920;
    public static final int TitleStyle = 2131492885;
    public static final int TitleText = 2131492886;
    public static final int TopMenuAnimation = 2131492888;
    public static final int TopMenuPopupAnimation = 2131492932;
    public static final int Transparent = 2131492938;
    public static final int WebAppTheme_Translucent = 2131492944;
    public static final int WorkspaceIcon = 2131492927;
    public static final int WorkspaceIconMaskTextView = 2131492866;
    /**
     * WorkspaceIcon (2131492927), WorkspaceIcon_Portrait (2131492928) and WorkspaceIcon_Landscape
     * (2131492930) are three distinct IDs. Code that wants the orientation-specific style must
     * name that field itself.
     */
    public static final int WorkspaceIcon_Landscape = 2131492930;
    public static final int WorkspaceIcon_Portrait = 2131492928;
    public static final int backButton = 2131492905;
    public static final int city_radio_group_style = 2131492911;
    public static final int cleanerDeepDialogWindowAnim = 2131492940;
    public static final int commentRatingBar = 2131492912;
    public static final int customListHeader = 2131492880;
    public static final int customListView = 2131492879;
    public static final int dateButton = 2131492904;
    public static final int day_weather_image_style = 2131492908;
    public static final int day_weather_info_style = 2131492909;
    public static final int dialog = 2131492884;
    public static final int menuAnimation = 2131492865;
    public static final int mytheme_dialog = 2131492946;
    public static final int navi_search_hotword = 2131492943;
    public static final int rightButton = 2131492906;
    public static final int setting_catalog_title = 2131492899;
    public static final int setting_item_divider = 2131492894;
    public static final int setting_item_multiple_ll = 2131492892;
    public static final int setting_item_open_image = 2131492895;
    public static final int setting_item_single_ll = 2131492893;
    public static final int setting_item_state_textview = 2131492898;
    public static final int setting_item_sub_ll = 2131492891;
    public static final int setting_item_title = 2131492896;
    public static final int setting_item_title_textview = 2131492897;
    public static final int shadow_black = 2131492889;
    public static final int shadow_gray = 2131492890;
    public static final int shortcut_slot_listview = 2131492936;
    public static final int theme_shop_progressBarHorizontal = 2131492918;
    public static final int titleButton = 2131492903;
    public static final int titleDivider = 2131492900;
    public static final int titleText_w = 2131492901;
    public static final int weather_change_view_type = 2131492907;
    public static final int webapp_share_frame = 2131492951;
    public static final int webapp_shareicon_frame = 2131492952;
    public static final int webapp_shareicon_image = 2131492945;
    public static final int widget_info_progressbar = 2131492939;
    public static final int yujichong_txt_style_new = 2131492902;
    
    /**
     * The class holds only static fields, so an instance made through this constructor carries no
     * state.
     */
    public R$style() {
    }
}
