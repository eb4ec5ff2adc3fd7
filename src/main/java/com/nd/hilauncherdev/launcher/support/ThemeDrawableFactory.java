package com.nd.hilauncherdev.launcher.support;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawables that the page effects paint under the pages. The page shadow is a dark band that fades
 * out toward the page's edges; the caller sets its bounds and alpha before each draw.
 */
public class ThemeDrawableFactory {

    private static ThemeDrawableFactory instance;

    private Drawable pageShadow;

    /**
     * The method is synchronized, so threads calling at once still share one instance.
     */
    public static synchronized ThemeDrawableFactory getInstance() {
        if (instance == null) {
            instance = new ThemeDrawableFactory();
        }
        return instance;
    }

    /** The shadow drawn under a page that turns in a 3D effect. */
    public Drawable getPageShadow(Resources res) {
        // One drawable is shared by every caller. Bounds and alpha set by one caller carry over,
        // so set both before each draw.
        if (pageShadow == null) {
            // The colours run left to right: clear, black at alpha 160 of 255, clear.
            pageShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] { Color.TRANSPARENT, Color.argb(160, 0, 0, 0), Color.TRANSPARENT });
        }
        return pageShadow;
    }

    /** The same page shadow, for the effect renderers. */
    public Drawable getDrawable(Resources res) {
        return getPageShadow(res);
    }
}
