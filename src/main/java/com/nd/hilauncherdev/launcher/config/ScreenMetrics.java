package com.nd.hilauncherdev.launcher.config;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes of the desktop's icons, labels and cells for the screen's density.
 */
public class ScreenMetrics {

    public static int getSmallIconSize(Context context) {
        return dp(context, 40);
    }

    public static int getMediumIconSize(Context context) {
        return dp(context, 48);
    }

    public static int getLargeIconSize(Context context) {
        return dp(context, 56);
    }

    /** The icon size the desktop uses. */
    public static int getIconSize(Context context) {
        // Example: 48 dp at density 3 is 144 px.
        return getMediumIconSize(context);
    }

    /** Default size of icon labels in pixels (12sp). */
    public static int getDefaultFontSize(Context context) {
        // Sp units follow the user's font scale. 12 sp at a scaled density of 3 is 36 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /** Side of the icon square in a cell (IconMetrics.cellWidth, the icon area the label goes under). */
    public static int getCellWidth(Context context) {
        // The icon square, not the grid cell. CellSizeCalculator.getCellWidth gives the grid's
        // cell width.
        return getIconSize(context);
    }

    public static int getCellHeight(Context context) {
        // Comes from CellSizeCalculator's system metrics, not from this context's.
        return CellSizeCalculator.getCellHeight();
    }

    /** Side of the icon square that a running launcher draws in a cell (IconMetrics.cellSpacing). */
    public static int getCellSpacing(Context context) {
        return getIconSize(context);
    }

    /** Space between a cell's edge and its icon. */
    public static int getMarginEdge(Context context) {
        return dp(context, 4);
    }

    private static int dp(Context context, int value) {
        // 4 dp at density 1.5 is 6 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
