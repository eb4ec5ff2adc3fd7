/*
 * Computes and holds, in static fields, the pixel geometry of the dock bar grid: paddings, insets,
 * column and row counts and the size of one cell. refresh derives these from the screen size, the
 * button bar height and the insets reported by DockbarManager. It stores cell width and height in
 * LauncherPreferenceBase, so later refreshes reuse them unless forced. setPaddings lets callers
 * override paddings and grid size and recomputes cells from the full screen. getCellPosition and
 * getCellSpan turn cell coordinates into pixels, so they return zero or stale values until one of
 * those two has run.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;

public class DockbarCellLayoutConfig {

    private static int topPadding;
    private static int bottomPadding;
    private static int leftPadding;
    private static int rightPadding;
    private static int topPaddingAlt;
    private static int bottomPaddingAlt;
    private static int leftPaddingAlt;
    private static int rightPaddingAlt;
    private static int columnCount;
    private static int rowCount;
    private static int cellWidth;
    private static int cellHeight;
    /**
     * Chooses between the primary and Alt padding sets in the four padding getters.
     */
    private static boolean defaultMode = true;
    private static int insetLeft = 0;
    private static int insetTop = 0;
    private static int insetRight = 0;
    private static int insetBottom = 0;
    /**
     * Dock gap in pixels (20 dp), filled by loadGap; zero means it has not been loaded yet, see
     * getCachedGap.
     */
    private static int cachedGap = 0;

    public static void refresh(Context context, boolean force){
        try {
            int[] screenWH = ScreenUtil.getScreenWH();
            int width = screenWH[0];
            int height = screenWH[1];
            // Dock height starts as the button bar height; when the dock is not full height the
            // gap is taken off, so a 160 px bar with a 40 px gap leaves a 120 px dock.
            int resultGap = context.getResources().getDimensionPixelSize(R.dimen.button_bar_height);

            loadGap(context);
            if (DockbarManager.getInstance() != null) {
                if (!DockbarManager.getInstance().isFullHeight()) {
                    resultGap -= getCachedGap(context);
                }
            }

            leftPadding = 0;
            // The dock sits at the bottom, so its top padding is everything above it: on a 1920 px
            // tall screen with a 120 px dock this is 1800.
            topPadding = height - resultGap;
            rightPadding = 0;
            bottomPadding = 0;

            if (DockbarManager.getInstance() != null) {
                // Insets keep their previous values when the manager or its rect is null.
                Rect rect = DockbarManager.getInstance().getDockbarInsets(context);
                if (rect != null) {
                    insetLeft = rect.left;
                    insetTop = rect.top;
                    insetRight = rect.right;
                    insetBottom = rect.bottom;
                }
            }
            leftPaddingAlt = 0;
            topPaddingAlt = height - resultGap;
            rightPaddingAlt = 0;
            bottomPaddingAlt = 0;

            columnCount = 5;
            rowCount = 1;

            // A stored positive width is reused as is; only a missing value or force recomputes
            // it. Example: a 1080 px wide screen with no padding or insets gives 1080 / 5 = 216.
            cellWidth = LauncherPreferenceBase.getInstance().getDockbarCellWidth();
            if(cellWidth <= 0 || force){
                cellWidth = (width - getLeftPadding() - getRightPadding() - getInsetLeft() - getInsetRight()) / columnCount;
                LauncherPreferenceBase.getInstance().setDockbarCellWidth(cellWidth);
            }
            cellHeight = LauncherPreferenceBase.getInstance().getDockbarCellHeight();
            if(cellHeight <= 0 || force){
                // Height spans the dock height with the top inset added and the bottom inset
                // removed, divided over the single row.
                cellHeight = (resultGap - (-getInsetTop()) - getInsetBottom()) / rowCount;
                LauncherPreferenceBase.getInstance().setDockbarCellHeight(cellHeight);
            }
        }catch (Exception e){
            Log.e("DockbarCellLayoutConfig Exception", e.toString());
        }
    }

    /**
     * Converts cell indices to absolute pixels: with 216 px cells, column 2 starts at 432 plus the
     * left padding and inset, and y starts below the top padding.
     */
    public static int[] getCellPosition(int x, int y) {
        return new int[]{cellWidth * x + getLeftPadding() + getInsetLeft(),
                cellHeight * y + getTopPadding() + getInsetTop()};
    }

    public static int[] getCellSpan(int spanX, int spanY) {
        return new int[]{cellWidth * spanX, cellHeight * spanY};
    }


    public static int getLeftPadding() {
        return defaultMode ? leftPadding : leftPaddingAlt;
    }

    public static int getTopPadding() {
        return defaultMode ? topPadding : topPaddingAlt;
    }

    public static int getRightPadding() {
        return defaultMode ? rightPadding : rightPaddingAlt;
    }

    public static int getBottomPadding() {
        return defaultMode ? bottomPadding : bottomPaddingAlt;
    }

    public static int getInsetLeft() {
        return insetLeft;
    }

    public static int getInsetTop() {
        return insetTop;
    }

    public static int getInsetRight() {
        return insetRight;
    }

    public static int getInsetBottom() {
        return insetBottom;
    }

    public static int getCellWidth() {
        return cellWidth;
    }

    public static int getCellHeight() {
        return cellHeight;
    }

    /**
     * Changes only the top padding, then recomputes cell sizes the way setPaddings does.
     */
    public static void setTopPadding(int top) {
        setPaddings(-1, top, -1, -1, -1, -1);
    }

    // Negative values keep the current padding; column and row change only when both are positive
    public static void setPaddings(int left, int top, int right, int bottom, int column, int row) {
        // Zero counts as a real value here and clears the padding.
        leftPadding = left < 0 ? leftPadding : left;
        topPadding = top < 0 ? topPadding : top;
        rightPadding = right < 0 ? rightPadding : right;
        bottomPadding = bottom < 0 ? bottomPadding : bottom;

        if (column > 0 && row > 0) {
            columnCount = column;
            rowCount = row;
        }

        // Sizes are recomputed and stored only outside auto-arrange mode; unlike refresh, height
        // uses the full screen height minus top and bottom paddings, so a 1920 px screen with 1800
        // px top padding and one row gives 120.
        if (columnCount > 0 && rowCount > 0) {
            if(!LauncherApp.isAutoArrangeMode()) {
                int[] screen = ScreenUtil.getScreenWH();
                cellWidth = (screen[0] - getLeftPadding() - getRightPadding() - getInsetLeft() - getInsetRight()) / columnCount;
                cellHeight = (screen[1] - getTopPadding() - getBottomPadding() - getInsetTop() - getInsetBottom()) / rowCount;

                LauncherPreferenceBase.getInstance().setDockbarCellWidth(cellWidth);
                LauncherPreferenceBase.getInstance().setDockbarCellHeight(cellHeight);
            }
        }
    }

    private static void loadGap(Context context){
        cachedGap = ScreenUtil.dipToPx(context, 20.0F);
    }

    /**
     * Loads the gap on first use, so callers need not call refresh beforehand.
     */
    public static int getCachedGap(Context context) {
        if(cachedGap == 0){
            loadGap(context);
        }
        return cachedGap;
    }
}
