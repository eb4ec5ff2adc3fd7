/*
 * Lists the app's style resource ids as compile-time int constants in a final class with only
 * static fields, so a changed value reaches a reading class only when that class is recompiled.
 */
package com.baidu.dx.personalize;

/**
 * All style resources
 *
 *
 */
public final class R$style {
    /**
     * Declaration order follows neither name nor value: SettingCustomStyle is 2131492876 yet comes
     * before Dialog at 2131492864, the lowest value here, and no two fields share a value.
     */
    public static final int SettingCustomStyle=2131492876;
    public static final int menuAnimation = 2131492865;
    public static final int Dialog = 2131492864;
    public static final int WorkspaceIconMaskTextView = 2131492866;
    public static final int ShortCutMenuGrowFromBottom=2131492867;
    public static final int ShortCutMenuGrowFromBottomLeftToTopRight=2131492868;
    public static final int ShortCutMenuGrowFromBottomRightToTopLeft=2131492869;
    public static final int ShortCutMenuGrowFromTop=2131492870;
    public static final int ShortCutMenuGrowFromTopLeftToBottomRight=2131492871;
    public static final int ShortCutMenuGrowFromTopRightToBottomLeft=2131492872;
    
    public static final int Theme_CustomDialog = 2131492874;
    public static final int Fullscreen = 2131492873;
    
    public static final int DrawerMenuPopupAnimation = 2131492875;
    public static final int CustomWindowTitleText=2131492877;
    public static final int PerferencesCustomWindowTitleBackground=2131492878;
    public static final int customListView=2131492879;
    public static final int customListHeader=2131492880;
    public static final int CustomListSeparator=2131492881;
    /**
     * Values jump from CustomListSeparator's 2131492881 to 2131492912 here, and the DownTask
     * entries after it run consecutively up to 2131492918.
     */
    public static final int commentRatingBar = 2131492912;
    public static final int DownTaskPause_Button=2131492913;
    public static final int DownTaskDelete_Button=2131492914;
    public static final int DownTaskDown_Button=2131492915;
    public static final int DownTaskReDown_Button=2131492916;
    public static final int Theme_Start=2131492917;
    public static final int theme_shop_progressBarHorizontal=2131492918;
}
