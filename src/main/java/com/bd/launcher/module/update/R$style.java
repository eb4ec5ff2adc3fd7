/*
 * Declares twenty int constants whose values start with 0x7f0c and cover 0x0000 to 0x0013 with no
 * gap; the upper-case 0X7F literals read the same as 0x7f. As compile-time constants they are
 * inlined into the classes that read them.
 */
package com.bd.launcher.module.update;

public final class R$style {
        /**
         * AppBaseTheme and AppTheme hold the two highest values, 0x12 and 0x13, though they are
         * declared first.
         */
        public static final int AppBaseTheme = 0x7F0C0012;
        public static final int AppTheme = 0x7F0C0013;
        public static final int Dialog = 0x7f0c0000;
        
        public static final int menuAnimation=0X7F0C0001;
        /** 图标标题字体的显示
         */
        public static final int WorkspaceIconMaskTextView=0X7f0c0002;
        /**
         * The six ShortCutMenu entries take 0x03 to 0x08 but are listed out of order: GrowFromTop,
         * 0x06, is declared second.
         */
        public static final int ShortCutMenuGrowFromBottom=0x7f0c0003;
        public static final int ShortCutMenuGrowFromTop=0x7f0c0006;
        public static final int ShortCutMenuGrowFromBottomLeftToTopRight=0x7f0c0004;
        public static final int ShortCutMenuGrowFromBottomRightToTopLeft=0x7f0c0005;
        public static final int ShortCutMenuGrowFromTopLeftToBottomRight=0x7f0c0007;
        public static final int ShortCutMenuGrowFromTopRightToBottomLeft=0x7f0c0008;


        
        public static final int Theme_CustomDialog =0x7f0c000a;
        public static final int Fullscreen = 0x7f0c0009;
        public static final int PerferencesCustomWindowTitleBackground = 0x7f0c000e;
        public static final int CustomWindowTitleText = 0x7f0c000d;
        public static final int DrawerMenuPopupAnimation = 0x7f0c000b;
        public static final int SettingCustomStyle = 0x7f0c000c;
        
        public static final int customListView = 0x7f0c000f;
        public static final int customListHeader = 0x7f0c0010;
        
        
        /** 分割线
         */
        public static final int CustomListSeparator = 0x7f0c0011;
}
