/*
 * Gives Java code the integer IDs of the app's own XML attributes, which layouts and styles set on
 * the app's views: cell counts, margins, paddings, colors, text settings and more. A view reads
 * these values from the attribute set it is built with, and each attribute is identified by its
 * ID. The constants are literal ints that referencing classes inline, and they must match the
 * resource table's IDs for the same names. The class holds no state and no methods.
 */
package com.daldato.dxhome;

public final class R$attr {
    /**
     * All IDs share 0x7f01 and the low 16 bits are the entry index, here 4 for activeColor.
     * Entries 0 through 0x4c make 77 attributes with no gaps.
     */
    public static final int activeColor=0x7f010004;
    public static final int activeType=0x7f01000a;
    public static final int bottomBarHeight=0x7f010040;
    public static final int cellXCount=0x7f010023;
    public static final int cellYCount=0x7f010024;
    public static final int centered=0x7f010007;
    public static final int className=0x7f010025;
    public static final int clipPadding=0x7f01000c;
    public static final int customTypeface=0x7f010015;
    public static final int custom_shadow_color=0x7f010002;
    public static final int custom_text_color=0x7f010001;
    public static final int description=0x7f010036;
    /**
     * direction is entry 0, the lowest ID here, even though many names sort before it; the entry
     * numbers follow an order unrelated to the names.
     */
    public static final int direction=0x7f010000;
    public static final int fadeOut=0x7f010008;
    public static final int flowTextColor=0x7f010010;
    public static final int flowTextSize=0x7f010011;
    public static final int focusDrawable=0x7f01004c;
    public static final int footerColor=0x7f010013;
    public static final int footerLineHeight=0x7f010012;
    public static final int footerTriangleHeight=0x7f010014;
    public static final int gifPath=0x7f010016;
    public static final int gifResource=0x7f010017;
    public static final int icon=0x7f01002c;
    public static final int iconPackage=0x7f01002f;
    public static final int iconResource=0x7f010030;
    public static final int ignoreZone=0x7f010031;
    public static final int imagePaddingBottom=0x7f010044;
    public static final int imagePaddingLeft=0x7f010041;
    public static final int imagePaddingRight=0x7f010043;
    public static final int imagePaddingTop=0x7f010042;
    public static final int inactiveColor=0x7f010005;
    public static final int inactiveType=0x7f010009;
    public static final int isCellLayout=0x7f010022;
    public static final int isRecommend=0x7f010034;
    /**
     * The land and port groups form two contiguous runs of five. portHeight 0x18 is followed by
     * portMarginTop, Bottom, Left and Right at 0x19 to 0x1c. landHeight 0x1d is followed by
     * landMarginTop, Bottom, Left and Right at 0x1e to 0x21.
     */
    public static final int landHeight=0x7f01001d;
    public static final int landMarginBottom=0x7f01001f;
    public static final int landMarginLeft=0x7f010020;
    public static final int landMarginRight=0x7f010021;
    public static final int landMarginTop=0x7f01001e;
    public static final int localPkgName=0x7f010032;
    public static final int marqueeSpeedInterval=0x7f01004a;
    public static final int masktransp=0x7f010046;
    public static final int normalDrawable=0x7f01004b;
    public static final int packageName=0x7f010026;
    public static final int portHeight=0x7f010018;
    public static final int portMarginBottom=0x7f01001a;
    public static final int portMarginLeft=0x7f01001b;
    public static final int portMarginRight=0x7f01001c;
    public static final int portMarginTop=0x7f010019;
    public static final int preview=0x7f010035;
    public static final int radius=0x7f010006;
    public static final int reverse=0x7f010045;
    public static final int screen=0x7f010027;
    public static final int selectedBold=0x7f01000e;
    public static final int selectedColor=0x7f01000d;
    public static final int selectedSize=0x7f01000f;
    public static final int shadowColor=0x7f010039;
    public static final int sidebuffer=0x7f010003;
    public static final int sizePaddingRight=0x7f01003e;
    public static final int sizePaddingTop=0x7f01003f;
    public static final int spanX=0x7f01002a;
    public static final int spanY=0x7f01002b;
    /**
     * textColor (0x38), text_Color (0x47) and custom_text_color (0x01) are three distinct
     * attributes, and so are textSize (0x37) and text_Size (0x49). A value set in XML under one
     * name is not read through another's ID.
     */
    public static final int textColor=0x7f010038;
    public static final int textSize=0x7f010037;
    public static final int text_Color=0x7f010047;
    public static final int text_HighlightColor=0x7f010048;
    public static final int text_Size=0x7f010049;
    public static final int tipPaddingLeft=0x7f01003c;
    public static final int tipPaddingTop=0x7f01003d;
    public static final int title=0x7f01002d;
    public static final int titlePadding=0x7f01000b;
    public static final int titlePaddingLeft=0x7f01003b;
    public static final int titlePaddingTop=0x7f01003a;
    public static final int type=0x7f010033;
    public static final int uri=0x7f01002e;
    public static final int x=0x7f010028;
    public static final int y=0x7f010029;
}
