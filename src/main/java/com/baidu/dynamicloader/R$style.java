/*
 * Holds IDs of style and theme resources. They are applied by passing them to calls such as
 * Activity.setTheme, the theme argument of a Dialog constructor, or PopupWindow.setAnimationStyle.
 */
package com.baidu.dynamicloader;

public final class R$style {
    public static final int AppBaseTheme = 2131492882;
    public static final int AppTheme = 2131492883;
    public static final int CustomListSeparator = 2131492881;
    public static final int CustomWindowTitleText = 2131492877;
    public static final int Dialog = 2131492864;
    public static final int DrawerMenuPopupAnimation = 2131492875;
    public static final int Fullscreen = 2131492873;
    public static final int PerferencesCustomWindowTitleBackground = 2131492878;
    public static final int SettingCustomStyle = 2131492876;
    /**
     * The six ShortCutMenuGrowFrom styles take the consecutive values 2131492867 to 2131492872 but
     * are chosen by name. Arithmetic on them, such as adding an offset, relies on an order the
     * resource table does not promise.
     */
    public static final int ShortCutMenuGrowFromBottom = 2131492867;
    public static final int ShortCutMenuGrowFromBottomLeftToTopRight = 2131492868;
    public static final int ShortCutMenuGrowFromBottomRightToTopLeft = 2131492869;
    public static final int ShortCutMenuGrowFromTop = 2131492870;
    public static final int ShortCutMenuGrowFromTopLeftToBottomRight = 2131492871;
    public static final int ShortCutMenuGrowFromTopRightToBottomLeft = 2131492872;
    public static final int Theme_CustomDialog = 2131492874;
    public static final int WorkspaceIconMaskTextView = 2131492866;
    public static final int customListHeader = 2131492880;
    public static final int customListView = 2131492879;
    public static final int menuAnimation = 2131492865;

    public R$style() {
    }
}
