/*
 * Pairs each attribute set with an int[] of attribute resource IDs and index constants named
 * Set_attribute that give each attribute's position in that array. A caller passes the array to
 * obtainStyledAttributes and reads the returned TypedArray at the index constant, so an index only
 * means something together with its own array. Each array lists its IDs in ascending order, while
 * the index constants follow name order, so the two orders differ.
 */
package com.daldato.dxhome;

public final class R$styleable {
    /**
     * Every member is static, so an instance made here carries no state.
     */
    public R$styleable() {
    }
    
    /**
     * HandleView and DeleteZone hold the same single attribute ID, 2130771968.
     * HandleView_direction and DeleteZone_direction therefore both read that one attribute at
     * index 0.
     */
    public static final int[] HandleView = { 2130771968 };
    /**
     * The index ints are compile-time constants that are inlined into readers. The int[] fields
     * are not, and final fixes only the reference, so every reader shares the same array object
     * from this class.
     */
    public static final int HandleView_direction = 0;
    public static final int[] DeleteZone = { 2130771968 };
    public static final int DeleteZone_direction = 0;
    public static final int[] LauncherIconView = { 2130771969, 2130771970 };
    /**
     * custom_shadow_color at index 1 selects 2130771970, and custom_text_color at index 0 selects
     * 2130771969. The index follows the array position, not the order in which the constants are
     * declared.
     */
    public static final int LauncherIconView_custom_shadow_color = 1;
    public static final int LauncherIconView_custom_text_color = 0;
    public static final int[] ViewFlow = { 2130771971 };
    public static final int ViewFlow_sidebuffer = 0;
    /**
     * Seven entries, indices 0 to 6. For example, radius = 2 selects 2130771974, and activeType =
     * 6 selects the last ID, 2130771978.
     */
    public static final int[] CircleFlowIndicator = { 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978 };
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radius = 2;
    /**
     * Eleven entries. customTypeface at index 10 selects the last ID, 2130771989, and titlePadding
     * at 0 selects the first, 2130771979.
     */
    public static final int[] TitleFlowIndicator = { 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989 };
    public static final int TitleFlowIndicator_clipPadding = 1;
    public static final int TitleFlowIndicator_customTypeface = 10;
    public static final int TitleFlowIndicator_flowTextColor = 5;
    public static final int TitleFlowIndicator_flowTextSize = 6;
    public static final int TitleFlowIndicator_footerColor = 8;
    public static final int TitleFlowIndicator_footerLineHeight = 7;
    public static final int TitleFlowIndicator_footerTriangleHeight = 9;
    public static final int TitleFlowIndicator_selectedBold = 3;
    public static final int TitleFlowIndicator_selectedColor = 2;
    public static final int TitleFlowIndicator_selectedSize = 4;
    public static final int TitleFlowIndicator_titlePadding = 0;
    public static final int[] GifView = { 2130771990, 2130771991 };
    public static final int GifView_gifPath = 0;
    public static final int GifView_gifResource = 1;
    /**
     * Thirteen entries. Portrait height and margins sit at indices 0 to 4, landscape at 5 to 9,
     * and isCellLayout, cellXCount and cellYCount at 10 to 12. For example, cellYCount = 12
     * selects 2130772004.
     */
    public static final int[] CellLayout = { 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004 };
    public static final int CellLayout_cellXCount = 11;
    public static final int CellLayout_cellYCount = 12;
    public static final int CellLayout_isCellLayout = 10;
    public static final int CellLayout_landHeight = 5;
    public static final int CellLayout_landMarginBottom = 7;
    public static final int CellLayout_landMarginLeft = 8;
    public static final int CellLayout_landMarginRight = 9;
    public static final int CellLayout_landMarginTop = 6;
    public static final int CellLayout_portHeight = 0;
    public static final int CellLayout_portMarginBottom = 2;
    public static final int CellLayout_portMarginLeft = 3;
    public static final int CellLayout_portMarginRight = 4;
    public static final int CellLayout_portMarginTop = 1;
    /**
     * Twelve consecutive IDs, from 2130772005 to 2130772016. For example, Favorite_icon at index 7
     * selects 2130772012.
     */
    public static final int[] Favorite = { 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016 };
    public static final int Favorite_className = 0;
    public static final int Favorite_icon = 7;
    public static final int Favorite_iconPackage = 10;
    public static final int Favorite_iconResource = 11;
    public static final int Favorite_packageName = 1;
    public static final int Favorite_screen = 2;
    public static final int Favorite_spanX = 5;
    public static final int Favorite_spanY = 6;
    public static final int Favorite_title = 8;
    public static final int Favorite_uri = 9;
    public static final int Favorite_x = 3;
    public static final int Favorite_y = 4;
    public static final int[] ClippedImageView = { 2130772017 };
    public static final int ClippedImageView_ignoreZone = 0;
    /**
     * This set reuses four of Favorite's attribute IDs at different positions. className (0) and
     * packageName (1) match Favorite's, but icon here is index 2 and selects 2130772012, which is
     * Favorite index 7. Title is index 3 and selects 2130772013, which is Favorite index 8. Using
     * a Favorite index with this array reads the wrong attribute or runs past its nine entries.
     */
    public static final int[] PandaCustomWidgetCatalog = { 2130772005, 2130772006, 2130772012, 2130772013, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022 };
    public static final int PandaCustomWidgetCatalog_className = 0;
    public static final int PandaCustomWidgetCatalog_description = 8;
    public static final int PandaCustomWidgetCatalog_icon = 2;
    public static final int PandaCustomWidgetCatalog_isRecommend = 6;
    public static final int PandaCustomWidgetCatalog_localPkgName = 4;
    public static final int PandaCustomWidgetCatalog_packageName = 1;
    public static final int PandaCustomWidgetCatalog_preview = 7;
    public static final int PandaCustomWidgetCatalog_title = 3;
    public static final int PandaCustomWidgetCatalog_type = 5;
    /**
     * Fourteen entries. For example, imagePaddingBottom = 13 selects the last ID, 2130772036, and
     * textSize = 0 selects 2130772023.
     */
    public static final int[] DrawerWidgetPreviewView = { 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036 };
    public static final int DrawerWidgetPreviewView_bottomBarHeight = 9;
    public static final int DrawerWidgetPreviewView_imagePaddingBottom = 13;
    public static final int DrawerWidgetPreviewView_imagePaddingLeft = 10;
    public static final int DrawerWidgetPreviewView_imagePaddingRight = 12;
    public static final int DrawerWidgetPreviewView_imagePaddingTop = 11;
    public static final int DrawerWidgetPreviewView_shadowColor = 2;
    public static final int DrawerWidgetPreviewView_sizePaddingRight = 7;
    public static final int DrawerWidgetPreviewView_sizePaddingTop = 8;
    public static final int DrawerWidgetPreviewView_textColor = 1;
    public static final int DrawerWidgetPreviewView_textSize = 0;
    public static final int DrawerWidgetPreviewView_tipPaddingLeft = 5;
    public static final int DrawerWidgetPreviewView_tipPaddingTop = 6;
    public static final int DrawerWidgetPreviewView_titlePaddingLeft = 4;
    public static final int DrawerWidgetPreviewView_titlePaddingTop = 3;
    /**
     * MarqueeView starts at 2130772039, after the two maskedtextview IDs that are declared later
     * in the class. marqueeSpeedInterval at index 3 selects 2130772042.
     */
    public static final int[] MarqueeView = { 2130772039, 2130772040, 2130772041, 2130772042 };
    public static final int MarqueeView_marqueeSpeedInterval = 3;
    public static final int MarqueeView_text_Color = 0;
    public static final int MarqueeView_text_HighlightColor = 1;
    public static final int MarqueeView_text_Size = 2;
    public static final int[] SceneIndicator = { 2130772043, 2130772044 };
    public static final int SceneIndicator_focusDrawable = 1;
    public static final int SceneIndicator_normalDrawable = 0;
    /**
     * Its IDs, 2130772037 and 2130772038, sit between DrawerWidgetPreviewView's last ID and
     * MarqueeView's first. masktransp = 1 selects 2130772038.
     */
    public static final int[] maskedtextview = { 2130772037, 2130772038 };
    public static final int maskedtextview_masktransp = 1;
    public static final int maskedtextview_reverse = 0;
}
