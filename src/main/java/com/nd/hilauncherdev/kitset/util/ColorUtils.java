package com.nd.hilauncherdev.kitset.util;

import android.graphics.Color;

/**
 * 颜色计算
 */
public class ColorUtils {

    /** 反色, 透明度取 alpha */
    public static int invertColor(int alpha, int color) {
        return Color.argb(alpha, 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }

    /** 文字阴影: 亮字配黑影, 暗字配白影 */
    public static int computeShadowColor(int alpha, int textColor) {
        // Weighted luminance from 0 to 255 using 299/587/114 per mille. White gives 255 and gets a
        // black shadow; pure blue gives 29 and gets a white one.
        int luminance = (Color.red(textColor) * 299 + Color.green(textColor) * 587 + Color.blue(textColor) * 114) / 1000;
        return luminance >= 128 ? Color.argb(alpha, 0, 0, 0) : Color.argb(alpha, 255, 255, 255);
    }

    public static int withAlpha(int color, int alpha) {
        // Only the top byte is replaced, and alpha is masked to 8 bits, so 300 becomes 44.
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }

    /** 解析失败时为透明 */
    public static int parseColor(String s) {
        if (s == null) {
            return Color.TRANSPARENT;
        }
        try {
            s = s.trim();
            // A leading "#" is added when missing, so "ff0000" and "#ff0000" parse the same.
            return Color.parseColor(s.startsWith("#") ? s : "#" + s);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /** 颜色码调亮一半 */
    public static int getLightVariant(String colorCode) {
        int c = parseColor(colorCode);
        // Each channel moves halfway to 255, e.g. red 100 becomes 177. Alpha is kept, so an
        // unparsable code stays fully transparent.
        return Color.argb(Color.alpha(c), (Color.red(c) + 255) / 2, (Color.green(c) + 255) / 2, (Color.blue(c) + 255) / 2);
    }
}
